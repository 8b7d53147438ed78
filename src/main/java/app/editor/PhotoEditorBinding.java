/*
 * Abstract binding for the photo editor screen. It holds the image display, three image buttons,
 * three panels and the bottom view, all fixed at construction. It also holds three bound
 * variables, for history, save view state and actions. Subclasses implement the setters.
 */
package app.editor;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.photoeditorlib.main.ActionsModel;
import com.elvalia.photoeditorlib.main.HistoryViewState;
import com.elvalia.photoeditorlib.main.ImageDisplayView;
import com.elvalia.photoeditorlib.main.PhotoEditorSaveViewState;
import com.elvalia.photoeditorlib.main.view.MainBottomView;

public abstract class PhotoEditorBinding extends ViewDataBinding {

  public final AppCompatImageView primaryButton;

  public final ImageDisplayView imageDisplay;

  public final AppCompatImageView secondaryButton;

  public final AppCompatImageView tertiaryButton;

  public final LinearLayout primaryPanel;

  public final LinearLayout secondaryPanel;

  public final LinearLayout tertiaryPanel;

  public final MainBottomView bottomView;

  /**
   * This field and the two after it are not written by this class. Each starts null and stays null
   * until something assigns it, such as a setter implementation, so code that reads them earlier
   * must handle null.
   */
  public HistoryViewState historyState;

  public PhotoEditorSaveViewState viewState;

  public ActionsModel actionsModel;

  public PhotoEditorBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView primaryButton,
      ImageDisplayView imageDisplay, AppCompatImageView secondaryButton,
      AppCompatImageView tertiaryButton, LinearLayout primaryPanel, LinearLayout secondaryPanel,
      LinearLayout tertiaryPanel, MainBottomView bottomView) {
    super(root, 0, bindingComponent);
    this.primaryButton = primaryButton;
    this.imageDisplay = imageDisplay;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.primaryPanel = primaryPanel;
    this.secondaryPanel = secondaryPanel;
    this.tertiaryPanel = tertiaryPanel;
    this.bottomView = bottomView;
  }

  /**
   * Abstract, so how the value is stored and when a rebind is requested depend on the subclass.
   */
  public abstract void setHistoryState(HistoryViewState historyState);

  public abstract void setViewState(PhotoEditorSaveViewState viewState);

  public abstract void setActionsModel(ActionsModel actionsModel);

}
