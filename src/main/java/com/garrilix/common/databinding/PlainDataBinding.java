/*
 * Meets ViewDataBinding's abstract contract with no-ops. There are no variables, observed fields
 * or pending work, so executeBindings does nothing, setVariable reports every id as unknown, and
 * subclasses write to their views directly.
 */
package com.garrilix.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The base of the hand-written bindings that bind no expressions: the subclass finds its views by
 * id; there is nothing to rebind.
 */
public abstract class PlainDataBinding extends ViewDataBinding {

    protected PlainDataBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observed local fields, so onFieldChange is never asked. setRootTag
        // links this binding to the root so DataBindingUtil.getBinding can find it.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
