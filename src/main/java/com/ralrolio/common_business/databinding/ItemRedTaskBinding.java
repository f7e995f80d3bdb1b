/*
 * Abstract binding type for the item_red_task layout, with static bind and inflate helpers. Each
 * helper resolves through the data binding library with that layout id and casts the result to
 * this type. The protected constructor receives eight views but stores none of them, so this type
 * exposes no view fields. Callers have only getRoot() and the base class methods.
 */
package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrolio.common_business.R;
import com.hjq.shape.view.ShapeView;

public abstract class ItemRedTaskBinding extends ViewDataBinding {
  /**
   * The eight view arguments are dropped after the super call; only _root is handed to the base
   * class.
   */
  protected ItemRedTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemActionTv, TextView itemContentTv, LottieAnimationView itemGuideAnim,
      TextView itemProgressTv, ImageView leftIcon, View line, ConstraintLayout root,
      ShapeView shapeBg) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static ItemRedTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRedTaskBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of item_red_task, since the library's result is cast to this
    // type.
    return (ItemRedTaskBinding)bind(component, view, R.layout.item_red_task);
  }

  @NonNull
  public static ItemRedTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and a null parent, so the view is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRedTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the view is added to root; the binding is returned in both cases.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRedTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ItemRedTaskBinding)inflateInternal(inflater, R.layout.item_red_task, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemRedTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the root's layout parameters are not resolved
    // against any parent.
    return (ItemRedTaskBinding)inflateInternal(inflater, R.layout.item_red_task, null, false, component);
  }
}
