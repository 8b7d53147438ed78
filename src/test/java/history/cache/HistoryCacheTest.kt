/*
 * Exercises HistoryCache, the object that keeps each edited bitmap under a clock-based key in
 * memory and on disk and tracks undo and redo keys. The IO scheduler is swapped for the trampoline
 * so Rx work finishes before each call returns. The history is cleared before and after every test
 * because the cache is one shared object. Results are read from stateSubject, whose Completed
 * value carries the bitmap and whether the previous and next buttons are active.
 */
package history.cache

import android.graphics.Bitmap
import app.diskcache.DiskCache
import app.diskcache.MemoryCache
import com.elvalia.photoeditorlib.history.data.BitmapRequest
import com.elvalia.photoeditorlib.history.data.CacheResult
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The edit history: each result is kept in memory and on disk, and the one before can be restored. */
@RunWith(RobolectricTestRunner::class)
class HistoryCacheTest {

    private val cacheDir = RuntimeEnvironment.getApplication().cacheDir

    @Before
    fun setUp() {
        // The trampoline runs scheduled work at once on the calling thread, and the reset in
        // tearDown restores the default IO scheduler.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        HistoryCache.init(RuntimeEnvironment.getApplication())
        HistoryCache.clearHistory()
    }

    @After
    fun tearDown() {
        HistoryCache.clearHistory()
        RxJavaPlugins.reset()
    }

    /**
     * Caches one edit, then waits 5 ms so the next edit gets a different key.
     */
    private fun cache(bitmap: Bitmap) {
        HistoryCache.cacheBitmap(BitmapRequest(bitmap))
        // Keys are made from the clock's milliseconds.
        Thread.sleep(5)
    }

    @Test
    fun eachEditIsKeptAndTheOneBeforeCanBeRestored() {
        val first = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        cache(first)
        cache(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))

        assertEquals(2, HistoryCache.undoKeys.size)
        val firstKey = HistoryCache.undoKeys[0]
        assertTrue(File(DiskCache.getFilePath(cacheDir, firstKey)).exists())
        // While the state is in memory, the lookup returns the very same Bitmap object that was
        // cached.
        assertSame(first, HistoryCache.getCachedResult(firstKey)!!.bitmap)

        // Out of memory, the state comes back from its file.
        MemoryCache.cache.evictAll()
        val restored = HistoryCache.getCachedResult(firstKey)
        assertNotNull(restored!!.bitmap)

        // Publishing the restored first state, with two states in history, shows undo as active
        // and redo as inactive.
        HistoryCache.publishResult(restored)
        val state = HistoryCache.stateSubject.value as CacheResult.Completed
        assertTrue(state.historyViewState.prevBtnActive)
        assertFalse(state.historyViewState.nextBtnActive)
    }

    @Test
    fun aNewEditDropsTheStatesToRedo() {
        cache(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        // Puts a key on the redo list by hand, as if an edit had been undone.
        HistoryCache.redoKeys.add("bitmap_undone")

        cache(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))

        assertTrue(HistoryCache.redoKeys.isEmpty())
        // The new edit empties redoKeys and adds itself: 1 + 1 = 2 undo keys.
        assertEquals(2, HistoryCache.undoKeys.size)
    }

    @Test
    fun aStateTheDiskCacheDropsLeavesTheHistory() {
        // A newly opened photo, then 32 edits: the disk keeps 32 states, the oldest is dropped.
        HistoryCache.initialize(BitmapRequest(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
        // Waits so that the first edit's key differs from the opened photo's key.
        Thread.sleep(5)
        val opened = HistoryCache.undoKeys.single()
        repeat(32) { cache(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)) }

        assertFalse(File(DiskCache.getFilePath(cacheDir, opened)).exists())
        assertFalse(HistoryCache.undoKeys.contains(opened))
        // 1 opened photo + 32 edits = 33 states; with 32 kept, only the opened photo's key is
        // gone.
        assertEquals(32, HistoryCache.undoKeys.size)
    }

    @Test
    fun undoShowsThePhotoBeforeAndRedoTheOneUndone() {
        val first = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val second = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        cache(first)
        cache(second)
        // After an edit is cached, undo is offered and redo is not.
        val cached = HistoryCache.stateSubject.value as CacheResult.Completed
        assertTrue(cached.historyViewState.prevBtnActive)
        assertFalse(cached.historyViewState.nextBtnActive)

        HistoryCache.undo()
        val undone = HistoryCache.stateSubject.value as CacheResult.Completed
        // Undo republishes the first bitmap object and flips the buttons: there is nothing earlier
        // to undo, and one edit to redo.
        assertSame(first, undone.cacheResultData!!.bitmap)
        assertFalse(undone.historyViewState.prevBtnActive)
        assertTrue(undone.historyViewState.nextBtnActive)

        HistoryCache.redo()
        val redone = HistoryCache.stateSubject.value as CacheResult.Completed
        assertSame(second, redone.cacheResultData!!.bitmap)
        assertTrue(redone.historyViewState.prevBtnActive)
        assertFalse(redone.historyViewState.nextBtnActive)

        // With nothing left to redo, the history reports a failed step.
        HistoryCache.redo()
        assertSame(CacheResult.Failed, HistoryCache.stateSubject.value)
    }
}
