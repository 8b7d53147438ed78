/*
 * Data binding base for a mask editing screen. It holds references to the toolbar buttons, the
 * MaskEditView, a brush seek bar, several text labels and layout containers, plus three variables
 * typed BrushState, SizeState and SaveState. A subclass supplies the views through the constructor
 * and implements the three setters.
 */
package maskedit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;

import com.elvalia.maskeditlib.ui.view.MaskEditView;

import app.maskedit.BrushState;
import app.maskedit.SaveState;
import app.maskedit.SizeState;

public abstract class MaskEditBinding2 extends ViewDataBinding {
    public final LinearLayout toolbar;
    public final FrameLayout root;
    public final AppCompatImageView undoButton;
    public final AppCompatImageView redoButton;
    public final AppCompatImageView zoomButton;
    public final AppCompatImageView brushButton;
    public final AppCompatImageView eraseButton;
    public final AppCompatImageView saveButton;
    public final MaskEditView maskView;
    public final FrameLayout container;
    public final FrameLayout overlay;
    public final AppCompatSeekBar brushSeekBar;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView labelText;
    public final TextView hintText;
    public final FrameLayout footer;
    /**
     * Field names do not follow their types: bottomSheetState holds a BrushState, topSheetState a
     * SizeState and maskEditor a SaveState. Match them by type when wiring the setters.
     */
    public BrushState bottomSheetState;
    public SizeState topSheetState;
    public SaveState maskEditor;

    public MaskEditBinding2(androidx.databinding.DataBindingComponent dataBindingComponent,
                            View root,
                            FrameLayout rootLayout,
                            AppCompatImageView undo,
                            AppCompatImageView redo,
                            AppCompatImageView zoom,
                            AppCompatImageView brush,
                            AppCompatImageView erase,
                            AppCompatImageView save,
                            LinearLayout toolbar,
                            MaskEditView maskEditView,
                            FrameLayout container,
                            FrameLayout overlay,
                            AppCompatSeekBar seekBar,
                            TextView title,
                            TextView subtitle,
                            TextView size,
                            TextView size2,
                            FrameLayout footer) {
        // The parent receives the root view given as root, while rootLayout is stored separately
        // in the root field.
        super(root, 0, dataBindingComponent);
        // Arguments map by position, not by name. size goes to labelText and size2 to hintText,
        // and toolbar, though passed after save, fills the toolbar field, so a caller must keep
        // this order.
        this.root = rootLayout;
        this.undoButton = undo;
        this.redoButton = redo;
        this.zoomButton = zoom;
        this.brushButton = brush;
        this.eraseButton = erase;
        this.saveButton = save;
        this.toolbar = toolbar;
        this.maskView = maskEditView;
        this.container = container;
        this.overlay = overlay;
        this.brushSeekBar = seekBar;
        this.titleText = title;
        this.subtitleText = subtitle;
        this.labelText = size;
        this.hintText = size2;
        this.footer = footer;
    }

    /**
     * The three setters are abstract; the subclass decides how each state reaches the views.
     */
    public abstract void setSaveState(SaveState state);

    public abstract void setSizeState(SizeState state);

    public abstract void setBrushState(BrushState state);
}
