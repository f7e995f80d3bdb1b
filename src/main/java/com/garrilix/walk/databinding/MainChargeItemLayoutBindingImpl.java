/*
 * Builds the home header's binding by finding every view of its layout by id. It hands them, in
 * one fixed order, to the superclass constructor, which stores them in its fields. Because the
 * layout binds no variables, each method the data binding runtime calls afterwards does nothing:
 * nothing is ever pending, invalidation has no work, no variable is accepted and no field change
 * asks for a rebind. All view state in the header is therefore set directly by the code that holds
 * this binding.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.walk.R;

/** The home header's binding: each view found by its id in the layout; no expressions. */
public class MainChargeItemLayoutBindingImpl extends MainChargeItemLayoutBinding {

    public MainChargeItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the data binding base class that this binding observes no local fields, so
        // onFieldChange is never given work. The views must follow the exact order of the
        // superclass constructor's parameters. Adding, removing or moving one here without
        // changing that signature either puts views in the wrong fields or stops compiling. An id
        // missing from the inflated layout passes null for that argument, with no error here.
        super(bindingComponent, root, 0
                , root.findViewById(R.id.batteryView)
                , root.findViewById(R.id.titleTextView)
                , root.findViewById(R.id.subtitleTextView)
                , root.findViewById(R.id.firstImageView)
                , root.findViewById(R.id.secondImageView)
                , root.findViewById(R.id.firstConstraintLayout)
                , root.findViewById(R.id.firstLottieView)
                , root.findViewById(R.id.withdrawTv)
                , root.findViewById(R.id.secondConstraintLayout)
                , root.findViewById(R.id.secondLottieView)
                , root.findViewById(R.id.thirdLottieView)
                , root.findViewById(R.id.fourthLottieView)
                , root.findViewById(R.id.fifthLottieView)
                , root.findViewById(R.id.feelTextView)
                , root.findViewById(R.id.task_lay_left_top)
                , root.findViewById(R.id.thirdTextView)
                , root.findViewById(R.id.countdownView)
                , root.findViewById(R.id.stepClickGetGoldBtn)
                , root.findViewById(R.id.textImageView)
                , root.findViewById(R.id.firstLineView)
                , root.findViewById(R.id.secondLineView)
                , root.findViewById(R.id.thirdLineView)
                , root.findViewById(R.id.fourthLineView)
                , root.findViewById(R.id.fifthLineView)
                , root.findViewById(R.id.sixthLineView)
                , root.findViewById(R.id.topGuideline)
                , root.findViewById(R.id.startGuideline)
                , root.findViewById(R.id.centerGuideline)
                , root.findViewById(R.id.endGuideline)
                , root.findViewById(R.id.linearLayout)
                , root.findViewById(R.id.appCompatImageView)
                , root.findViewById(R.id.thirdConstraintLayout)
                , root.findViewById(R.id.thirdImageView)
                , root.findViewById(R.id.fourthTextView)
                , root.findViewById(R.id.fourthConstraintLayout)
                , root.findViewById(R.id.chb_img)
                , root.findViewById(R.id.qd_img)
                , root.findViewById(R.id.charge_img)
                , root.findViewById(R.id.seventhImageView)
                , root.findViewById(R.id.eighthImageView)
                , root.findViewById(R.id.ninthImageView)
                , root.findViewById(R.id.tenthImageView)
                , root.findViewById(R.id.eleventhImageView)
                , root.findViewById(R.id.task_lay_left_bottom)
                , root.findViewById(R.id.task_lay_right_top)
                , root.findViewById(R.id.count_down_lay_1)
                , root.findViewById(R.id.fifthRelativeLayout)
                , root.findViewById(R.id.fifthTextView)
                , root.findViewById(R.id.sixthTextView)
                , root.findViewById(R.id.seventhTextView)
                , root.findViewById(R.id.eighthTextView)
                , root.findViewById(R.id.statusBarHeightView)
                , root.findViewById(R.id.helpTv)
                , root.findViewById(R.id.withdrawMoneyTv)
                , root.findViewById(R.id.feedback_tv)
                , root.findViewById(R.id.viewFlipper)
                , root.findViewById(R.id.shapeLinearLayout)
                , root.findViewById(R.id.thirdShapeTextView)
        );
        // Tags the root with this binding, so DataBindingUtil.getBinding on the same root view
        // returns this instance instead of creating another.
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    /**
     * Always false, so executePendingBindings finds nothing to run.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    /**
     * Returning false reports every variable id as unknown, so a generic setVariable call on this
     * binding has no effect.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
