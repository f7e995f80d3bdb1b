/*
 * Holds a withdraw dialog's views and routes its two buttons to one handler object. Setting the
 * handler stores it for the getter and attaches both listeners at once, each calling one of the
 * handler's methods. Passing null detaches both, so taps then do nothing.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.common.databinding.PlainDataBinding;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.TargetWithdrawDialog;

/** The binding of {@link R.layout#dialog_target_withdraw}; its click listener takes close and withdraw. */
public class DialogTargetWithdrawBinding extends PlainDataBinding {
    @NonNull public final TextView moneyTips;
    @NonNull public final View withdrawBtn;
    /**
     * Private, so its listener can only come from setOnClickListener, whereas the public
     * withdrawBtn can have its listener replaced from outside.
     */
    @NonNull private final View closeBtn;

    public DialogTargetWithdrawBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        moneyTips = root.findViewById(R.id.moneyTips);
        withdrawBtn = root.findViewById(R.id.withdrawBtn);
        closeBtn = root.findViewById(R.id.closeBtn);
    }

    @Nullable private TargetWithdrawDialog.ClickHandler onClickListener;

    @Nullable
    public TargetWithdrawDialog.ClickHandler getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(@Nullable TargetWithdrawDialog.ClickHandler handler) {
        onClickListener = handler;
        withdrawBtn.setOnClickListener(handler == null ? null : v -> handler.onWithdrawClick());
        closeBtn.setOnClickListener(handler == null ? null : v -> handler.onCloseClick());
    }
}
