/*
 * Abstract binding that holds final references to five tool views: background adjustment,
 * background selection, a motion controller, spiral adjustment and spiral selection. Each field is
 * assigned from the constructor parameter of the same name. The class declares no bound variables
 * or setters, so it only carries the views that its caller found.
 */
package app.segmentation.binding;

import android.view.View;

import com.elvalia.segmentationuilib.views.background.adjustment.ImageBackgroundAdjustmentView;
import com.elvalia.segmentationuilib.views.background.selection.ImageBackgroundSelectionView;
import com.elvalia.segmentationuilib.views.motion.EvdaNorControllerView;
import com.elvalia.segmentationuilib.views.spiral.adjustment.ImageSpiralAdjustmentView;
import com.elvalia.segmentationuilib.views.spiral.selection.ImageSpiralSelectionView;

public abstract class SegmentationToolsBinding extends androidx.databinding.ViewDataBinding {

  public final ImageBackgroundAdjustmentView backgroundAdjustmentView;

  public final ImageBackgroundSelectionView backgroundSelectionView;

  public final EvdaNorControllerView motionControllerView;

  public final ImageSpiralAdjustmentView spiralAdjustmentView;

  public final ImageSpiralSelectionView spiralSelectionView;

  public SegmentationToolsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      ImageBackgroundAdjustmentView backgroundAdjustmentView, ImageBackgroundSelectionView backgroundSelectionView,
      EvdaNorControllerView motionControllerView, ImageSpiralAdjustmentView spiralAdjustmentView,
      ImageSpiralSelectionView spiralSelectionView) {
    super(root, 0, bindingComponent);
    this.backgroundAdjustmentView = backgroundAdjustmentView;
    this.backgroundSelectionView = backgroundSelectionView;
    this.motionControllerView = motionControllerView;
    this.spiralAdjustmentView = spiralAdjustmentView;
    this.spiralSelectionView = spiralSelectionView;
  }
}
