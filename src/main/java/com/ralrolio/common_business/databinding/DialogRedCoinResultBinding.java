/*
 * Typed handles to the coin-result layout's three texts and its ad container, each found once by
 * id in root when the binding is made.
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

/** The binding of {@link R.layout#dialog_red_coin_result}. */
public class DialogRedCoinResultBinding extends PlainDataBinding {
    @NonNull public final TextView coinCountTv;
    @NonNull public final TextView moneyChangeTv;
    /**
     * Three TextViews, so the coin count, the money change and the countdown can each have their
     * text set.
     */
    @NonNull public final TextView countDownTv;
    /**
     * A FrameLayout that callers can add ad views into.
     */
    @NonNull public final FrameLayout adContainer;

    public DialogRedCoinResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        coinCountTv = root.findViewById(R.id.coinCountTv);
        moneyChangeTv = root.findViewById(R.id.moneyChangeTv);
        countDownTv = root.findViewById(R.id.countDownTv);
        adContainer = root.findViewById(R.id.adContainer);
    }
}
