/*
 * Looks up the five views of the bind-pay dialog layout (icon, title, message, cancel and confirm)
 * once from the inflated root, and keeps them in final fields for the dialog to fill and wire.
 */
package com.common.withdraw.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.common.withdraw.R;
import com.garrilix.common.databinding.PlainDataBinding;

/** The binding of {@link R.layout#dialog_withdraw_bind_pay}. */
public class DialogWithdrawBindPayBinding extends PlainDataBinding {
    @NonNull public final ImageView ivIcon;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvMessage;
    @NonNull public final View btnCancel;
    @NonNull public final View btnConfirm;

    /**
     * The root must be the inflated dialog_withdraw_bind_pay layout, because findViewById returns
     * null for any id it lacks, leaving a field null despite its NonNull mark.
     */
    public DialogWithdrawBindPayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        ivIcon = root.findViewById(R.id.ivIcon);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvMessage = root.findViewById(R.id.tvMessage);
        btnCancel = root.findViewById(R.id.btnCancel);
        btnConfirm = root.findViewById(R.id.btnConfirm);
    }
}
