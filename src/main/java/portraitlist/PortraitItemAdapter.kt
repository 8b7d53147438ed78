/*
 * Shows a mutable list of portrait cell states, choosing one of two holders per cell kind and
 * sizing every card from the current configuration. getItemViewType maps each sealed kind to 0 or
 * 1, and onCreateViewHolder picks the holder by that number. onBindViewHolder casts the row back
 * to the matching kind, so a holder and its row must agree. Both holders send clicks through
 * onItemClicked, which drops stale positions before calling itemClickListener.
 */
package portraitlist

import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CompactImageBinding
import app.databinding.ImageBindingBase
import app.ext.inflateBinding
import app.portrait.selection.PortraitSelectionItemViewHolder
import app.portrait.selection.PortraitSelectionViewHolder
import com.elvalia.portraitlib.DrawableRes
import com.elvalia.portraitlib.LayoutRes
import com.elvalia.portraitlib.view.main.model.Origin
import com.elvalia.portraitlib.view.portrait.selection.portrait.PortraitItemViewConfiguration
import com.squareup.picasso.Picasso
import portraititem.ImagePortraitItemViewState
import portraititem.NonePortraitItemViewState
import portraititem.PortraitItemViewState

/**
 * The portrait list: the "none" cell first, then a cell per bundled or remote portrait with its
 * icon, in its holders (loading placeholder, selection stroke). Cells take their size
 * and corner radius from the configuration; a tap hands the row and its cell to itemClickListener.
 */
class PortraitItemAdapter(
    var portraitItemViewConfiguration: PortraitItemViewConfiguration
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable. Whoever changes it must also call the adapter's notify methods, or the
     * shown cells go stale.
     */
    val items = arrayListOf<PortraitItemViewState>()

    /**
     * Receives the adapter position and the cell state; a null listener means taps are ignored.
     */
    var itemClickListener: ((Int, PortraitItemViewState) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    /**
     * 0 is the none cell and 1 is an image cell; onCreateViewHolder must use the same numbers.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is NonePortraitItemViewState -> 0
            is ImagePortraitItemViewState -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Any type other than 0 gets the image holder. The configuration passed here is fixed
            // when the holder is made, while applyConfiguration in bind reapplies the current one.
            0 -> PortraitSelectionItemViewHolder(
                parent.inflateBinding(LayoutRes.item_portrait_none), portraitItemViewConfiguration, ::onItemClicked
            )
            else -> PortraitSelectionViewHolder(
                parent.inflateBinding(LayoutRes.item_portrait_image), portraitItemViewConfiguration, ::onItemClicked
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PortraitSelectionItemViewHolder -> {
                // The casts in both branches rely on getItemViewType having chosen this holder for
                // this row.
                val binding = holder.binding
                applyConfiguration(binding.cardView)
                binding.previewImage.setImageResource(DrawableRes.ic_none)
                binding.setViewModel(items[position] as NonePortraitItemViewState)
                // Applied now, so a recycled cell shows this row's state before it is drawn.
                binding.executePendingBindings()
            }
            is PortraitSelectionViewHolder -> {
                val binding = holder.binding
                val item = items[position] as ImagePortraitItemViewState
                applyConfiguration(binding.cardView)
                val iconPath = item.portraitDataModel.portrait.iconPath
                when (item.origin) {
                    Origin.ASSET -> Picasso.get().load("file:///android_asset/$iconPath").into(binding.previewImage)
                    Origin.REMOTE -> Picasso.get().load(iconPath).into(binding.previewImage)
                    Origin.NONE -> Unit
                }
                binding.setViewModel(item)
                binding.executePendingBindings()
            }
        }
    }

    private fun applyConfiguration(cardView: CardView) {
        val resources = cardView.resources
        val configuration = portraitItemViewConfiguration
        // Assigning the edited params back makes the card request a new layout.
        cardView.layoutParams = cardView.layoutParams.apply {
            // Dimension resource ids are turned into pixels here, so the sizes follow the device
            // density.
            width = resources.getDimensionPixelSize(configuration.itemWidth)
            height = resources.getDimensionPixelSize(configuration.itemHeight)
        }
        // The radius uses getDimension, which keeps fractions, while the size uses
        // getDimensionPixelSize, which rounds to whole pixels.
        cardView.radius = resources.getDimension(configuration.itemRadius)
    }

    private fun onItemClicked(position: Int, item: PortraitItemViewState) {
        // A cell removed or not yet laid out has no position.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        // A null listener turns the tap into a no-op.
        itemClickListener?.invoke(position, item)
    }
}
