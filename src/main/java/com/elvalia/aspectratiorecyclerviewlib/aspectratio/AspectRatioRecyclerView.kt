/*
 * Shows the aspect-ratio choices in one horizontal row of fixed height and marks one of them as
 * selected. Construction reads four colors from XML attributes, with color resources as fallback,
 * and builds the view states from them. A tap goes from the adapter through selectViewState into
 * setSelectedIndex, which changes the flags on the shared list and sends it to the adapter again.
 * Only after that does the tap reach the external listener.
 */
package com.elvalia.aspectratiorecyclerviewlib.aspectratio

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.aspectratiorecyclerviewlib.R
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio

class AspectRatioRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var activeColor: Int = ContextCompat.getColor(context, R.color.color_aspect_active)
    private var passiveColor: Int = ContextCompat.getColor(context, R.color.color_aspect_passive)
    private var socialActiveColor: Int = ContextCompat.getColor(context, R.color.color_aspect_social_active)
    private var socialPassiveColor: Int = ContextCompat.getColor(context, R.color.color_aspect_social_passive)

    private var itemSelectedListener: ((AspectRatioItemViewState) -> Unit)? = null
    /**
     * Starts as NO_POSITION, which differs from 0, so the setSelectedIndex(0) call in init is not
     * stopped by the same-index guard.
     */
    internal var selectedIndex: Int = NO_POSITION

    private var aspectRatioItems: List<AspectRatioItemViewState>

    //view adapter
    private val aspectRatioAdapter = AspectRatioAdapter()

    //read styleable attributes and initialize view
    init {
        // Must run before the factory call below, because the factory takes the color values read
        // here.
        readStyleAttributes(attrs)
        aspectRatioItems = AspectRatioItemFactory.createItems(
            activeColor,
            passiveColor,
            socialActiveColor,
            socialPassiveColor
        )
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        this.adapter = aspectRatioAdapter
        aspectRatioAdapter.setItems(aspectRatioItems)
        setSelectedIndex(0)

        //apply listeners
        aspectRatioAdapter.setOnItemClickListener {
            selectViewState(it)
            // Runs after the selection is applied, so the listener gets the tapped state already
            // marked.
            itemSelectedListener?.invoke(it)
        }
    }

    /**
     * Matches by reference and keeps the remaining items in their order. The filtered list
     * replaces aspectRatioItems, so a later call cannot bring back an excluded ratio.
     */
    fun excludeAspectRatios(vararg excludedAspect: AspectRatio) {
        val items = mutableListOf<AspectRatioItemViewState>()
        aspectRatioItems.forEach { item ->

            var remove = false
            excludedAspect.forEach {
                if (it === item.aspectRatioItem.aspectRatio) {
                    remove = true
                }
            }

            if (!remove) {
                items.add(item)
            }
        }

        aspectRatioItems = items
        // Clearing the index gets past the same-index guard, so the first remaining item is marked
        // even if index 0 was already selected.
        selectedIndex = NO_POSITION
        setSelectedIndex(0)
        aspectRatioAdapter.setItems(aspectRatioItems)
    }

    private fun readStyleAttributes(attrs: AttributeSet?) {
        var typedArray: TypedArray? = null
        try {
            val a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioRecyclerView)
                .also { typedArray = it }

            // If the attribute is absent, each getColor keeps the value loaded from the color
            // resource.
            activeColor = a.getColor(
                R.styleable.AspectRatioRecyclerView_activeColor,
                activeColor
            )

            passiveColor = a.getColor(
                R.styleable.AspectRatioRecyclerView_passiveColor,
                passiveColor
            )

            socialActiveColor = a.getColor(
                R.styleable.AspectRatioRecyclerView_socialActiveColor,
                socialActiveColor
            )

            socialPassiveColor = a.getColor(
                R.styleable.AspectRatioRecyclerView_socialPassiveColor,
                socialPassiveColor
            )

        } finally {
            // Recycling in finally releases the TypedArray even if a read throws; typedArray stays
            // null only if obtaining it failed.
            typedArray?.recycle()
        }
    }

    private fun selectViewState(item: AspectRatioItemViewState) {
        val list = aspectRatioItems
        val index = list.indexOf(item)
        setSelectedIndex(index)
        selectedIndex = index
        aspectRatioItems = list
        aspectRatioAdapter.setItems(list)
    }

    fun setSelectedIndex(index: Int) {
        //do not update same index
        if (selectedIndex == index) {
            return
        }

        // -1 means the first item, so setSelectedIndex(-1) ends up marking index 0.
        if (index == -1) {
            setSelectedIndex(0)
            return
        }

        // Clearing every flag first leaves a single item selected. The whole list is then sent
        // again so the adapter redraws the colors.
        aspectRatioItems.forEach { it.setSelected(false) }
        aspectRatioItems[index].setSelected(true)
        selectedIndex = index
        aspectRatioAdapter.setItems(aspectRatioItems)
    }

    fun selectAspectRatio(aspectRatio: AspectRatio) {
        val index = aspectRatioItems.indexOfFirst {
            it.aspectRatioItem.aspectRatio === aspectRatio
        }
        // An unknown ratio gives -1 here, and the current selection stays.
        if (index != -1) {
            setSelectedIndex(index)
        }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val width = MeasureSpec.getSize(widthSpec)
        // Height always comes from the dimension resource and heightSpec is ignored. Width is the
        // spec's size whatever its mode, and super.onMeasure is not called.
        val height = resources.getDimensionPixelSize(R.dimen.size_aspect_recyclerview)
        setMeasuredDimension(width, height)
    }

    fun setItemSelectedListener(onItemSelectedListener: (AspectRatioItemViewState) -> Unit) {
        itemSelectedListener = onItemSelectedListener
    }

    companion object
}
