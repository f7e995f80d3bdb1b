/*
 * Gives typed access to nine views of one layout, each found by id under the root once, when the
 * binding is built. signLayout and resultLayout are plain Views, so only View methods reach them
 * without a cast. Text, image and frame views are typed as such, so callers can set text, images
 * or add children directly.
 */
package com.ralrolio.common_business.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.common.databinding.PlainDataBinding;
import com.ralrolio.common_business.R;

/** The binding of {@link R.layout#fragment_red_envelop_rain_sign}. */
public class FragmentRedEnvelopRainSignBinding extends PlainDataBinding {
    @NonNull public final TextView ensureTv;
    /**
     * closeIv is typed as a View, not an ImageView, so callers get only View methods such as
     * setOnClickListener on it.
     */
    @NonNull public final View closeIv;
    @NonNull public final ImageView avatarIv;
    @NonNull public final View signLayout;
    @NonNull public final View resultLayout;
    @NonNull public final TextView randomMoneyTv;
    @NonNull public final ImageView resultAvatarIv;
    @NonNull public final FrameLayout adContainer;
    @NonNull public final TextView moneyTv;

    /**
     * All nine lookups run once, after the super call, and the final fields keep the views found
     * then.
     */
    public FragmentRedEnvelopRainSignBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        ensureTv = root.findViewById(R.id.ensureTv);
        closeIv = root.findViewById(R.id.closeIv);
        avatarIv = root.findViewById(R.id.avatarIv);
        signLayout = root.findViewById(R.id.signLayout);
        resultLayout = root.findViewById(R.id.resultLayout);
        randomMoneyTv = root.findViewById(R.id.randomMoneyTv);
        resultAvatarIv = root.findViewById(R.id.resultAvatarIv);
        adContainer = root.findViewById(R.id.adContainer);
        moneyTv = root.findViewById(R.id.moneyTv);
    }
}
