/*
 * Binds fragment_nine_lottery. The constructor walks the inflated tree once into a 20-slot array,
 * casts each slot into the parent constructor, and keeps one extra ImageView from slot 2.
 * executeBindings applies fixed sizes and margins through ViewSizer whenever the dirty bit is set.
 * The constructor's invalidateAll sets that bit, so the sizing runs on the first pending-bindings
 * pass after creation. After that it runs again only after another invalidateAll call.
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

public class FragmentNineLotteryBindingImpl extends FragmentNineLotteryBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 0–4 are not in this table; the library fills them from the root and the views marked
    // in the layout itself, so slot 1 becomes bgImage and slot 4 becomes lotteryGridView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fl_status_bar, 5);
    sViewsWithIds.put(R.id.back, 6);
    sViewsWithIds.put(R.id.select_ll, 7);
    sViewsWithIds.put(R.id.choose_auto, 8);
    sViewsWithIds.put(R.id.back_iv, 9);
    sViewsWithIds.put(R.id.marquee_ll, 10);
    sViewsWithIds.put(R.id.marqueeTv, 11);
    sViewsWithIds.put(R.id.start_iv, 12);
    sViewsWithIds.put(R.id.residue_times, 13);
    sViewsWithIds.put(R.id.add_times_tv, 14);
    sViewsWithIds.put(R.id.banner, 15);
    sViewsWithIds.put(R.id.adContainer, 16);
    sViewsWithIds.put(R.id.circleRuleTv, 17);
    sViewsWithIds.put(R.id.lottery_animation_lay, 18);
    sViewsWithIds.put(R.id.lottery_animation_view, 19);
  }
  // views
  @NonNull
  private final android.widget.ImageView mboundView2;
  // pending rebind flags
  private long mDirtyFlags = -1L;

  public FragmentNineLotteryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There are 20 slots: the root at 0, the marked views at 1–4, and table ids 5–19.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private FragmentNineLotteryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The cast order must match the parent's parameter list; for example, R.id.back_iv maps to
    // slot 9 and becomes backIv, and the root in slot 0 becomes contentLay.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[16]
        , (android.widget.TextView) bindings[14]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.ImageView) bindings[9]
        , (com.youth.banner.Banner) bindings[15]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.TextView) bindings[17]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[18]
        , (com.airbnb.lottie.LottieAnimationView) bindings[19]
        , (android.widget.GridView) bindings[4]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[10]
        , (com.ralrolio.common_business.widget.marqueeview.MarqueeView) bindings[11]
        , (android.widget.TextView) bindings[13]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.ImageView) bindings[12]
        );
    // Clears the marker tags on the views the library found by tag, slots 0–4, before the root tag
    // is replaced by the binding.
    this.bgImage.setTag(null);
    this.lotteryGridView.setTag(null);
    this.contentLay.setTag(null);
    // Slot 2 has no field in the parent, so it is held here for the margin call in
    // executeBindings.
    this.mboundView2 = (android.widget.ImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.bottomLay.setTag(null);
    setRootTag(root);
    // Sets the dirty bit so that executeBindings applies the sizing on the first pass.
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
    // Copying and clearing the flags under the lock means an invalidateAll that arrives during the
    // ViewSizer calls sets the bit again and is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // This is the only bit in use; all five calls pass constant arguments straight to ViewSizer.
    if ((dirtyFlags & 0x1L) != 0) {
      ViewSizer.setSize(this.bgImage, 353, 514, 0);
      ViewSizer.setSize(this.lotteryGridView, 260, 260, 0);
      ViewSizer.setMargins(this.lotteryGridView, 18, 0, 0, 0);
      ViewSizer.setMargins(this.mboundView2, 38, 0, 0, 0);
      ViewSizer.setMargins(this.bottomLay, 103, 0, 0, 0);
    }
  }
}
