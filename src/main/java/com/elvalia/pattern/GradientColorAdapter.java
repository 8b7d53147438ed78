/*
 * Shows a fixed palette of two-color gradients as swatches in a RecyclerView and highlights the
 * one the user taps. The constructor copies the gradients array into items, which the RecyclerView
 * reads through getItemCount and onBindViewHolder, and each swatch view gets a GradientDrawable
 * built from its item. Taps reach onClick because the adapter registers itself on every inflated
 * item view. onClick repaints the old selection with defaultColor, reports the tapped item's
 * orientation and colors to the listener, then records and paints the new selection.
 * selectedPosition is the state that both onClick and bindGradient read, so recycled views show
 * the right background.
 */
package com.elvalia.pattern;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.pattern.GradientPicker.GradientSelectionListener;

import common.SelectableAdapter;
import res.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The Adapter
public class GradientColorAdapter extends SelectableAdapter implements View.OnClickListener {

    /**
     * Set in onAttachedToRecyclerView; onClick needs it to turn a tapped view into an adapter
     * position, so clicks depend on the adapter being attached first.
     */
    public RecyclerView recyclerView;
    /**
     * Adapter position of the highlighted swatch, or -1 after clearSelection; as an int field it
     * starts at 0, so until a tap or clearSelection the first swatch binds with selectedColor.
     */
    public int selectedPosition;
    public View selectedView;
    public GradientSelectionListener listener;
    public int defaultColor;
    public int selectedColor;
    public int swatchSize = 60;

    /**
     * Backing list for the adapter, filled by loadItems from gradients; RecyclerView positions are
     * indices into this list.
     */
    public final List<GradientItem> items = new ArrayList<>();

