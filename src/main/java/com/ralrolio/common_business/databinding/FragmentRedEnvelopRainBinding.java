/*
 * Holds the typed views of fragment_red_envelop_rain and one bindable variable, a
 * RedEnvelopRainFragment.ClickHandler, that the layout's expressions can read. Callers obtain an
 * instance through the static inflate or bind factories, which all pass
 * R.layout.fragment_red_envelop_rain to ViewDataBinding. They then pass a handler to setFragment,
 * which the concrete subclass implements. Until the subclass stores a handler, the fragment field
 * stays null.
 */
package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrolio.common_business.R;
import com.ralrolio.common_business.redenveloprain.fragment.RedEnvelopRainFragment;
import com.ralrolio.common_business.redenveloprain.view.FlipTextView;
import com.ralrolio.common_business.redenveloprain.view.RedPacketClickResultView;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.hjq.shape.view.ShapeTextView;
import com.garrilix.common.widget.RoundedImageView;

public abstract class FragmentRedEnvelopRainBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final ShapeTextView actionButton;

  @NonNull
  public final ShapeTextView secondButton;

  @NonNull
  public final LottieAnimationView bgAnimation;

  @NonNull
  public final RedPacketClickResultView container;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final FlipTextView countTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final ShapeRecyclerView recyclerView;

  @NonNull
  public final ShapeTextView redButton;

  @NonNull
  public final LottieAnimationView rainAnimation;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView ruleTv;

  @NonNull
  public final TextView hintTv;

  @NonNull
  public final ShapeTextView startButton;

  @NonNull
  public final ShapeTextView cancelButton;

  @Bindable
  protected RedEnvelopRainFragment.ClickHandler fragment;

  /**
   * The subclass passes 23 views in this exact order, and 17 are stored. Types repeat often, with
   * five ShapeTextView, two LottieAnimationView and many TextView parameters, so only the argument
   * order decides which view lands in which field.
   */
  protected FragmentRedEnvelopRainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundedImageView avatarImage, ShapeTextView actionButton,
      ShapeTextView secondButton, LottieAnimationView bgAnimation, RedPacketClickResultView container,
      ImageView closeIv, View divider, TextView titleTv, TextView subTitleTv, FlipTextView countTv,
      TextView timeTv, ShapeRecyclerView recyclerView, View spacer, ShapeTextView redButton,
      ImageView bgIv, LottieAnimationView rainAnimation, ImageView iconIv, TextView ruleTv,
      TextView tipTv, TextView hintTv, ImageView arrowIv, ShapeTextView startButton,
      ShapeTextView cancelButton) {
    // The subclass's _localFieldCount tells the base class how many observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.actionButton = actionButton;
    this.secondButton = secondButton;
    this.bgAnimation = bgAnimation;
    this.container = container;
    this.closeIv = closeIv;
    this.titleTv = titleTv;
    this.countTv = countTv;
    this.timeTv = timeTv;
    this.recyclerView = recyclerView;
    this.redButton = redButton;
    this.rainAnimation = rainAnimation;
    this.iconIv = iconIv;
    this.ruleTv = ruleTv;
    this.hintTv = hintTv;
    this.startButton = startButton;
    this.cancelButton = cancelButton;
  }

  /**
   * Null is allowed by the annotation; the subclass decides how a new handler reaches the views.
   */
  public abstract void setFragment(@Nullable RedEnvelopRainFragment.ClickHandler fragment);

  /**
   * Inflates detached, with no parent and the default component; setFragment still has to be
   * called before the layout can use a handler.
   */
  @NonNull
  public static FragmentRedEnvelopRainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null root supplies layout params; attachToRoot decides whether the inflated view is also
   * added to it.
   */
  @NonNull
  public static FragmentRedEnvelopRainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRedEnvelopRainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both component-taking paths end here, passing the fixed layout id with root and attachToRoot
    // unchanged.
    return ViewDataBinding.<FragmentRedEnvelopRainBinding>inflateInternal(inflater, R.layout.fragment_red_envelop_rain, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentRedEnvelopRainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the overload above with a null root and attachToRoot false.
    return ViewDataBinding.<FragmentRedEnvelopRainBinding>inflateInternal(inflater, R.layout.fragment_red_envelop_rain, null, false, component);
  }

  /**
   * Use this for a view that has already been inflated from fragment_red_envelop_rain; the handler
   * still has to be set afterwards.
   */
  public static FragmentRedEnvelopRainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRedEnvelopRainBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the view coming from fragment_red_envelop_rain; the layout id selects
    // which binding class the library creates.
    return (FragmentRedEnvelopRainBinding)bind(component, view, R.layout.fragment_red_envelop_rain);
  }
}
