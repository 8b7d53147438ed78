/*
 * Holds further case bodies of the ActionLambda dispatch in their own callable, built the same way
 * from a target and a caseId. Each branch casts value0 and target to its call site's types. It
 * then forwards the value to a callback, view model or binding, updates UI state, or records
 * state. Most branches return Unit; case 1 returns a float, case 14 returns true and case 18
 * returns a result object. Every caseId not matched, including negative ones and 3, 7 and 9, falls
 * to the glitch selection branch.
 */
package app.column

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.g1_2
import androidx.compose.runtime.k3_2
import androidx.compose.ui.layout.j0_2
import backgrounditems.ImageBackgroundItemViewState
import bitmaploader.BitmapLoadResult
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.homepagelib.HomePageFragment
import com.elvalia.homepagelib.template.HomePageTemplateFragment
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.views.FeatureWidgetView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState.HorizontalSquareItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState.HorizontalSquareItem.AnimatedImageItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState.HorizontalSquareItem.BeforeAfterImageItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState.HorizontalSquareItem.StaticImageItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsViewHolder
import com.elvalia.imagedriplib.view.background.zalvevex.BackgroundItem
import com.elvalia.imagefilterlib.FilterBitmapState
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.imagefilterlib.ui.glitch.GlitchListView
import com.elvalia.imagefxlib.EventMaps
import com.elvalia.imagefxlib.ImageFxFragment
import com.elvalia.imageposterlib.ui.ImagePosterViewModel
import com.elvalia.imagesketchlib.SketchEditFragment
import com.elvalia.imagesketchlib.SketchLoadingViewState
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.segmentationuilib.LoadingViewState
import com.elvalia.segmentationuilib.SegmentationEditFragment
import com.elvalia.segmentationuilib.SegmentationFragmentResultData
import com.elvalia.segmentationuilib.SegmentationResource
import com.elvalia.segmentationuilib.Status
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.repository.collection.CollectionDataFetchState
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.elvalia.texteditorlib.ui.fragment.TextStyleState
import dripbackground.BackgroundLoadResult
import fxupdate.ImageFxUpdate
import glitch.GlitchItemViewState
import homemedia.MediaStateNames
import io.ktor.client.HttpClient
import itemloader.ItemLoadViewModel
import itemloader.ItemLoader
import kotlinx.coroutines.e0
import loadstate.LoadState
import loadstate.LoadStateViewModel
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import poster.PosterLoader
import app.result2.Resource
import sticker.collection.CollectionRepository
import sticker.collection.CollectionState
import sticker.collection.CollectionDataSources
import textlayout.TextLayoutCache

