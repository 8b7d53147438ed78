/*
 * Checks the texts that ImageDownloadDialogViewState gives for a MagicItem while German is the
 * default locale. At 50 percent, the label uses the item's German name and the status is the
 * almost-ready text. A WrongDateError failure shows the date hint and a visible retry button.
 */
package com.elvalia.fentenix

import com.elvalia.fentenix.downloader.client.WrongDateError
import com.elvalia.fentenix.magiclibdata.data.model.MagicItem
import com.elvalia.fentenix.ui.download.ImageDownloadDialogViewState
import com.elvalia.fentenix.ui.download.ImageDownloadProgressState
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The magic download dialog's texts: the item's label in the device language, the step shown for a percent, and the hint for a wrong device date. */
@RunWith(RobolectricTestRunner::class)
class ImageDownloadDialogViewStateTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The locale in force before the test is kept so restoreLocale can put it back.
     * Locale.setDefault is process-wide and would otherwise leak into later tests.
     */
    private val locale = Locale.getDefault()
    /**
     * The names map has a German entry, Neonlicht, which the label picks once the default locale
     * is German.
     */
    private val item = MagicItem("neon", "neon.png", "Neon", mapOf("de" to "Neonlicht"), true)

    @After
    fun restoreLocale() {
        Locale.setDefault(locale)
    }

    @Test
    fun textsFollowTheDownload() {
        Locale.setDefault(Locale.GERMAN)
        val halfway = ImageDownloadDialogViewState(item, ImageDownloadProgressState.Progress(50))
        // Worked case for 50 percent: the German name is set into the English label format, and
        // the percent is written as %50.
        assertEquals("Applying Neonlicht (%50)", halfway.getLabelText(context))
        assertEquals("Almost ready", halfway.getStatusText(context))

        val failed = ImageDownloadDialogViewState(item, ImageDownloadProgressState.Failed(WrongDateError()))
        assertEquals("Please set your date and time correctly", failed.getStatusText(context))
        assertEquals(android.view.View.VISIBLE, failed.retryVisibility)
    }
}
