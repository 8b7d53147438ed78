package androidx.compose.foundation

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.datastore.preferences.core.MutablePreferences
import callbacks.UnaryCallback
import sticker.collection.CollectionDataSources
import com.google.firebase.analytics.FirebaseAnalytics
import com.elvalia.android_core.data.Status
import com.elvalia.collagelib.CollageEditFragment
import com.elvalia.common_libs.PHEventName
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.model.FontDetailResponse
import com.elvalia.fontslib.model.FontItem
import com.elvalia.imagefxlib.ImageFxResult
import com.elvalia.imagefxlib.ImageFxViewModel
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import content.TextPayload
import drawing.DrawScope
import drawing.DrawingKt
import fetch.FilterFetchResult
import app.gradient3.PatternResources
import reactive.DownloadEmitter
import reactive.ObservableEmitter
import app.result.Resource
import settings.PreferenceStore
import app.sticker.StickerCollectionItem
import app.core.EventTracker
import java.io.File

/**
 * Runs one of several callbacks, chosen by [selector], with [target] and [payload] as its captured values.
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
        when (selector) {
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

            1 -> {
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

            2 -> {
                val collectionDataSources = this.target as CollectionDataSources
                val collectionEntity = this.payload as StickerCollectionEntity
                val error = argument as Throwable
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
                    store.collectionResults.onNext(Resource(Status.ERROR, collectionItem, error))
                }
            }

            3 -> {
                val fontDownloadResponse = argument as FontDownloadResponse
                // Loading responses are ignored. The emitter stays open until a Success or Error
                // arrives.
                if (fontDownloadResponse !is FontDownloadResponse.Loading) {
                    val fontItem = this.target as FontItem
                    val emitter: ObservableEmitter<FilterFetchResult<FontDetailResponse>> =
                        this.payload as DownloadEmitter<FilterFetchResult<FontDetailResponse>>
                    // Both outcomes emit once and then complete, so each subscription gets exactly
                    // one result.
                    when (fontDownloadResponse) {
                        is FontDownloadResponse.Success -> {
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
                            emitter.onNext(
                                FilterFetchResult(
                                    com.elvalia.japperlib.data.Status.SUCCESS,
                                    FontDetailResponse(fontItem),
                                    null
                                )
                            )
                            emitter.onComplete()
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }

            4 -> {
                val preferences = argument as MutablePreferences
                val preferenceStore = this.target as PreferenceStore
                val key = PreferenceStore.key
                val value = this.payload as String
                // The same string is written into the preferences under the shared key and also
                // passed to save.
                preferences[key] = value
                preferenceStore.save(preferences, value)
                return null
            }

            else -> {
                // Logs the selected collage pattern, hides the progress and opens the share screen.
                val dialog: Dialog = this.payload as ProgressDialog
                val savedPath = argument as String?
                val collageEditFragment = this.target as CollageEditFragment
                val firebaseAnalytics = FirebaseAnalytics.getInstance(collageEditFragment.requireContext())
                val context = collageEditFragment.requireContext()
                val patternInfo = collageEditFragment.patternInfo
                val collageView = collageEditFragment.collageView!!
                val paint = collageView.patternPaint
                val collageView2 = collageEditFragment.collageView!!
                // Analytics are logged only when backgroundMode is 0 and a pattern info exists.
                val hasDefaultBackground = collageView2.backgroundMode == 0
                val mPatternGroups = PatternResources.patternGroups
                if (hasDefaultBackground && patternInfo != null) {
                    var itemId: String? = null
                    var itemName: String
                    val patternImage = patternInfo.selectedImage
                    if (paint.shader != null && patternImage != null) {
                        itemName = "tile"
                        if (patternImage.isFilePath) {
                            val path = patternImage.path
                            if (path != null) {
                                val fileName = File(path).name
                                // A name must contain a dot and not end with one. For example,
                                // "wood.png" gives "wood", while "wood" or "wood." leaves itemId
                                // null.
                                if (!TextUtils.isEmpty(fileName) && fileName.contains(".") && !fileName.endsWith(
                                        "."
                                    )
                                ) {
                                    itemId = fileName.substring(0, fileName.lastIndexOf("."))
                                }
                            } else {
                                itemName = ""
                                itemId = ""
                            }
                        } else {
                            itemId = context.resources.getResourceEntryName(patternImage.resId)
                        }
                    } else if (paint.shader == null) {
                        // The alpha byte is masked off. For example, color 0xFF3366CC becomes
                        // "#3366CC".
                        itemId = String.format("#%06X", 0xFFFFFF and paint.color)
                        itemName = "color"
                    } else {
                        itemName = ""
                        itemId = ""
                    }
                    val bundle = Bundle()
                    bundle.putString("content_type", "collage_pattern")
                    bundle.putString("item_id", itemId)
                    bundle.putString("item_name", itemName)
                    firebaseAnalytics.logEvent("select_content", bundle)
                }
                // Any exception from closing the dialog is swallowed, so the loading view is still
                // hidden and the share flow still runs.
                try {
                    if (dialog.isShowing) {
                        dialog.cancel()
                    }
                } catch (e: Exception) {
                }
                collageEditFragment.binding.loadingView.setVisibility(View.GONE)
                // A null path means nothing was saved. In that case only the progress indicators
                // are cleared.
                if (savedPath != null) {
                    collageEditFragment.startActivity(
                        ImageShareActivity.Companion.createIntent(
                            collageEditFragment.requireContext(),
                            savedPath
                        )
                    )
                    // The media scanner broadcast makes the new file visible to gallery apps.
                    val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
                    intent.setData(Uri.fromFile(File(savedPath)))
                    // The activity is null once the fragment is detached, and the broadcast is
                    // then skipped.
                    val activity = collageEditFragment.activity
                    if (activity != null) {
                        activity.sendBroadcast(intent)
                    }
                    EventTracker.sendEvent(
                        collageEditFragment.activity,
                        "com.elvalia.colorizer.lite",
                        PHEventName.COLLAGE_PHOTO_SAVED
                    )
                    EventTracker.sendEvent(
                        collageEditFragment.activity,
                        "com.elvalia.colorme",
                        if (CollageEditFragment.isBlur) PHEventName.BLUR_PHOTO else PHEventName.PHOTO_COLLAGE
                    )
                    EventTracker.sendEvent(
                        collageEditFragment.activity,
                        "com.elvalia.pip_collage",
                        if (CollageEditFragment.isBlur) PHEventName.BLUR_PHOTO else PHEventName.PHOTO_COLLAGE
                    )
                    // The scrapbook events are sent in addition to the collage events above, not
                    // instead of them.
                    if (CollageEditFragment.isScrapbook) {
                        EventTracker.sendEvent(
                            collageEditFragment.activity,
                            "com.elvalia.photo_background_changer",
                            PHEventName.SCRAPBOOK_SAVED
                        )
                        EventTracker.sendEvent(
                            collageEditFragment.activity,
                            "com.elvalia.pip_collage",
                            PHEventName.SCRAPBOOK_PHOTO
                        )
                    }
                    EventTracker.sendEvent(
                        collageEditFragment.activity,
                        "com.elvalia.tbt",
                        PHEventName.COLLAGE_SAVED
                    )
                }
            }
        }
        return Unit
    }
}
