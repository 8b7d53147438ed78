/*
 * Wraps an inflated effect-selection layout in a FrameLayout and wires its recycler to one
 * FxSelectionAdapter. The list is set up once in init with a horizontal layout manager. Later
 * calls only swap the adapter's item configuration or its click callback, so the same adapter
 * instance serves the view for its whole life.
 */
package com.elvalia.imagefxlib.selection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.CategoryListBinding
import com.elvalia.imagefxlib.LayoutRes
import com.elvalia.imagefxlib.zalvevex.FXBlendMode
import fxselection.FxItem
import fxselection.FxSelectionAdapter
import tabsync.TabRecyclerMediator
import java.util.Locale

/**
 * The effect list: category tabs over a horizontal list of effect cells (layout_fx_selection).
 * A click on a cell goes to the listener added with [addItemClickListener]; the tabs follow the
 * list through [tabMediator], which the screen sets up when the categories arrive.
 */
class ImageSolsaTraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout becomes this FrameLayout's child during
     * construction, before the init block runs.
     */
    val binding: CategoryListBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), LayoutRes.layout_fx_selection, this, true)

    /**
     * The adapter starts with the default configuration, which is Selected mode and 160 by 160
     * cells, until setItemViewConfiguration replaces it.
     */
    val adapter = FxSelectionAdapter(FXItemViewConfiguration())

    var tabMediator: TabRecyclerMediator? = null

    /** Category names are shown in this language where the category has a translation. */
    val languageCode: String = Locale.getDefault().language

    /** Told of a blend mode picked for the effect (the screen's two forms of it). */
    private var fxBlendModeListener: ((FXBlendMode) -> Any?)? = null
    private var blendModeListener: ((Any?) -> Any?)? = null

    init {
        binding.categoryRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.categoryRecyclerView.adapter = adapter
    }

    fun setItemViewConfiguration(itemViewConfiguration: FXItemViewConfiguration) {
        adapter.itemViewConfiguration = itemViewConfiguration
    }

    fun setOnFXBlendModeChanged(listener: (FXBlendMode) -> Any?) {
        fxBlendModeListener = listener
    }

    fun setOnBlendModeChanged(listener: (Any?) -> Any?) {
        blendModeListener = listener
    }

    fun addItemClickListener(listener: (Any?, Any?) -> Any?) {
        // Each call replaces the adapter's callback, so only the latest listener hears clicks. The
        // position and item are passed on untyped.
        adapter.onItemClickListener = { position: Int, item: FxItem -> listener(position, item) }
    }
}