// The rest of app.column.ActionLambda (see ActionLambda.kt): the cases whose targets wait in
// src/pending/java or are in no file. Only the effect screen's case 7 is built in main; each case
// here goes back into the class's when as its target comes in.
internal class ActionLambdaWaitingCases(val target: Any, val caseId: Int) : (Any?) -> Any? {
    override fun invoke(value0: Any?): Any? {
        return when (caseId) {
            0 -> {
                j0_2.a_2.x(value0 as j0_2.a_2, target as j0_2, 0, 0)
                Unit
            }

            1 -> {
                val delta = value0 as Float
                val scrollState = target as g1_2
                // The new position is the current value plus the delta plus the carried remainder
                // e, clamped between zero and the bound read through d; changed is true only when
                // clamping cut it.
                val absolute = (scrollState.a as k3_2).l() + delta + scrollState.e
                val newValue = absolute.coerceIn(0.0f, (scrollState.d as k3_2).l().toFloat())
                val changed = absolute != newValue
                val valueState = scrollState.a as k3_2
                val consumed = newValue - valueState.l()
                // Only the rounded part is written and the rest carries over. With value 10, bound
                // 100, carry 0.1 and delta 2.7: absolute is 12.8, consumed 2.8, 3 is written
                // giving 13, the carry becomes -0.2 and 2.7 is returned. With value 98 and delta 5
                // the position clamps to 100, consumed is 2 and 2 is returned.
                val consumedInt = Math.round(consumed)
                valueState.a(valueState.l() + consumedInt)
                // keeps the fractional part for the next scroll delta
                scrollState.e = consumed - consumedInt
                // When nothing was clamped the caller gets its own delta back, so the carried
                // remainder never shows in the reported amount.
                if (changed) consumed else delta
            }

            2 -> {
                val result = value0 as DeepLinkResult
                val bundle = Bundle()
                // The DeepLinkResult goes into a fresh Bundle under a fixed key, and the bundle is
                // handed to the parent fragment manager together with a second fixed key.
                bundle.putParcelable("HOMEPAGE_VIEW_FRAGMENT_RESULT_BUNDLE_KEY", result)
                (target as HomePageFragment).parentFragmentManager
                    .c0(bundle, "HOMEPAGE_VIEW_FRAGMENT_RESULT_OBSERVE_KEY")
                Unit
            }

            4 -> {
                val state = value0 as FeatureState
                (target as FeatureWidgetView).onFeatureClick?.invoke(state)
                Unit
            }

            5 -> {
                val tool = value0 as ToolsState.ToolItem
                (target as ToolsViewHolder).onToolClick?.invoke(tool)
                Unit
            }

            6 -> {
                val state = value0 as FilterBitmapState
                val fragment = target as ImageFilterFragment
                // Created puts the same bitmap into both the GPU view and the original-image view.
                // Error marks the load as failed and reports a Throwable through onFail when it is
                // set.
                when (state) {
                    is FilterBitmapState.Created -> {
                        fragment.binding.gpuImageView.setImage(state.bitmap)
                        fragment.binding.imageViewOriginal.setImageBitmap(state.bitmap)
                    }

                    FilterBitmapState.Error -> {
                        fragment.bitmapLoadFailed = true
                        fragment.onFail?.invoke(Throwable("initial bitmap can not be created"))
                    }

                    // Idle needs no UI change, as in ImageFilterFragment's observer.
                    FilterBitmapState.Idle -> Unit
                }
                Unit
            }

            8 -> {
                val result = value0 as PosterLoader.Result
                (target as ImagePosterViewModel).onPosterLoaded(result)
                Unit
            }

            10 -> {
                val value = value0 as Boolean
                (target as PhotoEditorFragment).updateLoading(value)
                Unit
            }

            11 -> {
                val resource = value0 as SegmentationResource<*>
                val status = resource.status
                val fragment = target as SegmentationEditFragment
                // Only SUCCESS and ERROR change anything; any other status leaves the binding as
                // it is. Both set the same LoadingViewState(true, false) and flush bindings before
                // any callback runs.
                if (status == Status.SUCCESS) {
                    fragment.binding.setViewState(LoadingViewState(true, false))
                    fragment.binding.executePendingBindings()
                    val onResultReady = fragment.onResultReady
                    if (onResultReady != null) {
                        val bitmap = resource.data as Bitmap
                        // isImageBackground is true only when a background view exists and the
                        // item at its selected index in the selected category is an
                        // ImageBackgroundItemViewState; a missing list or an out-of-range index
                        // gives false.
                        var isImageBackground = false
                        val backgroundView = fragment.backgroundView
                        if (backgroundView != null) {
                            val backgroundItems = backgroundView.getItems(backgroundView.selectedCategory)
                            isImageBackground = backgroundItems?.getOrNull(backgroundView.selectedItemIndex) is
                                ImageBackgroundItemViewState
                        }
                        onResultReady.invoke(SegmentationFragmentResultData(bitmap, isImageBackground))
                    }
                } else if (status == Status.ERROR) {
                    fragment.binding.setViewState(LoadingViewState(true, false))
                    fragment.binding.executePendingBindings()
                    // resource.error is passed to onFail as it is, and nothing happens when onFail
                    // is null.
                    fragment.onFail?.invoke(resource.error)
                }
                Unit
            }

            12 -> {
                // A null style state is ignored and leaves the editor's binding unchanged.
                val viewState = value0 as TextStyleState?
                if (viewState != null) {
                    (target as TextEditorFragment).binding.setViewState(viewState)
                }
                Unit
            }

            13 -> {
                val repository = target as CollectionRepository
                val metadata = value0 as CollectionMetadata
                val dataSources: CollectionDataSources = repository.dataSources
                val collectionId = metadata.collectionId
                // The map write and the hand-off of an equal Resource to stateSubject happen under
                // the lock on dataSources, so code synchronizing on that object sees both
                // together. The collection is marked FETCHING with LOADING status, and a second
                // call for the same collectionId replaces the map entry.
                synchronized(dataSources) {
                    val state = CollectionDataFetchState.FETCHING
                    val collectionState = CollectionState(collectionId, state, 0, 2)
                    val collectionStates = dataSources.collectionStates
                    val status = com.elvalia.android_core.data.Status.LOADING
                    collectionStates[collectionId] = Resource(status, collectionState, null)
                    dataSources.stateSubject.c(Resource(status, collectionState, null))
                }
                Unit
            }

            14 -> {
                val substitution = value0 as androidx.compose.ui.text.b_2
                val node = target as androidx.compose.foundation.text.modifiers.b_2
                // Three paths follow. With no current substitution, a new one is created with a
                // fresh TextLayoutCache built from the node's settings. With one holding different
                // text, its text and, if present, its layout cache are updated. With the same text
                // only the closing calls run, and every path returns true.
                val currentSubstitution = node.E
                if (currentSubstitution != null) {
                    if (substitution != currentSubstitution.b) {
                        currentSubstitution.b = substitution
                        val layoutCache = currentSubstitution.d
                        if (layoutCache != null) {
                            val style = node.q
                            val fontFamilyResolver = node.r
                            val overflow = node.t
                            val softWrap = node.u
                            val maxLines = node.v
                            val minLines = node.w
                            val placeholders = emptyList<Any>()
                            layoutCache.text = substitution
                            // When the new style changes layout attributes, the flags are shifted
                            // and cached intrinsics and result are dropped. Then, in every case,
                            // the flags are shifted again and OR'd with 2. Flags of 1 with a
                            // layout change become 4 and then 18; without one they become 6.
                            val sameLayout = style.hasSameLayoutAttributes(layoutCache.style)
                            layoutCache.style = style
                            if (!sameLayout) {
                                layoutCache.invalidationFlags = layoutCache.invalidationFlags shl 2
                                layoutCache.intrinsics = null
                                layoutCache.layoutResult = null
                            }
                            layoutCache.fontFamilyResolver = fontFamilyResolver
                            layoutCache.overflow = overflow
                            layoutCache.softWrap = softWrap
                            layoutCache.maxLines = maxLines
                            layoutCache.minLines = minLines
                            layoutCache.placeholders = placeholders
                            layoutCache.invalidationFlags = layoutCache.invalidationFlags shl 2 or 2L
                            layoutCache.intrinsics = null
                            layoutCache.layoutResult = null
                        }
                    }
                } else {
                    // The replacement is built from node.p and the new text, and its cache starts
                    // with an empty placeholder list, just as the update path sets one.
                    val newSubstitution = androidx.compose.foundation.text.modifiers.b_2.a_2(node.p, substitution)
                    val layoutCache = TextLayoutCache(
                        substitution,
                        node.q,
                        node.r,
                        node.t,
                        node.u,
                        node.v,
                        node.w,
                        emptyList<Any>()
                    )
                    // The new cache gets its density from the node before it is attached, and the
                    // substitution is stored in node.E only after that.
                    layoutCache.setDensity(node.u1().j)
                    newSubstitution.d = layoutCache
                    node.E = newSubstitution
                }
                androidx.compose.ui.node.f_2.f(node).S()
                androidx.compose.ui.node.f_2.f(node).Q()
                androidx.compose.ui.node.k_2.a(node)
                true
            }

            15 -> {
                // The cast only checks that a non-null Throwable arrived; its value is not used,
                // and the view model gets a fresh LoadState.Failed.
                value0 as Throwable
                (target as LoadStateViewModel).stateSubject.c(LoadState.Failed())
                Unit
            }

            16 -> {
                val result = value0 as ItemLoader.Result
                (target as ItemLoadViewModel).onItemLoaded(result)
                Unit
            }

            17 -> {
                // A null value skips the call, so only a non-null Throwable leads to it.
                if (value0 as Throwable? != null) {
                    e0.c((target as HttpClient).b, null)
                }
                Unit
            }

            18 -> {
                val loadResult = value0 as BitmapLoadResult
                // Unlike most branches this returns its value: a Completed result pairing the
                // target BackgroundItem with the load result.
                BackgroundLoadResult.Completed(target as BackgroundItem, loadResult)
            }

            else -> {
                val item = value0 as GlitchItemViewState
                val glitchListView = target as GlitchListView
                // onGlitchSelected, when set, receives the item before setSelectedItem runs.
                glitchListView.onGlitchSelected?.invoke(item)
                glitchListView.setSelectedItem(item)
                Unit
            }
        }
    }
}
