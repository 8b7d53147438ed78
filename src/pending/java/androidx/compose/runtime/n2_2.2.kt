/*
 * Implements a one-argument callback whose invoke switches on b to one of many unrelated handlers,
 * with c as the captured receiver and p as the delivered value. Most branches update views, emit
 * to subjects or move pagers on c, then fall through to the final return Unit. A few return a
 * computed value directly: a replacement session value, a reactive source wrapping a saved file, a
 * boolean fetch decision, or the result of a delegated call. Values of b not listed, such as 1, 5,
 * 11 and 20, reach the else branch, which treats p as a gallery selection.
 */
package androidx.compose.runtime

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.PointF
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log

import androidx.core.view.doOnLayout
import androidx.datastore.core.CorruptionException
import androidx.recyclerview.widget.RecyclerView

import callbacks.UnaryCallback

import collage.CollageIntegers
import collage.CollageItem
import collage.CollageLayout

import collagetemplate.CollageCreator

import com.elvalia.android_core.data.Status
import com.elvalia.collagelib.CollageEditFragment
import com.elvalia.collagelib.CollageView
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetResult
import com.elvalia.duotonelib.ui.DuoToneActivity
import com.elvalia.filterdatalib.zalvevex.model.AvailableType
import com.elvalia.filterdatalib.zalvevex.model.FilterResponse
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.homepagelib.HomePageView
import com.elvalia.homepagelib.template.HomeTemplateController
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState
import com.elvalia.imagedriplib.DripOverlayView
import com.elvalia.imagedriplib.DripResource
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientSelectionView
import com.elvalia.imagefxlib.ImageFxFragment
import com.elvalia.imagefxlib.ImageFxViewState
import com.elvalia.imageposterlib.onboarding.OnBoardType
import com.elvalia.imageposterlib.ui.ImagePosterFragment
import com.elvalia.imagesketchlib.ImageSketchFragment
import com.elvalia.imagesketchlib.SketchModeChange
import com.elvalia.imagesketchlib.progresscontroller.ProgressControlMode
import com.elvalia.fentenix.ui.magic.MagicImageFragment
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.maskeditlib.ui.view.gesture.MotionType
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.photoactivity.PhotoActivity
import com.elvalia.photoeditorlib.main.PhotoEditorAnalytics
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.portraitlib.view.portrait.selection.color.ColorSelectionView
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.telriro.premiumhelper.toto.PostConfigWorker

import corelib.Resource

import dripdata.DripAssetsData

import fileutil.UriPathHelper

import filterdata.FilterDataViewModel

import filterresource.FilterResource

import gallerystate.LoadState

import gradientitem.GradientItemViewState

import hdrlight.HdrLightProcessor
import hdrlight.HdrLightResult

import app.homepage.WrappedCallback

import magicres.StringIds

import maskgesture.GestureState

import mediastate.toReadableString

import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.EventBox

import colorpicker.ColorPickerItemViewState

import posteritem.PosterItemSelection

import reactive.ReactiveEmitter
import reactive.ReactiveSource

import segmentation.SegmentationStatus

import stickerfetch.CollectionFetchPolicy

import stories.StoriesFragment
import stories.StoryNavigation

import java.io.File
import java.io.FileOutputStream

/**
 * Each instance is one callback whose behaviour is chosen by b; c is the receiver captured for
 * that branch, and each branch casts c and p to the types it expects, so pairing a b with the
 * wrong c or argument throws ClassCastException.
 */
