/*
 * Holds direct references to five views of the item_nine_lottery_zfb_grid layout and provides
 * static bind and inflate helpers for it. Every helper resolves through the data binding library
 * with that layout id and casts the result to this abstract type. Unlike the nine-lottery grid
 * binding, the root layout has no public field here, so callers reach it only through getRoot(). A
 * concrete subclass supplies the five views through the protected constructor.
 */
package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrolio.common_business.R;
import com.hjq.shape.layout.ShapeConstraintLayout;

public abstract class ItemNineLotteryZfbGridBinding extends ViewDataBinding {
  @NonNull
  public final ImageView centerIv;

  @NonNull
  public final ShapeConstraintLayout commonLayout;

  @NonNull
  public final View itemContentBg;

  @NonNull
  public final TextView numTv;

  @NonNull
  public final ImageView topIv;

  /**
   * Stores the given views in the final fields. The root reaches the base class only as _root.
   */
  protected ItemNineLotteryZfbGridBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView centerIv, ShapeConstraintLayout commonLayout,
      View itemContentBg, TextView numTv, ImageView topIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerIv = centerIv;
    this.commonLayout = commonLayout;
    this.itemContentBg = itemContentBg;
    this.numTv = numTv;
    this.topIv = topIv;
  }

  public static ItemNineLotteryZfbGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNineLotteryZfbGridBinding bind(@NonNull View view, @Nullable Object component) {
    // The component may be null. The view should be the root of item_nine_lottery_zfb_grid,
    // because the result is cast to this type.
    return (ItemNineLotteryZfbGridBinding)bind(component, view, R.layout.item_nine_lottery_zfb_grid);
  }

  @NonNull
  public static ItemNineLotteryZfbGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the overload that inflates with no parent, so the view comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemNineLotteryZfbGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the new view is added to root before the binding is returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNineLotteryZfbGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemNineLotteryZfbGridBinding)inflateInternal(inflater, R.layout.item_nine_lottery_zfb_grid, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemNineLotteryZfbGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is returned unattached and its root
    // layout parameters are not resolved against a parent.
    return (ItemNineLotteryZfbGridBinding)inflateInternal(inflater, R.layout.item_nine_lottery_zfb_grid, null, false, component);
  }
}
