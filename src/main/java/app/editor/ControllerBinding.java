/*
 * Abstract data binding for an editor controller layout. It exposes the crop and effect controller
 * views and a tab layout, all fixed at construction, plus an editorState variable that subclasses
 * set through setEditorState.
 */
package app.editor;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.photoeditorlib.main.InitialViewState;
import com.elvalia.photoeditorlib.main.view.CropControllerView;
import com.elvalia.photoeditorlib.main.view.EffectControllerView;

public abstract class ControllerBinding extends ViewDataBinding {

  public final CropControllerView cropController;

  public final EffectControllerView effectController;

  public final TabLayout tabLayout;

  /**
   * Starts null; nothing in this class assigns it, so it stays null until a subclass or other code
   * writes it.
   */
  public InitialViewState editorState;

  public ControllerBinding(DataBindingComponent bindingComponent, View root, CropControllerView cropController,
      EffectControllerView effectController, TabLayout tabLayout) {
    super(root, 0, bindingComponent);
    this.cropController = cropController;
    this.effectController = effectController;
    this.tabLayout = tabLayout;
  }

  public abstract void setEditorState(InitialViewState editorState);

}
