/*
 * Holds the second sign-in dialog's views and applies its two settable values to them right away,
 * since no expressions are evaluated later. The click handler's two methods are wired to the
 * sign-in image and the cancel view together, and a null handler removes both listeners. canSign
 * chooses which image the sign-in button shows.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.cddn.ui.dialog.TwoNewerSignInDialog;
import com.garrilix.common.databinding.PlainDataBinding;
import com.garrilix.walk.R;

/**
 * The binding of {@link R.layout#dialog_two_newer_sign_in}: its click handler takes sign-in and
 * cancel; canSign shows the sign button that plays a video first.
 */
public class DialogTwoNewerSignInBinding extends PlainDataBinding {
    @NonNull public final FrameLayout titleView;
    @NonNull public final View group;
    @NonNull public final Switch switchCalendar;
    @NonNull public final ImageView signInButton;
    @NonNull public final RecyclerView recyclerView;
    @NonNull private final View cancelView;

    public DialogTwoNewerSignInBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        titleView = root.findViewById(R.id.titleView);
        group = root.findViewById(R.id.group);
        switchCalendar = root.findViewById(R.id.switchCalendar);
        signInButton = root.findViewById(R.id.signInButton);
        recyclerView = root.findViewById(R.id.recyclerView);
        cancelView = root.findViewById(R.id.cancelView);
    }

    @Nullable private TwoNewerSignInDialog.ClickHandler clickHandler;
    /**
     * Defaults to false, but no image resource is set until setCanSign is first called; until then
     * signInButton shows whatever its layout gives it.
     */
    private boolean canSign;

    @Nullable
    public TwoNewerSignInDialog.ClickHandler getClickHandler() {
        return clickHandler;
    }

    public void setClickHandler(@Nullable TwoNewerSignInDialog.ClickHandler handler) {
        clickHandler = handler;
        signInButton.setOnClickListener(handler == null ? null : v -> handler.onSignInClick());
        cancelView.setOnClickListener(handler == null ? null : v -> handler.onCancelClick());
    }

    public boolean getCanSign() {
        return canSign;
    }

    public void setCanSign(boolean canSign) {
        this.canSign = canSign;
        // true picks the ad image and false the plain one on every call, so switching back
        // restores the plain image.
        signInButton.setImageResource(canSign ? R.mipmap.sign_in_dialog_pic_btn_ad : R.mipmap.sign_in_dialog_pic_btn);
    }
}
