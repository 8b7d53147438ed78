package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import app.background.BackgroundListItemViewState
import app.background.BackgroundListener
import app.background.BackgroundOptions
import app.background.BackgroundSelectionAdapter
import extensions.inflateBindingAttached
import extensions.showGroup
import app.imagefit.binding.BackgroundSelectionBindingBase
import app.texture.TextureItemEvent

import com.elvalia.imagefitlib.LayoutResources
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.singlecolor.SingleColorModel

/**
 * Shows the list of background kinds and routes picks either straight to the listener or into the
 * matching detail panel.
 */
internal class BackgroundTextureSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = inflateBindingAttached<BackgroundSelectionBindingBase>(LayoutResources.view_background_selection)
    private lateinit var currentSelectedViewState: BackgroundListItemViewState

    /**
     * Held separately from the adapter so that selection flags can be recomputed here and then
     * copied into the adapter.
     */
    private val backgroundList: ArrayList<BackgroundListItemViewState> = BackgroundOptions.getOptions()
    private val adapter = BackgroundSelectionAdapter()

    init {
        binding.backgroundList.adapter = adapter

        adapter.apply {
            items.clear()
            items.addAll(backgroundList)
            notifyDataSetChanged()
            itemClickListener = {
                selectBackground(it, null, true)
            }
        }

        // Starts with the entry after INITIAL_INDEX selected, which sets currentSelectedViewState
        // before any click can read it.
        updateSelectedBackground(backgroundList[INITIAL_INDEX + 1])

        // Picks made inside a detail panel go straight to the listener and become the current
        // selection.
        binding.colorSelection.setOnColorSelectedListener {
            applyBackgroundSelection(BackgroundListItemViewState(it))
        }

        binding.gradientSelection.setOnGradientSelectedListener {
            applyBackgroundSelection(BackgroundListItemViewState(it))
        }

        binding.textureSelection.setOnTextureSelectedListener {
            applyBackgroundSelection(BackgroundListItemViewState(it))
        }

        binding.blurSelection.setOnBlurChangedListener { selectedBackground ->
            applyBackgroundSelection(BackgroundListItemViewState(selectedBackground))
        }
    }

    /**
     * Called only after init, so currentSelectedViewState is always initialised here.
     */
    private fun selectBackground(selectedState: BackgroundListItemViewState, view: View?, animate: Boolean) {
        when (selectedState.getBackgroundModel()) {
            is BlurModel -> {
                // A second tap on blur, while blur is already current, opens the panel with its
                // saved progress. Otherwise blur is applied at once, using the panel's current
                // model.
                if (currentSelectedViewState.getBackgroundModel() is BlurModel) {
                    binding.blurSelection.apply {
                        currentBlurState = currentSelectedViewState
                        currentBlurModel = selectedState
                        (currentSelectedViewState.getBackgroundModel() as? BlurModel)?.progress?.let {
                            binding.seekBar.progress = it
                        }
                        // Without animate, only the state fields are set and the panel stays as it
                        // is.
                        if (animate) {
                            if (view != null) {
                                circuralAnimation(view)
                            }
                            backgroundDetailVisibilityListener?.onShow()
                            isFocusableInTouchMode = true
                            requestFocus()
                        }
                    }
                } else {
                    applyBackgroundSelection(
                        selectedState.withBackgroundModel(binding.blurSelection.getBlurModel())
                    )
                }
            }
            is SingleColorModel -> {
                // Single colour has no detail panel and is applied immediately.
                applyBackgroundSelection(selectedState)
            }
            is ColorModel -> {
                binding.colorSelection.apply {
                    // Marked not ready while its state and items are being reset.
                    isReady = false
                    currentColorState = currentSelectedViewState
                    selectedColorState = selectedState
                    val currentBackgroundModel = currentColorState!!.getBackgroundModel()
                    val itemsLocal = items
                    val adapterLocal = adapter
                    // If a colour is already current, its entry stays highlighted. Coming from
                    // another kind clears every highlight and scrolls back to the start.
                    if (currentBackgroundModel is ColorModel) {
                        itemsLocal.forEach {
                            it.isSelected = it.colorModel == currentBackgroundModel
                        }
                        adapterLocal.setItems(itemsLocal)
                    } else {
                        itemsLocal.forEach {
                            it.isSelected = false
                        }
                        adapterLocal.setItems(itemsLocal)
                        binding.recyclerView.layoutManager?.scrollToPosition(INITIAL_INDEX)
                    }

                    if (animate) {
                        // With no source view to animate from, the panel is simply shown.
                        if (view == null) {
                            showGroup(this)
                        } else {
                            circuralAnimation(view)
                        }

                        backgroundDetailVisibilityListener?.onShow()
                        isFocusableInTouchMode = true
                        requestFocus()
                    }
                }
            }
            is GradientModel -> {
                binding.gradientSelection.apply {
                    // Mirrors the colour branch: keep the current gradient highlighted, otherwise
                    // clear all highlights and scroll to the start.
                    isReady = false
                    currentGradientState = currentSelectedViewState
                    selectedGradientState = selectedState
                    val currentBackgroundModel = currentGradientState!!.getBackgroundModel()
                    val itemsLocal = items
                    val adapterLocal = adapter
                    if (currentBackgroundModel is GradientModel) {
                        itemsLocal.forEach {
                            it.isSelected = it.gradientModel == currentBackgroundModel
                        }
                        adapterLocal.setItems(itemsLocal)
                    } else {
                        itemsLocal.forEach {
                            it.isSelected = false
                        }
                        adapterLocal.setItems(itemsLocal)
                        binding.recyclerView.layoutManager?.scrollToPosition(INITIAL_INDEX)
                    }

                    if (animate) {
                        if (view == null) {
                            showGroup(this)
                        } else {
                            circuralAnimation(view)
                        }

                        backgroundDetailVisibilityListener?.onShow()
                        isFocusableInTouchMode = true
                        requestFocus()
                    }
                }
            }
            is TextureItemEvent -> {
                binding.textureSelection.apply {
                    isReady = false
                    pendingTexture = currentSelectedViewState
                    selectedTexture = selectedState
                    // If a texture is already current, it is re-sent to the listener at once.
                    // Otherwise the texture items are deselected and reloaded into the adapter.
                    if (currentSelectedViewState.getBackgroundModel() is TextureItemEvent) {
                        onTextureSelectedListener?.invoke(pendingTexture!!)
                    } else {
                        // When no texture state has been loaded yet, the adapter is left untouched
                        // but the list is still scrolled.
                        val drawables = textureState?.textureItems
                        if (drawables != null) {
                            drawables.forEach {
                                it.isSelected = false
                            }
                            val adapterLocal = adapter
                            adapterLocal.items.clear()
                            adapterLocal.items.addAll(drawables)
                            adapterLocal.notifyDataSetChanged()
                        }
                        binding.recyclerView.layoutManager?.scrollToPosition(INITIAL_INDEX)
                    }

                    if (animate) {
                        if (view == null) {
                            showGroup(this)
                        } else {
                            circuralAnimation(view)
                        }

                        backgroundDetailVisibilityListener?.onShow()
                        isFocusableInTouchMode = true
                        requestFocus()
                    }
                }
            }
            else -> {
            }
        }
    }

    var selectionListener: BackgroundTextureSelectionListener? = null

    /**
     * Notifies the listener for the model's type, then marks this state as current even when no
     * listener is set.
     */
    private fun applyBackgroundSelection(selectedState: BackgroundListItemViewState) {
        val selectedBackground = selectedState.getBackgroundModel()
        when (selectedBackground) {
            is BlurModel -> selectionListener?.onBlurSelected(selectedBackground)
            is SingleColorModel -> selectionListener?.onSingleColorSelected(selectedBackground)
            is ColorModel -> selectionListener?.onColorSelected(selectedBackground)
            is GradientModel -> selectionListener?.onGradientSelected(selectedBackground)
            is TextureItemEvent -> selectionListener?.onTextureSelected(selectedBackground)
        }
        updateSelectedBackground(selectedState)
    }

    private fun updateSelectedBackground(newState: BackgroundListItemViewState) {
        currentSelectedViewState = newState
        backgroundList.forEach {
            // Matching is by itemId, so exactly the entries sharing the new state's id are
            // flagged.
            it.isSelected = it.itemId == newState.itemId
        }

        // The full list is refilled so that the adapter always shows the updated flags.
        adapter.apply {
            this.items.clear()
            this.items.addAll(backgroundList)
            notifyDataSetChanged()
        }
    }

    fun setBackgroundDetailVisibilityListener(backgroundDetailVisibilityListener: BackgroundListener) {
        binding.textureSelection.setBackgroundDetailVisibilityListener(backgroundDetailVisibilityListener)
        binding.colorSelection.setBackgroundDetailVisibilityListener(backgroundDetailVisibilityListener)
        binding.gradientSelection.setBackgroundDetailVisibilityListener(backgroundDetailVisibilityListener)
        // Blur exposes a property instead of a setter, but gets the same listener as the other
        // panels.
        binding.blurSelection.backgroundDetailVisibilityListener = backgroundDetailVisibilityListener
    }

    fun setBackgroundSelectionListener(listener: BackgroundTextureSelectionListener) {
        selectionListener = listener
    }

    interface BackgroundTextureSelectionListener {
        fun onGradientSelected(gradientModel: GradientModel)

        fun onBlurSelected(blurModel: BlurModel)

        fun onSingleColorSelected(singleColorModel: SingleColorModel)

        fun onColorSelected(colorModel: ColorModel)

        fun onTextureSelected(imageTextureItemEvent: TextureItemEvent)
    }

    companion object {
        private const val INITIAL_INDEX = 0
    }

}
