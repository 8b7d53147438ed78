/*
 * Tests DataReliabilityChecker.isCollectionReliable against an in-memory Room
 * StickerKeyboardDatabase. Rows are written through LocalCollectionDataSource.saveCollection and
 * read by the checker through the same dao. The first test saves one sticker whose file exists and
 * one whose file was never written, and also asks about an id that was never saved. The second
 * test corrupts a saved row with raw SQL so that it cannot be parsed.
 */
package com.elvalia.stickerlibdata

import androidx.room.Room
import com.elvalia.stickerlibdata.data.db.StickerKeyboardDatabase
import com.elvalia.stickerlibdata.data.db.collection.DataReliabilityChecker
import com.elvalia.stickerlibdata.data.db.collection.LocalCollectionDataSource
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.google.gson.JsonSyntaxException
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 3: a downloaded collection whose sticker files are gone is no longer reliable (the keyboard
 * then clears it); one with its files, or one never stored, is.
 */
@RunWith(RobolectricTestRunner::class)
class DataReliabilityCheckerTest {

    @Test
    fun downloadedCollectionWithMissingFilesIsUnreliable() {
        val app = RuntimeEnvironment.getApplication()
        val db = Room.inMemoryDatabaseBuilder(app, StickerKeyboardDatabase::class.java).build()
        val source = LocalCollectionDataSource(db.stickerCollectionDao)
        // kept.png is written so its file exists; gone.png is only a path and is never created.
        val kept = File(app.filesDir, "kept.png").apply { writeText("png") }
        val gone = File(app.filesDir, "gone.png")
        source.saveCollection(StickerCollectionEntity(1, false, "Kept", listOf(LocalSticker("u1", kept.path)), listOf(), listOf(), 1))
            .subscribeOn(Schedulers.io()).blockingGet()
        source.saveCollection(StickerCollectionEntity(2, false, "Gone", listOf(LocalSticker("u2", gone.path)), listOf(), listOf(), 1))
            .subscribeOn(Schedulers.io()).blockingGet()

        val checker = DataReliabilityChecker(db.stickerCollectionDao)
        // A five-second timeout turns a check that never completes into an error instead of a hung
        // test.
        fun reliable(id: Int) = checker.isCollectionReliable(id).subscribeOn(Schedulers.io())
            .timeout(5, TimeUnit.SECONDS).blockingGet()

        assertEquals(true, reliable(1))
        assertEquals(false, reliable(2))
        assertEquals(true, reliable(3))
        db.close()
    }

    @Test
    fun storedCollectionThatCannotBeReadEndsTheCheckWithAnError() {
        val app = RuntimeEnvironment.getApplication()
        val db = Room.inMemoryDatabaseBuilder(app, StickerKeyboardDatabase::class.java).build()
        LocalCollectionDataSource(db.stickerCollectionDao)
            .saveCollection(StickerCollectionEntity(4, false, "Broken", listOf(), listOf(), listOf(), 1))
            .subscribeOn(Schedulers.io()).blockingGet()
        // Writes text that is not JSON into the stored stickers column, going around the entity
        // mapping, so reading the row back throws JsonSyntaxException.
        db.openHelper.writableDatabase.execSQL(
            "UPDATE sticker_collection SET collectionStickers = ? WHERE collectionId = ?", arrayOf<Any>("not json", 4)
        )

        // The page waiting on the check gets the error instead of waiting for ever.
        DataReliabilityChecker(db.stickerCollectionDao).isCollectionReliable(4).subscribeOn(Schedulers.io()).test()
            .awaitDone(5, TimeUnit.SECONDS)
            .assertError(JsonSyntaxException::class.java)
        db.close()
    }
}
