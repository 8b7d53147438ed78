/*
 * Shows a picture with a sticker layer on top and lets the user add stickers and apply them. The
 * picture arrives through `bitmap` and `picturePath`, goes to `ImageStickerViewModel`, and comes
 * back through its LiveData to fill the image view and the sticker container. A back-press
 * callback first closes an open sticker market or sticker keyboard, then reports whether any
 * stickers remain. The picture path and each child's sticker data are saved to the bundle, and the
 * stickers are restored in `onActivityCreated`. Pressing Apply renders the container into `bitmap`
 * before `onApplyClicked` runs.
 */
package com.elvalia.imagestickerlib

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import app.ui.BackHandlingFragment
import buffer.ViewBindingDelegate
import com.elvalia.canvastext.BaseData
import com.elvalia.canvastext.CanvasTextView
import com.elvalia.canvastext.StickerStateRestorer
import com.elvalia.imagestickerlib.databinding.FragmentImageStickerBinding
import com.elvalia.sticker.StickerView
import com.telriro.ads.fullscreen.interstitial.l_2
import keyboard.CloseStickerMarket
import stickerkeyboard.openGallery

class ImageStickerFragment : BackHandlingFragment(), l_2 {

    companion object {

        /**
         * Bundle key for the array of per-child sticker data written in `onSaveInstanceState`; on
         * restore, `StickerStateRestorer` gets the whole bundle.
         */
        private const val KEY_BASE_DATA = "base_data_array"

        /**
         * Read back into `picturePath` in `onCreate`, so the path survives recreation even when
         * `bitmap` must be supplied again.
         */
        internal const val KEY_PICTURE_PATH = "KEY_PICTURE_PATH"
    }

    /**
     * Input picture handed to the ViewModel in `onActivityCreated`; the Apply button overwrites it
     * with the rendered result, so it holds the composed image when `onApplyClicked` runs.
     */
    var bitmap: Bitmap? = null
    private var viewModel: ImageStickerViewModel? = null
    var onApplyClicked: (() -> Unit)? = null
    var onStickerPresenceChanged: ((Boolean) -> Unit)? = null
    var picturePath: String? = null

    /**
     * Enabled from the start; it is disabled when the fragment is hidden, when the state becomes
     * `Cleared` or `Empty`, or on a back press with no stickers, and re-enabled by the
     * `openGallery` callback or when shown again.
     */
    internal val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val stickerKeyboardFragment =
                childFragmentManager.findFragmentById(R.id.stickerKeyboardContainer)
            val galleryFragment =
                activity?.supportFragmentManager?.findFragmentById(R.id.containerStickerMarket)
            // The market fragment lives in the activity's manager, not the child manager, so
            // closing it pops the activity back stack; any exception is swallowed and the back
            // press is still consumed.
            if (galleryFragment != null && galleryFragment.isAdded && galleryFragment.isVisible) {
                try {
                    activity?.supportFragmentManager?.popBackStack()
                } catch (ignored: Exception) {
                }
                return
            } else if (stickerKeyboardFragment != null && stickerKeyboardFragment.isVisible) {
                CloseStickerMarket(this@ImageStickerFragment)
                return
            }

            val stickerFrameLayout = binding.stickerViewContainer
            val hasStickerView =
                stickerFrameLayout.children.filter { it is StickerView }.toList().isNotEmpty()

