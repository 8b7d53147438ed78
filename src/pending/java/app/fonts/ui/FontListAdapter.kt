/*
 * Shows FontItemUiState rows in a RecyclerView. Each row inflates item_font into a data binding
 * and takes its state as the view model. The adapter's lazyItemProvider is handed to each holder
 * when it is created, and each holder registers a click listener built from itself. items has no
 * change notification of its own, so callers that edit it must use the adapter's notify methods
 * before rows refresh.
 */
package app.fonts.ui

import android.view.ViewGroup
import androidx.compose.foundation.lazy.layout.o0_2
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemFontBinding
import app.ext.inflateBinding
import app.res.LayoutIds
import com.google.android.material.textfield.x_2

class FontListAdapter : RecyclerView.Adapter<FontListAdapter.FontItemViewHolder>() {

  val items: ArrayList<FontItemUiState> = ArrayList()

  var lazyItemProvider: o0_2? = null

  override fun onBindViewHolder(holder: FontItemViewHolder, position: Int) {
    val fontItemUiState = items[position]

    holder.binding.apply {
      viewModel = fontItemUiState
      // Applies the new view model at once, so the row shows the right state in this frame.
      executePendingBindings()
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontItemViewHolder {
    // lazyItemProvider is read here, so setting it later does not reach holders that already
    // exist.
    return FontItemViewHolder.create(parent, lazyItemProvider)
  }

  override fun getItemCount(): Int = items.size

  class FontItemViewHolder(
    val binding: ItemFontBinding,
    val itemProvider: o0_2?
  ) : RecyclerView.ViewHolder(binding.root) {

    companion object {

      fun create(parent: ViewGroup, itemProvider: o0_2?): FontItemViewHolder {
        val fontItemBinding = parent.inflateBinding<ItemFontBinding>(LayoutIds.item_font)
        return FontItemViewHolder(fontItemBinding, itemProvider)
      }

      const val viewType: Int = 0
    }

    init {
      // Clicks are handled by a shared listener that receives this holder.
      binding.root.setOnClickListener(x_2(this, 13))
    }
  }
}
