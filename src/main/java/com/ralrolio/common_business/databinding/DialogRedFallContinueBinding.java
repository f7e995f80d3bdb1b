/*
 * Gives typed access to six views of one layout, one text view, three image views and two plain
 * views, each found by id under the root once, when the binding is built.
 */
package com.ralrolio.common_business.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.common.databinding.PlainDataBinding;
import com.ralrolio.common_business.R;

/** The binding of {@link R.layout#dialog_red_fall_continue}. */
public class DialogRedFallContinueBinding extends PlainDataBinding {
    @NonNull public final TextView moneyDescTv;
    @NonNull public final ImageView resultAvatarIv;
    @NonNull public final ImageView payTypeIv;
    @NonNull public final ImageView bottomIv;
    /**
     * closeIv and continueTv are typed as plain View, so only View methods such as
     * setOnClickListener reach them without a cast.
     */
    @NonNull public final View closeIv;
    @NonNull public final View continueTv;

    /**
     * Every lookup runs once, after the super call, and the final fields keep the views found
     * then.
     */
    public DialogRedFallContinueBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        moneyDescTv = root.findViewById(R.id.moneyDescTv);
        resultAvatarIv = root.findViewById(R.id.resultAvatarIv);
        payTypeIv = root.findViewById(R.id.payTypeIv);
        bottomIv = root.findViewById(R.id.bottomIv);
        closeIv = root.findViewById(R.id.closeIv);
        continueTv = root.findViewById(R.id.continueTv);
    }
}