            // With stickers present, the callback stays enabled and keeps catching back presses;
            // with none, it turns itself off so the next back press reaches the dispatcher's other
            // handlers.
            if (hasStickerView) {
                onStickerPresenceChanged?.invoke(true)
            } else {
                isEnabled = false
                onStickerPresenceChanged?.invoke(false)
            }
        }
    }

    val binding: FragmentImageStickerBinding by ViewBindingDelegate(R.layout.fragment_image_sticker)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Bound to `viewLifecycleOwner`, so the callback is removed when the view is destroyed and
        // is not added twice on recreation.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        val stickerViewModel = ViewModelProvider(
            this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
        )[ImageStickerViewModel::class.java]
        viewModel = stickerViewModel

        // The `Cleared` branch and the `else` branch (`Empty`) do the same thing: stop catching
        // back presses, report no stickers and deselect every sticker.
        stickerViewModel.readOnlyState.observe(viewLifecycleOwner) { pictureState ->
            val stickerFrameLayout = binding.stickerViewContainer
            when (pictureState) {
                is PictureState.PictureSelected -> {
                    stickerFrameLayout.bitmap = pictureState.bitmap
                    binding.stickerImageView.setImageBitmap(pictureState.bitmap)
                }

                is PictureState.Cleared -> {
                    backPressedCallback.isEnabled = false
                    onStickerPresenceChanged?.invoke(false)
                    stickerFrameLayout.unselectAllStickerViews()
                }

                else -> {
                    backPressedCallback.isEnabled = false
                    onStickerPresenceChanged?.invoke(false)
                    stickerFrameLayout.unselectAllStickerViews()
                }
            }
        }

        // A null `bitmap` leaves the state as it was (initially `Cleared`); a non-null one becomes
        // `PictureSelected` carrying the path restored in `onCreate`.
        viewModel!!.setBitmap(bitmap, picturePath)

        // Only on recreation: stickers are rebuilt from the saved bundle before placement is
        // installed on the container.
        savedInstanceState?.let { bundle ->
            StickerStateRestorer().restore(activity, bundle, binding.stickerViewContainer, R.id.sticker_view_container)
        }

        binding.stickerViewContainer.installStickerPlacement()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            picturePath = it.getString(KEY_PICTURE_PATH)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Makes the root focusable in touch mode so that it takes focus at once.
        binding.root.apply {
            isFocusableInTouchMode = true
            requestFocus()
        }
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A hidden fragment stops catching back presses; showing it again turns catching back on.
        backPressedCallback.isEnabled = !hidden
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A path is saved only for `PictureSelected`; `Empty`, `Cleared`, no value yet, or no
        // ViewModel (before `onActivityCreated`) all save null.
        val path = viewModel?.let { localViewModel ->
            when (val value = localViewModel.readOnlyState.value) {
                is PictureState.PictureSelected -> value.path
                PictureState.Empty, PictureState.Cleared -> null
                null -> null
            }
        }
        outState.putString(KEY_PICTURE_PATH, path)

        binding.stickerViewContainer.let { stickerFrameLayout ->
            val childCount = stickerFrameLayout.childCount
            if (childCount > 0) {
                // Array slots match child positions; a child that is neither a `CanvasTextView`
                // nor a `StickerView` leaves its slot null, so the children [other, sticker] give
                // [null, stickerData].
                val datas = arrayOfNulls<BaseData>(childCount)
                for (i in 0 until childCount) {
                    val child = stickerFrameLayout.getChildAt(i)
                    if (child is CanvasTextView) {
                        datas[i] = child.baseData
                    }
                    if (child is StickerView) {
                        datas[i] = child.getStickerData()
                    }
                }
                outState.putParcelableArray(KEY_BASE_DATA, datas)
            }
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cancel goes through the dispatcher, so it follows the same order as a hardware back
        // press.
        binding.cancelButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.applyButton.setOnClickListener {
            bitmap = binding.stickerViewContainer.createResultBitmap()
            onApplyClicked?.invoke()
        }

        // Passes the rectangle reported by the image view to `setClipRect` on the sticker
        // container.
        binding.stickerImageView.onClipRectFChanged = { binding.stickerViewContainer.setClipRect(it) }

        binding.addButton.setOnClickListener {
            setupStickerContainers()
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // This runs on first creation too, with a null bundle, so the gallery opens each time the
        // view is set up, not only on restore.
        setupStickerContainers()
    }

    fun setupStickerContainers() {
        // Opens the gallery into the two containers; its callback re-enables back handling so the
        // next back press can close it.
        openGallery(
            childFragmentManager,
            binding.stickerViewContainer,
            R.id.stickerKeyboardContainer,
            R.id.containerStickerMarket
        ) {
            backPressedCallback.isEnabled = true
        }
    }
}
