/*
 * A RecyclerView adapter that shows GradientItem rows through data binding. setGradients fills the
 * adapter's own list and redraws every row. onCreateViewHolder builds each row with
 * GradientViewHolder.from and hands it the current itemClickHandler. onBindViewHolder puts the
 * item at each position into the row's binding.
 */
package app.gradient

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.n2_2
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemGradientSelectionBinding
import com.google.android.material.textfield.m_2

/**
 * Every change replaces the whole list through setGradients, so there are no per-item change
 * notifications.
 */
class GradientAdapter : RecyclerView.Adapter<GradientAdapter.GradientViewHolder>() {

    /**
     * getItemCount reads this list's size, and onBindViewHolder looks up rows in it by position.
     */
    val gradientList = ArrayList<GradientItem>()

    /**
     * This handler is read only when a holder is created. Holders that already exist keep the
     * value they were given, so set it before rows appear.
     */
    var itemClickHandler: n2_2? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setGradients(gradientList: List<GradientItem>) {
        // The items are copied into this list, so later adds or removes on the caller's list do
        // not change the adapter.
        this.gradientList.clear()
        this.gradientList.addAll(gradientList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GradientViewHolder {
        return GradientViewHolder.from(
            parent,
            itemClickHandler
        )
    }

    override fun onBindViewHolder(holder: GradientViewHolder, position: Int) {
        val item = gradientList[position]

        holder.binding.run {
            // Executing the bindings now applies the new model at once, so a recycled row never
            // shows the previous item for a frame.
            gradientModel = item
            executePendingBindings()
        }
    }

    override fun getItemCount() = gradientList.size

    class GradientViewHolder(
        val binding: ItemGradientSelectionBinding,
        val clickHandler: n2_2?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is attached once per holder here, not on every bind, so recycled rows
            // reuse it.
            binding.gradientPreview.setOnClickListener(m_2(this, 3))
        }

        companion object {
            fun from(
                parent: ViewGroup,
                clickHandler: n2_2?
            ): GradientViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView adds the row view to the parent
                // itself.
                val binding = ItemGradientSelectionBinding.inflate(inflater, parent, false)
                return GradientViewHolder(binding, clickHandler)
            }
        }
    }
}
