/*
 * Typed handles to the ad-withdraw-result layout: a Lottie animation, a countdown text and two
 * plain views, all found once by id in root.
 */
package com.ralrolio.common_business.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.common.databinding.PlainDataBinding;
import com.ralrolio.common_business.R;

/** The binding of {@link R.layout#dialog_red_ad_withdraw_result}. */
public class DialogRedAdWithdrawResultBinding extends PlainDataBinding {
    /**
     * A LottieAnimationView, so callers can set or play the animation through this field.
     */
    @NonNull public final LottieAnimationView animation;
    @NonNull public final TextView countDownTv;
    @NonNull public final View closeIv;
    /**
     * descAnim is a plain View, so only View methods reach it through here.
     */
    @NonNull public final View descAnim;

    public DialogRedAdWithdrawResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        animation = root.findViewById(R.id.animation);
        countDownTv = root.findViewById(R.id.countDownTv);
        closeIv = root.findViewById(R.id.closeIv);
        descAnim = root.findViewById(R.id.descAnim);
    }
}
