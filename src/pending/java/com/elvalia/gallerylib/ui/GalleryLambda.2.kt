// The rest of com.elvalia.gallerylib.ui.GalleryLambda (see GalleryLambda.kt in main): cases 1, 2 and else (the sticker market DAO, the sticker repository and the saved-font DAO; other parts' targets). They go back into the
// `when` as their targets come in.
package com.elvalia.gallerylib.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.sqlite.SQLiteConnection
import com.elvalia.gallerylib.R
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.db.market.StickerMarketDao_Impl
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import app.fonts.RoomSavedFontDao
import app.fonts.SavedFontEntity
import permission.PermissionHelper
import app.photo.SnackbarHelper
import app.sticker2.StickerRepositoryDependencies

/**
 * One function object serves several unrelated callbacks; caseId picks the branch, and owner and
 * extra are cast to whatever that branch expects, so a wrong pairing fails with ClassCastException
 * at call time.
 */
class GalleryLambda(private val caseId: Int, private val owner: Any, private val extra: Any?) : (Any?) -> Any? {

    /**
     * The meaning of p1 depends on the branch: it is a database connection for case 1 and for
     * else, and a collection entity for case 2.
     */
    override fun invoke(p1: Any?): Any? {
        // Any caseId other than 1 and 2, including 0, goes to the else branch and its saved-font
        // insert.
        return when (caseId) {
            // extra must be the entity list and p1 the open connection; the branch returns
            // whatever the insert returns rather than Unit.
            1 -> StickerMarketDao_Impl.runInsertMarketEntities(
                owner as StickerMarketDao_Impl,
                extra as List<StickerMarketEntity>,
                p1 as SQLiteConnection
            )

            // The branch yields whatever saveStickerCategory returns, because that call is the
            // last expression of the with block.
            2 -> with(owner as StickerRepositoryDependencies) {
                // The two values come from different arguments. p1 is the collection whose id keys
                // the timestamp, and extra supplies the category entity that is saved afterwards.
                val collectionEntity = p1 as StickerCollectionEntity
                // The update time is stamped before the category is saved, so it is recorded even
                // if saving then throws.
                keyboardPreferences.setCollectionUpdateTime(
                    collectionEntity.collectionId,
                    System.currentTimeMillis()
                )

                localCategoryDataSource.saveStickerCategory(
                    (extra as StickerMarketEntity).stickerCategoryEntity
                )
            }

            else -> {
                with(owner as RoomSavedFontDao) {
                    // The insert uses the DAO's insertion adapter directly on the connection
                    // passed as p1, and extra must be the font entity to write.
                    __insertionAdapterOfSavedFontEntity.insert(
                        p1 as SQLiteConnection,
                        extra as SavedFontEntity
                    )
                }
                // Returned so every branch except case 1 and case 2 yields Unit to the caller.
                Unit
            }
        }
    }
}
