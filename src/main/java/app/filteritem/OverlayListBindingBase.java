/*
 * Abstract binding for a list screen with a progress bar and a recycler view, holding one
 * OverlayListViewState list model that subclasses set through setListModel; 0 observed fields are
 * passed to the base class.
 */
package app.filteritem;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import overlay.OverlayListViewState;

public abstract class OverlayListBindingBase extends ViewDataBinding {
   public OverlayListViewState listModel;
   public final ProgressBar progressBar;
   public final RecyclerView recyclerView;

   public OverlayListBindingBase(DataBindingComponent bindingComponent, View root, ProgressBar progressBar, RecyclerView recyclerView) {
      super(root, 0, bindingComponent);
      this.progressBar = progressBar;
      this.recyclerView = recyclerView;
   }

   public abstract void setListModel(OverlayListViewState listModel);
}
