/*
 * Gives the lottery-animation dialog typed access to its one Lottie view, found once by id when
 * the binding is built.
 */
package com.ralrolio.common_business.databinding;

import android.view.View;
import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.common.databinding.PlainDataBinding;
import com.ralrolio.common_business.R;

/** The binding of {@link R.layout#dialog_nine_lottery_anim}. */
public class DialogNineLotteryAnimBinding extends PlainDataBinding {
    @NonNull public final LottieAnimationView lottieView;

    public DialogNineLotteryAnimBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        // Looked up only within root's own tree, so the id must be inside the inflated layout.
        lottieView = root.findViewById(R.id.lottieView);
    }
}
