/*
 * Handles the pop art screen's clicks by kind, and any other kind does nothing. Case 5 builds a
 * mask editor request from the fragment's segmentation and last edit. Case 3 turns the view's
 * result bitmap stream into a saved JPEG and pushes each step into the binding's view state. The
 * save does its bitmap and file work on the io scheduler, comes back to the main thread for the
 * binding, and keeps its subscription in the fragment's disposables so it can be disposed with
 * them.
 */
package com.applovin.impl

import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import app.result.Resource
import com.elvalia.android_core.data.Status
import com.elvalia.maskeditlib.ui.MaskEditFragment
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.popartlib.R
import com.elvalia.popartlib.ui.PopArtFragment
import com.elvalia.popartlib.ui.PopArtSaveViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream

/**
 * One click listener shared by several screens (a multi-case class of the program under a library
 * name); kind picks the branch and target must be the type that branch casts to. Written from its
 * callers; only the cases whose screens are in main stand here:
 * 5 - pop art, edit: the mask editor is built on the segmentation (and the last edit) and handed
 *     to the activity, which shows it.
 * 3 - pop art, save: the result is saved as a JPEG to the pictures folder (the body that
 *     MultiLambda case 5 holds too); the screen shows loading, then the saved file or the error,
 *     and a saved result is reported with its filter's id and followed by the rate ask (as the
 *     save case of `gallerylib.ui.ClickHandler` does).
 */
class db_2(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            5 -> {
                val fragment = target as PopArtFragment
                // Nothing to edit before the segmentation has succeeded.
                val segmentation = fragment.maskEditLauncher ?: return
                // Read once, so every field below comes from the same edit result.
                val editResult = fragment.maskEditResult
                // With no earlier mask edit, editing starts with the CLEAR brush at 0.3 and no
                // drawn paths.
                val requestData = MaskEditFragmentRequestData(
                    fragment.requestData?.cacheFilePath,
                    segmentation.maskFilePath,
                    editResult?.lastBrushType ?: BrushType.CLEAR,
                    editResult?.brushPercent ?: 0.3f,
                    editResult?.currentDrawingDataList ?: emptyList(),
                    editResult?.currentRedoDrawingDataList ?: emptyList()
                )
                // The request carries only file paths, brush settings and path lists; the bitmaps
                // are handed to the editor fragment directly.
                val maskEditFragment = MaskEditFragment.newInstance(requestData)
                maskEditFragment.setSrcBitmap(segmentation.sourceBitmap)
                maskEditFragment.setMaskBitmap(segmentation.maskBitmap)
                // With no activity callback, the editor is built but never shown.
                fragment.activityCallback?.invoke(maskEditFragment)
            }
            3 -> {
                val fragment = target as PopArtFragment
                val binding = fragment.binding
                // Bound and flushed at once so the loading state shows before the save work
                // starts.
                binding.setViewState(PopArtSaveViewState(Resource(Status.LOADING, null, null)))
                binding.executePendingBindings()
                // Read at click time, so the id reported after saving is the filter selected when
                // save was tapped, even if the selection changes while saving.
                val filterId = binding.cysaTixView.filter?.id
                // The map turns each result into a Resource<File>. A failed result keeps its own
                // error, and a null saved file becomes an error with its own message. An exception
                // thrown while saving reaches the error handler and is shown as an ERROR state.
                fragment.disposables.add(
                    binding.cysaTixView.resultBitmapObservable
                        .map { result ->
                            if (result.isSuccess()) {
                                // A successful result is expected to carry a bitmap; a null one
                                // throws here and ends in the error handler.
                                val savedFile = saveBitmap(fragment, result.data!!)
                                if (savedFile == null) {
                                    Resource<File>(Status.ERROR, null, Throwable("savedFile is null"))
                                } else {
                                    Resource(Status.SUCCESS, savedFile, null)
                                }
                            } else {
                                Resource<File>(Status.ERROR, null, result.error)
                            }
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ resource ->
                            binding.setViewState(PopArtSaveViewState(resource))
                            // Only a success goes on to reporting and the rate ask; loading and
                            // error states are only shown.
                            if (resource.isSuccess()) {
                                // A missing filter id is reported as the literal "unknown" rather
                                // than skipped.
                                fragment.maskAdapter?.invoke(filterId ?: "unknown")
                                // data can't be null here, because the map builds SUCCESS only
                                // with a file.
                                fragment.showRateUsDialog(resource.data!!.path)
                            }
                        }, { error ->
                            binding.setViewState(PopArtSaveViewState(Resource(Status.ERROR, null, error)))
                        })
                )
            }
        }
    }

    /**
     * Below Android 10 the file goes under the external storage's app directory; from 10 on through
     * the media store into Pictures, and the file is the one the media store reports. The name is
     * the current time in milliseconds; null when the file can't be written.
     */
    private fun saveBitmap(fragment: PopArtFragment, bitmap: Bitmap): File? {
        // A fragment with no context saves nothing, and the caller turns the null into an error.
        val context = fragment.context ?: return null
        // The name is the save time in milliseconds plus an extension, e.g. 123456789.jpg.
        val fileName = "${System.currentTimeMillis()}.jpg"
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // The directory resource sits straight between the storage root (which has no trailing
            // separator) and the file name, so it must start and end with a separator, e.g.
            // "/Folder/".
            val file = File(
                Environment.getExternalStorageDirectory().absolutePath +
                    context.getString(R.string.directory) + fileName
            )
            // The result of mkdirs is not read. If the folder can't be made, FileOutputStream
            // throws, and the save's error handler shows the error.
            file.parentFile?.mkdirs()
            // Quality 90 of 100; use closes the stream even when compress throws.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            file
        } else {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
            val resolver = context.contentResolver
            // A null insert means no media row was made, so nothing is written and null is
            // returned.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
            // If no output stream opens, null is returned too.
            resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) } ?: return null
            // The DATA column gives the file system path. A null cursor, an empty cursor or a null
            // path all make the save return null, which the caller reports as an error.
            resolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0)?.let { File(it) } else null
            }
        }
    }
}
