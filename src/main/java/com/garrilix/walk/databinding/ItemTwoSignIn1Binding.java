/*
 * Typed binding for the item_two_sign_in_1 layout, holding six views as public final fields: two
 * image views, a ShapeTextView, two text views and a plain View. Static bind and inflate methods
 * route a view or LayoutInflater through ViewDataBinding with R.layout.item_two_sign_in_1. The
 * short forms add DataBindingUtil.getDefaultComponent() and delegate to the deprecated forms that
 * take an explicit component. The protected constructor is the only place the fields are set, and
 * an implementation class calls it with views found in the inflated tree.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;
import com.garrilix.walk.R;

/**
 * 对 {@link R.layout#item_two_sign_in_1} 布局的数据绑定类
 */
@SuppressWarnings("unused")
public abstract class ItemTwoSignIn1Binding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView ivBg;

    @NonNull
    public final AppCompatImageView ivGolds;

    @NonNull
    public final ShapeTextView stvMaxMoney;

    @NonNull
    public final AppCompatTextView tvDay;

    @NonNull
    public final AppCompatTextView tvStatus;

    @NonNull
    public final View vLineOne;

    /**
     * Parameters come in field order, and the caller casts each lookup slot to the matching
     * position. ivBg and ivGolds share a type, as do tvDay and tvStatus, so a swap would still
     * compile but wire the wrong view into a field.
     */
    protected ItemTwoSignIn1Binding(Object _bindingComponent, View _root, int _localFieldCount
                        , AppCompatImageView ivBg//
                        , AppCompatImageView ivGolds//
                        , ShapeTextView stvMaxMoney//
                        , AppCompatTextView tvDay//
                        , AppCompatTextView tvStatus//
                        , View vLineOne//
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBg = ivBg;
        this.ivGolds = ivGolds;
        this.stvMaxMoney = stvMaxMoney;
        this.tvDay = tvDay;
        this.tvStatus = tvStatus;
        this.vLineOne = vLineOne;
    }

    /**
     * 静态绑定
     */
    public static ItemTwoSignIn1Binding bind(@NonNull View _root) {
        return bindView(_root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTwoSignIn1Binding inflate(@NonNull LayoutInflater _localLayoutInflater, @Nullable ViewGroup _root, boolean _attachToRoot) {
        // With _attachToRoot true the inflated root is added to _root; with false, _root only
        // supplies layout parameters and may be null.
        return inflateWithParent(_localLayoutInflater, _root, _attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemTwoSignIn1Binding inflateDetached(@NonNull LayoutInflater _localLayoutInflater, @Nullable() Object _bindingComponent) {
        // A null parent and a false attach flag give an unattached root; the cast relies on the
        // library building this type for R.layout.item_two_sign_in_1.
        return (ItemTwoSignIn1Binding) ViewDataBinding.inflateInternal(_localLayoutInflater, R.layout.item_two_sign_in_1, null, false, _bindingComponent);
    }

    @Deprecated
    public static ItemTwoSignIn1Binding bindView(@NonNull View _localView, @Nullable Object _bindingComponent) {
        // The layout id passed here tells ViewDataBinding which binding to build, so _localView is
        // expected to be the root of a tree inflated from item_two_sign_in_1.
        return (ItemTwoSignIn1Binding) ViewDataBinding.bind(_bindingComponent, _localView, R.layout.item_two_sign_in_1);
    }

    @Deprecated
    @NonNull
    public static ItemTwoSignIn1Binding inflateWithParent(@NonNull LayoutInflater _localLayoutInflater, @Nullable ViewGroup _root, boolean _attachToRoot, @Nullable Object _bindingComponent) {
        return (ItemTwoSignIn1Binding) ViewDataBinding.inflateInternal(_localLayoutInflater, R.layout.item_two_sign_in_1, _root, _attachToRoot, _bindingComponent);
    }

    /**
     * 不附加到父布局
     */
    @NonNull
    public static ItemTwoSignIn1Binding inflate(@NonNull LayoutInflater _localLayoutInflater) {
        return inflateDetached(_localLayoutInflater, DataBindingUtil.getDefaultComponent());
    }
}
