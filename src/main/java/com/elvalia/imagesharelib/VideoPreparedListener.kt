package com.elvalia.imagesharelib

import android.media.MediaPlayer

/**
 * Fades in the video preview and loops the video once it is prepared.
 */
class VideoPreparedListener(private val fragment: VideoViewerFragment) :
    MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        // The container fades in only once playback can start.
        fragment.binding.backgroundContainer.animate().alpha(1f).setDuration(150).start()
        mp.isLooping = true
    }
}
