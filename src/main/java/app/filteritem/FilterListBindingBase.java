/*
 * Abstract binding for a list screen with a progress bar and a recycler view, holding one
 * AdjustListViewState list model that subclasses set through setListModel; 0 observed fields are
 * passed to the base class.
 */
package app.filteritem;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import adjust.state.AdjustListViewState;

public abstract class FilterListBindingBase extends ViewDataBinding {
   public final ProgressBar progressBar;
   public final RecyclerView recyclerView;
   public AdjustListViewState listModel;

   public FilterListBindingBase(DataBindingComponent bindingComponent, View root, ProgressBar progressBar, RecyclerView recyclerView) {
      super(root, 0, bindingComponent);
      this.progressBar = progressBar;
      this.recyclerView = recyclerView;
   }

   public abstract void setListModel(AdjustListViewState listModel);
}
