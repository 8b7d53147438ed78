/*
 * Base binding for an item row with a title, a progress bar, a description, an icon and a count
 * view. Each view is fixed at construction, while the item state is set later through setItem and
 * is meant to drive what those views show.
 */
package app.fentenix.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import app.progress.timer.ImageDownloadDialogViewState;

public abstract class MagicItemBinding extends androidx.databinding.ViewDataBinding {
  public final TextView countView;

  public final TextView descriptionView;

  public final AppCompatImageView iconView;

  public final ProgressBar progressBar;

  public final AppCompatTextView titleView;

  /**
   * Mutable item state, null until setItem assigns it.
   */
  public ImageDownloadDialogViewState item;

  /**
   * The constructor order (title, progress, description, icon, count) differs from the field
   * order. Callers must pass views in this order.
   */
  public MagicItemBinding(DataBindingComponent bindingComponent, View root,
      AppCompatTextView titleView, ProgressBar progressBar, TextView descriptionView,
      AppCompatImageView iconView, TextView countView) {
    super(root, 0, bindingComponent);
    this.titleView = titleView;
    this.progressBar = progressBar;
    this.descriptionView = descriptionView;
    this.iconView = iconView;
    this.countView = countView;
  }

  public abstract void setItem(ImageDownloadDialogViewState item);
}
