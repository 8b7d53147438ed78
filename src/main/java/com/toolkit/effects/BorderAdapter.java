/*
 * Shows one square thumbnail per entry of Textures.resourceIds and keeps selectedIndex as the
 * single highlighted row. A tap moves the highlight, redraws the old and new rows and reports the
 * index, which is also an index into Textures.resourceIds.
 */
package com.toolkit.effects;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.toolkit.square.R;

/**
 * The texture list of the effect screen: one thumbnail a texture of Textures (the first is "no
 * texture"); a tap reports its index.
 */
public class BorderAdapter extends RecyclerView.Adapter<BorderAdapter.TextureHolder> {

    public final OnBorderIndexChangedListener listener;
    public int selectedIndex = 0;

    public BorderAdapter(OnBorderIndexChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public TextureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = parent.getResources().getDimensionPixelSize(R.dimen.square_item_size);
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new TextureHolder(imageView);
    }

    @Override
    public void onBindViewHolder(TextureHolder holder, int position) {
        // An id of 0 has no drawable, so the no-texture image stands in for it.
        int resId = Textures.resourceIds[position];
        holder.imageView.setImageResource(resId == 0 ? R.drawable.square_no_texture : resId);
        // Set on every bind, because reused holders would keep the old row's colour.
        holder.imageView.setBackgroundResource(position == selectedIndex
                ? R.color.footer_button_color_pressed : R.color.view_flipper_bg_color);
        holder.imageView.setOnClickListener(view -> {
            // The position at tap time; NO_POSITION means the row is leaving or being rebound, so
            // the tap is dropped.
            int index = holder.getBindingAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            int old = selectedIndex;
            selectedIndex = index;
            notifyItemChanged(old);
            notifyItemChanged(index);
            // Reported after the redraws, even when the tapped row was already selected.
            listener.onBorderIndexChanged(index);
        });
    }

    @Override
    public int getItemCount() {
        return Textures.resourceIds.length;
    }

    public static class TextureHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public TextureHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    public interface OnBorderIndexChangedListener {
        void onBorderIndexChanged(int pos);
    }
}
