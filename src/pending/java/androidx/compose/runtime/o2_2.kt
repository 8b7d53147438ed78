/*
 * Implements one-argument callbacks whose branch is chosen by b, with c and d holding the objects
 * that branch casts to, so a kind paired with the wrong objects throws ClassCastException. Every
 * branch returns Unit. Kind 0 forwards the value to two holders, 1 refreshes one background pager
 * page, 2 emits a filtered bitmap result, and any other kind closes the gallery and passes on its
 * result.
 */
package androidx.compose.runtime

import android.net.Uri
import androidx.fragment.app.FragmentManager
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.segmentationuilib.views.background.ImageBackgroundViewState
import com.elvalia.segmentationuilib.views.background.selection.pager.BackgroundPagerItemFragment
import com.elvalia.segmentationuilib.views.background.selection.pager.model.BackgroundCategoryPagerItemViewState
import filter.bitmap.FilteredBitmapData
import app.photo.GalleryNavigator
import reactive.BitmapResultEmitter

class o2_2(kind: Int, target: Any?, extra: Any?) : (Any?) -> Any? {
    val b: Int
    val c: Any?
    val d: Any?

    init {
        this.b = kind
        this.c = target
        this.d = extra
    }

    override fun invoke(value: Any?): Any? {
        when (this.b) {
            0 -> {
                // The same value goes to r on c, then to d on d when d is not null.
                val container = this.c as j0_2
                val element: Any? = value
                container.r(element)
                (this.d as androidx.collection.j0_2?)?.d(element)
                return Unit
            }
            1 -> {
                val imageBackgroundVieState = value as ImageBackgroundViewState
                val categoryViewState = c as BackgroundCategoryPagerItemViewState
                val categoryId = imageBackgroundVieState.categoryId
                // State for another category is ignored, so each pager page reacts only to its own
                // category.
                if (categoryViewState.categoryId == categoryId) {
                    val backgroundPagerFragment = d as BackgroundPagerItemFragment
                    val backgroundPagerAdapter = backgroundPagerFragment.adapter
                    // If there is no adapter yet, the update is dropped rather than kept for
                    // later.
                    if (backgroundPagerAdapter != null) {
                        val newBackgroundList = imageBackgroundVieState.viewStateListBackground
                        backgroundPagerAdapter.items.clear()
                        backgroundPagerAdapter.items.addAll(newBackgroundList)
                        val changePosition = imageBackgroundVieState.changedPosition
                        // A changedPosition of -1 refreshes the whole list; any other value, for
                        // example 4, refreshes only item 4.
                        if (changePosition == -1) {
                            backgroundPagerAdapter.notifyDataSetChanged()
                        } else {
                            backgroundPagerAdapter.notifyItemChanged(changePosition)
                        }
                    }
                }
                return Unit
            }
            2 -> {
                val filterId = (this.d as BaseFilterModel).filterId
                // The filter id comes from the model in d and the image from the incoming Uri, and
                // the pair is sent as a success to the emitter in c.
                val filteredBitmapData = FilteredBitmapData(filterId, value as Uri)
                (this.c as BitmapResultEmitter).onSuccess(filteredBitmapData)
                return Unit
            }
            else -> {
                val galleryFragmentResult = value as GalleryFragmentResult?
                GalleryNavigator.closeGallery(c as FragmentManager)
                if (galleryFragmentResult != null) {
                    val callback = d as (GalleryFragmentResult) -> Any?
                    callback.invoke(galleryFragmentResult)
                }

                return Unit
            }
        }
    }
}
