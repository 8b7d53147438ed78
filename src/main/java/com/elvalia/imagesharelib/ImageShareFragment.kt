/*
 * Shows a saved image or video with a thumbnail, save and share actions, and a full-size preview
 * layered over it in a child container. onCreate reads the path from arguments and picks the media
 * kind from its suffix. onViewCreated styles the preview and wires the navigation buttons.
 * onActivityCreated wires save and share and starts the thumbnail load, whose subscription is
 * disposed in onDestroyView. The host activity supplies the back and close callbacks after it
 * creates or finds this fragment.
 */
package com.elvalia.imagesharelib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.j_2
import rxutils.addDisposable
import rxutils.disposeIfNotDisposed
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.background.ActionClickListener
import buffer.ViewBindingDelegate
import com.google.android.material.snackbar.Snackbar
import com.elvalia.imagefxlib.EventParamsUtils
import com.elvalia.imagefxlib.ImageFxClickListener
import com.telriro.premiumhelper.PremiumHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import timber.log.Timber
import imageshare.binding.ShareContainerBinding

class ImageShareFragment : Fragment() {

    companion object {

        private const val KEY_BUNDLE_FILE_PATH = "KEY_BUNDLE_FILE_PATH"

        fun newInstance(filePath: String): ImageShareFragment {
            return ImageShareFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_BUNDLE_FILE_PATH, filePath)
                }
            }
        }
    }

    var onBackCallback: (() -> Unit)? = null

    var onCloseCallback: (() -> Unit)? = null

    /**
     * Set by the photo editor for the share screen's pro card; this version of the screen shows no
     * pro card, so nothing calls it yet.
     */
    var onProCardClickCallback: (() -> Unit)? = null

    /**
     * Read from arguments in onCreate; empty when the argument is missing.
     */
    internal var filePath = ""

    internal var mimeType = MimeType.OTHER

    private val binding: ShareContainerBinding by ViewBindingDelegate(R.layout.fragment_image_share)

    private val disposables = CompositeDisposable()

    private val mimeTypeHolder = MimeTypeHolder()

    /**
     * Opens the full size preview of the saved file.
     */
    fun showPreview() {
        // Each viewer is added on top of the share screen and put on the back stack under its own
        // name, so popping it returns here; OTHER opens nothing.
        when (mimeType) {
            MimeType.IMAGE -> {
                childFragmentManager.beginTransaction()
                    .add(R.id.container_preview, ImageViewerFragment.newInstance(filePath))
                    .addToBackStack("image_viewer_fragment")
                    .commitAllowingStateLoss()
            }
            MimeType.VIDEO -> {
                childFragmentManager.beginTransaction()
                    .add(R.id.container_preview, VideoViewerFragment.newInstance(filePath))
                    .addToBackStack("video_viewer_fragment")
                    .commitAllowingStateLoss()
            }
            else -> Unit
        }
    }

    /**
     * Shows the saved message on the view lifecycle scope.
     */
    fun showSavedSnackbar(isScreenOpening: Boolean) {
        // Tied to the view lifecycle, so this may only be called while the view exists, and the
        // launch is cancelled if the view is destroyed first. It runs on every onActivityCreated
        // and again on each save click.
        viewLifecycleOwner.lifecycleScope.launch {
            Snackbar.make(binding.root, R.string.image_share_lib_saved, Snackbar.LENGTH_SHORT).show()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sent only on first creation, not when a configuration change restores the fragment.
        if (savedInstanceState == null) {
            requireActivity().sendInitShareScreen()
        }

        binding.saveContainer.setOnClickListener(SaveClickListener(this))

        binding.shareContainer.setOnClickListener(ActionClickListener(this, 3))

        // An empty path skips the load and leaves the preview blank.
        if (filePath.isNotEmpty()) {
            val disposable = mimeTypeHolder.singleThumbnailLoader(filePath, 400, mimeType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ previewBitmap ->
                    binding.previewImage.setImageBitmap(previewBitmap.bitmap)
                }, { throwable ->
                    Timber.e(throwable)
                })
            // Kept so onDestroyView can dispose the load before its callback reaches a view that
            // no longer exists.
            disposables.addDisposable(disposable)
        }

        // Unlike the init call above, this also runs after recreation.
        showSavedSnackbar(true)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        filePath = arguments?.getString(KEY_BUNDLE_FILE_PATH).orEmpty()

        // A case-sensitive check on the last three characters: clip.mp4 gives VIDEO, while
        // clip.MP4, photo.jpg or any path shorter than three characters gives IMAGE.
        mimeType = if (filePath.length >= 3 && filePath.substring(filePath.length - 3) == "mp4") {
            MimeType.VIDEO
        } else {
            MimeType.IMAGE
        }

        // The host must be an AppCompatActivity; the cast throws otherwise.
        val activity = requireActivity() as AppCompatActivity
        Timber.d("onHappyMoment: Activity=%s", activity.javaClass.simpleName)
        PremiumHelper.getInstance().onHappyMoment(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onDestroyView() {
        disposables.disposeIfNotDisposed()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs only on first creation, so recreation does not repeat it.
        if (savedInstanceState == null) {
            val eventData = LinkedHashMap<String, Any?>()
            j_2.f("app_convert", eventData, EventParamsUtils.mergeParams(eventData, emptyMap(), emptyMap()))
        }

        val imagePreview = binding.previewImage
        // Copies the view's current shape and sets all four corners to the radius from the
        // dimension resource.
        val shapeAppearanceModel = imagePreview.shapeAppearanceModel.toBuilder().setAllCornerSizes(
            view.context.resources.getDimensionPixelSize(R.dimen.image_share_lib_preview_corner_radius)
                .toFloat()
        ).build()
        imagePreview.shapeAppearanceModel = shapeAppearanceModel
        imagePreview.setOnClickListener {}

        binding.zoomButton.setOnClickListener(ImageFxClickListener(this, 1))

        binding.backButton.setOnClickListener {
            onBackCallback?.invoke()
        }

        binding.homeButton.setOnClickListener {
            // finish runs even when no close callback is set, so the screen still closes, without
            // any result set by this fragment.
            onCloseCallback?.invoke()
            requireActivity().finish()
        }

    }
}
