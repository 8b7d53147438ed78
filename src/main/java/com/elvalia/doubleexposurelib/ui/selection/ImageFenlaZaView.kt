/*
 * Wraps a mask-selection list in a FrameLayout: the inflated layout's RecyclerView shows
 * MaskSelectionAdapter items, and each item click is forwarded to every function in listeners.
 * Callbacks posted to selectionHandler are dropped when the view leaves the window.
 */
package com.elvalia.doubleexposurelib.ui.selection

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import app.tabs.SyncDownloadFlow
import card.LayoutMaskSelectionBinding
import com.elvalia.doubleexposurelib.R
import maskselection.MaskSelectionAdapter
import maskselection.MaskItemViewState
import java.util.Locale

class ImageFenlaZaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's root becomes a child of this FrameLayout
     * while the view is being constructed.
     */
    val binding: LayoutMaskSelectionBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_mask_selection,
            this,
            true
        )

    /**
     * Each function gets the clicked position and its MaskItemViewState, called in the order
     * added; return values are ignored.
     */
    val listeners = arrayListOf<(Int, MaskItemViewState) -> Any?>()

    val adapter = MaskSelectionAdapter()


    var currentState: SyncDownloadFlow? = null

    val language = Locale.getDefault().language

    val country = Locale.getDefault().country

    val selectionHandler = Handler()

    init {
        binding.apply {
            recyclerView.adapter = adapter
        }

        adapter.itemClickListener = { position, model ->
            listeners.forEach {
                it.invoke(position, model)
            }
        }

        // Turning off change animations stops a rebound item from cross-fading; the cast assumes
        // the animator is a SimpleItemAnimator.
        binding.recyclerView.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false


            setHasFixedSize(true)
        }
    }


    override fun onDetachedFromWindow() {
        // Passing null clears every pending callback and message, so nothing posted through
        // selectionHandler runs after detachment.
        selectionHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }
}
