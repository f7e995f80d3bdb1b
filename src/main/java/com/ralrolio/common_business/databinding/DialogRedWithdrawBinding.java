/*
 * Declares the views of a withdrawal dialog layout as final fields that a subclass fills in
 * through the protected constructor, so this class does no lookups of its own. The subclass finds
 * the views and passes each one in its own slot. The base ViewDataBinding gets the binding
 * component, the root and the local field count.
 */
package com.ralrolio.common_business.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;

/** The base binding of dialog_red_withdraw: its views, which DialogRedWithdrawBindingImpl finds. */
public abstract class DialogRedWithdrawBinding extends ViewDataBinding {
    @NonNull public final ImageView closeIv;
    @NonNull public final TextView descTv;
    @NonNull public final ShapeTextView ensureTv;
    @NonNull public final ShapeConstraintLayout shapeBg;
    @NonNull public final TextView topIv;
    @NonNull public final TextView topTextTv;
    @NonNull public final TextView topTv;
    @NonNull public final FrameLayout ttAdContainer;
    @NonNull public final TextView unitTv;

    /**
     * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding; the nine views
     * are stored exactly as given, so a subclass must pass each view in the slot of its field.
     */
    protected DialogRedWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView closeIv, TextView descTv, ShapeTextView ensureTv, ShapeConstraintLayout shapeBg,
            TextView topIv, TextView topTextTv, TextView topTv, FrameLayout ttAdContainer, TextView unitTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeIv = closeIv;
        this.descTv = descTv;
        this.ensureTv = ensureTv;
        this.shapeBg = shapeBg;
        this.topIv = topIv;
        this.topTextTv = topTextTv;
        this.topTv = topTv;
        this.ttAdContainer = ttAdContainer;
        this.unitTv = unitTv;
    }
}
