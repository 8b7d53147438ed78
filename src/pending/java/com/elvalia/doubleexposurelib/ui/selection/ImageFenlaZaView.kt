package com.elvalia.doubleexposurelib.ui.selection

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import app.tabs.SyncDownloadFlow
import card.EmitErrorAction
import com.elvalia.doubleexposurelib.R
import java.util.Locale

/**
 * Horizontal list of mask items; clicks are fanned out to every function in listeners, in the
 * order they were added.
 */
class ImageFenlaZaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val binding: EmitErrorAction =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_mask_selection,
            this,
            true
        )

    private val listeners = arrayListOf<(Int, MaskItemViewState) -> Unit>()

    private val adapter = FenlaZaAdapter()


    private var currentState: SyncDownloadFlow? = null

    private val language = Locale.getDefault().language

    private val country = Locale.getDefault().country

    private val handler = Handler()

    init {
        binding.apply {
            recyclerView.adapter = adapter
        }

        adapter.itemClickListener = { position, model ->
            listeners.forEach {
                it.invoke(position, model)
            }
        }

        binding.recyclerView.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false


            setHasFixedSize(true)
        }
    }


    override fun onDetachedFromWindow() {
        // Drops every callback still queued on this handler so none runs after the view has left
        // the window.
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }
}
