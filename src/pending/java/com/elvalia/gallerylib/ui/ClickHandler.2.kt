// The rest of com.elvalia.gallerylib.ui.ClickHandler (see ClickHandler.kt in main): cases 4, 5 and 7 (other parts' targets or members in no file); cases 2, 3 (the home widgets' animated images) and 6 (the portrait edit state) are built in main. They go back into the
// `when` as their targets come in.
package com.elvalia.gallerylib.ui

import android.view.View
import com.elvalia.android_core.data.Status
import com.elvalia.homepagelib.HomePageView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.adapter.CarouselWidgetAnimatedImageView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.adapter.HorizontalSquareWidgetAnimatedImageView
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.photoeditorlib.main.action.EffectDetailAction
import com.elvalia.photoeditorlib.main.view.EffectControllerView
import com.elvalia.popartlib.ui.PopArtFragment
import com.elvalia.popartlib.ui.PopArtSaveViewState
import com.elvalia.portraitlib.PortraitEditFragment
import com.telriro.premiumhelper.ui.settings.secret.dialog.DebugModeDialog
import folder.GalleryListState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import app.result.Resource

/**
 * One listener type serves many views; id picks the branch and owner is cast to that branch's
 * type, so a mismatch throws ClassCastException on click.
 */
class ClickHandler(val owner: Any, val id: Int) : View.OnClickListener {

    /**
     * The clicked view is not read; every branch acts only on owner.
     */
    override fun onClick(v: View) {

        // The when has no else, so ids without a branch here, for example 2, 3 or 6, match nothing
        // and the click is ignored.
        when (id) {

            4 -> {
                // The branch is chosen by hasChanges on the view model's edit state.
                // resultListener is optional: with a null listener and no changes, isDismissed is
                // still set to true and nothing else runs.
                with(owner as ImageFilterFragment) {
                    // With changes the listener gets true and the fragment stays open; without, it
                    // is marked dismissed first.
                    if (viewModel.editState.hasChanges()) {
                        resultListener?.invoke(true)
                    } else {
                        isDismissed = true
                        resultListener?.invoke(false)
                    }
                }
            }
            5 -> {
                // The result bitmap of cysaTixView is passed to context.resolveImageSourceSingle
                // together with the output format from getSaveOptions, requireImageUri and
                // requireOriginalImageArgs. Each path that comes out is wrapped in a SUCCESS
                // resource and handed to showRateUsDialog.
                with(owner as PopArtFragment) {
                    // Bound and flushed at once so the loading state shows before the save work
                    // starts.
                    binding.popArtSaveViewState = PopArtSaveViewState(Resource(Status.LOADING, null, null))
                    binding.executePendingBindings()

                    // The save runs on the IO scheduler and state updates return to the main
                    // thread; the subscription is kept in disposables so it can be cleared with
                    // the fragment.
                    disposables += binding.cysaTixView.resultBitmapObservable
                        .flatMapObservable { imageBitmap ->
                            context.resolveImageSourceSingle(
                                imageBitmap,
                                getSaveOptions().outputFormat,
                                requireImageUri,
                                null,
                                requireOriginalImageArgs()
                            )
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ imageSourcePath ->
                            binding.popArtSaveViewState =
                                PopArtSaveViewState(Resource(Status.SUCCESS, imageSourcePath, null))
                            // Only reached on success; errors just set the error state.
                            showRateUsDialog(imageSourcePath)
                        }, {

                            // The ERROR resource carries no data and holds the throwable as its
                            // third argument, the reverse of the SUCCESS resource, which holds the
                            // path and no error.
                            binding.popArtSaveViewState =
                                PopArtSaveViewState(Resource(Status.ERROR, null, it))
                        })
                }
            }

            7 -> {
                (owner as DebugModeDialog).j?.run {
                    // Nothing runs when the dialog's j is null; otherwise e is called with j as
                    // its receiver.
                    e()
                }
            }

        }
    }
}
