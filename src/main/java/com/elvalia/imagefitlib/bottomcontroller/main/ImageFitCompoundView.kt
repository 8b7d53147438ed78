/*
 * A FrameLayout that inflates the aspect-ratio list, the background texture view and the border
 * scale view from one binding. Tapping the top or bottom container passes a new ImageFitViewState
 * to setViewModel and then reports RATIO or BACKGROUND. The listener setters pass callbacks
 * straight to the child views and keep no reference to them.
 */
package com.elvalia.imagefitlib.bottomcontroller.main

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import app.background.BackgroundListener
import app.imagefit.binding.BackgroundBorderBinding
import app.ext.inflateBindingAttached

import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import com.elvalia.imagefitlib.R
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundTextureSelectionView

import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioItemViewState

import borderscale.BorderScaleModel

class ImageFitCompoundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * When this is null, container taps still switch the state but report nothing.
     */
    var onImageFitSelectedTypeChanged: ((selectedType: ImageFitSelectedType) -> Unit)? = null

    internal val binding =
        inflateBindingAttached<BackgroundBorderBinding>(R.layout.view_compound_image_fit)


    init {
        with(binding) {

            // The free aspect ratio is not offered in this list.
            aspectRatioRecyclerView.excludeAspectRatios(
                    AspectRatio.ASPECT_FREE
            )


            topContainer.setOnClickListener {
                // The state is switched before the listener is told, so a listener that reads the
                // view sees the new mode.
                setViewModel(ImageFitViewState.ofRatio())
                onImageFitSelectedTypeChanged?.invoke(ImageFitSelectedType.RATIO)
            }

            bottomContainer.setOnClickListener {
                setViewModel(ImageFitViewState.ofBackground())
                onImageFitSelectedTypeChanged?.invoke(ImageFitSelectedType.BACKGROUND)
            }

        }
    }

    fun setAspectRatioListener(aspectRatioListener: (AspectRatioItemViewState) -> Unit) {
        binding.aspectRatioRecyclerView.setItemSelectedListener {
            aspectRatioListener.invoke(it)
        }
    }

    fun setBackgrounDetailVisibilityListener(
        backgroundDetailVisibilityListener: BackgroundListener
    ) {
        binding.backgroundTextureView.setBackgroundDetailVisibilityListener(backgroundDetailVisibilityListener)
    }

    fun setBackgroundListener(
        backgroundTextureTextureSelectionListener: BackgroundTextureSelectionView.BackgroundTextureSelectionListener
    ) {
        binding.backgroundTextureView.setBackgroundSelectionListener(backgroundTextureTextureSelectionListener)
    }

    fun setBorderScaleListener(borderScaleListener: (borderScale: BorderScaleModel) -> Unit) {
        binding.borderScaleView.setScaleChangeListener(borderScaleListener)
    }
}