class n2_2(@JvmField val c: Any?, @JvmField val b: Int) : UnaryCallback {
    /**
     * Casts to generic types such as DripResource<DripAssetsData> are not checked at runtime, so a
     * wrong type argument only fails when an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        // The when is used as a statement, so only branches with an explicit return produce a
        // value of their own.
        when (b) {
            // The result of a is discarded, and this branch reports Unit.
            0 -> { (c as j0_2).a(p) }
            2 -> {
                val exception = p as CorruptionException
                // Corrupted session data is logged and replaced with a freshly built value instead
                // of failing the read.
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", exception)
                val self = c as com.google.firebase.sessions.f0_2
                // The value built from self.a.a(null) and two nulls is returned to the caller as
                // the replacement.
                return com.google.firebase.sessions.e0(self.a.a(null), null, null)
            }
            3 -> {
                val it = p as MaskEditFragmentResultData
                val self = c as DuoToneActivity
                // The mask editor is closed before the result is applied, and if no duo tone
                // fragment exists the result is dropped.
                self.closeMaskEdit()
                // The result is kept on the fragment as maskEditResult as well as drawn, so it
                // stays available after this callback returns.
                self.duoToneFragment?.let { duo ->
                    duo.maskEditResult = it
                    // doOnLayout defers the bitmap until the view has a size; if it is already
                    // laid out the action runs at once.
                    duo.binding.duoToneView.doOnLayout { _ ->
                        duo.binding.duoToneView.setEditedSegmentedBitmap(it.segmentedBitmap)
                    }
                }
            }
            4 -> {
                val isPro = p as Boolean
                // c must be a WrappedCallback whose target is a HomePageView, not the view itself.
                val self = (c as WrappedCallback).target as HomePageView
                self.setAppPro(isPro)
            }
            6 -> {
                val it = p as DripResource<DripAssetsData>
                // Only SUCCESS changes the overlay, and every other status is ignored.
                when (it.status) {
                    Status.SUCCESS -> {
                        // Read before maskBitmap is replaced, so only the very first drip load
                        // resets the transform and later reloads keep the current placement.
                        val firstInvalidation = (c as DripOverlayView).maskBitmap == null
                        val data = it.data
                        // Missing data or a missing bitmap item sets the matching bitmap to null
                        // rather than keeping the old one.
                        c.maskBitmap = data?.dripBitmapItem?.getBitmap()
                        c.shadowBitmap = data?.shadowBitmapItem?.getBitmap()
                        if (firstInvalidation) {
                            c.resetTransform()
                        }
                        c.invalidate()

                        // Clears any pending delayed draw first, so repeated successes leave only
                        // one runnable queued, firing 1,000 ms after the latest update.
                        c.drawHandler.removeCallbacksAndMessages(null)
                        c.drawHandler.postDelayed(
                            androidx.core.view.c0_2(c, 9),
                            1_000,
                        )
                    }
                    else -> {
                    }
                }
            }
            7 -> {
                val viewState = p as ImageFxViewState
                val self = c as ImageFxFragment

                val fxSelectionAdapter = self.binding.solsaTraView.adapter
                // The list is cleared and refilled in place, so before any notification it holds
                // exactly viewStateListFx.
                fxSelectionAdapter.itemViewStates.clear()
                fxSelectionAdapter.itemViewStates.addAll(viewState.viewStateListFx)

                // NO_POSITION means no single item is known to have changed, so the whole list is
                // rebound.
                if (viewState.changedPosition == RecyclerView.NO_POSITION) {
                    fxSelectionAdapter.notifyDataSetChanged()
                } else {
                    fxSelectionAdapter.notifyItemChanged(viewState.changedPosition)
                }
            }
            8 -> {
                val callback = p as PosterItemSelection
                val self = c as ImagePosterFragment
                // When requestData is null the id is not stored and the event below logs
                // "unknown".
                self.requestData?.itemId = callback.itemViewState.getItem().getItemId()

                // The event is built after the id is stored, so it reports the newly selected item
                // whenever requestData exists.
                val eventData: Event =
                    Event(
                        eventName = "image_poster_item_clicked",
                        eventParams =
                            buildMap {
                                put("item_id", self.requestData?.itemId ?: "unknown")
                            }
                    )
                EventBox.log(eventData)

                // The loaded bitmap is applied only once the poster view has a size, or at once if
                // it is already laid out.
                self.binding.imagePosterView.doOnLayout {
                    self.binding.imagePosterView.setItemLoadResult(callback.itemViewState.getBitmap())
                }
                self.binding.onboardingGestureView.apply {
                    // The onboarding type is set whether or not the gesture starts.
                    onBoardType = OnBoardType.IMAGE_POSTER
                    // The onboarding gesture starts only while the stored flag is still false.
                    if (!prefsHelper.sharedPreferences.getBoolean("KEY_IMAGE_POSTER_ONBOARD", false)) {
                        // If no handler is registered for IMAGE_POSTER, nothing starts.
                        handlers[OnBoardType.IMAGE_POSTER]?.start()
                    }
                }
            }
            9 -> {
                val result = p as SketchModeChange
                val self = c as ImageSketchFragment

                // The sketch mode is reapplied only when the change asks for item states to be
                // reloaded.
                if (result.reloadItemViewStates) {
                    // The progress control mode is always horizontal when the sketch mode is
                    // reapplied here.
                    self.binding.sketchEditView.setSketchMode(
                        result.sketchMode,
                        ProgressControlMode.HORIZONTAL
                    )
                }
            }
            10 -> {
                // Saves a produced bitmap as a JPEG and returns a source that emits one
                // Resource<File>, either SUCCESS with the file or ERROR.
                val result = p as Resource<Bitmap>

                val saveBitmapObservable =
                    if (result.isSuccess()) {
                        // A success result is assumed to carry a bitmap; the !! throws otherwise.
                        val bitmap = result.data!!

                        val savedFile =
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                (c as MagicImageFragment).context?.let {
                                    val root = Environment.getExternalStorageDirectory().absolutePath
                                    // The file name is the current time in milliseconds plus
                                    // ".jpg", appended to the root path and the directory string.
                                    val dirPath = root + it.getString(StringIds.directory) + System.currentTimeMillis() + ".jpg"
                                    val file = File(dirPath)
                                    // Any missing parent directories are created before the output
                                    // stream is opened.
                                    file.parentFile?.mkdirs()
                                    val fos = FileOutputStream(file)
                                    // Quality 100 is the maximum JPEG quality.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                                    // The stream is flushed and closed before the File is
                                    // returned, so the file is complete when a subscriber reads
                                    // it.
                                    fos.flush()
                                    fos.close()
                                    file
                                }
                            } else {
                                (c as MagicImageFragment).context?.let { context ->
                                    val values =
                                        ContentValues().apply {
                                            // The display name follows the same millisecond
                                            // timestamp pattern as the older path.
                                            put(MediaStore.Images.Media.DISPLAY_NAME, "${System.currentTimeMillis()}.jpg")
                                            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                                            // RELATIVE_PATH places the new entry in the shared
                                            // Pictures directory.
                                            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                                        }
                                    // insert returns null when no entry can be created, and the
                                    // let then yields null.
                                    context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)?.let { uri ->
                                        context.contentResolver.openOutputStream(uri)?.let { output ->
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
                                            output.flush()
                                            output.close()
                                            // The MediaStore uri is turned back into a file path;
                                            // if no path can be resolved the result is null.
                                            UriPathHelper.getPath(context, uri)?.let { File(it) }
                                        }
                                    }
                                }
                            }

                        // savedFile is null when the fragment has no context, the MediaStore
                        // insert or stream open fails, or the path cannot be resolved; all of
                        // these become an ERROR resource.
                        if (savedFile == null) {
                            // Failure is still emitted as a value rather than as a source error,
                            // so subscribers always receive exactly one Resource.
                            ReactiveSource.just(Resource<File>(Status.ERROR, null, Throwable("savedFile is null")))
                        } else {
                            ReactiveSource.just(Resource<File>(Status.SUCCESS, savedFile, null))
                        }
                    } else {
                        // A non-success result is assumed to carry an error; the !! throws
                        // otherwise.
                        val error: Throwable = result.error!!
                        // The original error is passed on unchanged.
                        ReactiveSource.just(Resource<File>(Status.ERROR, null, error))
                    }

                // This is one of the few branches that returns its own value instead of Unit.
                return saveBitmapObservable
            }
            12 -> {
                val it = p as Throwable
                (c as com.telriro.premiumhelper.e_2).f().c(it)
            }
            13 -> return PostConfigWorker.Companion.a(c as androidx.work.n_2, p as androidx.work.multiprocess.n_2)
            14 -> {
                // Returns true only when the collection's local copy is older than UPDATE_INTERVAL
                // and the collection is either open to everyone or lists the device's country
                // among its exclusive codes.
                return (p as CollectionMetadata).collectionId.toString()?.let { collectionId ->
                    val map = c as androidx.compose.ui.input.pointer.p_2
                    // first throws NoSuchElementException if no metadata in the captured list has
                    // this id.
                    val metadata = (map.b as List<CollectionMetadata>).first { it.collectionId == collectionId.toInt() }

                    val collectionFetcherPolicy = map.c as CollectionFetchPolicy
                    // The stored update time is looked up by collection id and compared below with
                    // the current wall-clock time.
                    val collectionUpdateTime = collectionFetcherPolicy.collectionLocalDataSource.getCollectionUpdateTime(metadata.collectionId)
                    // Example: if the last update was at 1,000 ms and the time is now 1,000 +
                    // UPDATE_INTERVAL + 1 ms, the collection counts as outdated; at exactly
                    // UPDATE_INTERVAL it does not.
                    val outdated = System.currentTimeMillis() - collectionUpdateTime > CollectionFetchPolicy.UPDATE_INTERVAL
                    if (outdated) {
                        // Only the first locale in the list is used for country targeting.
                        val appLanguageCode = collectionFetcherPolicy.context.resources.configuration.locales[0]
                        // country is the locale's region code, and matching ignores case, so "us"
                        // and "US" count as equal.
                        val localeCountryCode = appLanguageCode.country
                        // A null exclusive list counts as not targetable here; the check below
                        // treats null or empty as open to everyone.
                        val isTargetableByLocale = metadata.exclusiveCountryCodes?.any { it.equals(localeCountryCode, ignoreCase = true) } == true
                        // Example: codes ["DE"] with device country "de" pass the locale check,
                        // and empty codes pass this line. Codes ["FR"] with country "de" pass
                        // neither, so the result is false.
                        val showForEveryone = metadata.exclusiveCountryCodes.isNullOrEmpty()
                        isTargetableByLocale || showForEveryone
                    } else {
                        // A collection updated within the interval is never reported outdated,
                        // whatever its country codes.
                        false
                    }
                } ?: true
            }
            15 -> androidx.compose.ui.layout.j0_2.a_2.v(p as androidx.compose.ui.layout.j0_2.a_2, c as androidx.compose.ui.layout.j0_2, 0, 0)
            16 -> {
                val storyNavigationAction = p as StoryNavigation
                val currentFragment = c as StoriesFragment
                // Each navigation moves one page with smooth scrolling, and only the two types
                // shown are handled.
                when (storyNavigationAction) {
                    is StoryNavigation.Next -> {
                        val binding = currentFragment.binding
                        val currentPosition = binding.viewPagerStories.currentItem
                        // With no adapter the size counts as 0. Example: with 3 pages and current
                        // item 2, isLast is true and the stories close.
                        val pagerSize = binding.viewPagerStories.adapter?.count ?: 0
                        // Moving forward from the last page closes the stories instead of
                        // wrapping.
                        val isLast = currentPosition == pagerSize - 1
                        if (isLast) {
                            currentFragment.closeStories()
                        } else {
                            binding.viewPagerStories.setCurrentItem(binding.viewPagerStories.currentItem + 1, true)
                        }
                    }
                    is StoryNavigation.Previous -> {
                        val binding = currentFragment.binding
                        val currentPosition = binding.viewPagerStories.currentItem
                        // Moving back from the first page closes the stories instead of wrapping.
                        if (currentPosition == 0) {
                            currentFragment.closeStories()
                        } else {
                            binding.viewPagerStories.setCurrentItem(binding.viewPagerStories.currentItem - 1, true)
                        }
                    }
                }
            }
            17 -> {
                val status = p as SegmentationStatus
                val local = c as HdrLightProcessor
                // Progress values are forwarded as they arrive, while Completed and Error each end
                // in exactly one emission on stateSubject.
                when (status) {
                    is SegmentationStatus.Progress -> {
                        local.stateSubject.onNext(HdrLightResult.Progress(status.progress))
                    }
                    is SegmentationStatus.Completed -> {
                        val originalBitmap = status.bitmap
                        val onFailure = local.stateSubject
                        val segmentedBitmap = status.maskBitmap
                        // Both the image and its mask are required; if either is missing an Error
                        // result is emitted.
                        if (originalBitmap != null && segmentedBitmap != null) {
                            // Mutable ARGB_8888 copies are processed so the segmentation bitmap
                            // itself is left as received.
                            val clearBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true)
                            // clearBitmap gets one processing pass and becomes the emitted
                            // original image. originalBitmapCopy gets a separate pass and is used
                            // only as input to the threshold.
                            local.hdrLightHelper.processBitmap(34, clearBitmap)
                            val edgeGuidedMaskBitmap =
                                Bitmap.createBitmap(
                                    originalBitmap.width,
                                    originalBitmap.height,
                                    Bitmap.Config.ARGB_8888
                                )
                            val originalBitmapCopy = originalBitmap.copy(Bitmap.Config.ARGB_8888, true)
                            local.hdrLightHelper.processBitmap(35, originalBitmapCopy)
                            // The processed copy is thresholded at 0.5 into a blank bitmap of the
                            // original size to form the edge-guided mask.
                            OpenCVLib.threshold(originalBitmapCopy, edgeGuidedMaskBitmap, 0.5f)
                            // onFailure refers to stateSubject, so the Completed result is emitted
                            // on that same subject.
                            onFailure.onNext(
                                HdrLightResult.Completed(
                                    originalBitmap = clearBitmap,
                                    edgeGuidedBitmap = edgeGuidedMaskBitmap,
                                    maskBitmap = segmentedBitmap,
                                    maskFile = status.maskFilePath
                                )
                            )
                        } else {
                            Throwable("original bitmap : (null) ${originalBitmap == null} , segmentedBitmap : (null) ${segmentedBitmap == null}")
                            onFailure.onNext(HdrLightResult.Error())
                        }
                    }
                    is SegmentationStatus.Error -> {
                        local.stateSubject.onNext(HdrLightResult.Error())
                    }
                }
            }
            18 -> {
                val pickerModel = p as GradientItemViewState
                val self = c as GradientSelectionView

                // hasUserSelection becomes true even if the picked item is not in the list.
                self.hasUserSelection = true
                val itemViewStates = self.itemViewStates
                for (item in itemViewStates) {
                    // Marks exactly the items equal to the picked one as selected and clears the
                    // rest.
                    item.isSelected = item == pickerModel
                }
                // The adapter receives the same list instance whose flags were just updated.
                self.gradientAdapter.setItems(itemViewStates)

                // If no state was selected yet, selectedState stays null and the listener receives
                // null.
                self.selectedState = self.selectedState?.withGradient(pickerModel.gradient)
                self.onGradientSelected?.invoke(self.selectedState)
            }
            19 -> {
                val bucketId = p as Int
                // The bucket id is wrapped as a Progress load state, and no other state is emitted
                // here.
                val resource = LoadState.Progress(bucketId)
                (c as ReactiveEmitter<LoadState<String>>).emit(resource)
            }
            21 -> {
                val fragment = c as CollageEditFragment
                when (p as ActionBottomSheetResult) {
                    ActionBottomSheetResult.PrimaryBtnClick -> {
                        // run is skipped entirely when the fragment has no collage view.
                        fragment.collageView?.run {
                            // saveIt keeps a reference to the old item list, so its transforms can
                            // still be copied after collages is cleared.
                            val saveIt = collages[0].items
                            // Removal only runs for an index inside the current item list;
                            // otherwise nothing changes.
                            if (shapeIndex >= 0 && shapeIndex < collages[0].items.size) {
                                val itemCount = collages[0].items.size
                                // Example: with 4 images and shapeIndex 1, removeCount is 3 and
                                // the kept images come from indices 0, 2 and 3.
                                val removeCount: Int = itemCount - 1
                                // adds holds the kept items' displayed bitmaps and addSrc the
                                // matching source bitmaps, both in their original order.
                                val adds: Array<Bitmap?> = arrayOfNulls(removeCount)
                                val addSrc: Array<Bitmap?> = arrayOfNulls(removeCount)
                                var ii = 0
                                // Copies the remaining bitmaps in order, skipping the removed
                                // index, so adds and addSrc are compacted to removeCount entries.
                                for (i in 0 until itemCount) {
                                    if (i != shapeIndex) {
                                        adds[ii] = collages[0].items[i].bitmap
                                        addSrc[ii] = bitmaps[i]
                                        ii++
                                    }
                                }
                                // Recycling happens only after the other bitmaps were copied out,
                                // and only the removed image's bitmaps are recycled.
                                bitmaps[shapeIndex]!!.recycle()
                                collages[0].items[shapeIndex].bitmap.recycle()
                                // The layout list and the scale list are cleared together and
                                // rebuilt in step below, one scale per layout.
                                collages.clear()
                                collageScale.clear()
                                // viewSize serves as both width and height of the generated
                                // layout.
                                val collageSize = viewSize
                                // A new layout is generated for the reduced image count, then
                                // rebuilt with the kept bitmaps.
                                val newCollage = CollageCreator.CreateCollage(removeCount, collageSize, collageSize, CollageEditFragment.SIZE_MODE)
                                // The polygon count of the first generated layout sizes the item
                                // array for every layout.
                                val handles: Int = newCollage.collageLayouts[0].polygons.size
                                bitmaps.clear()
                                // bitmaps now holds only the kept source bitmaps, so bitmaps[k]
                                // below follows the new order.
                                bitmaps.addAll(addSrc)
                                for (j in 0 until newCollage.collageLayouts.size) {
                                    val items = arrayOfNulls<CollageItem>(handles)
                                    for (k in 0 until removeCount) {
                                        // An extra entry for this index marks an image that keeps its source bitmap
                                        var isLockedImage: Boolean
                                        var index: Int
                                        val extras = newCollage.collageLayouts[j].extras
                                        // Without extras, every item takes the unlocked path.
                                        if (extras != null && !extras.isEmpty()) {
                                            isLockedImage = false
                                            index = -1
                                            // If several extras name the same k, the last one
                                            // wins.
                                            for (extra in newCollage.collageLayouts[j].extras) {
                                                if (k == extra.first) {
                                                    index = extra.second
                                                    isLockedImage = true
                                                }
                                            }
                                        } else {
                                            isLockedImage = false
                                            index = -1
                                        }
                                        val drawable = frameDrawable
                                        if (isLockedImage) {
                                            // A locked item is built from the source bitmap and
                                            // uses the index taken from the extras.
                                            val item = CollageItem(
                                                newCollage.collageLayouts[j].polygons[k] as Array<PointF>, bitmaps[k],
                                                canvasWidth, canvasHeight, CollageEditFragment.SIZE_MODE, k,
                                                iconBitmap, handleBitmap, viewSize, newCollage.collageLayouts[j].locked, index,
                                                viewSize, viewSize
                                            )
                                            items[k] = item
                                            if (CollageEditFragment.SIZE_MODE) {
                                                item.setFrameDrawable(drawable)
                                            }
                                        } else {
                                            // The layout's selected polygon gets state 4 and every
                                            // other polygon gets state 1.
                                            val state = if (k == newCollage.collageLayouts[j].selected) 4 else 1
                                            val item = CollageItem(
                                                newCollage.collageLayouts[j].polygons[k] as Array<PointF>, adds[k],
                                                canvasWidth, canvasHeight, CollageEditFragment.SIZE_MODE, k,
                                                iconBitmap, handleBitmap, viewSize, state, newCollage.collageLayouts[j].locked,
                                                viewSize, viewSize
                                            )
                                            items[k] = item
                                            if (CollageEditFragment.SIZE_MODE) {
                                                item.setFrameDrawable(drawable)
                                            }
                                        }
                                    }
                                    if (CollageEditFragment.SIZE_MODE) {
                                        // Keep the transforms of the remaining images, skipping the removed one
                                        for (k in saveIt.indices) {
                                            // Items before the removed index keep their position;
                                            // items after it move down one slot, so each keeps its
                                            // previous transform.
                                            if (k < shapeIndex) items[k]!!.transformMatrix.set(saveIt[k].transformMatrix)
                                            if (k > shapeIndex) items[k - 1]!!.transformMatrix.set(saveIt[k].transformMatrix)
                                        }
                                    }
                                    val s = CollageLayout(items)
                                    s.enabled = newCollage.collageLayouts[j].enabled
                                    val f = newCollage.collageLayouts[j].selected
                                    // The layout's selected index is applied only if it is within
                                    // the new item list.
                                    if (f >= 0 && f < s.items.size) {
                                        s.selectedIndex = f
                                    }
                                    collages.add(s)
                                    // Each scale is computed from its own layout's items and
                                    // appended at the same position as that layout.
                                    collageScale.add(CollageView.computeCollageScale(items))
                                }
                                // After rebuilding, the view returns to the first layout.
                                currentCollageIndex = 0
                                // The listener receives the new, reduced image count.
                                adapterSizeChangeListener?.invoke(removeCount)
                                if (!CollageEditFragment.SIZE_MODE) {
                                    relayout()
                                }
                                clearSelection()
                                // The selection is cleared and a redraw is requested only after
                                // all layouts are rebuilt.
                                invalidate()
                                // Dropping to a single image triggers the single-image listener
                                // and selects that image for adjustment.
                                if (removeCount == 1) {
                                    visibilityForSingleImageChangeListener?.invoke()
                                }
                                if (removeCount == 1) {
                                    selectImageForAdj(0f, 0, false)
                                    // In this mode a collage still at scale 1.0 is given the
                                    // default size.
                                    if (currentScale == 1.0f && !CollageEditFragment.SIZE_MODE) {
                                        setCollageSize(
                                            0,
                                            resources.getInteger(CollageIntegers.default_ssize_value),
                                            true
                                        )
                                    }
                                }
                                if (!CollageEditFragment.SIZE_MODE) {
                                    val size = collageSize.toFloat()
                                    // Width and height are derived from the same size times each
                                    // ratio, e.g. size 1000 with ratios 1.0 and 0.75 gives 1000 by
                                    // 750.
                                    resizeCollage((widthRatio * size).toInt(), (size * heightRatio).toInt())
                                }
                            }
                        }
                    }
                    // The secondary button leaves the collage unchanged.
                    ActionBottomSheetResult.SecondaryBtnClick -> {}
                }
            }
            22 -> {
                val callback = p as FilterResource<FilterResponse>
                val self = c as FilterDataViewModel
                // Every result, including errors, is forwarded before the PRO count is considered.
                self.resultSubject.onNext(callback)

                if (!callback.isError()) {
                    callback.data?.let {
                        val data = it
                        // Counts PRO items across filter, adjust, glitch and overlay lists; the
                        // count is only updated for non-error results with data.
                        val countPro = (
                            data.filterList.count { it.availableType == AvailableType.PRO }
                        ) + (
                            data.adjustList.count { it.availableType == AvailableType.PRO }
                        ) + (
                            data.glitchList.count { it.availableType == AvailableType.PRO }
                        ) + (
                            data.overlayList.count { it.availableType == AvailableType.PRO }
                        )

                        // Example: 2 PRO filters, 0 PRO adjusts, 1 PRO glitch and 3 PRO overlays
                        // give a count of 6.
                        self.proItemCount.value = countPro
                    }
                }
            }
            23 -> {
                // Each delivered value overwrites the gesture state's motion type, and the last
                // value wins.
                val motionType = p as MotionType
                (c as GestureState).motionType = motionType
            }
            else -> {
                // Both request ids come from the same activity and are passed back to it along
                // with the selection.
                val screen = p as GalleryFragmentResult.Selected
                (c as PhotoActivity).handleGallerySelection(c.takePictureRequestId, c.selectGalleryRequestId, screen)
            }
        }
        // Branches that do not return a value of their own fall through to here and report Unit.
        return Unit
    }
}
