/*
 * Reuses the dialog ticker binding for the home layout item_rolling_info. That layout must
 * therefore also contain the rollingText id the parent looks up, and setItem writes the same line.
 */
package com.garrilix.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.garrilix.answer.R;

/** The binding of {@link R.layout#item_rolling_info}: the same ticker line on the quiz home. */
public class ItemRollingInfoBinding extends ItemRollingInfoDialogBinding {

    public ItemRollingInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }

    @NonNull
    public static ItemRollingInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and unattached, so the caller adds the returned root to its
        // own container.
        return DataBindingUtil.inflate(inflater, R.layout.item_rolling_info, null, false);
    }
}
