/*
 * Exposes the close and confirm views of a result dialog, each found once by id when the binding
 * is built. The dialog that owns this binding attaches both listeners, since the binding stores no
 * handler of its own.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.common.databinding.PlainDataBinding;
import com.garrilix.walk.R;

/** The binding of {@link R.layout#dialog_red_fall_result_ad}. */
public class DialogRedFallResultAdBinding extends PlainDataBinding {
    @NonNull public final View closeView;
    @NonNull public final View confirmView;

    public DialogRedFallResultAdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        closeView = root.findViewById(R.id.closeView);
        confirmView = root.findViewById(R.id.confirmView);
    }
}
