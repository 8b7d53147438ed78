/*
 * Shows the saved image at large size over the share screen and removes itself on back or on a tap
 * anywhere. The path comes from arguments in onCreate. onActivityCreated registers the back
 * callback against the view lifecycle and starts the bitmap load, whose subscription lives until
 * onDestroy.
 */
package com.elvalia.imagesharelib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import rxutils.addDisposable
import rxutils.disposeIfNotDisposed
import app.ui.BackHandlingFragment
import buffer.ViewBindingDelegate
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import imageshare.binding.PreviewProgressBinding

/**
 * Fragment that shows the saved image in full size.
 */
class ImageViewerFragment : BackHandlingFragment() {

    companion object {
        private const val KEY_BUNDLE_FILE_PATH = "KEY_BUNDLE_FILE_PATH"

        fun newInstance(savedImagePath: String): ImageViewerFragment {
            return ImageViewerFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_BUNDLE_FILE_PATH, savedImagePath)
                }
            }
        }
    }

    private val binding: PreviewProgressBinding by ViewBindingDelegate(R.layout.fragment_image_viewer)

    private lateinit var filePath: String

    private val mimeTypeHolder = MimeTypeHolder()

    private val disposables = CompositeDisposable()

    /**
     * Enabled from the start, it pops only when a fragment sits in container_preview of the
     * manager that hosts this one, which is where showPreview puts the viewer.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val fragmentManager = fragmentManager
            if (fragmentManager != null && fragmentManager.findFragmentById(R.id.container_preview) != null) {
                try {
                    // Pops the viewer's back stack entry at once; any exception from the pop is
                    // dropped.
                    fragmentManager.popBackStackImmediate()
                } catch (ignore: Exception) {
                }

                // Disabled after the pop so the next back press reaches the screen underneath.
                isEnabled = false
            }
        }
    }

    /**
     * On create function.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        filePath = arguments?.getString(KEY_BUNDLE_FILE_PATH).orEmpty()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val backPressedDispatcher = activity?.onBackPressedDispatcher
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        backPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)

        // Always loads as IMAGE, since showPreview creates this fragment only for IMAGE files.
        val disposable = mimeTypeHolder.singleThumbnailLoader(filePath, 1500, MimeType.IMAGE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resultBitmap ->
                binding.previewImage.setImageBitmap(resultBitmap.bitmap)
            }, {
                // The preview stays empty when the image cannot be loaded.
            })
        disposables.addDisposable(disposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Animates to full opacity over 150 ms; how visible the fade is depends on the starting
        // alpha set in the layout.
        binding.previewContainer.animate().alpha(1f).setDuration(150).start()
    }

    /**
     * On create view function.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // A tap anywhere on the root runs the same pop as back.
        binding.layoutRoot.setOnClickListener {
            backPressedCallback.handleOnBackPressed()
        }
        return binding.root
    }

    override fun onDestroy() {
        disposables.disposeIfNotDisposed()
        super.onDestroy()
    }
}
