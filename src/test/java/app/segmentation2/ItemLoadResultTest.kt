/*
 * Checks how ItemLoadResult.PartialLoadResult combines a mask state and a GPU image result into
 * one progress figure and one status.
 */
package app.segmentation2

import app.image.gpu.GpuImageLoadResult
import mask2.MaskState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ItemLoadResultTest {

    @Test
    fun partialResultAveragesItsSourcesAndOneFailureFailsTheItem() {
        val loading = ItemLoadResult.PartialLoadResult(
            null,
            MaskState.ReadyState(null, null, "mask"),
            GpuImageLoadResult.Running(40)
        )
        // Progress is the mean of the two sources. The ready mask counts as 100 and the running
        // image as 40, so (100 + 40) / 2 = 70.
        assertEquals(70f, loading.getProgress())
        assertTrue(loading.isPartial())
        assertFalse(loading.isReady())

        val failed = ItemLoadResult.PartialLoadResult(
            null,
            MaskState.ProgressState(30),
            GpuImageLoadResult.Error(IllegalStateException())
        )
        assertTrue(failed.isFailed())
        // The failed image counts as 0 in the mean: (30 + 0) / 2 = 15.
        assertEquals(15f, failed.getProgress())
    }
}
