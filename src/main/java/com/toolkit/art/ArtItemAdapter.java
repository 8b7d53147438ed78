/*
 * Builds text rows for the art styles. ids is filled once in the constructor, and each row is
 * labelled from its id. A tap moves selectedPosition, redraws the old and new rows and passes the
 * id to the listener.
 */
package com.toolkit.art;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.adlib.AdUtil;
import com.toolkit.square.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The art filter list of the magic page: "original" (an empty id: no art filter), the art
 * styles the art server draws, and, where promotions are on, the art app's promotion ("adClick").
 * A tap hands the row's id to the listener; the picked row wears the selected drawable.
 */
public class ArtItemAdapter extends RecyclerView.Adapter<ArtItemAdapter.ArtHolder> {

    /**
     * The empty id sits at position 0, so the style ids land at positions 1 to 4.
     */
    private static final String[] STYLE_IDS = {"", "style_1", "style_2", "style_3", "style_4"};

    public final List<String> ids = new ArrayList<>();
    public final ItemClickListener listener;
    public final Drawable selectedDrawable;
    /**
     * Starts on the empty-id row, so the plain photo is highlighted first.
     */
    public int selectedPosition = 0;

    public ArtItemAdapter(Context context, ItemClickListener listener, Drawable selectedDrawable) {
        this.listener = listener;
        this.selectedDrawable = selectedDrawable;
        for (String id : STYLE_IDS) {
            ids.add(id);
        }
        // Appended last, so the style rows keep their positions either way.
        if (AdUtil.isPromoEnabled(context)) {
            ids.add("adClick");
        }
    }

    @Override
    public ArtHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = parent.getResources().getDimensionPixelSize(R.dimen.square_item_size);
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(size * 2, size));
        textView.setGravity(Gravity.CENTER);
        return new ArtHolder(textView);
    }

    @Override
    public void onBindViewHolder(ArtHolder holder, int position) {
        String id = ids.get(position);
        Context context = holder.textView.getContext();
        if (id.isEmpty()) {
            holder.textView.setText(R.string.hdr_fx_original);
        } else if (id.equals("adClick")) {
            holder.textView.setText(R.string.square_art_more);
        } else {
            // The label shows the position: style_3 at position 3 gets 3.
            holder.textView.setText(context.getString(R.string.square_art_style, position));
        }
        // Cleared on the other rows, since reused holders would keep an old highlight.
        holder.textView.setBackground(position == selectedPosition ? selectedDrawable : null);
        holder.textView.setOnClickListener(view -> {
            // Read at tap time; NO_POSITION means the row is leaving or being rebound, so the tap
            // is dropped.
            int index = holder.getBindingAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            // The promotion row never takes the highlight, but its id still reaches the listener.
            if (!ids.get(index).equals("adClick")) {
                int old = selectedPosition;
                selectedPosition = index;
                notifyItemChanged(old);
                notifyItemChanged(index);
            }
            listener.onItemClicked(ids.get(index));
        });
    }

    @Override
    public int getItemCount() {
        return ids.size();
    }

    public static class ArtHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public ArtHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }

    public interface ItemClickListener {
        void onItemClicked(String id);
    }
}
