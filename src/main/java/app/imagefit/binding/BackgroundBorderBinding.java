/*
 * Abstract data binding that keeps final references to five views of one layout (a texture
 * selection view, a border scale view, an aspect ratio list, and top and bottom containers) and a
 * mutable mViewModel. The constructor stores each view exactly as handed in, so the caller decides
 * which view fills which field, and setViewModel is left to a subclass.
 */
package app.imagefit.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioRecyclerView;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundTextureSelectionView;
import com.elvalia.imagefitlib.bottomcontroller.border.BorderScaleView;
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitViewState;

public abstract class BackgroundBorderBinding extends androidx.databinding.ViewDataBinding {

  public final BackgroundTextureSelectionView backgroundTextureView;

  public final BorderScaleView borderScaleView;

  public final LinearLayout bottomContainer;

  public final AspectRatioRecyclerView aspectRatioRecyclerView;

  public final LinearLayout topContainer;

  /**
   * Public and not final, so a subclass's setViewModel can store the state here; it stays null
   * until something assigns it.
   */
  public ImageFitViewState mViewModel;

  public BackgroundBorderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      BackgroundTextureSelectionView backgroundTextureView, BorderScaleView borderScaleView,
      LinearLayout bottomContainer, LinearLayout topContainer, AspectRatioRecyclerView aspectRatioRecyclerView) {
    super(root, 0, bindingComponent);
    this.backgroundTextureView = backgroundTextureView;
    this.borderScaleView = borderScaleView;
    this.bottomContainer = bottomContainer;
    this.topContainer = topContainer;
    this.aspectRatioRecyclerView = aspectRatioRecyclerView;
  }

  public abstract void setViewModel(ImageFitViewState viewModel);
}
