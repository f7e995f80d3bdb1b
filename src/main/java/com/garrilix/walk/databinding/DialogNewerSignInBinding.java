/*
 * Holds the sign-in dialog's views and two settable values, and turns each value into view state
 * the moment it is set, since no bindings run later to do it. Setting the click handler wires the
 * sign image and the dismiss view to the handler's two callbacks, and a null handler clears both
 * listeners. Setting the count picks which sign image is shown.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.databinding.PlainDataBinding;
import com.garrilix.walk.R;
import com.garrilix.walk.dialogk.NewerSignInDialog;

/**
 * The binding of {@link R.layout#dialog_newer_sign_in}: its click handler takes sign and dismiss;
 * jlspNum above 0 shows the sign button that plays a video first.
 */
public class DialogNewerSignInBinding extends PlainDataBinding {
    @NonNull public final FrameLayout adLayout;
    @NonNull public final TextView titleText;
    @NonNull public final Switch switchView;
    @NonNull public final TextView switchStatus;
    @NonNull public final ImageView animTarget;
    @NonNull public final RecyclerView recyclerView;
    @NonNull private final View dismissView;

    public DialogNewerSignInBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        adLayout = root.findViewById(R.id.adLayout);
        titleText = root.findViewById(R.id.titleText);
        switchView = root.findViewById(R.id.switchView);
        switchStatus = root.findViewById(R.id.switchStatus);
        animTarget = root.findViewById(R.id.animTarget);
        recyclerView = root.findViewById(R.id.recyclerView);
        dismissView = root.findViewById(R.id.dismissView);
    }

    /**
     * Kept only so getClickHandler can return it, because the listeners set beside it capture the
     * handler passed in, not this field.
     */
    @Nullable private NewerSignInDialog.SignClickHandler clickHandler;
    private int jlspNum;

    @Nullable
    public NewerSignInDialog.SignClickHandler getClickHandler() {
        return clickHandler;
    }

    public void setClickHandler(@Nullable NewerSignInDialog.SignClickHandler handler) {
        clickHandler = handler;
        // Both listeners are replaced on every call, so the two views always point at the same
        // handler.
        animTarget.setOnClickListener(handler == null ? null : v -> handler.onSignClick());
        dismissView.setOnClickListener(handler == null ? null : v -> handler.onDismissClick());
    }

    public int getJlspNum() {
        return jlspNum;
    }

    public void setJlspNum(int jlspNum) {
        this.jlspNum = jlspNum;
        // Any positive count, say 3, picks the ad image; 0 or a negative count picks the plain
        // one.
        animTarget.setImageResource(jlspNum > 0 ? R.mipmap.sign_in_dialog_pic_btn_ad : R.mipmap.sign_in_dialog_pic_btn);
    }
}
