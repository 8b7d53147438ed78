// The rest of DoubleExposureClickListener (see DoubleExposureClickListener.kt in src/main/java): the cases whose targets still wait in
// src/pending/java. Case 0 (the double exposure screen) is built in main; each case here goes back
// into the class's when as its target comes in.
package com.elvalia.doubleexposurelib.ui

import android.view.View
import android.widget.Toast

import colordrip.ColorDripViewHolder
import com.elvalia.android_core.data.Status
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.imagedriplib.R
import com.elvalia.stickerlibdata.data.common.AvailableType
import galleryapps.GalleryAppsDialog

import net.elvalia.marketlibrary.ui.detail.sticker.StickerMarketDetailFragment
import net.elvalia.marketlibrary.ui.detail.sticker.StickerMarketDetailViewState

import yads.t1_2

/**
 * One click listener shared by unrelated views: branch picks the action, and owner must be the
 * type that branch casts to.
 */
class DoubleExposureClickListenerWaitingCases(
    @JvmField val owner: Any,
    @JvmField val branch: Int
) : View.OnClickListener {

    /**
     * Dispatches on branch: 1 downloads or applies stickers on the market detail screen, 2 picks
     * Google Photos in the gallery apps dialog, 3 hands owner and the view to t1_2.b, and any
     * other value treats owner as a color drip view holder. Every path ends in a return with no
     * result.
     */
    override fun onClick(view: View) {
        when (branch) {
            // Branch 1 expects owner to be a StickerMarketDetailFragment. A click either starts
            // the sticker download, shows an ad ahead of it, or applies stickers that are already
            // downloaded.
            1 -> {

                val stickerMarketFragment = owner as StickerMarketDetailFragment
                val viewModel = stickerMarketFragment.viewModel
                // A fragment with no view model ignores the click and falls through to the return
                // at the end of this branch.
                if (viewModel != null) {
                    // The !! throws NullPointerException while the live data holds no value. The
                    // cast requires that value to be a StickerMarketDetailViewState.
                    val viewState =
                        viewModel.viewStateLiveData.d()!! as StickerMarketDetailViewState
                    // A null resource gives a null status, which differs from SUCCESS, so it is
                    // treated as not yet downloaded.
                    val resource = viewState.downloadResource
                    // Once the download has succeeded, the click applies the stickers instead of
                    // starting a download.
                    if (resource?.status != Status.SUCCESS) {
                        // isMarketLoaded holds the market detail model itself, not a flag. Its
                        // item's isDownloaded() decides whether a download is still needed.
                        val isMarketLoaded = viewModel.marketDetailModel
                        if (!isMarketLoaded.stickerMarketItem.isDownloaded()) {
                            // The download starts right away if any of these checks passes or the
                            // stickers are free; otherwise an ad is shown first.
                            if (androidx.compose.runtime.collection.f_2.b ||
                                viewModel.marketDetailModel
                                    .stickerMarketItem
                                    .getAvailableType() == AvailableType.FREE ||
                                androidx.compose.ui.node.z_2.isCacheUsable(viewModel.application)
                            ) {
                                // Whichever way the download starts, this branch then returns
                                // without applying anything.
                                viewModel.downloadStickers()
                            } else {

                                // A fragment that is not attached to an activity has a null
                                // activity, so neither the ad nor the download starts.
                                val activity = stickerMarketFragment.activity
                                activity?.let { fragmentActivity ->
                                    androidx.compose.ui.text.font.e_2.s(
                                        fragmentActivity,
                                        StickerMarketDetailFragment.AdDismissCallback(stickerMarketFragment),
                                        androidx.compose.runtime.snapshots.n_2(stickerMarketFragment, 12)
                                    )
                                }
                            }

                            // Returns without applying, because the stickers are not downloaded
                            // yet.
                            return
                        }
                    }

                    // Reached when the download succeeded or the item is already downloaded; with
                    // no listener the click does nothing.
                    val navigationController = stickerMarketFragment.applyListener
                    if (navigationController != null) {
                        val stickerModel = viewModel.marketDetailModel
                        // The listener receives the whole market detail model, not only the
                        // sticker item.
                        navigationController.invoke(stickerModel)
                        return
                    }
                    return
                }

                return
            }
            2 -> {

                // Branch 2 expects owner to be a GalleryAppsDialog.
                val dialogFragment = owner as GalleryAppsDialog
                // This call runs before the app is chosen.
                com.telriro.premiumhelper.e_2.a_2.a().g()
                // GooglePhotosApp is chosen no matter which view was clicked.
                dialogFragment.onAppSelected(GallerySelectionApp.GooglePhotosApp)

                return
            }
            3 -> {
                // This branch passes both the owner and the clicked view to t1_2.b and does
                // nothing else.
                t1_2.b(owner as t1_2, view)

                return
            }
            else -> {

                // Every other branch value expects owner to be a ColorDripViewHolder.
                val colorViewHolder = owner as ColorDripViewHolder
                // The view state is read from the binding at click time, so it reflects the most
                // recent bind of this holder.
                val activeColor = colorViewHolder.binding.viewState
                // A missing view state is treated like a color that can't be selected, and shows
                // the toast.
                if (activeColor != null && activeColor.isSelectable) {
                    // A holder with no selection listener ignores even a selectable color and
                    // shows no toast.
                    val onColorSelected = colorViewHolder.itemSelectedListener
                    onColorSelected?.invoke(activeColor)
                } else {
                    // The toast takes the item layout's context, so no activity reference is
                    // needed to show it.
                    Toast.makeText(
                        colorViewHolder.binding.colorItemLayout.context,
                        R.string.can_not_select_color_drip,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                return
            }
        }
    }
}
