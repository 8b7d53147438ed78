/*
 * Shows a list of filters in a RecyclerView with a single row type. Each row is a PopArtViewHolder
 * over item_filter. Its icon is loaded by Picasso according to the filter's origin, and its
 * FilterItemViewState is handed over through data binding. The click listener is passed into each
 * holder when the holder is created.
 */
package filter2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflateBinding
import app.popart.holder.PopArtViewHolder
import com.elvalia.popartlib.model.Origin
import com.squareup.picasso.Picasso
import com.elvalia.popartlib.R

class FilterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is read only in onCreateViewHolder, so it must be set before rows are created. Holders
     * that already exist keep the value they were given.
     */
    var onItemClickListener: ((Int, FilterItemViewState) -> Unit)? = null
    /**
     * The adapter does not report changes to this list itself. Callers must call a notify method
     * after editing it.
     */
    val items = ArrayList<FilterItemViewState>()

    override fun getItemCount(): Int = items.size

    /**
     * Every item maps to type 1, the only type onCreateViewHolder accepts.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        return when (holder) {
            is PopArtViewHolder -> {
                when (val item = items[position]) {
                    else -> {
                        when (item.filter.origin) {
                            Origin.REMOTE -> {
                                Picasso.get().load(item.filter.iconUrl)
                                    .into(holder.binding.imageViewPreview)
                            }
                            Origin.ASSET -> {
                                Picasso.get().load("file:///android_asset/" + item.filter.iconUrl)
                                    .into(holder.binding.imageViewPreview)
                            }
                            else -> {
                            }
                        }

                        holder.binding.apply {
                            setItem(item)
                        }

                        // This applies the binding now rather than on the next frame, so a
                        // recycled row does not briefly show the previous item.
                        holder.binding.executePendingBindings()
                    }
                }
            }
            else -> throw IllegalStateException("View holder type not found $holder")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                PopArtViewHolder(
                    parent.inflateBinding(R.layout.item_filter),
                    onItemClickListener
                )
            }
            else -> throw IllegalStateException("View type not found $viewType")
        }
    }
}
