/*
 * Wraps a background data model together with a selection state that starts as null and changes
 * only through setSelection or the public field. hasColorBackground inspects the wrapped model's
 * color id.
 */
package app.background4;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.background2.BackgroundState;
import com.elvalia.imagedriplib.view.background.model.BackgroundDataModel;
import com.elvalia.imagedriplib.view.background.selection.BackgroundItemViewConfiguration;

public abstract class BackgroundItem2 {

    /**
     * Final and assigned once in the constructor; getBackgroundData returns this same reference.
     */
    public final BackgroundDataModel backgroundData;

    public BackgroundState selection;

    public void setSelectable(boolean isSelectable) {
    }

    public BackgroundItem2(
            @NonNull BackgroundDataModel backgroundData,
            boolean isSelected,
            @NonNull BackgroundItemViewConfiguration backgroundItemViewConfiguration) {

        this.backgroundData = backgroundData;
        this.selection = null;
    }

    @NonNull
    public BackgroundDataModel getBackgroundData() {
        return backgroundData;
    }

    @Nullable
    public BackgroundState getSelection() {
        return selection;
    }

    /**
     * True only when the background's color id is non-null and non-empty; a null or zero-length id
     * yields false.
     */
    public final boolean hasColorBackground() {
        String backgroundColorId = getBackgroundData().getBackground().getBackgroundColorId();
        return !(backgroundColorId == null || backgroundColorId.length() == 0);
    }

    public void setSelection(@Nullable BackgroundState selection) {
        this.selection = selection;
    }

}
