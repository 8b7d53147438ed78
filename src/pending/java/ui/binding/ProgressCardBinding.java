/*
 * Binding for a card layout holding a text view and a ProgressBar. The public constructor maps the
 * three views once and hands them to a private constructor, which passes the text view up to the
 * base class. After an invalidation, executeBindings resets the bar and clears the text.
 */
package ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import app.editor.BaseBindingWithView;
import bindingadapters.TextBindingAdapter;

public final class ProgressCardBinding extends BaseBindingWithView {

    public final ProgressBar progressBar;

    public long dirtyFlags = -1L;

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }

        int progress = 0;
        // Mask 3 covers bits 1 and 2. invalidateAll stores 2, and 2 & 3 = 2, so this block runs,
        // setting max and progress to 0 and clearing the text with null.
        if ((flags & 3L) != 0L) {
            this.progressBar.setMax(progress);
            this.progressBar.setProgress(progress);
            TextBindingAdapter.setText((AppCompatTextView) anchorView, null);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    public ProgressCardBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 3, null, null));
    }

    // Receives the mapped views so the layout is only mapped once
    private ProgressCardBinding(DataBindingComponent component, View root, Object[] objectArray) {
        super(component, root, (AppCompatTextView) objectArray[1]);
        // Mapped index 0 is the card root, index 1 is the text view and index 2 is the progress
        // bar.
        CardView cardView = (CardView) objectArray[0];
        cardView.setTag(null);

        this.progressBar = (ProgressBar) objectArray[2];
        this.progressBar.setTag(null);

        ((AppCompatTextView) anchorView).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
