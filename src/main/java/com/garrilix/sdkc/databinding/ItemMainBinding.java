/*
 * Holds one grid cell's title, value and icon, each found by id when the binding is built. There
 * is no static inflate, so instances come from DataBinderMapperImpl's item_main entry through
 * DataBindingUtil, and BaseDbFragment's reflection path cannot build this binding.
 */
package com.garrilix.sdkc.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.common.databinding.PlainDataBinding;
import com.garrilix.sdkc.R;

/** The binding of {@link R.layout#item_main}, one cell of the battery tool's grid. */
public class ItemMainBinding extends PlainDataBinding {
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvValue;
    @NonNull public final ImageView ivIcon;

    public ItemMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvValue = root.findViewById(R.id.tvValue);
        ivIcon = root.findViewById(R.id.ivIcon);
    }
}
