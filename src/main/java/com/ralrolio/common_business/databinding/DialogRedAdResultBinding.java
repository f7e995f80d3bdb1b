/*
 * Exposes six views of the ad-result layout, each found once by id in root during construction, so
 * callers need no further lookups.
 */
package com.ralrolio.common_business.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.common.databinding.PlainDataBinding;
import com.ralrolio.common_business.R;

/** The binding of {@link R.layout#dialog_red_ad_result}. */
public class DialogRedAdResultBinding extends PlainDataBinding {
    @NonNull public final View startAdTv;
    @NonNull public final View closeIv;
    /**
     * The two image fields are ImageViews, so their drawables can be set directly. startAdTv,
     * closeIv and descTv are plain Views.
     */
    @NonNull public final ImageView bottomIv;
    @NonNull public final ImageView topIv;
    @NonNull public final View descTv;
    /**
     * A TextView, so its text can be set through this field.
     */
    @NonNull public final TextView timeTv;

    public DialogRedAdResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        startAdTv = root.findViewById(R.id.startAdTv);
        closeIv = root.findViewById(R.id.closeIv);
        bottomIv = root.findViewById(R.id.bottomIv);
        topIv = root.findViewById(R.id.topIv);
        descTv = root.findViewById(R.id.descTv);
        timeTv = root.findViewById(R.id.timeTv);
    }
}
