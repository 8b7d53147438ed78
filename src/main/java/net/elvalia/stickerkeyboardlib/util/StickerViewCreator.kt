/*
 * Loads a sticker's bitmap on a background thread, then on the main thread wraps it in a view
 * chosen by the sticker's resolved file type and adds that view to the given parent. The loader,
 * the file type resolver and the two control icons are created once and shared by every sticker
 * this instance adds. Every load subscription goes into one CompositeDisposable, so dispose
 * cancels any loads still pending.
 */
package net.elvalia.stickerkeyboardlib.util

import android.content.Context
import android.graphics.BitmapFactory
import android.view.ViewGroup
import com.elvalia.gif.GifImageView
import com.elvalia.sticker.StickerView
import com.elvalia.stickerlibdata.data.AppType
import com.elvalia.stickerlibdata.data.Sticker
import com.elvalia.stickerlibdata.data.asset.model.AssetSticker
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker
import config.StickerLibConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import filetype.FileTypeResolver
import java.io.File
import loader.StickerLoader
import net.elvalia.stickerkeyboardlib.util.file.FileType
import resources.R
import rxutils.addDisposable
import rxutils.disposeIfNotDisposed

class StickerViewCreator(appContext: Context) {

    private val stickerLoader = StickerLoader(appContext)
    private val fileTypeResolver = FileTypeResolver(appContext)
    /**
     * Decoded once here; every created view receives these same remove and scale bitmaps.
     */
    private val removeIcon = BitmapFactory.decodeResource(appContext.resources, R.drawable.sticker_remove_text)
    private val scaleIcon = BitmapFactory.decodeResource(appContext.resources, R.drawable.sticker_scale_text)

    /**
     * Holds the load subscription from each addSticker call until dispose is called.
     */
    private val disposables = CompositeDisposable()

    /**
     * Only LocalSticker and AssetSticker are handled; any other type throws on the calling thread
     * before loading starts, and a LocalSticker with a null filePath fails at the non-null
     * assertion.
     */
    fun addSticker(sticker: Sticker, parent: ViewGroup) {
        // A fresh listener is created for each added sticker.
        val stickerSelectedListener = StickerSelectedListener()

        val request = when (sticker) {
            is LocalSticker -> stickerLoader.loadLocal(sticker.filePath!!)
            is AssetSticker -> stickerLoader.loadAsset(sticker.drawableRes)
            else -> throw IllegalStateException("No sticker type found")
        }

        // Loading runs on the io scheduler, and the view is built on the main thread because views
        // must be added there; a failed load adds nothing.
        disposables.addDisposable(request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { bitmapResult ->
                    bitmapResult.bitmap?.also { bitmap ->
                        if (!bitmap.isRecycled) {
                            // The file type is resolved only after a usable, non-recycled bitmap
                            // has arrived.
                            val fileType = when (sticker) {
                                is AssetSticker -> fileTypeResolver.resolveAssetFileType(sticker.drawableRes)
                                is LocalSticker -> fileTypeResolver.resolveFileType(sticker.filePath!!)
                                else -> throw IllegalStateException("Can not handle sticker type: ${sticker::class.java.canonicalName}")
                            }

                            val stickerView = when (fileType) {
                                // An asset sticker passes its drawableRes and a null path; a local
                                // sticker passes 0 and its filePath.
                                FileType.WEBP,
                                FileType.PNG -> StickerView(
                                    parent.context, bitmap, null, removeIcon,
                                    scaleIcon,
                                    (sticker as? AssetSticker)?.drawableRes ?: 0, (sticker as? LocalSticker)?.filePath, false
                                )
                                FileType.GIF -> {
                                    GifImageView(
                                        parent.context, bitmap, removeIcon, scaleIcon,
                                        (sticker as? AssetSticker)?.drawableRes ?: 0, (sticker as? LocalSticker)?.filePath
                                    ).apply {
                                        // A local GIF also gets its file, but only when the
                                        // configured app types include VIDEO.
                                        if (sticker is LocalSticker && StickerLibConfig.getInstance().getAppTypes().contains(AppType.VIDEO)) {
                                            setFile(File(sticker.filePath), sticker.filePath)
                                        }
                                    }
                                }
                                else -> throw IllegalStateException("Can not handle this sticker type: ${fileType.extensionName}")
                            }
                            // The listener is attached before the view joins the parent.
                            stickerView.setTextAndStickerSelectedListner(stickerSelectedListener)
                            parent.addView(stickerView)
                        }
                    }
                }
            ) {
                // Loading errors are ignored.
            })
    }

    fun dispose() {
        disposables.disposeIfNotDisposed()
    }
}
