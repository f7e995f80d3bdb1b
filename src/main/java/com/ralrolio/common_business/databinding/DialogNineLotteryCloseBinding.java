/*
 * Holds the two buttons of the lottery close layout, each found once by id in root when the
 * binding is made.
 */
package com.ralrolio.common_business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.common.databinding.PlainDataBinding;
import com.ralrolio.common_business.R;

/** The binding of {@link R.layout#dialog_nine_lottery_close}. */
public class DialogNineLotteryCloseBinding extends PlainDataBinding {
    /**
     * Typed as View, so callers reach only View methods such as setOnClickListener.
     */
    @NonNull public final View cancelBtn;
    @NonNull public final View confirmBtn;

    public DialogNineLotteryCloseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        cancelBtn = root.findViewById(R.id.cancelBtn);
        confirmBtn = root.findViewById(R.id.confirmBtn);
    }
}