    /**
     * Each entry gives the gradient direction first, then its start and end colors, matching the
     * GradientItem constructor's argument order.
     */
    public GradientItem[] gradients = {
            new GradientItem(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#e5f7a3"), Color.parseColor("#7bf7f7")),
            new GradientItem(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#87b8d9"), Color.parseColor("#f0cbed")),
            new GradientItem(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#6bead5"), Color.parseColor("#8d89e7")),
            new GradientItem(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#ffd2ff"), Color.parseColor("#f1cfcd")),
            new GradientItem(GradientDrawable.Orientation.LEFT_RIGHT, Color.parseColor("#9df3f0"), Color.parseColor("#4bcec6")),
            new GradientItem(GradientDrawable.Orientation.TL_BR, Color.parseColor("#feb982"), Color.parseColor("#fe6de6")),
            new GradientItem(GradientDrawable.Orientation.TL_BR, Color.parseColor("#ceffbd"), Color.parseColor("#ffaebd")),
            new GradientItem(GradientDrawable.Orientation.LEFT_RIGHT, Color.parseColor("#ff7694"), Color.parseColor("#ff9a8c")),
            new GradientItem(GradientDrawable.Orientation.LEFT_RIGHT, Color.parseColor("#fe7194"), Color.parseColor("#ffd241")),
            new GradientItem(GradientDrawable.Orientation.TL_BR, Color.parseColor("#16b3bc"), Color.parseColor("#cef284")),
            new GradientItem(GradientDrawable.Orientation.TL_BR, Color.parseColor("#1ac7e7"), Color.parseColor("#3949d2")),
            new GradientItem(GradientDrawable.Orientation.TL_BR, Color.parseColor("#ffa242"), Color.parseColor("#ff4c83")),
            new GradientItem(GradientDrawable.Orientation.TL_BR, Color.parseColor("#fec311"), Color.parseColor("#ff18c0")),
            new GradientItem(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#31dbff"), Color.parseColor("#ff6153")),
            new GradientItem(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#42c24b"), Color.parseColor("#003d8d")),
            new GradientItem(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#0049bc"), Color.parseColor("#f85d63")),
            new GradientItem(GradientDrawable.Orientation.TR_BL, Color.parseColor("#4a23f8"), Color.parseColor("#9cefe7")),
            new GradientItem(GradientDrawable.Orientation.TR_BL, Color.parseColor("#6c86ff"), Color.parseColor("#d699d2")),
            new GradientItem(GradientDrawable.Orientation.TR_BL, Color.parseColor("#de3def"), Color.parseColor("#d2b8d3")),
            new GradientItem(GradientDrawable.Orientation.TL_BR, Color.parseColor("#4cd28d"), Color.parseColor("#ff56d0")),
            new GradientItem(GradientDrawable.Orientation.TL_BR, Color.parseColor("#4ad18c"), Color.parseColor("#c973b0")),
            new GradientItem(GradientDrawable.Orientation.TL_BR, Color.parseColor("#8a78ee"), Color.parseColor("#f4f6b4")),
            new GradientItem(GradientDrawable.Orientation.TL_BR, Color.parseColor("#6350f9"), Color.parseColor("#91d5c8")),
            new GradientItem(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#6bced4"), Color.parseColor("#ffaa69")),
    };

    /**
     * The two colors are the item backgrounds for unselected and selected swatches; the listener
     * is stored before loadItems fills the list.
     */
    public GradientColorAdapter(GradientSelectionListener listener, int defaultColor, int selectedColor) {
        this.listener = listener;
        this.defaultColor = defaultColor;
        this.selectedColor = selectedColor;

        // Load items
        loadItems();
    }

    /**
     * Forgets the selection without repainting views already on screen; their backgrounds change
     * only when they are bound again.
     */
    @Override
    public void clearSelection() {
        this.selectedView = null;
        selectedPosition = -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public GradientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout parameters declared on the item layout's root are not
        // applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gradient_recycler_view_item, null);
        GradientViewHolder viewHolder = new GradientViewHolder(v);
        viewHolder.setListener(listener);
        // The adapter itself handles every item click, so onClick has to work out which item was
        // tapped from the view alone.
        v.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindGradient((GradientViewHolder) holder, position);
    }

    /**
     * Sets the swatch gradient and repaints the item background from selectedPosition, so a
     * recycled view that once showed the selection is reset to defaultColor.
     */
    public void bindGradient(GradientViewHolder holder, int index) {
        holder.setGradient(items.get(index));
        if (selectedPosition == index) {
            holder.itemView.setBackgroundColor(selectedColor);
        } else {
            holder.itemView.setBackgroundColor(defaultColor);
        }
    }

    public final void loadItems() {
        // Appends every gradient to items; a second call would list each gradient twice.
        items.addAll(Arrays.asList(gradients));
    }

    @Override
    public void onClick(View v) {

        // The old position is captured here because selectedPosition is overwritten further down.
        final int currentSelectedPosition = selectedPosition;

        int index = recyclerView.getChildAdapterPosition(v);
        // Returns null when the old selection is off screen or there was none (-1); such a view
        // gets defaultColor from bindGradient when it is bound again.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(currentSelectedPosition);
        if (holder != null) {
            holder.itemView.setBackgroundColor(defaultColor);
        }

        // Example: tapping the third swatch gives index 2, and the listener receives that item's
        // orientation, start color and end color.
        listener.onGradientSelected(items.get(index).orientation, items.get(index).startColor, items.get(index).endColor);

        selectedPosition = index;
        selectedView = v;
        // Painted directly because the tapped view is visible now; later rebinds reach the same
        // result through selectedPosition.
        selectedView.setBackgroundColor(selectedColor);

    }

    /**
     * Holds one gradient's direction and its two end colors; as a non-static inner class, each
     * instance is tied to an adapter instance.
     */
    public class GradientItem {
        public int startColor;
        public int endColor;
        public GradientDrawable.Orientation orientation;

        public GradientItem(GradientDrawable.Orientation orientation, int startColor, int endColor) {
            this.startColor = startColor;
            this.endColor = endColor;
            this.orientation = orientation;
        }
    }

    public static class GradientViewHolder extends RecyclerView.ViewHolder {
        public View colorView;

        public GradientSelectionListener listener;

        public GradientViewHolder(View v) {
            super(v);
            // colorView is the child that shows the gradient, while the item view around it
            // carries the selection background.
            this.colorView = v.findViewById(R.id.color_picker_view);
        }

        public void setGradient(GradientItem item) {
            // A new drawable on every bind, with the two colors as a start-to-end array drawn
            // along the item's orientation.
            GradientDrawable gd = new GradientDrawable(item.orientation, new int[] {item.startColor, item.endColor});
            colorView.setBackground(gd);
        }

        public void setListener(GradientSelectionListener listener) {
            this.listener = listener;
        }
    }
}
