package com.elvalia.pattern;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import common.PatternItem;
import res.R;

import java.util.ArrayList;

/** The online pattern packs: each row shows a pack's preview and name; a tap reports its position. */
public class PatternListAdapter extends RecyclerView.Adapter<PatternListAdapter.PackHolder> {

    public ArrayList items;
    public OnItemClickListener onItemClickListener;

    public PatternListAdapter(Context context, ArrayList items) {
        this.items = items;
    }

    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public PackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView preview = new ImageView(parent.getContext());
        preview.setAdjustViewBounds(true);
        row.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                parent.getResources().getDimensionPixelSize(R.dimen.pattern_preview_height)));
        TextView name = new TextView(parent.getContext());
        row.addView(name);
        return new PackHolder(row, preview, name);
    }

    @Override
    public void onBindViewHolder(PackHolder holder, int position) {
        PatternItem item = (PatternItem) items.get(position);
        holder.name.setText(item.name);
        Picasso.get().load(item.previewUrl).placeholder(R.drawable.pattern_place_holder).into(holder.preview);
        holder.itemView.setOnClickListener(view -> {
            int index = holder.getBindingAdapterPosition();
            if (index != RecyclerView.NO_POSITION && onItemClickListener != null) {
                onItemClickListener.onItemClick(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class PackHolder extends RecyclerView.ViewHolder {
        public final ImageView preview;
        public final TextView name;

        public PackHolder(LinearLayout row, ImageView preview, TextView name) {
            super(row);
            this.preview = preview;
            this.name = name;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
