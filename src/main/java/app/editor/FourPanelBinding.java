/*
 * Abstract binding base that holds four LinearLayout panels passed in by the subclass; it adds no
 * bound variables or behaviour of its own.
 */
package app.editor;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FourPanelBinding extends ViewDataBinding {

  public final LinearLayout firstPanel;

  public final LinearLayout secondPanel;

  public final LinearLayout thirdPanel;

  public final LinearLayout fourthPanel;

  public FourPanelBinding(DataBindingComponent bindingComponent, View root, LinearLayout firstPanel,
      LinearLayout secondPanel, LinearLayout thirdPanel, LinearLayout fourthPanel) {
    super(root, 0, bindingComponent);
    // The four panel fields are final and are assigned once, in argument order, so subclasses must
    // pass the panels in that order.
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.thirdPanel = thirdPanel;
    this.fourthPanel = fourthPanel;
  }
}
