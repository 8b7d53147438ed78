/*
 * Checks how CombinedDripResult joins segmentation and download progress and how a failure of
 * either shows.
 */
package com.elvalia.imagedriplib

import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.imagedriplib.view.drip.driploader.DripLoadResult
import com.elvalia.imagedriplib.view.drip.zalvevex.DripItem
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A remote drip waits for the cut-out and its download: the progress shown is the mean of both, and either failing fails the drip. */
class DripLoadResultTest {

    @Test
    fun progressIsTheMeanOfSegmentationAndDownload() {
        val drip = DripItem(dripId = "d1")

        val loading = DripLoadResult.CombinedDripResult(drip, SegmentationResult.Progress(80), FileBoxMultiResponse.Progress(emptyList(), 0.4f))
        // Worked numbers: a 0.4 download counts as 40, and (80 + 40) / 2 = 60.
        assertEquals(60f, loading.getProgress(), 0.001f)
        assertTrue(loading.isInProgress())

        val failed = DripLoadResult.CombinedDripResult(drip, SegmentationResult.Progress(80), FileBoxMultiResponse.Error(emptyList(), Exception("offline")))
        // The failed download counts as 0, so the mean is (80 + 0) / 2 = 40, and the whole drip
        // reports failure.
        assertEquals(40f, failed.getProgress(), 0.001f)
        assertTrue(failed.isFailed())
    }
}
