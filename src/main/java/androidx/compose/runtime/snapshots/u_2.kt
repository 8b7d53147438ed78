/*
 * Dispatches a one-argument callback by an integer case code: each branch casts the stored
 * receiver and the incoming value to the types that case expects, then acts on the receiver. The
 * branches cover home-page gallery clicks, the image filter screen's glitch list, editor back
 * presses and bottom-sheet results, sticker collection lookup, story pictures, collage filter
 * results and text sticker dragging. Case 14 is the only branch that returns something other than
 * Unit. A kind, target and value that do not belong together throw ClassCastException at the first
 * cast.
 */
package androidx.compose.runtime.snapshots

import com.elvalia.collagelib.CollageActivity
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetResult
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.homepagelib.stories.detail.ModuleStoryItem
import com.elvalia.homepagelib.stories.detail.StoryItemFragment
import com.elvalia.imagefilterlib.FilterFragmentResultData
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.squareup.picasso.Picasso
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.j_2
import app.filter4.FilterState
import com.elvalia.homepagelib.template.HomePageTemplateFragment
import com.elvalia.homepagelib.template.HomePageTemplateFragmentResult
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryWidgetView
import com.elvalia.imagefxlib.EventParamsUtils
import app.filter5.FilterItemState
import app.filter5.GlitchListViewState
import app.glitch.ui.GlitchItemManager
import history.cache.HistoryCache
import sticker.render.TextSticker
import app.ui.state.ViewState

/**
 * One function object serving several callbacks; [kind] picks the case and [target] is the
 * receiver it casts. The cases whose targets are in main stand here: 6, the filter screen's
 * glitch list state shown; 20, a glitch's loaded
 * details replace the model of its row in the glitch list; the editor's case 11; 10, 14 and 17;
 * 16, a story page's current picture; 19, the collage's filter screen applied: the filtered photo
 * and its filter config go into the selected frame of every layout.
 * The others wait in u_2.2.kt.
 */
class u_2(val target: Any, val kind: Int) : (Any?) -> Any? {

