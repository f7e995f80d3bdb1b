/*
 * Typed handles to three views of the withdraw-success layout, each found once by id in root in
 * the constructor.
 */
package com.ralrolio.common_business.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.common.databinding.PlainDataBinding;
import com.ralrolio.common_business.R;

/** The binding of {@link R.layout#dialog_nine_withdraw_success}. */
public class DialogNineWithdrawSuccessBinding extends PlainDataBinding {
    /**
     * moneyTv is the only TextView, so it is the one field whose text callers can set through this
     * binding.
     */
    @NonNull public final TextView moneyTv;
    @NonNull public final View closeIv;
    @NonNull public final View ensureTv;

    public DialogNineWithdrawSuccessBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        moneyTv = root.findViewById(R.id.moneyTv);
        closeIv = root.findViewById(R.id.closeIv);
        ensureTv = root.findViewById(R.id.ensureTv);
    }
}
