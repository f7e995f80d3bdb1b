/*
 * Typed binding for the main_charge_item_layout layout, holding 43 views as public final fields.
 * Among them are a HomeBatteryView, five LottieAnimationView fields, a CountdownView, a
 * ViewFlipper and many ImageView, TextView and RelativeLayout references. Static bind and inflate
 * methods route an existing view or a LayoutInflater through ViewDataBinding with
 * R.layout.main_charge_item_layout. The short forms add DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated forms that take an explicit component. The protected constructor is
 * the only place the fields are set, so any caller must pass the views in its declared parameter
 * order.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.iwgang.countdownview.CountdownView;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.garrilix.common.widget.StatusBarHeightView;
import com.garrilix.walk.R;
import com.garrilix.walk.home.view.HomeBatteryView;

/**
 * 对 {@link R.layout#main_charge_item_layout} 布局的数据绑定类
 */
@SuppressWarnings("unused")
public abstract class MainChargeItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final HomeBatteryView batteryView;
    @NonNull
    public final TextView titleTextView;
    @NonNull
    public final TextView subtitleTextView;
    @NonNull
    public final ImageView firstImageView;
    @NonNull
    public final ImageView secondImageView;
    @NonNull
    public final ConstraintLayout firstConstraintLayout;
    /**
     * This class only holds the Lottie references; animation files, playback and looping are
     * driven through the LottieAnimationView API by whoever uses the binding.
     */
    @NonNull
    public final LottieAnimationView firstLottieView;
    @NonNull
    public final ShapeTextView firstShapeTextView;
    @NonNull
    public final ConstraintLayout secondConstraintLayout;
    @NonNull
    public final LottieAnimationView secondLottieView;
    @NonNull
    public final LottieAnimationView thirdLottieView;
    @NonNull
    public final LottieAnimationView fourthLottieView;
    @NonNull
    public final LottieAnimationView fifthLottieView;
    @NonNull
    public final RelativeLayout firstRelativeLayout;
    @NonNull
    public final TextView thirdTextView;
    /**
     * CountdownView comes from the cn.iwgang countdownview library; its timer is started and
     * stopped on the view itself, since this class only stores the reference.
     */
    @NonNull
    public final CountdownView countdownView;
    @NonNull
    public final ShapeTextView secondShapeTextView;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final AppCompatImageView appCompatImageView;
    /**
     * Ordinal names such as thirdImageView through eleventhImageView say nothing about layout
     * position; which view lands in each field is decided by the caller of the constructor.
     */
    @NonNull
    public final ImageView thirdImageView;
    @NonNull
    public final TextView fourthTextView;
    @NonNull
    public final ImageView fourthImageView;
    @NonNull
    public final ImageView fifthImageView;
    @NonNull
    public final ImageView sixthImageView;
    @NonNull
    public final ImageView seventhImageView;
    @NonNull
    public final ImageView eighthImageView;
    @NonNull
    public final ImageView ninthImageView;
    @NonNull
    public final ImageView tenthImageView;
    @NonNull
    public final ImageView eleventhImageView;
    @NonNull
    public final RelativeLayout secondRelativeLayout;
    @NonNull
    public final RelativeLayout thirdRelativeLayout;
    @NonNull
    public final RelativeLayout fourthRelativeLayout;
    @NonNull
    public final RelativeLayout fifthRelativeLayout;
    @NonNull
    public final TextView fifthTextView;
    @NonNull
    public final TextView sixthTextView;
    @NonNull
    public final TextView seventhTextView;
    @NonNull
    public final TextView eighthTextView;
    @NonNull
    public final TextView ninthTextView;
    @NonNull
    public final TextView tenthTextView;
    @NonNull
    public final TextView eleventhTextView;
    /**
     * ViewFlipper is the platform widget that shows one child at a time; the visible child is
     * changed through its own methods.
     */
    @NonNull
    public final ViewFlipper viewFlipper;
    @NonNull
    public final ShapeLinearLayout shapeLinearLayout;
    @NonNull
    public final ShapeTextView thirdShapeTextView;

    /**
     * Parameters are positional, and many share a type, such as the TextView, ImageView and
     * RelativeLayout ones. A caller that shifts an argument by one still compiles but wires the
     * wrong view into a field, so the order here and in the caller must change together.
     */
    protected MainChargeItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
                        , HomeBatteryView batteryView//
                        , TextView titleTextView//
                        , TextView subtitleTextView//
                        , ImageView firstImageView//
                        , ImageView secondImageView//
                        , ConstraintLayout firstConstraintLayout//
                        , LottieAnimationView firstLottieView//
                        , ShapeTextView firstShapeTextView//
                        , ConstraintLayout secondConstraintLayout//
                        , LottieAnimationView secondLottieView//
                        , LottieAnimationView thirdLottieView//
                        , LottieAnimationView fourthLottieView//
                        , LottieAnimationView fifthLottieView//
                        , TextView feelTextView//
                        , RelativeLayout firstRelativeLayout//
                        , TextView thirdTextView//
                        , CountdownView countdownView//
                        , ShapeTextView secondShapeTextView//
                        , ImageView textImageView//
                        , View firstLineView//
                        , View secondLineView//
                        , View thirdLineView//
                        , View fourthLineView//
                        , View fifthLineView//
                        , View sixthLineView//
                        , Guideline topGuideline//
                        , Guideline startGuideline//
                        , Guideline centerGuideline//
                        , Guideline endGuideline//
                        , LinearLayout linearLayout//
                        , AppCompatImageView appCompatImageView//
                        , ConstraintLayout thirdConstraintLayout//
                        , ImageView thirdImageView//
                        , TextView fourthTextView//
                        , ConstraintLayout fourthConstraintLayout//
                        , ImageView fourthImageView//
                        , ImageView fifthImageView//
                        , ImageView sixthImageView//
                        , ImageView seventhImageView//
                        , ImageView eighthImageView//
                        , ImageView ninthImageView//
                        , ImageView tenthImageView//
                        , ImageView eleventhImageView//
                        , RelativeLayout secondRelativeLayout//
                        , RelativeLayout thirdRelativeLayout//
                        , RelativeLayout fourthRelativeLayout//
                        , RelativeLayout fifthRelativeLayout//
                        , TextView fifthTextView//
                        , TextView sixthTextView//
                        , TextView seventhTextView//
                        , TextView eighthTextView//
                        , StatusBarHeightView statusBarHeightView//
                        , TextView ninthTextView//
                        , TextView tenthTextView//
                        , TextView eleventhTextView//
                        , ViewFlipper viewFlipper//
                        , ShapeLinearLayout shapeLinearLayout//
                        , ShapeTextView thirdShapeTextView//
    ) {
        // As Java requires, super runs before any field assignment; ViewDataBinding keeps the root
        // view later returned by getRoot().
        super(_bindingComponent, _root, _localFieldCount);
        
        // Each line copies one parameter into its same-named field. Because the fields are final,
        // a new view field needs both a declaration and an assignment here, or the class will not
        // compile.
        this.batteryView = batteryView;
        this.titleTextView = titleTextView;
        this.subtitleTextView = subtitleTextView;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.firstConstraintLayout = firstConstraintLayout;
        this.firstLottieView = firstLottieView;
        this.firstShapeTextView = firstShapeTextView;
        this.secondConstraintLayout = secondConstraintLayout;
        this.secondLottieView = secondLottieView;
        this.thirdLottieView = thirdLottieView;
        this.fourthLottieView = fourthLottieView;
        this.fifthLottieView = fifthLottieView;
        this.firstRelativeLayout = firstRelativeLayout;
        this.thirdTextView = thirdTextView;
        this.countdownView = countdownView;
        this.secondShapeTextView = secondShapeTextView;
        this.linearLayout = linearLayout;
        this.appCompatImageView = appCompatImageView;
        this.thirdImageView = thirdImageView;
        this.fourthTextView = fourthTextView;
        this.fourthImageView = fourthImageView;
        this.fifthImageView = fifthImageView;
        this.sixthImageView = sixthImageView;
        this.seventhImageView = seventhImageView;
        this.eighthImageView = eighthImageView;
        this.ninthImageView = ninthImageView;
        this.tenthImageView = tenthImageView;
        this.eleventhImageView = eleventhImageView;
        this.secondRelativeLayout = secondRelativeLayout;
        this.thirdRelativeLayout = thirdRelativeLayout;
        this.fourthRelativeLayout = fourthRelativeLayout;
        this.fifthRelativeLayout = fifthRelativeLayout;
        this.fifthTextView = fifthTextView;
        this.sixthTextView = sixthTextView;
        this.seventhTextView = seventhTextView;
        this.eighthTextView = eighthTextView;
        this.ninthTextView = ninthTextView;
        this.tenthTextView = tenthTextView;
        this.eleventhTextView = eleventhTextView;
        this.viewFlipper = viewFlipper;
        this.shapeLinearLayout = shapeLinearLayout;
        this.thirdShapeTextView = thirdShapeTextView;
    }

    /**
     * 静态绑定
     */
    public static MainChargeItemLayoutBinding bind(@NonNull View _root) {
        // Binds an already inflated tree. The layout id passed on by bindView tells
        // ViewDataBinding which binding to build, so _root should come from
        // main_charge_item_layout.
        return bindView(_root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MainChargeItemLayoutBinding inflate(@NonNull LayoutInflater _localLayoutInflater, @Nullable ViewGroup _root, boolean _attachToRoot) {
        // With _attachToRoot true the inflated root is added to _root; with false, _root only
        // supplies layout parameters and may be null.
        return inflateWithParent(_localLayoutInflater, _root, _attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MainChargeItemLayoutBinding inflateDetached(@NonNull LayoutInflater _localLayoutInflater, @Nullable() Object _bindingComponent) {
        // A null parent and a false attach flag return an unattached root; the cast relies on the
        // library building this type for R.layout.main_charge_item_layout.
        return (MainChargeItemLayoutBinding) ViewDataBinding.inflateInternal(_localLayoutInflater, R.layout.main_charge_item_layout, null, false, _bindingComponent);
    }

    @Deprecated
    public static MainChargeItemLayoutBinding bindView(@NonNull View _localView, @Nullable Object _bindingComponent) {
        // _bindingComponent may be null; it goes straight to ViewDataBinding.bind together with
        // the layout id.
        return (MainChargeItemLayoutBinding) ViewDataBinding.bind(_bindingComponent, _localView, R.layout.main_charge_item_layout);
    }

    @Deprecated
    @NonNull
    public static MainChargeItemLayoutBinding inflateWithParent(@NonNull LayoutInflater _localLayoutInflater, @Nullable ViewGroup _root, boolean _attachToRoot, @Nullable Object _bindingComponent) {
        // The cast to MainChargeItemLayoutBinding is the only typing step; if the layout id mapped
        // to another binding type, it would fail here with a ClassCastException.
        return (MainChargeItemLayoutBinding) ViewDataBinding.inflateInternal(_localLayoutInflater, R.layout.main_charge_item_layout, _root, _attachToRoot, _bindingComponent);
    }

    /**
     * 不附加到父布局
     */
    @NonNull
    public static MainChargeItemLayoutBinding inflate(@NonNull LayoutInflater _localLayoutInflater) {
        // Same result as inflate(inflater, null, false): both paths end in inflateInternal with no
        // parent and no attach.
        return inflateDetached(_localLayoutInflater, DataBindingUtil.getDefaultComponent());
    }
}
