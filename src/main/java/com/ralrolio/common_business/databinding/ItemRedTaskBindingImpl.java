/*
 * Concrete binding for item_red_task. It finds eight views by id and passes them to a parent
 * constructor that does not keep them. The outer view is held in a private field. There are no
 * variables or observed fields, so rebinding only sets and clears one dirty flag. The constructor
 * marks the binding dirty and requests a rebind.
 */
package com.ralrolio.common_business.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrolio.common_business.R;
import com.hjq.shape.view.ShapeView;

public class ItemRedTaskBindingImpl extends ItemRedTaskBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Eight ids take slots 1 to 8 and slot 0 is left for the outer view, which gives the size
        // 9 passed to mapBindings. The view with id root is an inner ConstraintLayout in slot 1,
        // not the outer view.
        sViewsWithIds.put(R.id.root, 1);
        sViewsWithIds.put(R.id.shape_bg, 2);
        sViewsWithIds.put(R.id.left_icon, 3);
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.item_content_tv, 5);
        sViewsWithIds.put(R.id.item_progress_tv, 6);
        sViewsWithIds.put(R.id.item_action_tv, 7);
        sViewsWithIds.put(R.id.item_guide_anim, 8);
    }
    /**
     * The outer LinearLayout from slot 0, which is stored only here.
     */
    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;
    public ItemRedTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemRedTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not the slot order. Slot 7 goes first as
        // itemActionTv, then slots 5, 8, 6, 3, 4, 1 and 2.
        super(bindingComponent, root, 0
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (LottieAnimationView) bindings[8]
            , (TextView) bindings[6]
            , (ImageView) bindings[3]
            , (View) bindings[4]
            , (ConstraintLayout) bindings[1]
            , (ShapeView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the lookup tag used during mapBindings; setRootTag then links this binding to the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Keeps a rebind pending so the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit under the instance lock before scheduling the rebind.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag value counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Keeps no value and returns true for every variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply, so executing bindings only resets the flag to
            // zero.
            this.dirtyFlags = 0;
        }
    }
}
