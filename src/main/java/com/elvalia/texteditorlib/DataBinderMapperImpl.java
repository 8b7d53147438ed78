/*
 * Connects the text editor module's inflated layouts to their generated binding classes for the
 * androidx data binding framework. A static table gives each layout resource ID a case number.
 * getDataBinder looks up that number and checks that the root view's tag names the expected
 * layout. It then either builds the binding directly or first collects the marked views with
 * ViewDataBinding.mapBindings and passes them to the binding's constructor. IDs missing from the
 * table yield null, and collectDependencies supplies the other modules' mappers so their layouts
 * can be resolved too. The table and the switch in getDataBinder must agree on every case number.
 */
package com.elvalia.texteditorlib;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.texteditorlib.ui.util.view.SelectableTabLayout;
import com.elvalia.texteditorlib.ui.view.alignment.AlignmentControllerView;
import com.elvalia.texteditorlib.ui.view.color.ColorControllerView;
import com.elvalia.texteditorlib.ui.view.color.background.ColorBackgroundControllerView;
import com.elvalia.texteditorlib.ui.view.color.font.ColorFontControllerView;
import com.elvalia.texteditorlib.ui.view.color.stroke.ColorStrokeControllerView;
import com.elvalia.texteditorlib.ui.view.fonts.FontSelectionView;
import com.elvalia.texteditorlib.ui.view.preset.PresetSelectionView;
import com.elvalia.texteditorlib.ui.view.shadow.ShadowControllerView;
import com.elvalia.texteditorlib.ui.view.shadow.adjust.ShadowAdjustControllerView;
import com.elvalia.texteditorlib.ui.view.shadow.color.ShadowColorSelectionView;
import com.elvalia.texteditorlib.ui.view.shadow.position.ShadowPositionControllerView;

import app.binding.BackgroundMiniTabsBinding;
import app.binding.BlurOpacityBinding;
import app.binding.ColorBackgroundItemBinding;
import app.binding.ColorControllersBinding;
import app.binding.ColorFontItemBinding;
import app.binding.ColorStrokeItemBinding;
import app.binding.FontMiniTabsBinding;
import app.binding.MiniTabColorsBinding;
import app.binding.EditTextBinding;
import app.binding.FontItemBinding;
import app.binding.FontStoreBinding;
import app.binding.HorizontalVerticalBinding;
import app.binding.PresetBinding;
import app.binding.ShadowColorItemBinding;
import app.binding.ShadowColorsBinding;
import app.binding.ShadowControllerBinding;
import app.binding.TabBinding;
import app.binding.TextControllerBinding;
import app.binding.TextEditorBinding;
import app.binding.TextStyleItemBinding;
import app.binding.FrameBinding;
import res.LayoutIds;

