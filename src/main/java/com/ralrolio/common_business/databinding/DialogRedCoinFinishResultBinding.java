/*
 * Typed handles to the coin-finish result layout: a count text, an ad container and a withdraw
 * view, found once by id in root.
 */
package com.ralrolio.common_business.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.common.databinding.PlainDataBinding;
import com.ralrolio.common_business.R;

/** The binding of {@link R.layout#dialog_red_coin_finish_result}. */
public class DialogRedCoinFinishResultBinding extends PlainDataBinding {
    @NonNull public final TextView countTv;
    /**
     * A FrameLayout, so callers can add ad views into it as children.
     */
    @NonNull public final FrameLayout adContainer;
    /**
     * Only a View, for setting its click handler.
     */
    @NonNull public final View withdrawTv;

    public DialogRedCoinFinishResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        countTv = root.findViewById(R.id.countTv);
        adContainer = root.findViewById(R.id.adContainer);
        withdrawTv = root.findViewById(R.id.withdrawTv);
    }
}
