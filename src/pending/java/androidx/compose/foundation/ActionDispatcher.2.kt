/*
 * Runs one callback chosen by selector, with target and payload captured at construction and the
 * callback argument supplying the event. The branches draw a path over the content, post a text
 * result to an ImageFxViewModel, report a failed sticker collection under its store's lock, finish
 * a font download stream, and write a string preference. Results go out through postValue, onNext
 * or save rather than through the return value. A selector without a branch does nothing.
 */
package androidx.compose.foundation

import android.graphics.Bitmap
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.datastore.preferences.core.MutablePreferences
import callbacks.UnaryCallback
import sticker.collection.CollectionDataSources
import com.elvalia.android_core.data.Status
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.model.FontDetailResponse
import com.elvalia.fontslib.model.FontItem
import com.elvalia.imagefxlib.ImageFxResult
import com.elvalia.imagefxlib.ImageFxViewModel
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import content.TextPayload
import drawing.DrawScope
import drawing.DrawingKt
import fetch.FilterFetchResult
import reactive.DownloadEmitter
import reactive.ObservableEmitter
import app.result.Resource
import settings.PreferenceStore
import app.sticker.StickerCollectionItem

/**
 * Runs one of several callbacks, chosen by [selector], with [target] and [payload] as its captured values.
 * Split: the collage's save result (selectors above 4) is in ActionDispatcher.kt in main; the others
 * wait here.
 */
class ActionDispatcher(
    val selector: Int,
    val target: Any?,
    val payload: Any?
) : UnaryCallback {

    /**
     * Picks the branch by selector. Each branch casts argument, target and payload to fixed types,
     * so a mismatched combination throws ClassCastException. Branch 4 returns null; every other
     * branch returns Unit.
     */
    override fun invoke(argument: Any?): Any? {
        // A selector with no branch here skips every case and reaches the final return of Unit.
        when (selector) {
            // Target must be the Path and payload the Brush; the remaining two drawPath arguments
            // are passed as given.
            0 -> {
                // The content is drawn first so the path lands on top of it.
                val drawScope = argument as DrawScope
                drawScope.drawContent()
                DrawingKt.drawPath(
                    drawScope,
                    this.target as Path,
                    this.payload as Brush,
                    null,
                    60
                )
            }

            // postValue hands the value to LiveData for delivery on the main thread, so this
            // branch may run on any thread.
            1 -> {
                // A resource whose data is null gives a Created result with null text; non-null
                // data must be a TextPayload or the cast throws.
                val resource = argument as Resource<*>
                // Only a successful resource posts a result; other statuses leave the view state
                // unchanged.
                if (resource.isSuccess()) {
                    (this.target as ImageFxViewModel).mutableViewState.postValue(
                        ImageFxResult.Created(
                            (resource.data as TextPayload?)?.text,
                            this.payload as Bitmap
                        )
                    )
                }
            }

            // The argument is the failure; target and payload give the store holder and the
            // collection it concerns.
            2 -> {
                // The casts come before the lock, so a wrong type throws without taking it.
                val collectionDataSources = this.target as CollectionDataSources
                val collectionEntity = this.payload as StickerCollectionEntity
                val error = argument as Throwable
                // The lock is the store object itself, the same one whose collections change
                // inside the block.
                val store = collectionDataSources.collectionStore
                // Holding the store's lock makes the loading-id removal and the error emission one
                // step for anyone else who locks the same store.
                synchronized(store) {
                    val collectionId = collectionEntity.collectionId
                    val premium = collectionEntity.isPremium
                    val collectionName = collectionEntity.collectionName
                    val collectionStickers = collectionEntity.collectionStickers
                    val availableAppTypes = collectionEntity.availableAppTypes
                    val localeNames = collectionEntity.localeNames
                    collectionEntity.isDownloaded
                    // The sticker count is passed for both of the last two arguments.
                    val collectionItem = StickerCollectionItem(
                        collectionId,
                        premium,
                        collectionName,
                        collectionStickers,
                        availableAppTypes,
                        localeNames,
                        collectionEntity.collectionStickers.size,
                        collectionEntity.collectionStickers.size
                    )
                    // The id is removed before emitting, so subscribers handling the error already
                    // see the collection as not loading.
                    store.loadingCollectionIds.remove(collectionEntity.collectionId)
                    // The resource pairs ERROR with the rebuilt item and the throwable, so
                    // subscribers learn which collection failed and why.
                    store.collectionResults.onNext(Resource(Status.ERROR, collectionItem, error))
                }
            }

            3 -> {
                // A null response throws on the cast to the non-null type.
                val fontDownloadResponse = argument as FontDownloadResponse
                // Loading responses are ignored. The emitter stays open until a Success or Error
                // arrives.
                if (fontDownloadResponse !is FontDownloadResponse.Loading) {
                    // Target and payload are cast only here, so Loading responses never touch
                    // them.
                    val fontItem = this.target as FontItem
                    val emitter: ObservableEmitter<FilterFetchResult<FontDetailResponse>> =
                        this.payload as DownloadEmitter<FilterFetchResult<FontDetailResponse>>
                    // Both outcomes emit once and then complete, so each subscription gets exactly
                    // one result.
                    when (fontDownloadResponse) {
                        is FontDownloadResponse.Success -> {
                            // apply returns fontItem itself, so that same object goes into the
                            // FontDetailResponse.
                            fontItem.apply {
                                // The typeface is set before emitting, so the emitted
                                // FontDetailResponse carries the downloaded font.
                                typeFace = fontDownloadResponse.typeface
                            }
                            emitter.onNext(
                                FilterFetchResult(
                                    com.elvalia.japperlib.data.Status.SUCCESS,
                                    FontDetailResponse(fontItem),
                                    null
                                )
                            )
                            emitter.onComplete()
                        }

                        is FontDownloadResponse.Error -> {
                            // On error, fontItem keeps whatever typeface it already had.
                            emitter.onNext(
                                FilterFetchResult(
                                    com.elvalia.japperlib.data.Status.ERROR,
                                    FontDetailResponse(fontItem),
                                    fontDownloadResponse.throwable
                                )
                            )
                            emitter.onComplete()
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }

            4 -> {
                // Argument, target and payload are all cast before anything is written.
                val preferences = argument as MutablePreferences
                val preferenceStore = this.target as PreferenceStore
                // The key is read through the class rather than the instance, so every store uses
                // the same key.
                val key = PreferenceStore.key
                val value = this.payload as String
                // The same string is written into the preferences under the shared key and also
                // passed to save.
                preferences[key] = value
                // save receives the preferences already holding the new value.
                preferenceStore.save(preferences, value)
                return null
            }

        }
        // Branches 0 to 3 and unknown selectors end here.
        return Unit
    }
}
