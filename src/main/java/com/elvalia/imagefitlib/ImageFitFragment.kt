/*
 * Shows a bitmap over a chosen background and aspect ratio, lets the user pick a gradient, blur,
 * color, single-color or texture background, and hands the result back through callbacks.
 * ImageFitViewModel turns the bitmap into a view state and holds the current background model.
 * TextureViewModel feeds texture lists and selections to the texture selection view. One
 * ImageFitFragmentSavedState records the selected type, aspect ratio, background model and detail
 * visibility; the listeners change it, and onSaveInstanceState writes it to the bundle. The host
 * must set bitmap before onActivityCreated, because that is where it is read.
 */
package com.elvalia.imagefitlib

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.background.BackgroundListener
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundTextureSelectionView
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.singlecolor.SingleColorModel
import com.elvalia.imagefitlib.databinding.FragmentImageFitBinding
import com.telriro.ads.fullscreen.interstitial.l_2
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitViewState
import loading.LoadingListener
import app.texture.TextureItemEvent
import app.texture.TextureViewModel
import app.texture.TextureViewModelFactory
import buffer.ViewBindingDelegate

class ImageFitFragment : Fragment(), l_2 {

    private val binding: FragmentImageFitBinding by ViewBindingDelegate<ImageFitFragment, FragmentImageFitBinding>(R.layout.fragment_image_fit)

    private lateinit var texturesViewModel: TextureViewModel
    /**
     * Read once in onActivityCreated and passed to setBitmap; a null here ends in
     * ImageFitState.FailedState.
     */
    var bitmap: Bitmap? = null
    /**
     * Starts as a default state and is replaced in onCreate when the bundle holds one. The
     * listeners below change this same instance, so onSaveInstanceState writes the latest choices.
     */
    private var savedState: ImageFitFragmentSavedState = ImageFitFragmentSavedState()

    /**
     * Receives the result bitmap, the current background model and the last aspect ratio when
     * toolsLayout is clicked; the model is null if no background was chosen.
     */
    var onFitResultCallback: ((ImageBackgroundResultData) -> Unit)? = null
    /**
     * Called from the back handler with true when a background model is set, and false otherwise.
     */
    var onEditResultCallback: ((Boolean) -> Unit)? = null
    var onNextButtonClick: ((String) -> Any?)? = null
    /**
     * Gets onLoading for EmptyState, onLoaded after a Created state is bound, and onFailed for
     * FailedState.
     */
    var aspectRatioLoader: LoadingListener? = null

    /**
     * Stays null until onActivityCreated, which runs after onViewCreated, so the listeners set up
     * in onViewCreated use safe calls.
     */
    private var imageFitViewModel: ImageFitViewModel? = null

