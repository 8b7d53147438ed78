/*
 * Abstract binding for a list screen with a progress bar and a recycler view, holding one
 * FilterListViewState list model that subclasses set through setListModel; 0 observed fields are
 * passed to the base class.
 */
package app.filteritem;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.filterlist.FilterListViewState;

public abstract class StyleListBindingBase extends ViewDataBinding {
   public FilterListViewState listModel;
   public final ProgressBar progressBar;
   public final RecyclerView recyclerView;

   public StyleListBindingBase(DataBindingComponent bindingComponent, View root, ProgressBar progressBar, RecyclerView recyclerView) {
      super(root, 0, bindingComponent);
      this.progressBar = progressBar;
      this.recyclerView = recyclerView;
   }

   public abstract void setListModel(FilterListViewState listModel);
}
