/*
 * Gives typed access to the stroke colour panel: colour and pattern tabs with their labels, a
 * stroke list, and a seek bar with its value text, plus the two container views rootPanel and
 * tabPanel. inflate is the entry point, returning whichever binding DataBindingUtil produces for
 * view_color_stroke_controller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MiniTabBaseBinding extends ViewDataBinding {
  @NonNull public final LinearLayout colorsTab;
  @NonNull public final AppCompatTextView colorsLabel;
  @NonNull public final AppCompatTextView patternsLabel;
  @NonNull public final LinearLayout patternsTab;
  @NonNull public final RecyclerView strokeList;
  @NonNull public final AppCompatSeekBar strokeSeekBar;
  @NonNull public final AppCompatTextView strokeValueText;
  /**
   * Three pairs share a type (the two Views, the two LinearLayouts, the two label text views), so
   * positional order must match the concrete subclass's call exactly.
   */
  public MiniTabBaseBinding(DataBindingComponent _bindingComponent, View _root, View rootPanel,
      View tabPanel, LinearLayout colorsTab, LinearLayout patternsTab, RecyclerView strokeList,
      AppCompatSeekBar strokeSeekBar, AppCompatTextView strokeValueText,
      AppCompatTextView colorsLabel, AppCompatTextView patternsLabel) {
    super(_root, 0, _bindingComponent);
    this.rootPanel = rootPanel;
    this.tabPanel = tabPanel;
    this.colorsTab = colorsTab;
    this.patternsTab = patternsTab;
    this.strokeList = strokeList;
    this.strokeSeekBar = strokeSeekBar;
    this.strokeValueText = strokeValueText;
    this.colorsLabel = colorsLabel;
    this.patternsLabel = patternsLabel;
  }
  /**
   * Declared after the constructor, these fields are still final and assigned once there; Java
   * allows that order.
   */
  @NonNull
  public final View rootPanel;
  @NonNull
  public final View tabPanel;

  /**
   * Inflates the stroke colour panel's layout through the module's binder mapper.
   */
  @NonNull
  public static MiniTabBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the inflated view is added to root; the cast to
    // MiniTabBaseBinding comes from the generic return type.
    return DataBindingUtil.inflate(inflater, com.elvalia.texteditorlib.R.layout.view_color_stroke_controller, root, attachToRoot);
  }
}
