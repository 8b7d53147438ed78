/*
 * Holds typed references to the views of the add-text screen and two state slots for the text and
 * style handlers; concrete subclasses implement the two setters to store and react to those slots.
 * The constructor hands the root view and binding component to ViewDataBinding with zero
 * observable local fields, then stores each supplied view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.texteditorlib.sticker.StyleableTextView;
import com.elvalia.texteditorlib.ui.fragment.TextStyleState;
import com.elvalia.texteditorlib.ui.fragment.TextToolbarTitleViewState;
import com.elvalia.texteditorlib.ui.view.TextControllerView;
import com.elvalia.texteditorlib.ui.view.addtext.AddTextControllerView;

public abstract class AddTextBaseBinding extends ViewDataBinding {
  @NonNull
  public final AddTextControllerView addTextView;
  @NonNull
  public final AppCompatImageView closeButton;
  @NonNull
  public final AppCompatImageView confirmButton;
  @NonNull
  public final FrameLayout containerLayout;
  @NonNull
  public final AppCompatTextView hintText;
  @NonNull
  public final AppCompatTextView titleText;
  @NonNull
  public final LinearLayout toolsLayout;
  public final StyleableTextView previewText;
  public final TextControllerView controllerView;
  public TextStyleState textFragmentHandler;
  public TextToolbarTitleViewState styleFragmentHandler;
  /**
   * Arguments are positional and several share a type (closeButton and confirmButton, titleText
   * and hintText), so swapping them still compiles but wires the wrong view to the field.
   */
  public AddTextBaseBinding(DataBindingComponent _bindingComponent, View _root, AddTextControllerView addTextView,
      AppCompatImageView closeButton, AppCompatImageView confirmButton, LinearLayout toolsLayout,
      AppCompatTextView titleText, FrameLayout containerLayout, StyleableTextView previewText,
      TextControllerView controllerView, AppCompatTextView hintText) {
    super(_root, 0, _bindingComponent);
    this.addTextView = addTextView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.toolsLayout = toolsLayout;
    this.titleText = titleText;
    this.containerLayout = containerLayout;
    this.previewText = previewText;
    this.controllerView = controllerView;
    this.hintText = hintText;
  }
  public abstract void setTextFragmentHandler(@Nullable TextStyleState textFragmentHandler);
  public abstract void setStyleFragmentHandler(@Nullable TextToolbarTitleViewState styleFragmentHandler);
}
