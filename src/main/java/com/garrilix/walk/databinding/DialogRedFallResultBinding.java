/*
 * Exposes a result dialog's amount text and close view, found once by id in the constructor. The
 * owner writes the amount into redAmountText and attaches the close listener, because the binding
 * sets nothing itself.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.common.databinding.PlainDataBinding;
import com.garrilix.walk.R;

/** The binding of {@link R.layout#dialog_red_fall_result}. */
public class DialogRedFallResultBinding extends PlainDataBinding {
    @NonNull public final TextView redAmountText;
    @NonNull public final View closeView;

    public DialogRedFallResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        redAmountText = root.findViewById(R.id.redAmountText);
        closeView = root.findViewById(R.id.closeView);
    }
}
