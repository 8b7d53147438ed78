/*
 * Binds a list of PatternItem rows to a RecyclerView, inflating every row from one layout and
 * filling its image view through Picasso from the item's preview URL, with a placeholder drawable
 * shown until the image arrives. Each holder listens for taps on its whole row and passes the
 * row's adapter position to the OnSubItemClickListener given to the constructor, which can use
 * that position to index items.
 */
package app.gradient3;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import patternlib.R;

import java.util.List;

public final class PatternAdapter extends RecyclerView.Adapter {
    /**
     * Stored by reference from the constructor; getItemCount and binding read it live, so it must
     * not be null.
     */
    public List<PatternItem> items;
    public LayoutInflater inflater;
    public OnSubItemClickListener clickListener;

    public PatternAdapter(Context context, List<PatternItem> items, OnSubItemClickListener clickListener) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
        // The cast holds because onCreateViewHolder builds only PatternViewHolder rows.
        Uri uri = Uri.parse(this.items.get(n).previewUrl);
        RequestCreator request = Picasso.get().load(uri);
        request.placeholder(R.drawable.pattern_place_holder);
        request.into(((PatternViewHolder) viewHolder).imageView);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        return new PatternViewHolder(this.inflater.inflate(R.layout.pattern_online_row_layout, viewGroup, false));
    }

    // Receives the adapter position of a tapped row
    public interface OnSubItemClickListener {
        void onSubItemClick(int position);
    }

    public final class PatternViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView imageView;

        public PatternViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.pattern_online_image_view);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // The position is read at tap time rather than bind time, so it follows rows that
            // moved after they were bound.
            final int layoutPosition = this.getBindingAdapterPosition();
            clickListener.onSubItemClick(layoutPosition);
        }
    }
}
