/*
 * Shows a row of collage icons in a RecyclerView from an array of image resource ids and keeps one
 * selected position, painting that item with selectedColor and all others with normalColor.
 * onCreateViewHolder inflates each item and registers the adapter as its click listener. onClick
 * looks up the clicked position through the RecyclerView captured in onAttachedToRecyclerView,
 * resets the old item's background, passes the position to the host fragment's collage view, and
 * marks the new item. onBindViewHolder repaints the colours whenever a view is rebound, so
 * recycled views keep the correct highlight.
 */
package app.common;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CallbackAdapter;
import app.gradient3.SelectionAdapter;

import com.elvalia.collagelib.CollageEditFragment;
import com.elvalia.collagelib.CollageView;

@SuppressLint("InflateParams")
public final class CollageAdapter extends SelectionAdapter implements View.OnClickListener {
    public RecyclerView recyclerView;
    public int[] imageIds;
    public final CallbackAdapter host;
    public final int normalColor;
    public final int selectedColor;
    public final boolean selectable;
    /**
     * Starts at 0 because the constructor never sets it, so the first item is drawn as selected
     * until clearSelection sets -1, which matches no position.
     */
    public int selectedPosition;

    public CollageAdapter(int[] imageIds, CallbackAdapter host, int normalColor, int selectedColor) {
        this.imageIds = imageIds;
        this.host = host;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.selectable = true;
    }

    @Override
    public final void clearSelection() {
        this.selectedPosition = -1;
    }

    @Override
    public final int getItemCount() {
        return this.imageIds.length;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        IconViewHolder holder = (IconViewHolder) viewHolder;
        int imageId = this.imageIds[position];

        holder.iconView.setImageResource(imageId);
        if (this.selectedPosition == position) {
            holder.itemView.setBackgroundColor(this.selectedColor);
            return;
        }

        holder.itemView.setBackgroundColor(this.normalColor);
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View itemView) {
        int childPosition = this.recyclerView.getChildPosition(itemView);
        // This is null when the old selection is scrolled off screen or is -1; that item then gets
        // its colour from onBindViewHolder when it is bound again.
        RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForPosition(this.selectedPosition);
        if (holder != null) {
            holder.itemView.setBackgroundColor(this.normalColor);
        }

        // host.delegate must be a CollageEditFragment, or this cast throws ClassCastException.
        CollageEditFragment collageEditFragment = (CollageEditFragment) this.host.delegate;
        CollageView collageView = collageEditFragment.collageView;
        if (collageView != null) {
            collageView.setCurrentCollageIndex2(childPosition);
        }

        if (this.selectable) {
            this.selectedPosition = childPosition;
            itemView.setBackgroundColor(this.selectedColor);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the LayoutParams on the layout's root are not applied to the
        // inflated view.
        View view = LayoutInflater.from(parent.getContext()).inflate(CollageLayoutIds.recycler_view_item,
                null);
        IconViewHolder iconViewHolder = new IconViewHolder(view);
        iconViewHolder.iconView = (ImageView) view.findViewById(IdResources.image_view_collage_icon);
        view.setOnClickListener(this);

        return iconViewHolder;
    }

    public static final class IconViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;

        public IconViewHolder(View view) {
            super(view);
        }
    }
}
