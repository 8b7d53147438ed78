/*
 * Abstract binding with one FrameLayout container, stored as given in a final field; it declares
 * no bound variables.
 */
package app.segmentation.binding;

import android.view.View;
import android.widget.FrameLayout;

public abstract class SegmentationFrameBinding extends androidx.databinding.ViewDataBinding {

  public final FrameLayout container;

  public SegmentationFrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, FrameLayout container) {
    super(root, 0, bindingComponent);
    this.container = container;
  }
}
