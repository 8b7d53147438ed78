/*
 * ViewHolder that wraps a ToolbarBinding's root view and keeps a c0_2 callback. On construction it
 * installs a DoubleExposureClickListener built from this holder and the constant 4 as the root's
 * click handler; both fields are assigned first.
 */
package app.ui.items;

import androidx.compose.foundation.lazy.layout.c0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.doubleexposurelib.ui.DoubleExposureClickListener;

import app.drip.binding.ToolbarBinding;

public final class EffectItemViewHolder extends RecyclerView.ViewHolder {

  public final c0_2 callback;

  public final ToolbarBinding binding;

  public EffectItemViewHolder(ToolbarBinding binding, c0_2 callback) {
    super(binding.getRoot());
    this.binding = binding;
    this.callback = callback;

    binding.getRoot().setOnClickListener(new DoubleExposureClickListener(this, 4));
  }
}
