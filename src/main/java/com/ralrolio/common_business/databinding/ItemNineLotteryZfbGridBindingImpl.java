/*
 * Concrete binding for item_nine_lottery_zfb_grid. It finds five views by id for the parent's
 * fields and keeps the root view in a private field of its own. It has no variables or observed
 * fields, so its rebind cycle only sets and clears a single dirty flag. The constructor ends by
 * marking the binding dirty and requesting a rebind.
 */
package com.ralrolio.common_business.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrolio.common_business.R;
import com.hjq.shape.layout.ShapeConstraintLayout;

public class ItemNineLotteryZfbGridBindingImpl extends ItemNineLotteryZfbGridBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 are taken by view ids and slot 0 is reserved for the root. For example,
        // num_tv lands in slot 5, which the constructor casts to TextView for numTv.
        sViewsWithIds.put(R.id.center_iv, 1);
        sViewsWithIds.put(R.id.item_content_bg, 2);
        sViewsWithIds.put(R.id.common_layout, 3);
        sViewsWithIds.put(R.id.top_iv, 4);
        sViewsWithIds.put(R.id.num_tv, 5);
    }
    /**
     * The root view from slot 0, kept private because the parent type has no field for it.
     */
    @NonNull
    private final ShapeConstraintLayout rootLayout;

    private long dirtyFlags = -1;
    public ItemNineLotteryZfbGridBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 6 covers the root plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemNineLotteryZfbGridBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order differs from the slot order: 1, 3, 2, 5, 4.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ShapeConstraintLayout) bindings[3]
            , (View) bindings[2]
            , (TextView) bindings[5]
            , (ImageView) bindings[4]
            );
        this.rootLayout = (ShapeConstraintLayout) bindings[0];
        // Clears the root's lookup tag, after which setRootTag attaches this binding to the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves a pending rebind so that the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit under the instance lock, then schedules a rebind.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and keeps no value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag, and nothing else is applied to the views.
            this.dirtyFlags = 0;
        }
    }
}
