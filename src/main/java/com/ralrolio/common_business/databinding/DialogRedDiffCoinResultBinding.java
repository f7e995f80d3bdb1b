/*
 * Gives typed access to seven views of one layout, six text views and a frame, each looked up by
 * id under the root view once, when the binding is built.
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

/** The binding of {@link R.layout#dialog_red_diff_coin_result}. */
public class DialogRedDiffCoinResultBinding extends PlainDataBinding {
    @NonNull public final TextView countTv;
    @NonNull public final TextView diffCoinTv;
    @NonNull public final TextView timerTv;
    @NonNull public final TextView moneyChangeTv;
    @NonNull public final TextView statusTv;
    @NonNull public final TextView hintTv;
    @NonNull public final FrameLayout adContainer;

    /**
     * The lookups run after the super call, in field order; every field is final, so a view
     * swapped in under root later is not seen through these fields.
     */
    public DialogRedDiffCoinResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        countTv = root.findViewById(R.id.countTv);
        diffCoinTv = root.findViewById(R.id.diffCoinTv);
        timerTv = root.findViewById(R.id.timerTv);
        moneyChangeTv = root.findViewById(R.id.moneyChangeTv);
        statusTv = root.findViewById(R.id.statusTv);
        hintTv = root.findViewById(R.id.hintTv);
        // adContainer is the only view here that is not a text view; as a FrameLayout it is a
        // ViewGroup, so child views can be added to it.
        adContainer = root.findViewById(R.id.adContainer);
    }
}
