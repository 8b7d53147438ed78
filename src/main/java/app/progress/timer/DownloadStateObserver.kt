/*
 * Routes each non-null ProcessState to the download dialog. Every handled state first records its
 * magicItem on the dialog. Started then arms the progress timer, Error passes the throwable to it,
 * and Ready marks it running. Any other state is ignored.
 */
package app.progress.timer

import androidx.lifecycle.Observer
import magic.process.ProcessState

internal class DownloadStateObserver(private val parent: ImageDownloadDialog) : Observer<ProcessState?> {
    override fun onChanged(value: ProcessState?) {
        value?.let {
            val timerHandler = parent.progressHandler
            when (value) {
                is ProcessState.Started -> {
                    parent.magicItem = value.magicItem
                    // The paused flag works as a guard here. The first Started resets the timer
                    // and schedules the ticker after 100 ms. Later Started states find the flag
                    // set and do nothing.
                    if (!timerHandler.paused) {
                        timerHandler.reset()
                        timerHandler.paused = true
                        timerHandler.handler.postDelayed(timerHandler.ticker, 100L)
                    }
                }

                is ProcessState.Error -> {
                    parent.magicItem = value.magicItem
                    value.error.let { error ->
                        timerHandler.error(error)
                    }
                }
                is ProcessState.Ready -> {
                    parent.magicItem = value.magicItem
                    timerHandler.running = true
                }
                else -> {
                }
            }
        }
    }
}
