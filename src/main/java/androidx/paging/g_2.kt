/*
 * Runs one of two callbacks chosen by kind and always returns Unit. Kind 10 reads the crop
 * screen's bitmap, removes that screen, swaps the photo into the selected collage frame if it
 * changed, and crops that frame to the returned rect. Kind 11 turns a filter load Resource into a
 * FilterListViewState and pushes it through the manager's filterSubject, so subscribers see either
 * an empty loading list or the full list.
 */
package androidx.paging

import app.crop.result.CroppedBitmapData
import app.filter3.FilterManager
import com.elvalia.collagelib.CollageActivity
import app.filterlist.DefaultToggleState
import app.filterlist.FilterItemViewState
import app.filterlist.FilterListViewState
import app.filterlist.ToggleState
import app.result2.Resource
import app.state.ViewState
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.japperlib.data.Status

/**
 * One function object of the program serving several callbacks (a multi-case class under a library
 * name, written from its callers); [kind] picks the case and [target] is the receiver it casts.
 * 10 (in no file): the collage's crop screen applied: the selected frame's photo is cut to the
 * frame set on it, in every layout (CollageView.setCropBitmap).
 * 11: the filter manager publishes the loaded filter list with nothing selected, the "none" row
 * first (while loading, an empty list whose Done event shows the list's spinner).
 */
class g_2(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            10 -> {
                val data = value as CroppedBitmapData
                val activity = target as CollageActivity
                // Captured before removeCropFragment runs on the next line.
                val turned = activity.cropFragment?.bitmap
                activity.removeCropFragment()
                val collageView = activity.collageFragment?.collageView
                val rect = data.croppedRect
                // A null collage view or rect, or a negative shapeIndex, skips the crop, though
                // the crop screen has already been removed.
                if (collageView != null && collageView.shapeIndex >= 0 && rect != null) {
                    val index = collageView.shapeIndex
                    // A photo turned on the crop screen takes the frame's place before it is cut.
                    if (turned != null && turned !== collageView.bitmapList[index]) {
                        collageView.bitmapList[index] = turned
                        // Every layout in collages gets the photo at the same index, matching
                        // bitmapList.
                        collageView.collages.forEach { it.items[index].setBitmap(turned, false) }
                    }
                    // toInt truncates each edge, e.g. a left of 10.9 crops from 10.
                    collageView.setCropBitmap(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
                }
            }
            11 -> {
                val resource = value as Resource<ArrayList<BaseFilterModel>?>
                val manager = target as FilterManager
                if (resource.status == Status.LOADING) {
                    manager.filterSubject.onNext(FilterListViewState(ArrayList(), ViewState.Done.INSTANCE))
                } else {
                    // Any status but LOADING builds the list; a null data gives only the default
                    // row.
                    val items = ArrayList<ToggleState>()
                    items.add(DefaultToggleState())
                    resource.data?.forEach { model ->
                        items.add(
                            FilterItemViewState(
                                model,
                                FilterManager.getDefaultFilterValue(model),
                                FilterManager.getDefaultFilterValue(model)
                            )
                        )
                    }
                    manager.filterSubject.onNext(FilterListViewState(items, ViewState.Idle.INSTANCE))
                }
            }
        }
        // Unit answers the Any? return type for every kind.
        return Unit
    }
}
