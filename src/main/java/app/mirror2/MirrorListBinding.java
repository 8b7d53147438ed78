/*
 * Declares the binding base for a layout whose only referenced view is a RecyclerView, stored once
 * at construction; it has no binding variables.
 */
package app.mirror2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class MirrorListBinding extends androidx.databinding.ViewDataBinding {
    public final RecyclerView recyclerView;

    public MirrorListBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, RecyclerView recyclerView) {
        super(view, 0, dataBindingComponent);
        this.recyclerView = recyclerView;
    }
}
