/*
 * Gives the text editor screen typed access to its alignment, colour, font, preset and shadow
 * controller views and a selectable tab layout, plus a TextControllerType slot that subclasses set
 * through setControllerType. Zero observable local fields are registered with ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.texteditorlib.ui.util.view.SelectableTabLayout;
import com.elvalia.texteditorlib.ui.view.TextControllerType;
import com.elvalia.texteditorlib.ui.view.alignment.AlignmentControllerView;
import com.elvalia.texteditorlib.ui.view.color.ColorControllerView;
import com.elvalia.texteditorlib.ui.view.fonts.FontSelectionView;
import com.elvalia.texteditorlib.ui.view.preset.PresetSelectionView;
import com.elvalia.texteditorlib.ui.view.shadow.ShadowControllerView;

public abstract class TextEditorBaseBinding extends ViewDataBinding {
  @NonNull
  public final AlignmentControllerView alignmentView;
  @NonNull
  public final ColorControllerView colorView;
  @NonNull
  public final SelectableTabLayout tabLayout;
  public final FontSelectionView fontView;
  public final PresetSelectionView presetView;
  public final ShadowControllerView shadowView;
  /**
   * The base constructor does not assign this field, so it is null until something sets it.
   */
  public TextControllerType controllerType;
  public TextEditorBaseBinding(DataBindingComponent _bindingComponent, View _root,
      AlignmentControllerView alignmentView, ColorControllerView colorView,
      FontSelectionView fontView, PresetSelectionView presetView, ShadowControllerView shadowView,
      SelectableTabLayout tabLayout) {
    super(_root, 0, _bindingComponent);
    this.alignmentView = alignmentView;
    this.colorView = colorView;
    this.fontView = fontView;
    this.presetView = presetView;
    this.shadowView = shadowView;
    this.tabLayout = tabLayout;
  }
  public abstract void setControllerType(@Nullable TextControllerType controllerType);
}