/**
 * The text editor module's layouts and their bindings. The cases of the layouts whose bindings are
 * not in the build yet wait, unchanged, in DataBinderMapperImpl.2.java.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout resource ID to a local case number; zero is "not owned here", which is what
   * SparseIntArray.get returns on a miss.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(21);

  static {
    // The case numbers only need to be unique and above zero, because getDataBinder treats any
    // positive value as a layout owned here and switches on it. For example,
    // fragment_main_text_editor gives 1, which selects case 1. The initial capacity of 21 matches
    // the 21 entries below, so adding a layout means adding a put here and a matching case in
    // getDataBinder.
    layoutIds.put(LayoutIds.fragment_main_text_editor, 1);
    layoutIds.put(LayoutIds.fragment_text_edittor, 2);
    layoutIds.put(LayoutIds.item_color_background_selection, 3);
    layoutIds.put(LayoutIds.item_color_font_selection, 4);
    layoutIds.put(LayoutIds.item_color_stroke_selection, 5);
    layoutIds.put(LayoutIds.item_font, 6);
    layoutIds.put(LayoutIds.item_preset, 7);
    layoutIds.put(LayoutIds.item_shadow_color, 8);
    layoutIds.put(LayoutIds.view_add_text_controller, 9);
    layoutIds.put(LayoutIds.view_alignment_controller, 10);
    layoutIds.put(LayoutIds.view_color_background_controller, 11);
    layoutIds.put(LayoutIds.view_color_controller, 12);
    layoutIds.put(LayoutIds.view_color_font_controller, 13);
    layoutIds.put(LayoutIds.view_color_stroke_controller, 14);
    layoutIds.put(LayoutIds.view_font_selection_view, 15);
    layoutIds.put(LayoutIds.view_preset_selection_view, 16);
    layoutIds.put(LayoutIds.view_shadow_adjust_controller, 17);
    layoutIds.put(LayoutIds.view_shadow_color_selection, 18);
    layoutIds.put(LayoutIds.view_shadow_controller, 19);
    layoutIds.put(LayoutIds.view_shadow_position_controller, 20);
    layoutIds.put(LayoutIds.view_text_controller, 21);
  }

  /**
   * Builds a new list on every call holding five mappers: the androidx base-adapters mapper and
   * four mappers from other modules of the program. The capacity of 5 matches the five adds.
   * Layout IDs that this class's table does not contain are left to these mappers.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies(
  ) {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
    result.add(new com.elvalia.fontslib.DataBinderMapperImpl());
    result.add(new net.elvalia.marketlibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a single inflated root into its binding. It returns null when the layout ID is not in
   * the table. It throws when the root has no tag or a tag for a different layout. Otherwise it
   * builds the binding, marks every flag dirty, clears the marker tags and attaches the binding to
   * the root before returning it.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An ID from another module's layouts maps to 0 here, so it skips the whole switch and falls
    // through to the null return at the end.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Every root inflated through data binding carries its layout tag. A missing tag means the
      // view was not inflated from a data binding layout, so this fails fast instead of returning
      // null and hiding the mistake.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The order of the case labels has no effect; case 9 sits before case 2 and is still reached
      // only when the table value is 9.
      switch(localizedLayoutId) {
        case  1: {
          // Only the tag ending in _0 is accepted for each layout, so a root carrying any other
          // variant suffix reaches the throw below rather than being bound.
          if ("layout/fragment_main_text_editor_0".equals(tag)) {
            // The root is the only bound view in this layout.
            FrameLayout container = (FrameLayout) ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0];
            // The root frame is passed both as the generic root view and as the typed container
            // field.
            FrameBinding binding = new FrameBinding(bindingComponent, view, container);
            // -1L sets all 64 bits of the flags field, so the first binding pass treats every
            // expression as changed and writes all of them.
            binding.mDirtyFlags = -1L;
            // Clears the marker tag that mapBindings used to find this view, leaving the view's
            // plain tag free once mapping is done.
            binding.rootFrame.setTag(null);
            // Stores this binding on the root view under the data binding key, so a later lookup
            // from the same view returns this instance instead of building another.
            binding.setRootTag(view);
            // Requests the first binding pass; this must follow the setup above so that it runs
            // with every view field already assigned.
            binding.invalidateAll();
            return binding;
          }
          // The message includes the received tag so a mismatched layout variant can be identified
          // from the exception alone.
          throw new IllegalArgumentException("The tag for fragment_main_text_editor is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/view_add_text_controller_0".equals(tag)) {
            // Slots follow EditTextBinding.sViewsWithIds: the action bar 2, cancel 3, apply 4; the
            // input is the tagged view 1 and the root is 0.
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 5, null, EditTextBinding.sViewsWithIds);
            AppCompatImageView cancelButton = (AppCompatImageView) boundViews[3];
            AppCompatImageView applyButton = (AppCompatImageView) boundViews[4];
            AppCompatEditText editText = (AppCompatEditText) boundViews[1];
            RelativeLayout actionBarLayout = (RelativeLayout) boundViews[2];
            // The constructor takes the slots in the order 3, 4, 1, 2, not in index order, so any
            // change to the slots must follow this argument order.
            EditTextBinding binding = new EditTextBinding(bindingComponent, view, cancelButton, applyButton, editText, actionBarLayout);
            binding.mDirtyFlags = -1L;
            // Both the input and the root carried marker tags, so both are cleared; the action bar
            // and buttons are found through the ID table and carry none.
            binding.textInput.setTag(null);
            ((RelativeLayout) boundViews[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_add_text_controller is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_text_edittor_0".equals(tag)) {
            // Cases 2 through 8 collect no views here; each constructor receives only the
            // component and the root, after the same tag check as the other cases.
            return new TextEditorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_text_edittor is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/item_color_background_selection_0".equals(tag)) {
            return new ColorBackgroundItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_color_background_selection is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/item_color_font_selection_0".equals(tag)) {
            return new ColorFontItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_color_font_selection is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/item_color_stroke_selection_0".equals(tag)) {
            return new ColorStrokeItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_color_stroke_selection is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/item_font_0".equals(tag)) {
            return new FontItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_font is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/item_preset_0".equals(tag)) {
            return new TextStyleItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_preset is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/item_shadow_color_0".equals(tag)) {
            return new ShadowColorItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_shadow_color is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/view_alignment_controller_0".equals(tag)) {
            // There are nine slots per TabBinding.sViewsWithIds. Slots 1 and 2 hold the seek bars,
            // 3 the tab layout, 4 a relative layout, and 6 and 8 the text views passed on; the
            // root is slot 0.
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 9, null, TabBinding.sViewsWithIds);
            RelativeLayout relativeLayout = (RelativeLayout) boundViews[4];
            AppCompatSeekBar firstSeekBar = (AppCompatSeekBar) boundViews[1];
            AppCompatSeekBar secondSeekBar = (AppCompatSeekBar) boundViews[2];
            TabLayout tabLayout = (TabLayout) boundViews[3];
            AppCompatTextView secondTextView = (AppCompatTextView) boundViews[6];
            AppCompatTextView fourthTextView = (AppCompatTextView) boundViews[8];
            // The relative layout from slot 4 goes first and the two text views from slots 6 and 8
            // go last, matching TabBinding's parameter order.
            TabBinding binding = new TabBinding(bindingComponent, view, relativeLayout, firstSeekBar, secondSeekBar, tabLayout, secondTextView, fourthTextView);
            // This class names its flags field dirtyFlags, while several others use mDirtyFlags,
            // so each case must use the field of its own binding class.
            binding.dirtyFlags = -1L;
            ((LinearLayout) boundViews[0]).setTag(null);
            // Only the root and the two seek bars were tagged for binding, so these three are the
            // ones cleared.
            binding.firstSeekBar.setTag(null);
            binding.secondSeekBar.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_alignment_controller is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/view_color_background_controller_0".equals(tag)) {
            // There are eleven slots, and slot 0 is the root. Slots 1 to 10 carry the seek bar,
            // layouts, text views, the list and the image, which are read individually below.
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 11, null, BackgroundMiniTabsBinding.viewsWithIds);
            View firstView = (View) boundViews[4];
            View secondView = (View) boundViews[7];
            AppCompatImageView imageView = (AppCompatImageView) boundViews[9];
            LinearLayout firstLayout = (LinearLayout) boundViews[2];
            LinearLayout secondLayout = (LinearLayout) boundViews[5];
            RecyclerView recyclerView = (RecyclerView) boundViews[8];
            AppCompatSeekBar seekBar = (AppCompatSeekBar) boundViews[1];
            AppCompatTextView firstTextView = (AppCompatTextView) boundViews[3];
            AppCompatTextView secondTextView = (AppCompatTextView) boundViews[6];
            AppCompatTextView thirdTextView = (AppCompatTextView) boundViews[10];
            // Arguments in order: plain views from slots 4 and 7, layouts from slots 2 and 5, the
            // list from 8, the seek bar from 1, then text views from 3, 6 and 10.
            BackgroundMiniTabsBinding binding = new BackgroundMiniTabsBinding(bindingComponent, view, firstView, secondView, firstLayout, secondLayout, recyclerView, seekBar, firstTextView, secondTextView, thirdTextView);
            binding.dirtyFlags = -1L;
            ((LinearLayout) boundViews[0]).setTag(null);
            // The seek bar in slot 1 is the only child with a binding marker, besides the root.
            binding.opacitySeekBar.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_color_background_controller is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/view_color_controller_0".equals(tag)) {
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 5, null, ColorControllersBinding.viewsWithIds);
            ColorBackgroundControllerView backgroundView = (ColorBackgroundControllerView) boundViews[4];
            ColorFontControllerView fontView = (ColorFontControllerView) boundViews[2];
            ColorStrokeControllerView strokeView = (ColorStrokeControllerView) boundViews[3];
            TabLayout tabLayout = (TabLayout) boundViews[1];
            ColorControllersBinding binding = new ColorControllersBinding(bindingComponent, view, backgroundView, fontView, strokeView, tabLayout);
            binding.dirtyFlags = -1L;
            ((LinearLayout) boundViews[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_color_controller is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/view_color_font_controller_0".equals(tag)) {
            // Same eleven-slot arrangement as case 11, read through FontMiniTabsBinding's own ID
            // table, so the two layouts must keep matching slot numbers for the shared reading
            // code to stay correct.
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 11, null, FontMiniTabsBinding.viewsWithIds);
            View firstView = (View) boundViews[4];
            View secondView = (View) boundViews[7];
            AppCompatImageView imageView = (AppCompatImageView) boundViews[9];
            LinearLayout firstLayout = (LinearLayout) boundViews[2];
            LinearLayout secondLayout = (LinearLayout) boundViews[5];
            RecyclerView recyclerView = (RecyclerView) boundViews[8];
            AppCompatSeekBar seekBar = (AppCompatSeekBar) boundViews[1];
            AppCompatTextView firstTextView = (AppCompatTextView) boundViews[3];
            AppCompatTextView secondTextView = (AppCompatTextView) boundViews[6];
            AppCompatTextView thirdTextView = (AppCompatTextView) boundViews[10];
            FontMiniTabsBinding binding = new FontMiniTabsBinding(bindingComponent, view, firstView, secondView, firstLayout, secondLayout, recyclerView, seekBar, firstTextView, secondTextView, thirdTextView);
            binding.dirtyFlags = -1L;
            ((LinearLayout) boundViews[0]).setTag(null);
            // As in case 11, the seek bar from slot 1 is the only child whose marker tag is
            // cleared.
            binding.opacitySeekBar.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_color_font_controller is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/view_color_stroke_controller_0".equals(tag)) {
            // Same eleven-slot arrangement once more, read through
            // MiniTabColorsBinding.sViewsWithIds; here the seek bar from slot 1 is exposed as
            // strokeSeekBar.
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 11, null, MiniTabColorsBinding.sViewsWithIds);
            View firstView = (View) boundViews[4];
            View secondView = (View) boundViews[7];
            AppCompatImageView imageView = (AppCompatImageView) boundViews[9];
            LinearLayout firstLayout = (LinearLayout) boundViews[2];
            LinearLayout secondLayout = (LinearLayout) boundViews[5];
            RecyclerView recyclerView = (RecyclerView) boundViews[8];
            AppCompatSeekBar seekBar = (AppCompatSeekBar) boundViews[1];
            AppCompatTextView firstTextView = (AppCompatTextView) boundViews[3];
            AppCompatTextView secondTextView = (AppCompatTextView) boundViews[6];
            AppCompatTextView thirdTextView = (AppCompatTextView) boundViews[10];
            MiniTabColorsBinding binding = new MiniTabColorsBinding(bindingComponent, view, firstView, secondView, firstLayout, secondLayout, recyclerView, seekBar, firstTextView, secondTextView, thirdTextView);
            // This binding uses mDirtyFlags, unlike the two similar cases above, which use
            // dirtyFlags.
            binding.mDirtyFlags = -1L;
            ((LinearLayout) boundViews[0]).setTag(null);
            binding.strokeSeekBar.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_color_stroke_controller is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/view_font_selection_view_0".equals(tag)) {
            // There are three slots: the root at 0, an image at 1 and the list at 2.
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 3, null, FontStoreBinding.sViewsWithIds);
            AppCompatImageView imageView = (AppCompatImageView) boundViews[1];
            RecyclerView recyclerView = (RecyclerView) boundViews[2];
            // This constructor takes the root first and the component third, unlike every other
            // binding here, so its arguments must follow FontStoreBinding's own parameter order.
            FontStoreBinding binding = new FontStoreBinding(view, imageView, bindingComponent, recyclerView);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) boundViews[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_font_selection_view is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/view_preset_selection_view_0".equals(tag)) {
            // There are two slots: the root at 0 and the list at 1, found through the ID table.
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 2, null, PresetBinding.sViewsWithIds);
            RecyclerView recyclerView = (RecyclerView) boundViews[1];
            PresetBinding binding = new PresetBinding(bindingComponent, view, recyclerView);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) boundViews[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_preset_selection_view is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/view_shadow_adjust_controller_0".equals(tag)) {
            // There are seven slots. The seek bars at 1 and 2 are exposed as blurSeekBar and
            // opacitySeekBar, and the text views from slots 4 and 6 are passed to the constructor.
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 7, null, BlurOpacityBinding.sViewsWithIds);
            AppCompatSeekBar firstSeekBar = (AppCompatSeekBar) boundViews[1];
            AppCompatSeekBar secondSeekBar = (AppCompatSeekBar) boundViews[2];
            AppCompatTextView secondTextView = (AppCompatTextView) boundViews[4];
            AppCompatTextView fourthTextView = (AppCompatTextView) boundViews[6];
            BlurOpacityBinding binding = new BlurOpacityBinding(bindingComponent, view, firstSeekBar, secondSeekBar, secondTextView, fourthTextView);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) boundViews[0]).setTag(null);
            // Both seek bars carried binding markers along with the root, so all three are
            // cleared.
            binding.blurSeekBar.setTag(null);
            binding.opacitySeekBar.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_shadow_adjust_controller is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/view_shadow_color_selection_0".equals(tag)) {
            // Like case 16, with two slots: the root at 0 and the list at 1.
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 2, null, ShadowColorsBinding.sViewsWithIds);
            RecyclerView recyclerView = (RecyclerView) boundViews[1];
            ShadowColorsBinding binding = new ShadowColorsBinding(bindingComponent, view, recyclerView);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) boundViews[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_shadow_color_selection is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/view_shadow_controller_0".equals(tag)) {
            // There are five slots: the tab layout at 1, the adjust view at 2, the position view
            // at 3 and the color view at 4. The constructor takes them as adjust, color, position,
            // then tabs.
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 5, null, ShadowControllerBinding.sViewsWithIds);
            ShadowAdjustControllerView adjustView = (ShadowAdjustControllerView) boundViews[2];
            ShadowColorSelectionView colorView = (ShadowColorSelectionView) boundViews[4];
            ShadowPositionControllerView positionView = (ShadowPositionControllerView) boundViews[3];
            TabLayout tabLayout = (TabLayout) boundViews[1];
            ShadowControllerBinding binding = new ShadowControllerBinding(bindingComponent, view, adjustView, colorView, positionView, tabLayout);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) boundViews[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_shadow_controller is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/view_shadow_position_controller_0".equals(tag)) {
            // This uses the same seven-slot arrangement as case 17, with the seek bars at 1 and 2
            // exposed as horizontalSeekBar and verticalSeekBar.
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 7, null, HorizontalVerticalBinding.sViewsWithIds);
            AppCompatSeekBar firstSeekBar = (AppCompatSeekBar) boundViews[1];
            AppCompatSeekBar secondSeekBar = (AppCompatSeekBar) boundViews[2];
            AppCompatTextView secondTextView = (AppCompatTextView) boundViews[4];
            AppCompatTextView fourthTextView = (AppCompatTextView) boundViews[6];
            HorizontalVerticalBinding binding = new HorizontalVerticalBinding(bindingComponent, view, firstSeekBar, secondSeekBar, secondTextView, fourthTextView);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) boundViews[0]).setTag(null);
            binding.horizontalSeekBar.setTag(null);
            binding.verticalSeekBar.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_shadow_position_controller is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/view_text_controller_0".equals(tag)) {
            // There are seven slots: the tab layout at 1, preset 2, font 3, color 4, shadow 5 and
            // alignment 6. The constructor takes alignment, color, font, preset, shadow, then
            // tabs.
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 7, null, TextControllerBinding.sViewsWithIds);
            AlignmentControllerView alignmentView = (AlignmentControllerView) boundViews[6];
            ColorControllerView colorView = (ColorControllerView) boundViews[4];
            FontSelectionView fontView = (FontSelectionView) boundViews[3];
            PresetSelectionView presetView = (PresetSelectionView) boundViews[2];
            ShadowControllerView shadowView = (ShadowControllerView) boundViews[5];
            SelectableTabLayout tabLayout = (SelectableTabLayout) boundViews[1];
            TextControllerBinding binding = new TextControllerBinding(bindingComponent, view, alignmentView, colorView, fontView, presetView, shadowView, tabLayout);
            // This binding sets its flags through a setter rather than a field; the value is the
            // same all-bits-set -1L.
            binding.setDirtyFlags(-1L);
            ((RelativeLayout) boundViews[0]).setTag(null);
            // The tab layout and the relative root are the two views cleared of marker tags in
            // this layout.
            binding.tabLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_text_controller is invalid. Received: " + tag);
        }
      }
    }
    // Every value from 1 to 21 in the table has a case above that either returns or throws, so
    // this line is reached only for layout IDs not in the table.
    return null;
  }

  /**
   * This overload serves layouts inflated as several top-level views. It checks only the first
   * view's tag and builds no binding from a view array, so it either returns null or throws.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // An empty array returns before any lookup, so views[0] below is never read out of range.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The first view alone decides the tag check; the other views in the array are not
      // inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Both unowned IDs and owned IDs whose first view has a tag end here with null.
    return null;
  }
}
