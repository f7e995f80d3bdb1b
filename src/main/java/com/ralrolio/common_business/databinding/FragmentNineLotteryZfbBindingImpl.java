/*
 * Binds fragment_nine_lottery_zfb. The constructor maps the inflated tree into 23 slots, root at 0
 * and ids at 2–22, then casts each slot into the parent constructor. Only bgImage gets a value in
 * executeBindings: one fixed ViewSizer.setSize call made each time the dirty bit is set.
 * invalidateAll is the only place that bit is set, and the constructor calls it once, so the
 * sizing runs on the first pending-bindings pass.
 */
package com.ralrolio.common_business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrolio.common_business.R;

import unnamed.ViewSizer;

public class FragmentNineLotteryZfbBindingImpl extends FragmentNineLotteryZfbBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 1 is not listed; it comes from a view marked in the layout and becomes bgImage. Every
    // other non-root view is found by id, so R.id.lottery_grid_view maps to slot 15 and becomes
    // lotteryGridView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fl_status_bar, 2);
    sViewsWithIds.put(R.id.back, 3);
    sViewsWithIds.put(R.id.select_ll, 4);
    sViewsWithIds.put(R.id.choose_auto, 5);
    sViewsWithIds.put(R.id.back_iv, 6);
    sViewsWithIds.put(R.id.desc_tv, 7);
    sViewsWithIds.put(R.id.start_iv, 8);
    sViewsWithIds.put(R.id.start_tv, 9);
    sViewsWithIds.put(R.id.tip_tv, 10);
    sViewsWithIds.put(R.id.marquee_ll, 11);
    sViewsWithIds.put(R.id.marqueeTv, 12);
    sViewsWithIds.put(R.id.residue_times_lay, 13);
    sViewsWithIds.put(R.id.residue_times, 14);
    sViewsWithIds.put(R.id.lottery_grid_view, 15);
    sViewsWithIds.put(R.id.add_times_tv, 16);
    sViewsWithIds.put(R.id.rule_top_iv, 17);
    sViewsWithIds.put(R.id.rule_tv, 18);
    sViewsWithIds.put(R.id.adContainer, 19);
    sViewsWithIds.put(R.id.circleRuleTv, 20);
    sViewsWithIds.put(R.id.lottery_animation_lay, 21);
    sViewsWithIds.put(R.id.lottery_animation_view, 22);
  }
  // pending rebind flags
  private long mDirtyFlags = -1L;

  public FragmentNineLotteryZfbBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 23 slots are needed: the root at 0, one marked view at 1, and table ids 2–22.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }
  private FragmentNineLotteryZfbBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts follow the parent's parameter order; R.id.residue_times maps to slot 14 and is
    // passed as residueTimes.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[19]
        , (android.widget.TextView) bindings[16]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[7]
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.FrameLayout) bindings[21]
        , (com.airbnb.lottie.LottieAnimationView) bindings[22]
        , (android.widget.GridView) bindings[15]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[11]
        , (com.ralrolio.common_business.widget.marqueeview.MarqueeView) bindings[12]
        , (android.widget.TextView) bindings[14]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        );
    // Only bgImage and the root were located by marker tags, so only their tags are cleared.
    this.bgImage.setTag(null);
    this.contentLay.setTag(null);
    setRootTag(root);
    // Sets the dirty bit so that the bgImage sizing runs on the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist here: the id and value are ignored and true is returned.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Taking and clearing the flags together under the lock ensures that a concurrent
    // invalidateAll triggers another pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // This is the only bit in use; the sizing arguments are constants passed to ViewSizer as they
    // are.
    if ((dirtyFlags & 0x1L) != 0) {
      ViewSizer.setSize(this.bgImage, 360, 500, 0);
    }
  }
}
