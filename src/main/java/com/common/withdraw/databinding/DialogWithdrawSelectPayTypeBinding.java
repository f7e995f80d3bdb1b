/*
 * Looks up the views of the pay-type picker once from the inflated root: the minimum-amount text,
 * a close button, a WeChat row and an Alipay row each with its own check view, and a confirm
 * button.
 */
package com.common.withdraw.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.common.withdraw.R;
import com.garrilix.common.databinding.PlainDataBinding;

/** The binding of {@link R.layout#dialog_withdraw_select_pay_type}. */
public class DialogWithdrawSelectPayTypeBinding extends PlainDataBinding {
    @NonNull public final TextView tvMinAmount;
    @NonNull public final View btnClose;
    @NonNull public final View btnWechat;
    @NonNull public final View wechatCheck;
    @NonNull public final View btnAlipay;
    @NonNull public final View alipayCheck;
    @NonNull public final View btnConfirm;

    /**
     * Rows and their check views are separate fields, so each can be changed on its own. Every
     * lookup assumes the root is dialog_withdraw_select_pay_type; otherwise a NonNull field is
     * null.
     */
    public DialogWithdrawSelectPayTypeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        tvMinAmount = root.findViewById(R.id.tvMinAmount);
        btnClose = root.findViewById(R.id.btnClose);
        btnWechat = root.findViewById(R.id.btnWechat);
        wechatCheck = root.findViewById(R.id.wechatCheck);
        btnAlipay = root.findViewById(R.id.btnAlipay);
        alipayCheck = root.findViewById(R.id.alipayCheck);
        btnConfirm = root.findViewById(R.id.btnConfirm);
    }
}
