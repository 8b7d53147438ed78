/*
 * Hosts the background picker: a list of background options plus detail panels for color,
 * gradient, texture and blur. selectBackground takes a chosen row and either opens its detail
 * panel or applies it at once. applyBackgroundSelection forwards the chosen model to
 * selectionListener by type and marks the row as selected. The detail panels report back into
 * applyBackgroundSelection through the listeners set in init. currentSelectedViewState holds the
 * last applied row and decides how a new choice is handled, and the notify methods feed texture
 * rows, tabs and selection in from outside.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import app.background.BackgroundListener
import app.background.BackgroundOptions
import app.background.BackgroundSelectionAdapter
import app.background.BackgroundSelectionHandler
import app.ext.inflateBindingAttached
import app.ext.showGroup
import app.imagefit.binding.BackgroundSelectionBindingBase
import app.texture.ImageTextureViewState
import app.texture.TextureItemEvent

import com.elvalia.imagefitlib.LayoutResources
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.singlecolor.SingleColorModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureCategoryDataInfo

class BackgroundTextureSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this view at construction, so every panel exists before init runs.
     */
    internal val binding = inflateBindingAttached<BackgroundSelectionBindingBase>(LayoutResources.view_background_selection)
    /**
     * Set by init through updateSelectedBackground before any read; selectBackground compares new
     * choices against it.
     */
    private lateinit var currentSelectedViewState: BackgroundListItemViewState

    /**
     * The isSelected flags of these items are changed in place whenever the selection changes.
     */
    internal val backgroundList: ArrayList<BackgroundListItemViewState> = BackgroundOptions.options
    private val adapter = BackgroundSelectionAdapter()

    init {
        binding.backgroundList.adapter = adapter

        adapter.apply {
            items.clear()
            items.addAll(backgroundList)
            notifyDataSetChanged()
            // The click handler gets this view and 0.
            itemClickListener = BackgroundSelectionHandler(this@BackgroundTextureSelectionView, 0)
        }

        // Index INITIAL_INDEX + 1 = 1, so the second option starts selected; the list needs at
        // least two entries, or this throws.
        updateSelectedBackground(backgroundList[INITIAL_INDEX + 1])

        // The color, gradient and blur panels may report null, which is ignored; the texture
        // listener passes its row straight through.
        binding.colorSelection.setOnColorSelectedListener {
            it?.let { selectedState -> applyBackgroundSelection(selectedState) }
        }

        binding.gradientSelection.setOnGradientSelectedListener {
            it?.let { selectedState -> applyBackgroundSelection(selectedState) }
        }

        binding.textureSelection.setOnTextureSelectedListener {
            applyBackgroundSelection(it)
        }

        binding.blurSelection.setOnBlurChangedListener { selectedBackground ->
            selectedBackground?.let { applyBackgroundSelection(it) }
        }
    }

    internal fun selectBackground(selectedState: BackgroundListItemViewState, view: View?, animate: Boolean) {
        when (selectedState.backgroundModel) {
            is BlurModel -> {
                // If blur is already applied, the blur panel updates its own view state; otherwise
                // blur is applied at once, using the panel's current blur model copied onto the
                // row.
                if (currentSelectedViewState.backgroundModel is BlurModel) {
                    binding.blurSelection.updateViewState(currentSelectedViewState, selectedState, view, animate)
                } else {
                    applyBackgroundSelection(
                        selectedState.copyWithModel(binding.blurSelection.getBlurModel())
                    )
                }
            }
            is SingleColorModel -> {
                // A single color has no detail panel and is applied immediately.
                applyBackgroundSelection(selectedState)
            }
            is ColorModel -> {
                // Color and gradient only open or update their panels here; they are applied later
                // through the listeners set in init.
                binding.colorSelection.updateViewState(currentSelectedViewState, selectedState, view, animate)
            }
            is GradientModel -> {
                binding.gradientSelection.showDetail(currentSelectedViewState, selectedState, view, animate)
            }
            is TextureItemEvent -> {
                // Inside apply, adapter and binding resolve to the texture panel's own members,
                // not this view's.
                binding.textureSelection.apply {
                    isReady = false
                    // pendingTexture is the previously applied row and selectedTexture the newly
                    // chosen one.
                    pendingTexture = currentSelectedViewState
                    selectedTexture = selectedState
                    if (currentSelectedViewState.backgroundModel is TextureItemEvent) {
                        // If a texture was already applied, the texture listener is called again
                        // with that previous row.
                        onTextureSelectedListener?.invoke(pendingTexture!!)
                    } else {
                        // Otherwise, every texture row is unselected and the texture list is
                        // reloaded and scrolled to the top. This is skipped if no texture state
                        // has arrived yet through notifyTextureItems.
                        val drawables = textureState?.viewStateListTexture
                        if (drawables != null) {
                            drawables.forEach {
                                it.isSelected = false
                            }
                            val adapterLocal = adapter
                            adapterLocal.items.clear()
                            adapterLocal.items.addAll(drawables)
                            adapterLocal.notifyDataSetChanged()
                        }
                        binding.textureList.layoutManager?.scrollToPosition(INITIAL_INDEX)
                    }

                    // The panel is shown only when animate is true: through showGroup when there
                    // is no source view, or through circuralAnimation with the tapped view. The
                    // visibility listener is then told, and the panel takes focus.
                    if (animate) {
                        if (view == null) {
                            showGroup()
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

    /**
     * While this is null, a selection only updates the highlighted row.
     */
    var selectionListener: BackgroundTextureSelectionListener? = null

    /**
     * Model types other than the five listed reach no listener but still become the current
     * selection.
     */
    internal fun applyBackgroundSelection(selectedState: BackgroundListItemViewState) {
        val selectedBackground = selectedState.backgroundModel
        when (selectedBackground) {
            is BlurModel -> selectionListener?.onBlurSelected(selectedBackground)
            is SingleColorModel -> selectionListener?.onSingleColorSelected(selectedBackground)
            is ColorModel -> selectionListener?.onColorSelected(selectedBackground)
            is GradientModel -> selectionListener?.onGradientSelected(selectedBackground)
            is TextureItemEvent -> selectionListener?.onTextureSelected(selectedBackground)
        }
        updateSelectedBackground(selectedState)
    }

    /**
     * Every row whose id equals newState.id is marked selected and all others are cleared; the
     * adapter is then fully reset.
     */
    private fun updateSelectedBackground(newState: BackgroundListItemViewState) {
        currentSelectedViewState = newState
        backgroundList.forEach {
            it.isSelected = it.id == newState.id
        }

        adapter.apply {
            this.items.clear()
            this.items.addAll(backgroundList)
            notifyDataSetChanged()
        }
    }

    /**
     * One listener is shared by all four detail panels.
     */
    fun setBackgroundDetailVisibilityListener(backgroundDetailVisibilityListener: BackgroundListener) {
        binding.textureSelection.setBackgroundDetailVisibilityListener(backgroundDetailVisibilityListener)
        binding.colorSelection.setBackgroundDetailVisibilityListener(backgroundDetailVisibilityListener)
        binding.gradientSelection.setBackgroundDetailVisibilityListener(backgroundDetailVisibilityListener)
        binding.blurSelection.setBackgroundDetailVisibilityListener(backgroundDetailVisibilityListener)
    }

    fun setBackgroundSelectionListener(listener: BackgroundTextureSelectionListener) {
        selectionListener = listener
    }

    /**
     * A new texture list (or a row's new load state) from the texture view model: the texture
     * panel keeps it and shows its rows.
     */
    fun notifyTextureItems(textureState: ImageTextureViewState) {
        // The state is stored so that a later texture choice in selectBackground can reload these
        // rows.
        binding.textureSelection.textureState = textureState
        binding.textureSelection.adapter.apply {
            items.clear()
            items.addAll(textureState.viewStateListTexture)
            notifyDataSetChanged()
        }
    }

    /**
     * The texture categories become the tabs of the texture panel, in list order.
     */
    fun notifyTextureCategoryItems(categories: List<TextureCategoryDataInfo>) {
        val tabLayout = binding.textureSelection.binding.categoryTabs
        // Tabs are rebuilt from scratch each time, so an empty list leaves no tabs.
        tabLayout.removeAllTabs()
        categories.forEach {
            tabLayout.addTab(tabLayout.newTab().setText(it.categoryName))
        }
    }

    /**
     * Marks the loaded, selected texture row (by position) as the one selected.
     */
    fun notifyTextureItemSelection(position: Int) {
        binding.textureSelection.adapter.apply {
            // A position outside the list clears every row, leaving none selected.
            items.forEachIndexed { index, item ->
                item.isSelected = index == position
            }
            notifyDataSetChanged()
        }
    }

    /**
     * One callback for each background model kind that applyBackgroundSelection forwards.
     */
    interface BackgroundTextureSelectionListener {
        fun onGradientSelected(gradientModel: GradientModel)

        fun onBlurSelected(blurModel: BlurModel)

        fun onSingleColorSelected(singleColorModel: SingleColorModel)

        fun onColorSelected(colorModel: ColorModel)

        fun onTextureSelected(imageTextureItemEvent: TextureItemEvent)
    }

    companion object {
        /**
         * Used both as the scroll target for the texture list and as the base of the initial
         * selection offset.
         */
        private const val INITIAL_INDEX = 0
    }

}
