/*
 * Concrete binding for item_two_sign_in_1 with no variables. The public constructor collects the
 * root and six id-mapped views through ViewDataBinding.mapBindings, and the private constructor
 * casts the slots into the parent's six fields. dirtyFlags alone records pending work:
 * invalidateAll sets it to 1 and requests a rebind, executeBindings resets it to 0, and
 * hasPendingBindings tests it.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;
import com.garrilix.walk.R;

/**
 * 不使用任何数据绑定变量的实现类
 */
@SuppressWarnings("unused")
public class ItemTwoSignIn1BindingImpl extends ItemTwoSignIn1Binding {

    //【标志位】：标记是否有待执行的绑定
    private long dirtyFlags = -1;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        includedLayouts = null;
    }

    @Nullable
    private static final SparseIntArray viewIdIndexes;

    static {
        // Slot numbers are specific to this layout: tv_day is 3 and stv_max_money 4 here, the
        // reverse of the item_two_sign_in_0 binding, and tv_status and iv_golds are likewise
        // swapped, so the casts below must follow this map.
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.iv_bg,1); 
        viewIdIndexes.put(R.id.v_line_one,2); 
        viewIdIndexes.put(R.id.tv_day,3); 
        viewIdIndexes.put(R.id.stv_max_money,4); 
        viewIdIndexes.put(R.id.tv_status,5); 
        viewIdIndexes.put(R.id.iv_golds,6); 
    }

    // 根布局
    @NonNull
    private final ConstraintLayout rootLayout;

    public ItemTwoSignIn1BindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
        // 7 is the array length: the root in slot 0 plus six mapped ids.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 7, includedLayouts, viewIdIndexes));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private ItemTwoSignIn1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, so ivGolds, passed second, reads slot 6,
        // stvMaxMoney reads slot 4 and tvDay reads slot 3.
        super(bindingComponent, root, 0//
                , (AppCompatImageView) bindings[1] //
                , (AppCompatImageView) bindings[6] //
                , (ShapeTextView) bindings[4] //
                , (AppCompatTextView) bindings[3] //
                , (AppCompatTextView) bindings[5] //
                , (View) bindings[2] //
        );
        //通过绑定查找的方式获得根节点View
        rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root tag the lookup relied on; setRootTag then ties this binding to root so
        // it can be retrieved from the view.
        rootLayout.setTag(null);
        setRootTag(root);
        // Leaves a pending pass, so the first executeBindings runs and hasPendingBindings is true
        // until then.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int _variableId, @Nullable Object value) {
        return true;
    }
}
