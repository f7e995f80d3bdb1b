/*
 * Gives the item_nine_lottery_grid layout a typed entry point into ViewDataBinding: static bind
 * and inflate methods turn an existing view or a LayoutInflater into an
 * ItemNineLotteryGridBinding. The short forms supply DataBindingUtil.getDefaultComponent() and
 * forward to the deprecated forms that take an explicit component. Those call ViewDataBinding.bind
 * or inflateInternal with R.layout.item_nine_lottery_grid and cast the result. The class declares
 * no view fields, so a caller holding the binding reaches the layout through what ViewDataBinding
 * itself offers, such as getRoot().
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.garrilix.walk.R;

/**
 * 对 {@link R.layout#item_nine_lottery_grid} 布局的数据绑定类
 */
@SuppressWarnings("unused")
public abstract class ItemNineLotteryGridBinding extends ViewDataBinding {

    protected ItemNineLotteryGridBinding(Object _bindingComponent, View _root, int _localFieldCount
                        , ImageView centerIv//
                        , ShapeConstraintLayout commonLayout//
                        , View itemContentBg//
                        , TextView numTv//
                        , ImageView topIv//
    ) {
        // Hands the binding component, root view and count of observed local fields to
        // ViewDataBinding; the implementation class passes 0 for that count.
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * 静态绑定
     */
    public static ItemNineLotteryGridBinding bind(@NonNull View _root) {
        // getDefaultComponent() returns the component set on DataBindingUtil, or null when none
        // was set, and bindView accepts null.
        return bindView(_root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNineLotteryGridBinding inflate(@NonNull LayoutInflater _localLayoutInflater, @Nullable ViewGroup _root, boolean _attachToRoot) {
        // With _attachToRoot true the inflated root is added to _root; with false, _root only
        // supplies layout parameters and may be null.
        return inflateWithParent(_localLayoutInflater, _root, _attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemNineLotteryGridBinding inflateDetached(@NonNull LayoutInflater _localLayoutInflater, @Nullable() Object _bindingComponent) {
        // A null parent and a false attach flag return an unattached root with no parent-derived
        // layout parameters; the cast relies on the library building this type for this layout id.
        return (ItemNineLotteryGridBinding) ViewDataBinding.inflateInternal(_localLayoutInflater, R.layout.item_nine_lottery_grid, null, false, _bindingComponent);
    }

    @Deprecated
    public static ItemNineLotteryGridBinding bindView(@NonNull View _localView, @Nullable Object _bindingComponent) {
        return (ItemNineLotteryGridBinding) ViewDataBinding.bind(_bindingComponent, _localView, R.layout.item_nine_lottery_grid);
    }

    @Deprecated
    @NonNull
    public static ItemNineLotteryGridBinding inflateWithParent(@NonNull LayoutInflater _localLayoutInflater, @Nullable ViewGroup _root, boolean _attachToRoot, @Nullable Object _bindingComponent) {
        return (ItemNineLotteryGridBinding) ViewDataBinding.inflateInternal(_localLayoutInflater, R.layout.item_nine_lottery_grid, _root, _attachToRoot, _bindingComponent);
    }

    /**
     * 不附加到父布局
     */
    @NonNull
    public static ItemNineLotteryGridBinding inflate(@NonNull LayoutInflater _localLayoutInflater) {
        return inflateDetached(_localLayoutInflater, DataBindingUtil.getDefaultComponent());
    }
}
