/*
 * Base for the dialog bindings in this package. A subclass setter calls setBound, which stores the
 * value, sets dirty bit 1 and requests a rebind. executeBindings then clears the bit and passes
 * the stored value to the subclass's bind.
 */
package com.elvalia.dialogslib.databinding;

import android.view.View;

/**
 * What the dialogs' written bindings share: the views found by id come in an array (slot 0 is the
 * root), and one bound variable whose change schedules a rebind that hands it to {@link #bind}.
 * A binding with no variable binds nothing.
 */
public abstract class StateBinding<T> extends androidx.databinding.ViewDataBinding {

    protected T mState;
    public long dirtyFlags;

    protected StateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(root, 0, bindingComponent);
    }

    protected void setBound(T state) {
        mState = state;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        requestRebind();
    }

    /** Shows the bound variable (null before it is set). */
    protected void bind(T state) {
    }

    @Override
    public void executeBindings() {
        T state;
        // The bit is cleared and the state read under one lock. A setBound that runs after this
        // block sets the bit again, so its value gets another pass.
        synchronized (this) {
            dirtyFlags = 0;
            state = mState;
        }
        bind(state);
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
            dirtyFlags = 1;
        }
        requestRebind();
    }
}
