/*
 * Holds one square gallery cell for a RecyclerView: its binding, a listener fixed at construction,
 * and a mutable item field, with a click handler attached to the cell's root layout as soon as the
 * holder is built.
 */
package app.gallery5;

import app.homepage.SquareLayoutBinding;

import androidx.compose.runtime.snapshots.u_2;
import androidx.recyclerview.widget.RecyclerView;

import listeners.IndexedClickListener;

public final class GalleryItemViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_TYPE = 0;
    public com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryState.GalleryItem item;
    public final SquareLayoutBinding binding;
    public final u_2 listener;

    public GalleryItemViewHolder(SquareLayoutBinding binding, u_2 listener) {
        super(binding.layout);
        this.binding = binding;
        this.listener = listener;
        binding.layout.setOnClickListener(new IndexedClickListener(this, 0));
    }
}