    /**
     * Created disabled; only onHiddenChanged enables it, and only while the fragment is shown. The
     * imageView click calls handleOnBackPressed directly, which ignores the enabled flag.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // An open texture picker is closed first, so that back press does not leave the
            // screen.
            if (binding.compoundView.binding.backgroundTextureView.binding.textureSelection.visibility == View.VISIBLE) {
                binding.compoundView.binding.backgroundTextureView.binding.textureSelection.hideWithCircularReveal()
            } else if (imageFitViewModel?.backgroundModelState?.value != null) {
                onEditResultCallback?.invoke(true)
            } else {
                onEditResultCallback?.invoke(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Uses the same key as onSaveInstanceState; a missing entry keeps the default state.
            savedInstanceState.getParcelable<ImageFitFragmentSavedState>("KEY_FRAGMENT_SAVED_STATE")?.let { state ->
                savedState = state
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The factory receives savedState, so the texture ViewModel is built from the restored
        // choices.
        val textureViewModelFactory = TextureViewModelFactory(requireActivity().application, savedState)
        texturesViewModel = ViewModelProvider(this, textureViewModelFactory).get(TextureViewModel::class.java)

        // The default factory can build ImageFitViewModel because it is an AndroidViewModel taking
        // an Application.
        imageFitViewModel = ViewModelProvider(this).get(ImageFitViewModel::class.java)
        // Starts the sequence of EmptyState followed by Created or FailedState for the current
        // bitmap field.
        imageFitViewModel?.setBitmap(bitmap, savedState)

        imageFitViewModel?.let { imageFitViewModel ->
            imageFitViewModel.publicViewState.observe(viewLifecycleOwner, { imageFitState ->
                when (imageFitState) {
                    is ImageFitState.EmptyState -> {
                        binding.blurLoadingProgressBar.visibility = View.VISIBLE
                        aspectRatioLoader?.onLoading()
                    }
                    is ImageFitState.Created -> {
                        binding.blurLoadingProgressBar.visibility = View.GONE
                        binding.backgroundView.setBitmap(imageFitState.bitmap)
                        // Uses the current background model, or passes null when none is set yet.
                        binding.setImageFitFragmentViewState(
                                imageFitViewModel.backgroundModelState.value?.let { ImageFitFragmentViewState(it) }
                        )
                        binding.executePendingBindings()

                        aspectRatioLoader?.onLoaded()
                    }
                    is ImageFitState.FailedState -> {
                        aspectRatioLoader?.onFailed()
                    }
                }
            })

            // Null values are ignored, so the last bound view state stays in place.
            imageFitViewModel.backgroundModelState.observe(viewLifecycleOwner, { backgroundModel ->
                if (backgroundModel != null) {
                    binding.setImageFitFragmentViewState(
                            ImageFitFragmentViewState(backgroundModel)
                    )
                    binding.executePendingBindings()
                }
            })
        }

        texturesViewModel.textureViewStateLiveData.observe(viewLifecycleOwner, {
            binding.compoundView.binding.backgroundTextureView.notifyTextureItems(it)
        })

        texturesViewModel.categoryViewStateLiveData.observe(viewLifecycleOwner, {
            binding.compoundView.binding.backgroundTextureView.notifyTextureCategoryItems(it.textureDataWrapper.categoryItemList)
        })

        texturesViewModel.selectionLiveData.observe(viewLifecycleOwner, {
        })

        texturesViewModel.itemEventLiveData.observe(viewLifecycleOwner, {
            // Marks the event's position in the texture list before the background is considered.
            binding.compoundView.binding.backgroundTextureView.notifyTextureItemSelection(it.position)
            // The picked texture is loaded: the background shows it, if a texture is still the background.
            if (imageFitViewModel?.backgroundModelState?.value is TextureItemEvent) {
                imageFitViewModel?.backgroundModelState?.j(it)
            }
        })

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)

        // Restores the saved background after the observers above are attached, so the restored
        // model reaches the backgroundModelState observer. Each non-null saved model is passed in
        // turn, in the order blur, color, gradient, single color. A saved textureId is not
        // replayed here.
        imageFitViewModel?.let { imageFitViewModel ->
            val savedBackgroundModel = savedState.backgroundModelSavedState

            imageFitViewModel.backgroundModelState.apply {
                savedBackgroundModel.blurModel?.also {
                    j(it)
                }

                savedBackgroundModel.colorModel?.also {
                    j(it)
                }

                savedBackgroundModel.gradientModel?.also {
                    j(it)
                }

                savedBackgroundModel.singleColorModel?.also {
                    j(it)
                }
            }
        }

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Back handling is active only while the fragment is visible.
        onBackPressedCallback.isEnabled = hidden.not()

        if (hidden.not()) {
            // Reassigning the same view state and executing the bindings redraws the views once
            // the fragment is shown again. Nothing happens if no state has been bound yet.
            binding.imageFitFragmentViewState?.let {
                binding.imageFitFragmentViewState = it
                binding.executePendingBindings()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the instance the listeners change, so the type, aspect ratio, background and
        // detail visibility survive recreation.
        outState.putParcelable("KEY_FRAGMENT_SAVED_STATE", savedState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar title and the compound view start from the saved type; the aspect ratio list
        // and the background view both start from lastAspectRatio.
        binding.actionViewState = FitToolbarTitleViewState(savedState.selectedType)
        binding.executePendingBindings()

        binding.compoundView.let { compoundView ->
            val compoundviewState = ImageFitViewState(savedState.selectedType)
            compoundView.binding.let { binder ->
                binder.setViewModel(compoundviewState)
                binder.executePendingBindings()
                binder.aspectRatioRecyclerView
                        .selectAspectRatio(savedState.lastAspectRatio)
            }
        }
        binding.backgroundView.updateAspectRatio(savedState.lastAspectRatio)

        // The bitmap is taken from backgroundView at click time. The model is null if
        // imageFitViewModel does not exist yet or no background is set.
        binding.toolsLayout.setOnClickListener {
            onFitResultCallback?.invoke(
                    ImageBackgroundResultData(
                            binding.backgroundView.getResultBitmap(),
                            imageFitViewModel?.backgroundModelState?.value,
                            savedState.lastAspectRatio
                    )
            )
        }

        // Behaves like a back press even while the callback is disabled.
        binding.imageView.setOnClickListener {
            onBackPressedCallback.handleOnBackPressed()
        }

        binding.actionLayout.setOnClickListener {

        }

        binding.compoundView.let { compoundView ->
            val savedState = savedState
            val backgroundTextureSelectionView = compoundView.binding.backgroundTextureView
            val savedBackgroundModel = savedState.backgroundModelSavedState
            // Picks a list item class from the saved state, checked in the order gradient, blur,
            // color, single color, texture. Example: a saved blurModel alone gives BlurModel, so
            // the first list item whose model is a BlurModel is chosen and its model is replaced
            // by the saved one. With nothing saved the class is Object, so indexOfFirst usually
            // gives -1, getOrNull returns null, and no selection is restored.
            val modelClass = when {
                savedBackgroundModel.gradientModel != null -> {
                    GradientModel::class.java
                }
                savedBackgroundModel.blurModel != null -> {
                    BlurModel::class.java
                }
                savedBackgroundModel.colorModel != null -> {
                    ColorModel::class.java
                }
                savedBackgroundModel.singleColorModel != null -> {
                    SingleColorModel::class.java
                }
                savedBackgroundModel.textureId != null -> {
                    TextureItemEvent::class.java
                }
                else -> {
                    Object::class.java
                }
            }
            val selectedIndex = backgroundTextureSelectionView.backgroundList.indexOfFirst { it.backgroundModel::class.java == modelClass }
            backgroundTextureSelectionView.backgroundList.getOrNull(selectedIndex)?.let {
                // For a texture this chain yields null, so the list item keeps its own model and
                // is only selected.
                val backgroundModel = savedBackgroundModel.gradientModel
                        ?: savedBackgroundModel.blurModel
                        ?: savedBackgroundModel.colorModel
                        ?: savedBackgroundModel.singleColorModel
                if (backgroundModel != null) {
                    it.backgroundModel = backgroundModel
                }

                // Runs before setBackgroundListener below, so the fragment's listener is not yet
                // attached while the restored selection is applied. The saved detail visibility
                // flag goes to selectBackground with the item.
                backgroundTextureSelectionView.applyBackgroundSelection(it)
                backgroundTextureSelectionView.selectBackground(it, null, savedState.isDetailSelectionVisible)
            }
        }

        binding.compoundView.setBackgroundListener(object : BackgroundTextureSelectionView.BackgroundTextureSelectionListener {
            override fun onGradientSelected(gradientModel: GradientModel) {
                // Each listener replaces the saved background with a state that holds only the new
                // model, which drops any earlier choice. It then passes the model to
                // backgroundModelState.
                this@ImageFitFragment.savedState.backgroundModelSavedState = BackgroundModelSavedState(gradientModel = gradientModel)
                imageFitViewModel?.backgroundModelState?.j(gradientModel)
            }

            override fun onBlurSelected(blurModel: BlurModel) {
                this@ImageFitFragment.savedState.backgroundModelSavedState = BackgroundModelSavedState(blurModel = blurModel)
                imageFitViewModel?.backgroundModelState?.j(blurModel)
            }

            override fun onSingleColorSelected(singleColorModel: SingleColorModel) {
                this@ImageFitFragment.savedState.backgroundModelSavedState = BackgroundModelSavedState(singleColorModel = singleColorModel)
                imageFitViewModel?.backgroundModelState?.j(singleColorModel)
            }

            override fun onColorSelected(colorModel: ColorModel) {
                this@ImageFitFragment.savedState.backgroundModelSavedState = BackgroundModelSavedState(colorModel = colorModel)
                imageFitViewModel?.backgroundModelState?.j(colorModel)
            }

            override fun onTextureSelected(textureModel: TextureItemEvent) {
                // The saved state changes only when the texture has an id. A texture without one
                // still goes to backgroundModelState, but the previous saved choice remains.
                textureModel.textureItemViewState.textureDataModel.texture.textureId?.also {
                    this@ImageFitFragment.savedState.backgroundModelSavedState = BackgroundModelSavedState(textureId = it)
                }
                imageFitViewModel?.backgroundModelState?.j(textureModel)
                texturesViewModel.onTextureSelected(textureModel)
            }
        })

        // Keeps the saved type and the toolbar title in step with the compound view's type.
        binding.compoundView.onImageFitSelectedTypeChanged = {
            savedState.selectedType = it
            binding.actionViewState = FitToolbarTitleViewState(it)
        }

        binding.compoundView.setAspectRatioListener {
            // Saved before the view is updated, so a toolsLayout click reports the same ratio the
            // background view shows.
            savedState.lastAspectRatio = it.aspectRatioItem.aspectRatio
            binding.backgroundView.updateAspectRatio(it.aspectRatioItem.aspectRatio)
        }

        binding.compoundView.setBorderScaleListener {

        }

        // The container is hidden while the detail panel is shown. The flag lets onViewCreated
        // hide it again and pass the flag to selectBackground after recreation.
        binding.compoundView.setBackgrounDetailVisibilityListener(object : BackgroundListener {
            override fun onShow() {
                binding.container.visibility = View.GONE
                savedState.isDetailSelectionVisible = true
            }

            override fun onHide() {
                binding.container.visibility = View.VISIBLE
                savedState.isDetailSelectionVisible = false
            }
        })

        // Repeats onShow's effect on container when the restored state has the detail panel open.
        if (savedState.isDetailSelectionVisible) {
            binding.container.visibility = View.GONE
        }
    }

    companion object {

    }
}
