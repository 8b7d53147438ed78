/*
 * Shows one video file full screen and handles the back press. newInstance stores the path in the
 * arguments, and onCreate reads it into filePath. onActivityCreated runs after the view exists; it
 * registers the back callback and starts playback only when a path was given. The callback pops
 * the back stack when the preview container holds a fragment, then disables itself.
 */
package com.elvalia.imagesharelib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import imageshare.binding.VideoPreviewBinding
import app.ui.BackHandlingFragment
import buffer.ViewBindingDelegate

class VideoViewerFragment : BackHandlingFragment() {

    companion object {
        fun newInstance(savedVideoPath: String): VideoViewerFragment {
            return VideoViewerFragment().apply {
                arguments = Bundle().apply {
                    // Same key that onCreate reads, so both strings must stay equal.
                    putString("KEY_BUNDLE_FILE_PATH", savedVideoPath)
                }
            }
        }
    }

    /**
     * Empty means no path was supplied, which skips playback entirely.
     */
    private var filePath: String = ""

    internal val binding by
        ViewBindingDelegate<VideoViewerFragment, VideoPreviewBinding>(
            layoutId = R.layout.fragment_video_viewer
        )

    private val backPressedCallback = BackPressedCallback()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Bound to viewLifecycleOwner, so the callback is removed when the fragment's view is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)

        if (filePath.isNotEmpty()) {
            binding.videoView.apply {
                setVideoPath(filePath)
                requestFocus()
                start()
            }

            binding.videoView.setZOrderOnTop(true)
            binding.videoView.setOnPreparedListener(
                VideoPreparedListener(this)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        filePath = arguments?.getString("KEY_BUNDLE_FILE_PATH") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // An empty listener makes the container clickable, so taps on it are consumed here rather
        // than passing through.
        binding.videoContainer.setOnClickListener { }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fades the background to full opacity over 150 ms.
        binding.backgroundContainer.animate()
            .alpha(1f)
            .setDuration(150L)
            .start()
    }

    private inner class BackPressedCallback :
        OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            val fragmentManager = fragmentManager
            if (fragmentManager != null && fragmentManager.findFragmentById(R.id.container_preview) != null) {
                try {
                    fragmentManager.popBackStackImmediate()
                } catch (e: Exception) {
                    // Failing to pop the preview is ignored.
                }
                // Runs even when the pop threw, so later back presses go to other callbacks.
                isEnabled = false
            }
        }
    }

}
