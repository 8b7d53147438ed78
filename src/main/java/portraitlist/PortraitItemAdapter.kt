package portraitlist

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CompactImageBinding
import app.databinding.ImageBindingBase
import app.ext.inflateBinding
import com.elvalia.portraitlib.DrawableRes
import com.elvalia.portraitlib.LayoutRes
import com.elvalia.portraitlib.view.main.model.Origin
import com.elvalia.portraitlib.view.portrait.selection.portrait.PortraitItemViewConfiguration
import com.elvalia.portraitlib.view.portrait.selection.portrait.PortraitSelectionMode
import com.squareup.picasso.Picasso
import portraititem.ImagePortraitItemViewState
import portraititem.NonePortraitItemViewState
import portraititem.PortraitItemViewState

/**
 * The portrait list: the "none" cell first, then a cell per bundled or remote portrait with its
 * icon. Cells take their size, corner radius and selection stroke from the configuration; a tap
 * hands the row and its cell to itemClickListener.
 */
class PortraitItemAdapter(
    var portraitItemViewConfiguration: PortraitItemViewConfiguration
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = arrayListOf<PortraitItemViewState>()

    var itemClickListener: ((Int, PortraitItemViewState) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is NonePortraitItemViewState -> 0
            is ImagePortraitItemViewState -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> NonePortraitViewHolder(parent.inflateBinding(LayoutRes.item_portrait_none))
            else -> ImagePortraitViewHolder(parent.inflateBinding(LayoutRes.item_portrait_image))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NonePortraitViewHolder -> {
                val binding = holder.binding
                applyConfiguration(binding.cardView, binding.itemContainer)
                binding.previewImage.setImageResource(DrawableRes.ic_none)
                binding.setViewModel(items[position] as NonePortraitItemViewState)
                binding.executePendingBindings()
            }
            is ImagePortraitViewHolder -> {
                val binding = holder.binding
                val item = items[position] as ImagePortraitItemViewState
                applyConfiguration(binding.cardView, binding.itemContainer)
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

    private fun applyConfiguration(cardView: CardView, selectionFrame: View) {
        val resources = cardView.resources
        val configuration = portraitItemViewConfiguration
        cardView.layoutParams = cardView.layoutParams.apply {
            width = resources.getDimensionPixelSize(configuration.itemWidth)
            height = resources.getDimensionPixelSize(configuration.itemHeight)
        }
        cardView.radius = resources.getDimension(configuration.itemRadius)
        val selectionMode = configuration.portraitSelectionMode
        if (selectionMode is PortraitSelectionMode.StrokeSelectionMode) {
            selectionFrame.background = GradientDrawable().apply {
                setStroke(selectionMode.strokeWidth, selectionMode.color)
                cornerRadius = cardView.radius
            }
        }
    }

    private fun onItemClicked(holder: RecyclerView.ViewHolder) {
        val position = holder.adapterPosition
        // A cell removed or not yet laid out has no position.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        itemClickListener?.invoke(position, items[position])
    }

    inner class NonePortraitViewHolder(val binding: CompactImageBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener { onItemClicked(this) }
        }
    }

    inner class ImagePortraitViewHolder(val binding: ImageBindingBase) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener { onItemClicked(this) }
        }
    }
}
