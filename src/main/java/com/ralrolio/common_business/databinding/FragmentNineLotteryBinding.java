/*
 * Declares typed access to the views of the nine-cell lottery layout through public final fields.
 * It also provides static factories that either inflate R.layout.fragment_nine_lottery or bind a
 * view already inflated from it. Every factory ends in ViewDataBinding.inflateInternal or bind
 * with that layout id, so the library supplies the concrete subclass registered for the layout.
 * Only that subclass calls the protected constructor, passing the views it found in the tree.
 */
package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrolio.common_business.R;
import com.ralrolio.common_business.widget.marqueeview.MarqueeView;
import com.youth.banner.Banner;

public abstract class FragmentNineLotteryBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView addTimesTv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView chooseAutoIv;

  @NonNull
  public final FrameLayout statusBarLay;

  @NonNull
  public final FrameLayout lotteryAnimationLay;

  @NonNull
  public final LottieAnimationView lotteryAnimationView;

  @NonNull
  public final GridView lotteryGridView;

  @NonNull
  public final RelativeLayout contentLay;

  @NonNull
  public final LinearLayout marqueeLl;

  @NonNull
  public final MarqueeView marqueeView;

  @NonNull
  public final TextView residueTimes;

  @NonNull
  public final LinearLayout bottomLay;

  @NonNull
  public final LinearLayout selectLl;

  @NonNull
  public final ImageView startIv;

  /**
   * The subclass must pass views in exactly this parameter order. Several neighbours share a type
   * (ImageView, FrameLayout, LinearLayout), so a swapped argument still compiles but wires the
   * wrong view into a field. Of the 19 views received, 16 are stored.
   */
  protected FragmentNineLotteryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, TextView addTimesTv, LinearLayout back, ImageView backIv,
      Banner banner, ImageView bgImage, ImageView chooseAutoIv, TextView circleRuleTv,
      FrameLayout statusBarLay, FrameLayout lotteryAnimationLay,
      LottieAnimationView lotteryAnimationView, GridView lotteryGridView, RelativeLayout contentLay,
      LinearLayout marqueeLl, MarqueeView marqueeView, TextView residueTimes, LinearLayout bottomLay,
      LinearLayout selectLl, ImageView startIv) {
    // _localFieldCount is the number of observable fields the base class tracks; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.addTimesTv = addTimesTv;
    this.backIv = backIv;
    this.bgImage = bgImage;
    this.chooseAutoIv = chooseAutoIv;
    this.statusBarLay = statusBarLay;
    this.lotteryAnimationLay = lotteryAnimationLay;
    this.lotteryAnimationView = lotteryAnimationView;
    this.lotteryGridView = lotteryGridView;
    this.contentLay = contentLay;
    this.marqueeLl = marqueeLl;
    this.marqueeView = marqueeView;
    this.residueTimes = residueTimes;
    this.bottomLay = bottomLay;
    this.selectLl = selectLl;
    this.startIv = startIv;
  }

  /**
   * Inflates with no parent and without attaching, using the default component; the caller must
   * add the returned root to a container.
   */
  @NonNull
  public static FragmentNineLotteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing a root lets the inflated views take layout params from it; with attachToRoot false
   * they are not added to it.
   */
  @NonNull
  public static FragmentNineLotteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNineLotteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both three-argument and four-argument calls end here; root and attachToRoot reach
    // inflateInternal unchanged.
    return ViewDataBinding.<FragmentNineLotteryBinding>inflateInternal(inflater, R.layout.fragment_nine_lottery, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentNineLotteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument overload with a null root and attachToRoot false.
    return ViewDataBinding.<FragmentNineLotteryBinding>inflateInternal(inflater, R.layout.fragment_nine_lottery, null, false, component);
  }

  /**
   * Use this for a view that has already been inflated from fragment_nine_lottery.
   */
  public static FragmentNineLotteryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNineLotteryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from fragment_nine_lottery; the layout id tells the
    // library which binding class to build.
    return (FragmentNineLotteryBinding)bind(component, view, R.layout.fragment_nine_lottery);
  }
}
