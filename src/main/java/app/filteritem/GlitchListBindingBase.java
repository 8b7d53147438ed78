/*
 * Abstract binding for a list screen with a progress bar and a recycler view, holding one
 * GlitchListViewState list model that subclasses set through setListModel; 0 observed fields are
 * passed to the base class.
 */
package app.filteritem;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.filter5.GlitchListViewState;

public abstract class GlitchListBindingBase extends ViewDataBinding {
   public GlitchListViewState listModel;
   public final ProgressBar progressBar;
   public final RecyclerView recyclerView;

   public GlitchListBindingBase(DataBindingComponent bindingComponent, View root, ProgressBar progressBar, RecyclerView recyclerView) {
      super(root, 0, bindingComponent);
      this.progressBar = progressBar;
      this.recyclerView = recyclerView;
   }

   public abstract void setListModel(GlitchListViewState listModel);
}
