/*
 * Base binding for a list item with a frame, an image and a label assigned once by the
 * constructor. It also holds a MagicItemViewState item that a subclass sets through setItem.
 */
package app.fentenix.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.elvalia.fentenix.ui.magic.MagicItemViewState;

public abstract class MagicTextItemBinding extends androidx.databinding.ViewDataBinding {
  public final FrameLayout frameLayout;

  public final AppCompatImageView imageView;

  public final TextView labelView;

  /**
   * Null until setItem assigns it.
   */
  public MagicItemViewState item;

  /**
   * Views are final and only set here.
   */
  public MagicTextItemBinding(DataBindingComponent bindingComponent, View root,
      FrameLayout frameLayout, AppCompatImageView imageView, TextView labelView) {
    super(root, 0, bindingComponent);
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.labelView = labelView;
  }

  public abstract void setItem(MagicItemViewState item);
}
