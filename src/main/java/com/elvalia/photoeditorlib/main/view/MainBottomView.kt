/*
 * Hosts the editor's bottom bar and inflates its layout attached to itself. Tab selections and
 * taps inside the crop and effect controllers are forwarded to three callbacks that the owner
 * assigns. Each tab action is first dispatched locally, so at most one controller panel is slid
 * in, and then passed on.
 */
package com.elvalia.photoeditorlib.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.elvalia.photoeditorlib.main.InitialViewState
import com.elvalia.photoeditorlib.main.action.Action
import com.elvalia.photoeditorlib.main.action.CropDetailAction
import com.elvalia.photoeditorlib.main.action.EffectDetailAction
import app.editor.ControllerBinding as ViewMainBottomBinding
import app.ext.inflateBindingAttached
import res.R

class MainBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * All three must be assigned before the first tap, because reading an unassigned lateinit
     * throws.
     */
    lateinit var onActionSelected: ((Action) -> Unit)
    lateinit var onCropDetailActionSelected: ((CropDetailAction) -> Unit)
    lateinit var onEffectDetailActionSelected: ((EffectDetailAction) -> Unit)

    private val binding = inflateBindingAttached<ViewMainBottomBinding>(
        R.layout.view_main_bottom
    )

    init {
        // Local dispatch runs first, so the panels are already moving when the owner's callback
        // runs.
        binding.tabLayout.setOnActionSelectedListener { action ->
            dispatchAction(action)
            onActionSelected?.invoke(action)
        }
        binding.cropController.onCropControllerChildClicked = { cropAction ->
            onCropDetailActionSelected?.invoke(cropAction)
        }
        binding.effectController.onEffectControllerChildClicked = { effectAction ->
            onEffectDetailActionSelected?.invoke(effectAction)
        }
    }

    fun setInitialViewState(initialViewState: InitialViewState) {
        binding.setEditorState(initialViewState)
    }

    /**
     * Example: SHOW_CROP_CONTROLLER while the effect panel is in toggles crop in and slides effect
     * out; any other action slides both out; a controller ignores calls until it has a nonzero
     * measured height.
     */
    internal fun dispatchAction(action: Action) {
        when (action) {
            Action.SHOW_CROP_CONTROLLER -> {
                binding.cropController.toggleSlide()
                binding.effectController.slideOut()
            }
            Action.SHOW_EFFECT_CONTROLLER -> {
                binding.effectController.toggleSlide()
                binding.cropController.slideOut()
            }
            else -> {
                binding.cropController.slideOut()
                binding.effectController.slideOut()
            }
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
