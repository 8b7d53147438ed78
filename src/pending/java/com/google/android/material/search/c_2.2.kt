// The rest of com.google.android.material.search.c_2 (see c_2.kt in main): the cases whose targets
// wait (0, 1, 2, 3, 5, 6, else). Cases 4 and 7 stand in main. Each goes back into the `when` of
// c_2.onClick as its target comes in.
package com.google.android.material.search

import app.adjust.AdjustAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import arrays.ArrayUtils
import app.background4.BackgroundItem2
import callbacks.FragmentCallback
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.imagedriplib.DripEditFragment
import com.elvalia.imagedriplib.view.background.selection.ImageBackgroundSelectionView
import com.elvalia.imagefxlib.ImageFxCallbacks
import com.elvalia.texteditorlib.ui.view.color.font.ColorFontControllerView
import gallery.GalleryListState
import market.MarketHost
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.marketlibrary.ui.MainMarketFragment
import net.elvalia.marketlibrary.ui.MarketFragmentConfiguration
import net.elvalia.marketlibrary.ui.MarketType

/**
 * One click listener serving several unrelated views; kind selects the branch and target must be the
 * matching object type, or the cast throws ClassCastException.
 */
class c_2(@JvmField val target: Any, @JvmField val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val searchView = target as SearchView
                searchView.k.setText("")
                searchView.i()
            }
            1 -> {
                val viewModel = (target as GalleryFragment).galleryFragmentViewModel
                val liveData = viewModel.listStateLiveData
                // A null current value makes the click do nothing.
                val state = liveData.d() as GalleryListState?
                if (state != null) {
                    // Toggles the flag and keeps the current items.
                    liveData.j(GalleryListState(!state.isExpanded, state.items))
                }
            }
            2 -> {
                val dripEditFragment = target as DripEditFragment
                val fragmentState = dripEditFragment.fragmentState
                // With no changes against the saved state the callback gets true; otherwise the
                // fragment is marked ready first and the callback gets false.
                if (!fragmentState.hasChanges(dripEditFragment.savedState)) {
                    // In the unchanged case isReady is left as it was, and a null callback means
                    // the click has no effect at all.
                    val editorResultCallback = dripEditFragment.editorCallback
                    if (editorResultCallback != null) {
                        editorResultCallback.invoke(true)
                    }
                } else {
                    // isReady is set before the callback runs, so code reached from the callback
                    // already sees the fragment as ready.
                    dripEditFragment.isReady = true
                    val editorResultCallback2 = dripEditFragment.editorCallback
                    if (editorResultCallback2 != null) {
                        editorResultCallback2.invoke(false)
                    }
                }
            }
            3 -> {
                val color = target as AdjustAdapter.AdjustViewHolder
                // The bound item is read only when a listener is set, so the non-null assertion
                // below can fail only when someone is listening.
                val p = color.listener
                if (p != null) {
                    // The binding's item is asserted non-null, so a click before an item is bound
                    // throws.
                    val adjust = color.binding.adjustItem!!
                    p.invoke(adjust)
                }
            }
            5 -> {
                val backgroundSelectionView = target as ImageBackgroundSelectionView
                // Without a listener nothing is read, so the view state and the index are not
                // checked either.
                val listener = backgroundSelectionView.onColorViewClicked
                if (listener != null) {
                    val viewState = backgroundSelectionView.binding.viewState
                    var backgroundItem: BackgroundItem2? = null
                    var z = false
                    if (viewState != null) {
                        // heightPx is read as the index of the selected background item: with 2,
                        // items[2] is taken and its hasColorBackground result is what the listener
                        // receives.
                        val heightCm = viewState.heightPx
                        // A value of -1 means nothing is selected, and then z stays false; any
                        // other value is used directly as an index into the items and must be in
                        // range.
                        if (heightCm != -1) {
                            val backgroundItems = viewState.background.items
                            backgroundItem = backgroundItems[heightCm]
                        }
                        // A null item at the selected index also leaves z false.
                        if (backgroundItem != null) {
                            z = backgroundItem.hasColorBackground()
                        }
                    }
                    // The listener always fires, with false when there is no view state or no
                    // selected item.
                    listener.invoke(z)
                }
            }
            6 -> {
                val eventBox = EventBox
                // The two maps from a_2.y and the empty LinkedHashMap are the three inputs to
                // ImageFxCallbacks.mergeMaps, and the empty map is also passed to j_2.f on its
                // own.
                val mutableMap = kotlin.collections.a_2.y()
                val mutableMap2 = kotlin.collections.a_2.y()
                val mutableMap3 = LinkedHashMap<String, Any>()
                val event = "sticker_market_clicked"
                // The event is logged before any navigation, so it is recorded even when the
                // market fragment is never shown.
                androidx.appcompat.app.j_2.f(event, mutableMap3, ImageFxCallbacks.mergeMaps(mutableMap3, mutableMap, mutableMap2))
                // The host must be both a MarketHost and a Fragment; its activity and arguments
                // supply where the market is placed.
                val it: Fragment = target as MarketHost
                // The market is limited to MarketType.STICKER, and the configuration reaches the
                // fragment through its arguments under KEY_BUNDLE_MARKET_CONFIGURATION.
                val configuration = MarketFragmentConfiguration(
                    ArrayUtils.toList(
                        MarketType.STICKER
                    )
                )
                val marketFragment = MainMarketFragment()
                val bundle = Bundle()
                bundle.putParcelable("KEY_BUNDLE_MARKET_CONFIGURATION", configuration)
                marketFragment.arguments = bundle
                // Both callbacks are set before the fragment is committed, so they are in place
                // from its first run; each is built around the host fragment, with 12 and 13 as
                // their kinds.
                marketFragment.closeCallback = FragmentCallback(it, 12)
                marketFragment.resultCallback = androidx.compose.foundation.a_2(it, 13)
                val activity = it.activity
                // A host without an activity or without arguments stops here with nothing shown.
                if (activity != null) {
                    val arguments = it.arguments
                    if (arguments != null) {
                        // getInt returns 0 for a missing key, which is why 0 is treated as no
                        // container below.
                        val j = arguments.getInt("KEY_BUNDLE_CONTAINER_ID")
                        // A container id of 0 means none was passed in arguments, so nothing is
                        // shown.
                        if (j != 0) {
                            // The activity's fragment manager is used, not the host's child
                            // fragment manager, so the market is placed in an activity-level
                            // container.
                            val supportFragmentManager = activity.supportFragmentManager
                            val transaction = androidx.compose.runtime.collection.d_2.c(
                                supportFragmentManager,
                                supportFragmentManager
                            )
                            // The market fragment is placed in that container and added to the
                            // back stack, so back returns to the host.
                            transaction.d(j, marketFragment, null, 1)
                            transaction.c(null)
                            transaction.g(true)
                        }
                    }
                }
            }
            else -> {
                // Any kind without its own branch, 4 and 7 included, lands here, so those kinds
                // need a ColorFontControllerView target.
                val colorFontControllerView = this.target as ColorFontControllerView
                // Scrolls the color list to the current color index before switching to the color
                // tab.
                colorFontControllerView.binding.colorRecyclerView.smoothScrollToPosition(colorFontControllerView.colorItemIndex)
                // smoothScrollToPosition only starts an animated scroll and returns, so the tab
                // switches while the list may still be moving.
                colorFontControllerView.showColorTab()
            }
        }
    }
}
