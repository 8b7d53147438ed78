/*
 * Shows TextStyleSelection items in a RecyclerView, binding each one as the viewModel of an
 * inflated item_preset layout. Every holder is a PresetViewHolder, so the cast in onBindViewHolder
 * always holds. Callers fill items themselves and must notify the adapter, since it never does.
 */
package textstyle

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import listeners.IndexedClickListener
import app.binding.ImageBaseBinding
import app.ext.inflateBinding
import res.LayoutIds

class TextStyleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<TextStyleSelection>()
    var presetClickListener: ((TextStyleSelection, Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PresetViewHolder
        val item = items[position]

        viewHolder.binding.apply {
            viewModel = item
            executePendingBindings()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = parent.inflateBinding<ImageBaseBinding>(LayoutIds.item_preset)
        // The listener is read when the holder is created, so setting presetClickListener later
        // does not reach holders that already exist.
        return PresetViewHolder(binding, presetClickListener)
    }

    class PresetViewHolder(
        val binding: ImageBaseBinding,
        val clickListener: ((TextStyleSelection, Int) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener(
                IndexedClickListener(
                    this,
                    10
                )
            )
        }
    }
}
