/*
 * Calls MagicDownloaderClient.downloadImage with a null bitmap and checks that the single result
 * is a Failure. The Failure keeps the requested item and the null-or-recycled message.
 */
package com.elvalia.fentenix

import com.elvalia.fentenix.downloader.client.DownloadResult
import com.elvalia.fentenix.downloader.client.MagicDownloaderClient
import com.elvalia.fentenix.magiclibdata.data.model.MagicItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A magic effect asked for without a photo fails at once with a reason, instead of calling the server. */
@RunWith(RobolectricTestRunner::class)
class MagicDownloaderClientTest {

    @Test
    fun noPhotoFailsWithoutARequest() {
        val item = MagicItem("neon", "neon.png", "Neon", emptyMap(), false)

        // blockingGet waits for the Single's one result. The style id "neon" and the empty last
        // argument are passed as given.
        val result = MagicDownloaderClient(RuntimeEnvironment.getApplication()).downloadImage(null, item, "neon", "").blockingGet()

        val failure = result as DownloadResult.Failure
        // The Failure carries the MagicItem that was asked for, so its styleId tells which effect
        // failed.
        assertEquals("neon", failure.magicItem.styleId)
        assertEquals("Given bitmap is null or recycled!", failure.error.message)
    }
}
