/*
 * ViewHolder that wraps a FooterBinding's root view and keeps a c0_2 callback. After storing both
 * fields, it sets the root's click handler to an ItemClickListener built from this holder and the
 * constant 4.
 */
package app.ui.items;

import androidx.compose.foundation.lazy.layout.c0_2;
import androidx.recyclerview.widget.RecyclerView;

import app.drip.binding.FooterBinding;
import app.storyfeed.ItemClickListener;

public final class SelectionItemViewHolder extends RecyclerView.ViewHolder {

  public final c0_2 callback;

  public final FooterBinding binding;

  public SelectionItemViewHolder(FooterBinding binding, c0_2 callback) {
    super(binding.getRoot());
    this.binding = binding;
    this.callback = callback;

    binding.getRoot().setOnClickListener(new ItemClickListener(this, 4));
  }
}
