/*
 * Looks up the limited-time activity dialog's icon, animation view, flipper and two buttons in the
 * constructor. The icon, animation view and flipper are public, so the dialog can drive them
 * directly. The info and close buttons are private, so they get clicks only through
 * setClickHandler, which also wires the animation view.
 */
package com.garrilix.answer.databinding;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.dialog.LimitedActivityDialog;
import com.garrilix.common.databinding.PlainDataBinding;

/** The binding of {@link R.layout#dialog_limited_time_activity}; its click handler takes the three buttons. */
public class DialogLimitedTimeActivityBinding extends PlainDataBinding {
    @NonNull public final View activityIcon;
    @NonNull public final View animationView;
    @NonNull public final ViewFlipper flipper;
    @NonNull private final View btnInfo;
    @NonNull private final View btnClose;

    public DialogLimitedTimeActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        activityIcon = root.findViewById(R.id.activityIcon);
        animationView = root.findViewById(R.id.animationView);
        flipper = root.findViewById(R.id.flipper);
        btnInfo = root.findViewById(R.id.btnInfo);
        btnClose = root.findViewById(R.id.btnClose);
    }

    @Nullable private LimitedActivityDialog.ClickHandler clickHandler;

    @Nullable
    public LimitedActivityDialog.ClickHandler getClickHandler() {
        return clickHandler;
    }

    /**
     * Clicks map as follows: the info button calls onInfoClick, the animation view calls
     * onPlayClick, and the close button calls onCloseClick. A null handler clears all three
     * listeners.
     */
    public void setClickHandler(@Nullable LimitedActivityDialog.ClickHandler handler) {
        clickHandler = handler;
        btnInfo.setOnClickListener(handler == null ? null : v -> handler.onInfoClick());
        animationView.setOnClickListener(handler == null ? null : v -> handler.onPlayClick());
        btnClose.setOnClickListener(handler == null ? null : v -> handler.onCloseClick());
    }
}
