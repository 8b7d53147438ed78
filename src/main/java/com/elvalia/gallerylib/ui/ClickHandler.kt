/*
 * Routes a view click by the integer id, casting owner to the type that id expects, so a
 * mismatched owner and id throws ClassCastException when clicked. Id 0 acts on the gallery
 * fragment: it closes an open folder list, or else publishes a cancelled result. Ids 1, 3 and 6
 * trigger callbacks on the home page, a square widget image and a portrait editor. Any id without
 * its own branch falls through to the effect controller.
 */
package com.elvalia.gallerylib.ui

import android.view.View
import com.elvalia.homepagelib.HomePageView
import com.elvalia.photoeditorlib.main.action.EffectDetailAction
import com.elvalia.photoeditorlib.main.view.EffectControllerView
import app.gallery.folders.FoldersListViewState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.adapter.CarouselWidgetAnimatedImageView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.adapter.HorizontalSquareWidgetAnimatedImageView
import com.elvalia.portraitlib.PortraitEditFragment

class ClickHandler(val owner: Any, val id: Int) : View.OnClickListener {

    override fun onClick(v: View) {

        when (id) {
            0 -> {
                (owner as GalleryFragment).run {
                    // A null folder state counts as not showing, so it also leads to the cancel
                    // branch.
                    if (viewModel.mutableFolderList.value?.isShowing == true) {

                        viewModel.mutableFolderList.value?.let {
                            // Builds a new state rather than changing the old one. isShowing is
                            // known to be true here, so the flip always hides the list and keeps
                            // its items.
                            viewModel.mutableFolderList.value = FoldersListViewState(
                                isShowing = !it.isShowing,
                                items = it.items
                            )
                        }
                    } else {
                        publishResult(GalleryFragmentResult.Cancelled)
                    }
                }
            }
            1 -> {
                (owner as HomePageView).run {
                    onCoverClickedListener?.invoke()
                }
            }

            2 -> {
                with(owner as CarouselWidgetAnimatedImageView) {

                }
            }

            3 -> {
                with(owner as HorizontalSquareWidgetAnimatedImageView) {
                    // Skips the click when there is no item or no listener to receive it.
                    if (item == null || itemClickListener == null) {
                        return
                    }

                    itemClickListener?.invoke(item!!)
                }
            }

            6 -> {

                with(owner as PortraitEditFragment) {

                    val immutableSavedState = defaultSavedState

                    // Reports true only when a default state exists and the portrait id or colour
                    // differs from it. Otherwise it marks a pending state and reports false.
                    if (immutableSavedState != null && (savedState.portraitId != immutableSavedState.portraitId || savedState.portraitColor != immutableSavedState.portraitColor)) {

                        editorHelper?.invoke(true)
                    } else {
                        hasPendingState = true
                        editorHelper?.invoke(false)
                    }
                }
            }

            else -> {
                (owner as EffectControllerView).run {

                    // Every id not matched above, such as 4 or 5, opens the motion effect detail.
                    onEffectControllerChildClicked?.invoke(EffectDetailAction.MOTION)
                }
            }

        }
    }
}
