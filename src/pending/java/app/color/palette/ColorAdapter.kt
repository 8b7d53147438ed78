/*
 * Shows color items in a RecyclerView through data binding. setColorList copies the given list
 * into colorItems and redraws every row. Each row's binding receives its item and is bound at
 * once. The adapter's pagerState is copied into each view holder when the holder is created. Set
 * it before rows are inflated, because holders that already exist keep the old value.
 */
package app.color.palette

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.pager.l0_2
import androidx.recyclerview.widget.RecyclerView
import app.imagefit.binding.ColorItemBindingBase
import com.elvalia.homepagelib.settings.SettingsPageClickListener

class ColorAdapter : RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {

    var pagerState: l0_2? = null
    val colorItems: ArrayList<ColorListItemViewState> = ArrayList()

    @SuppressLint("NotifyDataSetChanged")
    fun setColorList(colorList: List<ColorListItemViewState>) {
        colorItems.apply {
            clear()
            addAll(colorList)
        }
        // The whole list is replaced, so every row is rebound rather than only the changed ones.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return colorItems.size
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        holder.binding.item = colorItems[position]
        // Applies the new item immediately instead of on the next frame, so a recycled row never
        // briefly shows its previous color.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        return ColorViewHolder(
            ColorItemBindingBase.inflate(LayoutInflater.from(parent.context), parent, false), pagerState
        )
    }

    class ColorViewHolder(
        val binding: ColorItemBindingBase,
        val pagerState: l0_2?,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.colorItemLayout.setOnClickListener(SettingsPageClickListener(this, 6))
        }

        companion object {
            const val DEFAULT_FLAG = 0
        }
    }
}
