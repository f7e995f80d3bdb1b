/*
 * Gives the login screen typed access to its views, each found by id once when the binding is
 * built. There is no static inflate, so the binding comes from DataBinderMapperImpl's
 * activity_login entry, for example when BaseDbActivity calls DataBindingUtil.setContentView with
 * that layout.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;

import com.garrilix.common.databinding.PlainDataBinding;
import com.garrilix.walk.R;

/** The binding of {@link R.layout#activity_login}. */
public class ActivityLoginBinding extends PlainDataBinding {
    @NonNull public final View flStatusBar;
    @NonNull public final TextView tvNewUserMoney;
    @NonNull public final TextView newUserRedDesc;
    @NonNull public final TextView tvNewUserRedJb;
    @NonNull public final View tvBtnJump;
    @NonNull public final View dctvAlipayLogin;
    @NonNull public final TextView tvZfbLoginBtn;
    @NonNull public final View sclWechatLogin;
    /**
     * A ConstraintLayout Group: its visibility and elevation apply to every view it references, so
     * hiding the group hides all of them.
     */
    @NonNull public final Group gpWechatLogin;
    @NonNull public final View layoutAgreeProtocol;
    @NonNull public final CheckBox ckbAgreeProtocol;
    @NonNull public final TextView ckbProtocol;
    /**
     * Typed as a ViewGroup, so callers can add child views to it without a cast.
     */
    @NonNull public final ViewGroup adContainer;

    public ActivityLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        flStatusBar = root.findViewById(R.id.flStatusBar);
        tvNewUserMoney = root.findViewById(R.id.tvNewUserMoney);
        newUserRedDesc = root.findViewById(R.id.newUserRedDesc);
        tvNewUserRedJb = root.findViewById(R.id.tvNewUserRedJb);
        tvBtnJump = root.findViewById(R.id.tvBtnJump);
        dctvAlipayLogin = root.findViewById(R.id.dctvAlipayLogin);
        tvZfbLoginBtn = root.findViewById(R.id.tvZfbLoginBtn);
        sclWechatLogin = root.findViewById(R.id.sclWechatLogin);
        gpWechatLogin = root.findViewById(R.id.gpWechatLogin);
        layoutAgreeProtocol = root.findViewById(R.id.layoutAgreeProtocol);
        ckbAgreeProtocol = root.findViewById(R.id.ckbAgreeProtocol);
        ckbProtocol = root.findViewById(R.id.ckbProtocol);
        adContainer = root.findViewById(R.id.adContainer);
    }
}
