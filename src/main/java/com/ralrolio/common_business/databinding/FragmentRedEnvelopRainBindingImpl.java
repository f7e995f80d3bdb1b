/*
 * Binds the rain fragment's layout: it sorts the views that mapBindings finds into the base
 * class's slots and wires the close button's click to a ClickHandler. setFragment stores the
 * handler, marks the binding dirty and asks for a rebind. executeBindings then clears the flag and
 * installs a listener that calls onCloseClick. The dirty flag is guarded by the instance's lock
 * and is what hasPendingBindings reports.
 */
package com.ralrolio.common_business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralrolio.common_business.R;
import com.ralrolio.common_business.redenveloprain.fragment.RedEnvelopRainFragment;

/**
 * Binding for fragment_red_envelop_rain. The layout holds the views the rain page uses (the others
 * stay null); its one expression binds the close button to the page's ClickHandler.
 */
public class FragmentRedEnvelopRainBindingImpl extends FragmentRedEnvelopRainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.titleTv, 2);
        sViewsWithIds.put(R.id.countTv, 3);
        sViewsWithIds.put(R.id.timeTv, 4);
    }
    /**
     * Starts with every bit set, so the binding counts as pending from construction; after that
     * only bit 0x1, the handler, is used.
     */
    private long mDirtyFlags = -1L;

    public FragmentRedEnvelopRainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the array mapBindings fills; the private constructor casts its entries
        // into the base class's view slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentRedEnvelopRainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means nothing observable is watched, which is why onFieldChange always
        // returns false; the null slots are views this layout lacks, and they stay null in the
        // base class.
        super(bindingComponent, root, 0
            , null, null, null, null
            , (com.ralrolio.common_business.redenveloprain.view.RedPacketClickResultView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , null
            , (android.widget.TextView) bindings[2]
            , null
            , (com.ralrolio.common_business.redenveloprain.view.FlipTextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , null, null, null, null, null, null, null, null, null, null, null, null
            );
        this.closeIv.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and asks for a rebind, so the first binding pass runs even before a
        // handler is set, and then installs no listener.
        invalidateAll();
    }

    @Override
    public void setFragment(@Nullable RedEnvelopRainFragment.ClickHandler fragment) {
        this.fragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false: no variable id is handled, so the handler can only be set through
        // setFragment.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** android:onClick="@{() -> fragment.onCloseClick()}" on the close button. */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared before the handler is read, so a setFragment that lands during
            // this pass marks the binding dirty again and gets its own rebind.
            mDirtyFlags = 0;
        }
        // Copied to a local so the lambda calls the handler of this pass; with no handler, no
        // click listener is set.
        RedEnvelopRainFragment.ClickHandler handler = fragment;
        closeIv.setOnClickListener(handler == null ? null : v -> handler.onCloseClick());
    }
}
