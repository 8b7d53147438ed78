/*
 * Abstract data-binding class that only exposes a RecyclerView passed in by the subclass
 * constructor.
 */
package app.binding2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PosterListBindingBase extends androidx.databinding.ViewDataBinding {

    public final RecyclerView posterList;
    public PosterListBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View view, RecyclerView recyclerView) {
        super(view, 0, bindingComponent);
        this.posterList = recyclerView;
    }
}
