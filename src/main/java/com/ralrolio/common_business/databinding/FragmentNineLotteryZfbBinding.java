/*
 * Declares typed access to the views of the fragment_nine_lottery_zfb layout. The static inflate
 * and bind factories all resolve to R.layout.fragment_nine_lottery_zfb, and ViewDataBinding
 * returns the matching concrete subclass. That subclass calls the protected constructor with the
 * views found in the inflated tree, and a subset of them is kept in the public final fields.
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

public abstract class FragmentNineLotteryZfbBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView chooseAutoIv;

  @NonNull
  public final FrameLayout statusBarLay;

  @NonNull
  public final GridView lotteryGridView;

  @NonNull
  public final RelativeLayout contentLay;

  @NonNull
  public final LinearLayout marqueeLl;

  @NonNull
  public final MarqueeView marqueeView;

  @NonNull
  public final TextView ruleTv;

  @NonNull
  public final LinearLayout selectLl;

  @NonNull
  public final ImageView startIv;

  @NonNull
  public final TextView startTv;

  @NonNull
  public final TextView tipTv;

  /**
   * The subclass supplies 23 views in this exact order and 13 are stored. ImageViews such as
   * backIv, bgImage and chooseAutoIv sit next to each other, so a swapped argument compiles but
   * puts the wrong view in a field.
   */
  protected FragmentNineLotteryZfbBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout adContainer, TextView addTimesTv, LinearLayout back,
      ImageView backIv, ImageView bgImage, ImageView chooseAutoIv, TextView circleRuleTv, TextView descTv,
      FrameLayout statusBarLay, FrameLayout lotteryAnimationLay,
      LottieAnimationView lotteryAnimationView, GridView lotteryGridView, RelativeLayout contentLay,
      LinearLayout marqueeLl, MarqueeView marqueeView, TextView residueTimes,
      LinearLayout residueTimesLay, ImageView ruleTopIv, TextView ruleTv, LinearLayout selectLl,
      ImageView startIv, TextView startTv, TextView tipTv) {
    // The subclass passes 0 as _localFieldCount, so the base class tracks no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.bgImage = bgImage;
    this.chooseAutoIv = chooseAutoIv;
    this.statusBarLay = statusBarLay;
    this.lotteryGridView = lotteryGridView;
    this.contentLay = contentLay;
    this.marqueeLl = marqueeLl;
    this.marqueeView = marqueeView;
    this.ruleTv = ruleTv;
    this.selectLl = selectLl;
    this.startIv = startIv;
    this.startTv = startTv;
    this.tipTv = tipTv;
  }

  /**
   * Inflates detached, with no parent and the default component; the caller adds the returned root
   * to a container.
   */
  @NonNull
  public static FragmentNineLotteryZfbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null root supplies layout params; attachToRoot decides whether the inflated view is also
   * added to it.
   */
  @NonNull
  public static FragmentNineLotteryZfbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNineLotteryZfbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both component-taking paths end here; arguments reach inflateInternal unchanged, with the
    // fixed layout id.
    return ViewDataBinding.<FragmentNineLotteryZfbBinding>inflateInternal(inflater, R.layout.fragment_nine_lottery_zfb, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentNineLotteryZfbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the overload above with a null root and attachToRoot false.
    return ViewDataBinding.<FragmentNineLotteryZfbBinding>inflateInternal(inflater, R.layout.fragment_nine_lottery_zfb, null, false, component);
  }

  /**
   * Use this for a view that has already been inflated from fragment_nine_lottery_zfb.
   */
  public static FragmentNineLotteryZfbBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNineLotteryZfbBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view coming from fragment_nine_lottery_zfb; the layout id selects
    // which binding class the library creates.
    return (FragmentNineLotteryZfbBinding)bind(component, view, R.layout.fragment_nine_lottery_zfb);
  }
}
