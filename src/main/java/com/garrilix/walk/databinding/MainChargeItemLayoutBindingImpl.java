package com.garrilix.walk.databinding;

import android.view.View;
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
import androidx.databinding.DataBindingComponent;

import cn.iwgang.countdownview.CountdownView;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.common.widget.StatusBarHeightView;
import com.garrilix.walk.R;
import com.garrilix.walk.home.view.HomeBatteryView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

/** The home header's binding: each view found by its id in the layout; no expressions. */
public class MainChargeItemLayoutBindingImpl extends MainChargeItemLayoutBinding {

    public MainChargeItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0
                , (HomeBatteryView) root.findViewById(R.id.batteryView)
                , (TextView) root.findViewById(R.id.titleTextView)
                , (TextView) root.findViewById(R.id.subtitleTextView)
                , (ImageView) root.findViewById(R.id.firstImageView)
                , (ImageView) root.findViewById(R.id.secondImageView)
                , (ConstraintLayout) root.findViewById(R.id.firstConstraintLayout)
                , (LottieAnimationView) root.findViewById(R.id.firstLottieView)
                , (ShapeTextView) root.findViewById(R.id.withdrawTv)
                , (ConstraintLayout) root.findViewById(R.id.secondConstraintLayout)
                , (LottieAnimationView) root.findViewById(R.id.secondLottieView)
                , (LottieAnimationView) root.findViewById(R.id.thirdLottieView)
                , (LottieAnimationView) root.findViewById(R.id.fourthLottieView)
                , (LottieAnimationView) root.findViewById(R.id.fifthLottieView)
                , (TextView) root.findViewById(R.id.feelTextView)
                , (RelativeLayout) root.findViewById(R.id.task_lay_left_top)
                , (TextView) root.findViewById(R.id.thirdTextView)
                , (CountdownView) root.findViewById(R.id.countdownView)
                , (ShapeTextView) root.findViewById(R.id.stepClickGetGoldBtn)
                , (ImageView) root.findViewById(R.id.textImageView)
                , (View) root.findViewById(R.id.firstLineView)
                , (View) root.findViewById(R.id.secondLineView)
                , (View) root.findViewById(R.id.thirdLineView)
                , (View) root.findViewById(R.id.fourthLineView)
                , (View) root.findViewById(R.id.fifthLineView)
                , (View) root.findViewById(R.id.sixthLineView)
                , (Guideline) root.findViewById(R.id.topGuideline)
                , (Guideline) root.findViewById(R.id.startGuideline)
                , (Guideline) root.findViewById(R.id.centerGuideline)
                , (Guideline) root.findViewById(R.id.endGuideline)
                , (LinearLayout) root.findViewById(R.id.linearLayout)
                , (AppCompatImageView) root.findViewById(R.id.appCompatImageView)
                , (ConstraintLayout) root.findViewById(R.id.thirdConstraintLayout)
                , (ImageView) root.findViewById(R.id.thirdImageView)
                , (TextView) root.findViewById(R.id.fourthTextView)
                , (ConstraintLayout) root.findViewById(R.id.fourthConstraintLayout)
                , (ImageView) root.findViewById(R.id.chb_img)
                , (ImageView) root.findViewById(R.id.qd_img)
                , (ImageView) root.findViewById(R.id.charge_img)
                , (ImageView) root.findViewById(R.id.seventhImageView)
                , (ImageView) root.findViewById(R.id.eighthImageView)
                , (ImageView) root.findViewById(R.id.ninthImageView)
                , (ImageView) root.findViewById(R.id.tenthImageView)
                , (ImageView) root.findViewById(R.id.eleventhImageView)
                , (RelativeLayout) root.findViewById(R.id.task_lay_left_bottom)
                , (RelativeLayout) root.findViewById(R.id.task_lay_right_top)
                , (RelativeLayout) root.findViewById(R.id.count_down_lay_1)
                , (RelativeLayout) root.findViewById(R.id.fifthRelativeLayout)
                , (TextView) root.findViewById(R.id.fifthTextView)
                , (TextView) root.findViewById(R.id.sixthTextView)
                , (TextView) root.findViewById(R.id.seventhTextView)
                , (TextView) root.findViewById(R.id.eighthTextView)
                , (StatusBarHeightView) root.findViewById(R.id.statusBarHeightView)
                , (TextView) root.findViewById(R.id.helpTv)
                , (TextView) root.findViewById(R.id.withdrawMoneyTv)
                , (TextView) root.findViewById(R.id.feedback_tv)
                , (ViewFlipper) root.findViewById(R.id.viewFlipper)
                , (ShapeLinearLayout) root.findViewById(R.id.shapeLinearLayout)
                , (ShapeTextView) root.findViewById(R.id.thirdShapeTextView)
        );
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