    /**
     * Each branch casts value before anything else, so the argument's type must match what the
     * chosen kind expects.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // Case 4 handles a gallery item click on the template fragment; each of the two item
            // subtypes logs its own event name before acting.
            4 -> {
                val state = value as GalleryState.GalleryItem
                val fragment = target as HomePageTemplateFragment
                when (state) {
                    is GalleryState.GalleryItem.NativeGalleryItem -> {
                        // params starts empty and both maps given to the merge are empty, so no
                        // extra parameters are added here.
                        val params = LinkedHashMap<String, Any>()
                        j_2.f(
                            "hpt_gallery_native_clicked",
                            params,
                            EventParamsUtils.mergeParams(params, emptyMap<String, Any>(), emptyMap<String, Any>()),
                        )

                        fragment.apply {
                            // Native items navigate through their deep link and set no fragment
                            // result.
                            val homeNavigationTo = state.deeplink
                            publishDeepLink(homeNavigationTo)
                        }
                    }
                    is GalleryState.GalleryItem.MediaItem -> {
                        val params = LinkedHashMap<String, Any>()
                        j_2.f(
                            "hpt_gallery_media_item_clicked",
                            params,
                            EventParamsUtils.mergeParams(params, emptyMap<String, Any>(), emptyMap<String, Any>()),
                        )
                        // Media items send the picked uri back as a Media result, put in a Bundle
                        // on the parent fragment manager under the request's key, so a listener
                        // registered for that key receives it.
                        val uri: Uri = state.uri
                        fragment.apply {
                            val result: HomePageTemplateFragmentResult =
                                HomePageTemplateFragmentResult.Media(uri)
                            parentFragmentManager.setFragmentResult(
                                request.fragmentRequestKey,
                                Bundle().apply {
                                    putParcelable(
                                        "HPT_FRAGMENT_RESULT_BUNDLE_KEY",
                                        result,
                                    )
                                },
                            )
                        }
                    }
                }
                return Unit
            }
            // Case 5 forwards the item to the widget's click listener; when no listener is set,
            // nothing happens.
            5 -> {
                val getItems = value as GalleryState.GalleryItem
                val widget = target as GalleryWidgetView

                widget.itemClickListener?.invoke(getItems)
                return Unit
            }
            6 -> {
                val state = value as GlitchListViewState?
                val fragment = target as ImageFilterFragment
                // A null state throws NullPointerException here, before any binding is touched.
                fragment.binding.controllerView.setGlitchListViewState(state!!)

                // Flushes the pending data-binding changes at once instead of waiting for the next
                // frame.
                fragment.binding.executePendingBindings()
                return Unit
            }
            // Case 20 finds the row whose filter id matches the loaded model, skipping rows that
            // are not FilterItemState; with rows [header, A id 3, B id 7] and an update for id 7,
            // index is 2, and with no match it is -1 and no row changes.
            20 -> {
                val updatedFilter = (value as BaseFilterModel?)!!
                val manager = target as GlitchItemManager
                val index = manager.currentState()
                    .glitchItemViewStateList
                    .indexOfFirst { it is FilterItemState && it.filterModel.filterId == updatedFilter.filterId }
                if (index != -1) {
                    val filterItemState = manager.currentState().glitchItemViewStateList[index]
                    // Rechecks the type so the row can be smart-cast before its model is replaced
                    // in place.
                    if (filterItemState is FilterItemState) {
                        filterItemState.filterModel = updatedFilter
                    }
                }
                // A Progress state carrying the found index is always emitted first, on the same
                // list object that was just changed.
                manager.updatedGlitchSubject.onNext(
                    GlitchListViewState(
                        manager.currentState().glitchItemViewStateList,
                        ViewState.Progress(index),
                    ),
                )

                // Success follows only when the model's loading state is Empty and the row is the
                // last selected effect; with index 2 and lastSelectedEffectIndex 2 both states go
                // out, with lastSelectedEffectIndex 1 only Progress does.
                if (updatedFilter.filterLoadingState == FilterState.Empty && index == manager.lastSelectedEffectIndex) {
                    manager.updatedGlitchSubject.onNext(
                        GlitchListViewState(
                            manager.currentState().glitchItemViewStateList,
                            ViewState.Success(index),
                        ),
                    )
                }

                return Unit
            }
            // Case 11 passes the boolean straight to the editor fragment's back handling.
            11 -> {
                val z = value as Boolean
                val fragment = target as PhotoEditorFragment

                fragment.handleBackPress(z)

                return Unit
            }
            10 -> {
                val result = value as ActionBottomSheetResult
                val activity = target as PhotoEditorActivity
                when (result) {
                    // The primary button clears the history cache before the activity finishes.
                    ActionBottomSheetResult.PrimaryBtnClick -> {
                        HistoryCache.clearHistory()
                        activity.finish()
                    }
                    // The secondary button does nothing, so the editor stays open.
                    ActionBottomSheetResult.SecondaryBtnClick -> {

                    }
                    else -> {
                        // Any other result subtype throws instead of being ignored.
                        throw NoWhenBranchMatchedException()
                    }
                }
                return Unit
            }
            // Case 14 ignores its Unit argument and returns the entity's collectionStickers.
            14 -> {
                value as Unit
                val entity = target as StickerCollectionEntity
                return entity.collectionStickers
            }
            16 -> {
                val it = value as ModuleStoryItem?
                val fragment = target as StoryItemFragment
                // The picture loads only while the fragment has a context and an item was given;
                // otherwise nothing happens.
                if (fragment.getContext() != null && it != null) {
                    Picasso.get().load(it.storyItemRes).into(fragment.binding.storyImage)
                }
                return Unit
            }
            19 -> {
                val result = value as FilterFragmentResultData
                val activityActual = target as CollageActivity
                // The filter fragment is removed first; if there is no collage fragment, nothing
                // else happens.
                activityActual.removeFilterFragment()
                val collageFragment = activityActual.collageFragment
                if (collageFragment != null) {
                    val collageView = collageFragment.collageView
                    // A shapeIndex below zero means no shape is selected; otherwise the bitmap
                    // goes to that slot in every layout, so with 3 layouts and shapeIndex 1,
                    // items[1] of each of the 3 gets it.
                    if (collageView != null && collageView.shapeIndex >= 0) {
                        val bmp = result.bitmap
                        if (bmp != null) {
                            val collages = collageView.collages
                            val size = collages.size
                            for (i in 0 until size) {
                                collages[i].items[collageView.shapeIndex].setBitmap(bmp, true)
                            }
                        }
                    }
                    // The filter config is stored at the same index in parameterList, but only
                    // when the result carries one.
                    val selectedView = collageFragment.collageView
                    if (selectedView != null) {
                        val selectedPosition = selectedView.shapeIndex
                        if (selectedPosition >= 0) {
                            val presetFilterConfig = result.presetFilterConfig
                            if (presetFilterConfig != null) {
                                selectedView.parameterList.set(selectedPosition, presetFilterConfig)
                            }
                        }
                    }
                    // The view is read again after updateCollage before clearing the selection and
                    // redrawing.
                    collageFragment.updateCollage()
                    val refreshedView = collageFragment.collageView
                    if (refreshedView != null) {
                        // When the first layout holds a single item, the selection is cleared.
                        if (refreshedView.collages[0].items.size == 1) {
                            refreshedView.clearSelection()
                        }
                        // postInvalidate schedules the redraw and may be called from any thread.
                        refreshedView.postInvalidate()
                    }
                }

                return Unit
            }
            // Case 17 sets the text sticker's dragging flag from the boolean.
            17 -> {
                val it = value as Boolean
                val sticker = target as TextSticker

                sticker.isDragging = it

                return Unit
            }
        }
        // A kind with no branch returns Unit without touching target or value.
        return Unit
    }
}
