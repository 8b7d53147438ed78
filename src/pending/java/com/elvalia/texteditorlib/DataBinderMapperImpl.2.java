package com.elvalia.texteditorlib;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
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

import res.LayoutIds;

import java.util.ArrayList;
import java.util.List;

import app.binding.BlurOpacityBinding;
import app.binding.ColorBackgroundItemBinding;
import app.binding.ColorFontItemBinding;
import app.binding.ColorStrokeItemBinding;
import app.binding.EditTextBinding;
import app.binding.FontItemBinding;
import app.binding.FontStoreBinding;
import app.binding.FrameBinding;
import app.binding.HorizontalVerticalBinding;
import app.binding.MiniTabColorsBinding;
import databinding.PhotoEditorFragment;
import databinding.PortraitLayoutIds;
import databinding.PhotoEditorViewModel;
import databinding.LayoutRes;
import app.binding.PresetBinding;
import app.binding.ShadowColorItemBinding;
import app.binding.ShadowColorsBinding;
import app.binding.ShadowControllerBinding;
import app.binding.TextControllerBinding;
import app.binding.TextEditorBinding;
import app.binding.TextStyleItemBinding;

import v2.DownloadState;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout resource ID to a local case number from 1 to 21; zero is reserved for "not
   * owned here", which is what SparseIntArray.get returns on a miss. The initial capacity equals
   * the number of entries.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(21);

  static {
    layoutIds.put(res.LayoutIds.fragment_main_text_editor, 1);
    layoutIds.put(res.LayoutIds.fragment_text_edittor, 2);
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

  @Override
  public final List<DataBinderMapper> collectDependencies(
  ) {
    // These mappers cover layouts from the listed libraries; a layout is resolved by whichever
    // mapper in the chain knows its ID.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
    result.add(new com.elvalia.fontslib.DataBinderMapperImpl());
    result.add(new net.elvalia.marketlibrary.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for an unknown key, and every stored value is 1 or higher, so 0
    // cleanly means this mapper does not own the layout and null is returned for another mapper to
    // try.
    int localizedLayoutId = layoutIds.get(layoutId);
    // A layout ID from a module listed in collectDependencies is not in this table, so it falls
    // through to null here instead of throwing.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag is written into the inflated layout by the data binding build step; a mismatch
          // means the view came from a different layout or configuration, so it is rejected rather
          // than bound with wrong casts.
          if ("layout/fragment_main_text_editor_0".equals(tag)) {
            // The root is the only bound view in this layout, so the single mapped slot 0 is the
            // container itself.
            FrameLayout container = (FrameLayout) ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0];
            FrameBinding binding = new FrameBinding(bindingComponent, view, container);
            // Setting every dirty bit forces the first executeBindings pass to evaluate all
            // expressions, not just ones changed since construction.
            binding.mDirtyFlags = -1L;
            // The layout tag is cleared once consumed so it cannot be mistaken for a data-binding
            // tag later or leak into view lookups.
            binding.container.setTag(null);
            // The binding is stored on the root under a dedicated tag key so it can later be
            // recovered from the view alone; this must happen before j() so the binding is
            // reachable while it runs.
            view.setTag(DownloadState.dataBinding, binding);
            // j() runs last, after dirty flags, tags and the root registration are in place,
            // because it may request binding execution that reads all of them.
            binding.j();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_main_text_editor is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_text_edittor_0".equals(tag)) {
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
        case  9: {
          if ("layout/view_add_text_controller_0".equals(tag)) {
            // The slot count passed to mapBindings must equal the number of indexed views in the
            // layout; the indices read below are positions in that array, so they must stay in
            // step with viewsWithIds if the layout changes.
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 5, null, EditTextBinding.viewsWithIds);
            AppCompatImageView firstImageView = (AppCompatImageView) boundViews[4];
            AppCompatImageView secondImageView = (AppCompatImageView) boundViews[3];
            AppCompatEditText editText = (AppCompatEditText) boundViews[1];
            RelativeLayout innerLayout = (RelativeLayout) boundViews[2];
            // Slot 0 is the root view itself, which mapBindings always places first.
            RelativeLayout rootLayout = (RelativeLayout) boundViews[0];
            // Some mapped views, such as innerLayout here, are located only to satisfy the indexed
            // mapping and are not handed to the binding.
            EditTextBinding binding = new EditTextBinding(bindingComponent, view, firstImageView, secondImageView, editText, rootLayout);
            binding.mDirtyFlags = -1L;
            binding.editText.setTag(null);
            binding.rootLayout.setTag(null);
            view.setTag(DownloadState.dataBinding, binding);
            binding.j();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_add_text_controller is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/view_color_background_controller_0".equals(tag)) {
            // Cases 11, 13 and 14 share one eleven-slot shape; each reads the same indices, so a
            // change to one of these layouts must be matched in its own case.
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 11, null, LayoutRes.viewsWithIds);
            View firstView = (View) boundViews[4];
            View secondView = (View) boundViews[7];
            // The image view at slot 9 is cast, which checks its type, but is not handed to the
            // binding.
            AppCompatImageView imageView = (AppCompatImageView) boundViews[9];
            LinearLayout firstLayout = (LinearLayout) boundViews[2];
            LinearLayout secondLayout = (LinearLayout) boundViews[5];
            RecyclerView recyclerView = (RecyclerView) boundViews[8];
            AppCompatSeekBar seekBar = (AppCompatSeekBar) boundViews[1];
            AppCompatTextView firstTextView = (AppCompatTextView) boundViews[3];
            AppCompatTextView secondTextView = (AppCompatTextView) boundViews[6];
            AppCompatTextView thirdTextView = (AppCompatTextView) boundViews[10];
            LayoutRes binding = new LayoutRes(bindingComponent, view, firstView, secondView, firstLayout, secondLayout, recyclerView, seekBar, firstTextView, secondTextView, thirdTextView);
            binding.dirtyFlags = -1L;
            ((LinearLayout) boundViews[0]).setTag(null);
            binding.seekBar.setTag(null);
            binding.n(view);
            binding.j();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_color_background_controller is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/view_color_controller_0".equals(tag)) {
            // The three color controller views and the tab layout are custom or library views, so
            // the casts fail at runtime if the layout swaps in a different view type.
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 5, null, PortraitLayoutIds.viewsWithIds);
            ColorBackgroundControllerView backgroundView = (ColorBackgroundControllerView) boundViews[4];
            ColorFontControllerView fontView = (ColorFontControllerView) boundViews[2];
            ColorStrokeControllerView strokeView = (ColorStrokeControllerView) boundViews[3];
            TabLayout tabLayout = (TabLayout) boundViews[1];
            PortraitLayoutIds binding = new PortraitLayoutIds(bindingComponent, view, backgroundView, fontView, strokeView, tabLayout);
            binding.dirtyFlags = -1L;
            ((LinearLayout) boundViews[0]).setTag(null);
            binding.n(view);
            binding.j();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_color_controller is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/view_color_font_controller_0".equals(tag)) {
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 11, null, PhotoEditorViewModel.viewsWithIds);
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
            PhotoEditorViewModel binding = new PhotoEditorViewModel(bindingComponent, view, firstView, secondView, firstLayout, secondLayout, recyclerView, seekBar, firstTextView, secondTextView, thirdTextView);
            binding.dirtyFlags = -1L;
            ((LinearLayout) boundViews[0]).setTag(null);
            binding.seekBar.setTag(null);
            binding.n(view);
            binding.j();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_color_font_controller is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/view_color_stroke_controller_0".equals(tag)) {
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 11, null, MiniTabColorsBinding.viewsWithIds);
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
            binding.mDirtyFlags = -1L;
            ((LinearLayout) boundViews[0]).setTag(null);
            binding.seekBar.setTag(null);
            binding.n(view);
            binding.j();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_color_stroke_controller is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/view_text_controller_0".equals(tag)) {
            // Slot order does not follow constructor order: the tab layout is slot 1 while the
            // alignment view is slot 6, so reordering views in the layout changes which index each
            // cast must read.
            Object[] boundViews = ViewDataBinding.mapBindings(bindingComponent, view, 7, null, TextControllerBinding.viewsWithIds);
            AlignmentControllerView alignmentView = (AlignmentControllerView) boundViews[6];
            ColorControllerView colorView = (ColorControllerView) boundViews[4];
            FontSelectionView fontView = (FontSelectionView) boundViews[3];
            PresetSelectionView presetView = (PresetSelectionView) boundViews[2];
            ShadowControllerView shadowView = (ShadowControllerView) boundViews[5];
            SelectableTabLayout tabLayout = (SelectableTabLayout) boundViews[1];
            TextControllerBinding binding = new TextControllerBinding(bindingComponent, view, alignmentView, colorView, fontView, presetView, shadowView, tabLayout);
            binding.dirtyFlags = -1L;
            ((RelativeLayout) boundViews[0]).setTag(null);
            // The tab layout carries a binding tag as well as the root, so both are cleared.
            binding.tabLayout.setTag(null);
            binding.n(view);
            binding.j();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_text_controller is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout IDs not owned by this mapper; a matching ID with a bad tag always
    // throws instead.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // An empty array yields null before the tag check, so a caller asking for a merged-root
    // binding with no roots gets no binding rather than an exception.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked; for every layout in this table the method then falls
      // through and returns null, so no multi-root binding is ever built here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
