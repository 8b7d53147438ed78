/*
 * Abstract data-binding base for a category list layout. It holds two TabLayouts and a
 * RecyclerView, passed in the order marked 0–2, plus a CategoryItem whose setter a subclass
 * supplies. The 0 passed to ViewDataBinding means the binding observes no fields itself; updates
 * happen only when the subclass sets the item or invalidates.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import fxstate.CategoryItem;

public abstract class CategoryListBinding extends ViewDataBinding {

  public final TabLayout categoryTabLayout;
  public final TabLayout filterTabLayout;
  public final RecyclerView categoryRecyclerView;

  public CategoryItem item;

  public abstract void setItem(CategoryItem item);

  public CategoryListBinding(
      DataBindingComponent bindingComponent,
      View root,
      TabLayout categoryTabLayout, // 0
      TabLayout filterTabLayout, // 1
      RecyclerView categoryRecyclerView // 2
  ) {
    super(root, 0, bindingComponent);
    this.categoryTabLayout = categoryTabLayout;
    this.filterTabLayout = filterTabLayout;
    this.categoryRecyclerView = categoryRecyclerView;
  }
}
