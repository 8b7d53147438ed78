/*
 * The class is open and its bodies are empty, so an anonymous subclass can override
 * onProgressChanged alone and keep silent tracking callbacks.
 */
package seekbarlistener

import android.widget.SeekBar

/**
 * Seek bar listener whose callbacks do nothing, so a caller overrides only the one it needs.
 */
open class ProgressSeekBarListener : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
