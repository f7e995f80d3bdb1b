/*
 * Holds the tool page's battery texts, the grid list and a BatteryView card, each found by id once
 * when the binding is built. Unlike the quote and wallpaper bindings, inflate builds the binding
 * directly with no component. It therefore does not go through the table in DataBinderMapperImpl,
 * which has no entry for this layout. The signature of inflate fits BaseDbFragment's reflection
 * path.
 */
package com.garrilix.sdkc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.databinding.PlainDataBinding;
import com.garrilix.sdkc.R;
import com.garrilix.walk.home.view.BatteryView;

/** The binding of {@link R.layout#fragment_tool_main}. */
public class FragmentToolMainBinding extends PlainDataBinding {
    @NonNull public final TextView tvBattery;
    @NonNull public final View ivSd;
    @NonNull public final TextView tvChargeState;
    @NonNull public final RecyclerView rvData;
    @NonNull public final BatteryView batterySaverCard;

    public FragmentToolMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        tvBattery = root.findViewById(R.id.tvBattery);
        ivSd = root.findViewById(R.id.ivSd);
        tvChargeState = root.findViewById(R.id.tvChargeState);
        rvData = root.findViewById(R.id.rvData);
        batterySaverCard = root.findViewById(R.id.batterySaverCard);
    }

    @NonNull
    public static FragmentToolMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new FragmentToolMainBinding(null, inflater.inflate(R.layout.fragment_tool_main, root, attachToRoot));
    }
}
