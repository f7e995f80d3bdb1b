/*
 * Concrete binding for item_nine_lottery_grid that carries no variables. The public constructor
 * has ViewDataBinding.mapBindings collect the root and five id-mapped views into an array, and the
 * private constructor casts those slots into the parent constructor. Pending work is tracked only
 * in dirtyFlags: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is non-zero.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.garrilix.walk.R;

/**
 * 不使用任何数据绑定变量的实现类
 */
@SuppressWarnings("unused")
public class ItemNineLotteryGridBindingImpl extends ItemNineLotteryGridBinding {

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
        // Slot 0 belongs to the root, so ids are numbered from 1; the private constructor reads
        // these same slot numbers, so a change here needs the matching change there.
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.center_iv,1); 
        viewIdIndexes.put(R.id.item_content_bg,2); 
        viewIdIndexes.put(R.id.common_layout,3); 
        viewIdIndexes.put(R.id.top_iv,4); 
        viewIdIndexes.put(R.id.num_tv,5); 
    }

    // 根布局
    @NonNull
    private final ShapeConstraintLayout rootLayout;

    public ItemNineLotteryGridBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
        // 6 is the array length: the root slot plus the five mapped ids (1 + 5).
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 6, includedLayouts, viewIdIndexes));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to apply, so a pass only marks the binding clean.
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

    private ItemNineLotteryGridBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: commonLayout takes slot 3
        // because common_layout maps to 3 above.
        super(bindingComponent, root, 0//
                , (ImageView) bindings[1] //
                , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[3] //
                , (android.view.View) bindings[2] //
                , (android.widget.TextView) bindings[5] //
                , (android.widget.ImageView) bindings[4] //
        );
        //通过绑定查找的方式获得根节点View
        rootLayout = (com.hjq.shape.layout.ShapeConstraintLayout) bindings[0];
        // Clears the root's tag that the lookup used; setRootTag then attaches this binding to
        // root so it can be found from the view later.
        rootLayout.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1 and schedules a first pass, so hasPendingBindings stays true until
        // executeBindings runs.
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
