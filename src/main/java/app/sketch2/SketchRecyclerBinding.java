/*
 * Declares the binding base for a layout whose only referenced view is a RecyclerView, stored once
 * at construction; it has no binding variables.
 */
package app.sketch2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SketchRecyclerBinding extends androidx.databinding.ViewDataBinding {
    public final RecyclerView recyclerView;

    public SketchRecyclerBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, RecyclerView recyclerView) {
        super(view, 0, dataBindingComponent);
        this.recyclerView = recyclerView;
    }
}
