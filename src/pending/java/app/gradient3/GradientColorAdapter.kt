/*
 * Offers a fixed palette of 24 two-colour gradients as a RecyclerView strip and applies the tapped
 * one to the collage view. onCreateViewHolder inflates each row and makes the adapter itself the
 * click listener, and onBindViewHolder paints the row's swatch and picks its highlight from
 * selectedPosition. onClick finds the tapped position through the RecyclerView stored in
 * onAttachedToRecyclerView, clears the old highlight, hands the gradient to collageView and
 * records the new selection. The adapter must be attached before any click, or reading the
 * lateinit recyclerView throws.
 */
package app.gradient3

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.collageres.LayoutIds
import app.collageres.ViewIds

/**
 * Silences the lint warning about inflating with a null parent, which onCreateViewHolder does.
 */
@SuppressLint("InflateParams")
class GradientColorAdapter(
    val listener: GradientPicker.Callback,
    val defaultColor: Int,
    val selectedColor: Int
) : SelectableAdapter(), View.OnClickListener {

    /**
     * Holds exactly the three values a GradientDrawable needs; being inner, each item also keeps a
     * reference to this adapter.
     */
    inner class GradientItem(
        val orientation: GradientDrawable.Orientation,
        val startColor: Int,
        val endColor: Int
    )

    /**
     * The swatch view is looked up once per holder, so rebinding only swaps its background.
     */
    class ColorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val colorView: View = view.findViewById(ViewIds.color_picker_view)
    }

    lateinit var recyclerView: RecyclerView

    var selectedView: View? = null
    /**
     * Starts at 0, so the first swatch is highlighted on first bind; -1 after resetSelection
     * matches no position.
     */
    var selectedPosition = 0
    val items =  ArrayList<GradientItem>()

    /**
     * Clears only the fields, with no notify call, so rows already on screen keep their highlight
     * colour until they are rebound.
     */
    override fun resetSelection() {
        selectedView = null
        selectedPosition = -1
    }

    /**
     * List order is both display order and the index that onClick reads back, so reordering
     * entries changes which gradient a position applies.
     */
    init {
        items.addAll(
            listOf(
                GradientItem(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    Color.parseColor("#e5f7a3"), Color.parseColor("#7bf7f7")
                ),
                GradientItem(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    Color.parseColor("#87b8d9"), Color.parseColor("#f0cbed")
                ),
                GradientItem(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    Color.parseColor("#6bead5"), Color.parseColor("#8d89e7")
                ),
                GradientItem(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    Color.parseColor("#ffd2ff"), Color.parseColor("#f1cfcd")
                ),
                GradientItem(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    Color.parseColor("#9df3f0"), Color.parseColor("#4bcec6")
                ),
                GradientItem(
                    GradientDrawable.Orientation.TL_BR,
                    Color.parseColor("#feb982"), Color.parseColor("#fe6de6")
                ),
                GradientItem(
                    GradientDrawable.Orientation.TL_BR,
                    Color.parseColor("#ceffbd"), Color.parseColor("#ffaebd")
                ),
                GradientItem(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    Color.parseColor("#ff7694"), Color.parseColor("#ff9a8c")
                ),
                GradientItem(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    Color.parseColor("#fe7194"), Color.parseColor("#ffd241")
                ),
                GradientItem(
                    GradientDrawable.Orientation.TL_BR,
                    Color.parseColor("#16b3bc"), Color.parseColor("#cef284")
                ),
                GradientItem(
                    GradientDrawable.Orientation.TL_BR,
                    Color.parseColor("#1ac7e7"), Color.parseColor("#3949d2")
                ),
                GradientItem(
                    GradientDrawable.Orientation.TL_BR,
                    Color.parseColor("#ffa242"), Color.parseColor("#ff4c83")
                ),
                GradientItem(
                    GradientDrawable.Orientation.TL_BR,
                    Color.parseColor("#fec311"), Color.parseColor("#ff18c0")
                ),
                GradientItem(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    Color.parseColor("#31dbff"), Color.parseColor("#ff6153")
                ),
                GradientItem(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    Color.parseColor("#42c24b"), Color.parseColor("#003d8d")
                ),
                GradientItem(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    Color.parseColor("#0049bc"), Color.parseColor("#f85d63")
                ),
                GradientItem(
                    GradientDrawable.Orientation.TR_BL,
                    Color.parseColor("#4a23f8"), Color.parseColor("#9cefe7")
                ),
                GradientItem(
                    GradientDrawable.Orientation.TR_BL,
                    Color.parseColor("#6c86ff"), Color.parseColor("#d699d2")
                ),
                GradientItem(
                    GradientDrawable.Orientation.TR_BL,
                    Color.parseColor("#de3def"), Color.parseColor("#d2b8d3")
                ),
                GradientItem(
                    GradientDrawable.Orientation.TL_BR,
                    Color.parseColor("#4cd28d"), Color.parseColor("#ff56d0")
                ),
                GradientItem(
                    GradientDrawable.Orientation.TL_BR,
                    Color.parseColor("#4ad18c"), Color.parseColor("#c973b0")
                ),
                GradientItem(
                    GradientDrawable.Orientation.TL_BR,
                    Color.parseColor("#8a78ee"), Color.parseColor("#f4f6b4")
                ),
                GradientItem(
                    GradientDrawable.Orientation.TL_BR,
                    Color.parseColor("#6350f9"), Color.parseColor("#91d5c8")
                ),
                GradientItem(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    Color.parseColor("#6bced4"), Color.parseColor("#ffaa69")
                )
            )
        )
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Kept so onClick can map a tapped row view back to its adapter position.
        this.recyclerView = recyclerView
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder returns only ColorViewHolder.
        val viewHolder = holder as ColorViewHolder
        // A new drawable per bind blends startColor into endColor along the item's orientation.
        val drawable = GradientDrawable(
            items[position].orientation, intArrayOf(
                items[position].startColor,
                items[position].endColor
            )
        )
        viewHolder.colorView.background = drawable
        // Every bind sets one of the two colours, so a recycled row never keeps a highlight from
        // its earlier position.
        if (selectedPosition == position) {
            holder.itemView.setBackgroundColor(selectedColor)
        } else {
            holder.itemView.setBackgroundColor(defaultColor)
        }
    }

    override fun onClick(view: View) {
        val position = recyclerView.getChildPosition(view)
        // Returns null when the previously selected row is not laid out, such as scrolled off
        // screen or -1 after a reset; the safe calls then skip repainting, and onBindViewHolder
        // repaints that row when it comes back.
        val oldColorView = recyclerView.findViewHolderForPosition(selectedPosition)
        oldColorView?.itemView?.setBackgroundColor(defaultColor)


        val startColor = items[position].startColor
        val endColor = items[position].endColor
        val orientation = items[position].orientation

        // When collageView is null the gradient is not applied, but the highlight and
        // selectedPosition below still move to the tapped item.
        val bgPhoto = listener.owner.gradientListener.owner.collageView
        if (bgPhoto != null)
            bgPhoto.setGradientColors(orientation, startColor, endColor)

        // Recording the position here makes later binds of this row keep the selected colour.
        selectedPosition = position
        view.setBackgroundColor(selectedColor)
        selectedView = view
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // With a null root the row's own XML layout_ attributes are not applied.
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.gradient_recycler_view_item, null)
        val viewHolder = ColorViewHolder(view)
        // One adapter instance serves as the click listener for every row.
        view.setOnClickListener(this)
        return viewHolder
    }
}
