/*
 * ViewHolder that wraps a HeaderBinding's root view and keeps a c0_2 callback. After storing both
 * fields, it sets the root's click handler to an m_2 built from this holder and the constant 6.
 */
package app.ui.items;

import androidx.compose.foundation.lazy.layout.c0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.m_2;

import app.drip.binding.HeaderBinding;

public final class SearchItemViewHolder extends RecyclerView.ViewHolder {

  public final c0_2 callback;

  public final HeaderBinding binding;

  public SearchItemViewHolder(HeaderBinding binding, c0_2 callback) {
    super(binding.getRoot());
    this.binding = binding;
    this.callback = callback;

    binding.getRoot().setOnClickListener(new m_2(this, 6));
  }
}
