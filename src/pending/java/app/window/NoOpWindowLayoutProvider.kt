package app.window

import android.content.Context

import androidx.privacysandbox.ads.adservices.measurement.j_2
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.f_2

import backend.WindowLayoutBackend
import util.ValueConsumer

/**
 * Reports a layout with no display features. Nothing is registered, so removal has nothing to
 * undo.
 */
internal class NoOpWindowLayoutProvider : WindowLayoutBackend {

    /**
     * Reports a layout without display features to [callback] right away.
     */
    override fun addLayoutListener(
        context: Context,
        executor: j_2,
        callback: f_2
    ) {
        // Delivered synchronously on the calling thread. The executor is not used.
        callback.accept(
            WindowLayoutInfo(
                emptyList()
            )
        )
    }

    /**
     * Does nothing, as no listener is kept.
     */
    override fun removeLayoutListener(callback: ValueConsumer<WindowLayoutInfo>) {}
}
