/*
 * Data binding for the mask edit screen. The constructor looks up each view once. Each of the
 * three setters stores a state object, marks a dirty bit and asks for a rebind. executeBindings
 * then takes and clears the bits under the lock and updates only the views whose state changed:
 * the save state drives the loading layer and the apply button, the eraser state tints the clear
 * and paint toggles, and the undo/redo state tints and enables the history buttons. invalidateAll
 * marks everything, so the first bind applies all three.
 */
package com.elvalia.maskeditlib.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.content.res.ColorStateList;

import com.elvalia.maskeditlib.R;
import com.elvalia.maskeditlib.ui.EraserUndoRedoViewState;
import com.elvalia.maskeditlib.ui.EraserViewState;
import com.elvalia.maskeditlib.ui.MaskEditFragmentSaveState;
import com.elvalia.maskeditlib.ui.view.MaskEditView;

/**
 * Binding of fragment_mask_edit: the brush/eraser view, the brush size bar, the close, undo, redo
 * and apply buttons and the clear/paint toggles. The eraser state colours the toggles, the
 * undo/redo state the history buttons, and a started save shows the loading layer.
 */
public class FragmentMaskEditBinding extends ViewDataBinding {

    public final MaskEditView maskEditView;
    public final SeekBar brushSizeSeekBar;
    public final ImageView ivCloseButton;
    public final ImageView ivUndo;
    public final ImageView ivRedo;
    public final ImageView applyButton;
    public final LinearLayout layoutClearButton;
    public final LinearLayout layoutPaintButton;
    public final ImageView ivClear;
    public final ImageView ivPaint;
    public final TextView tvClear;
    public final TextView tvPaint;
    public final FrameLayout layoutLoading;

    private MaskEditFragmentSaveState mSaveState;
    private EraserViewState mEraserState;
    private EraserUndoRedoViewState mUndoRedoState;

    // 0x1 save state, 0x2 eraser state, 0x4 undo/redo state, 0x8 everything.
    private long dirtyFlags = -1L;

    public FragmentMaskEditBinding(DataBindingComponent bindingComponent, View root) {
        super(root, 0, bindingComponent);
        maskEditView = root.findViewById(R.id.maskEditView);
        brushSizeSeekBar = root.findViewById(R.id.brushSizeSeekBar);
        ivCloseButton = root.findViewById(R.id.ivCloseButton);
        ivUndo = root.findViewById(R.id.ivUndo);
        ivRedo = root.findViewById(R.id.ivRedo);
        applyButton = root.findViewById(R.id.applyButton);
        layoutClearButton = root.findViewById(R.id.layoutClearButton);
        layoutPaintButton = root.findViewById(R.id.layoutPaintButton);
        ivClear = root.findViewById(R.id.ivClear);
        ivPaint = root.findViewById(R.id.ivPaint);
        tvClear = root.findViewById(R.id.tvClear);
        tvPaint = root.findViewById(R.id.tvPaint);
        layoutLoading = root.findViewById(R.id.layoutLoading);
        // The root's tag is cleared and then set to this binding by setRootTag, so the binding can
        // be found from the view.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public MaskEditFragmentSaveState getSaveState() {
        return mSaveState;
    }

    public void setSaveState(MaskEditFragmentSaveState saveState) {
        mSaveState = saveState;
        // Only the flag update is locked; executeBindings reads and clears the flags under the
        // same lock.
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public EraserViewState getEraserState() {
        return mEraserState;
    }

    public void setEraserState(EraserViewState eraserState) {
        mEraserState = eraserState;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public EraserUndoRedoViewState getUndoRedoState() {
        return mUndoRedoState;
    }

    public void setUndoRedoState(EraserUndoRedoViewState undoRedoState) {
        mUndoRedoState = undoRedoState;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not OR-ed: 0x8 alone makes all three blocks of executeBindings run, since
            // each block's mask includes 0x8.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Copying and zeroing the flags together means a setter that runs during binding sets a
        // fresh bit and gets its own rebind.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // 0x9 is the save bit or the everything bit. Example: after setSaveState alone, flags is
        // 0x1, so 0x1 & 0x9 is non-zero here, while 0x1 & 0xa and 0x1 & 0xc are zero and the other
        // views are left alone.
        if ((flags & 0x9L) != 0) {
            // A null save state counts as not started, so the loading layer is hidden and apply
            // stays enabled.
            boolean started = mSaveState != null && mSaveState.isStarted();
            layoutLoading.setVisibility(started ? View.VISIBLE : View.GONE);
            applyButton.setEnabled(!started);
        }
        // With no eraser state the toggles keep their current colours, even on a full rebind.
        if ((flags & 0xaL) != 0 && mEraserState != null) {
            int clearColor = mEraserState.getClearBrushColor(getRoot().getContext());
            int paintColor = mEraserState.getPaintBrushColor(getRoot().getContext());
            // The icon is tinted and the label coloured with the same value, so each toggle reads
            // as one colour.
            ImageViewCompat.setImageTintList(ivClear, ColorStateList.valueOf(clearColor));
            ImageViewCompat.setImageTintList(ivPaint, ColorStateList.valueOf(paintColor));
            tvClear.setTextColor(clearColor);
            tvPaint.setTextColor(paintColor);
        }
        if ((flags & 0xcL) != 0 && mUndoRedoState != null) {
            ImageViewCompat.setImageTintList(ivUndo, ColorStateList.valueOf(mUndoRedoState.getUndoColor(getRoot().getContext())));
            ImageViewCompat.setImageTintList(ivRedo, ColorStateList.valueOf(mUndoRedoState.getRedoColor(getRoot().getContext())));
            // Whether a button is enabled follows canUndo or canRedo, apart from its tint colour,
            // which comes from the state's colour getters.
            ivUndo.setEnabled(mUndoRedoState.canUndo());
            ivRedo.setEnabled(mUndoRedoState.canRedo());
        }
    }
}
