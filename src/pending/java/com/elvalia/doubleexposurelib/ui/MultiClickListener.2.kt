// The rest of MultiClickListener (see MultiClickListener.kt in src/main/java): the cases whose targets still wait in
// src/pending/java. Case 0 (the double exposure screen) is built in main; each case here goes back
// into the class's when as its target comes in.
package com.elvalia.doubleexposurelib.ui

import android.view.View
import app.callback.CallbackAdapter
import app.callback.DispatchAction
import app.textstyle2.ColorStrokeAdapter
import com.elvalia.android_core.data.Status
import com.elvalia.homepagelib.ButtonType
import com.elvalia.homepagelib.HomePageView
import com.elvalia.imagemirrorlib.ui.ImageMirrorFragment
import com.elvalia.photoeditorlib.main.action.CropDetailAction
import com.elvalia.photoeditorlib.main.view.CropControllerView
import com.elvalia.portraitlib.PortraitCropBitmapCreateViewState
import com.elvalia.portraitlib.PortraitEditFragment
import com.telriro.premiumhelper.PremiumHelper
import app.dispatch.MultiActionFunction
import ui.fx.FxItemViewHolder
import handlers.ErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import itemlist.ListItemViewHolder
import net.elvalia.marketlibrary.ui.MarketFragment
import overlay.ui.OverlayAdapter
import app.result.Resource

/**
 * Click listener shared by several screens; [type] selects the action that runs on [instance].
 */
class MultiClickListenerWaitingCases(val instance: Any, val type: Int) : View.OnClickListener {
    /**
     * The cast of instance must match the type code; a wrong pairing throws ClassCastException on
     * click.
     */
    override fun onClick(view: View) {
        // Any type code without a branch below, for example 0, 5 or 7, falls to else, where
        // instance is cast to FxItemViewHolder.
        when (type) {

            1 -> {
                with(instance as HomePageView) {
                    // Because the chain uses safe calls, nothing happens if the view state, the
                    // bottom button config, button four or its deeplink is null; only a present
                    // deeplink reaches onButtonClicked.
                    binding.viewState?.bottomButtonConfig?.buttonFour?.deeplink?.let {
                        onButtonClicked(it, ButtonType.BOTTOM_BUTTON_FOUR)
                    }
                }
            }

            2 -> {
                with(instance as ImageMirrorFragment) {
                    // Fails with NullPointerException if viewModel is null; a missing view state
                    // counts as no selection.
                    val viewState = viewModel!!.viewStateLiveData.value
                    // Example: a view state whose selected mirror has id 3 gives mirrorId 3, so
                    // the callback gets true; a null view state gives -1, so it gets false.
                    val mirrorId =
                            if (viewState != null) viewState.selectedMirror.mirrorData.id else -1
                    // The id -1 marks "no mirror selected", so the callback gets false.
                    if (mirrorId != -1) {
                        onMirrorSelected?.invoke(true)
                    } else {
                        onMirrorSelected?.invoke(false)
                    }
                }
            }

            3 -> {
                with(instance as PortraitEditFragment) {
                    // Button is disabled first so repeated taps cannot start a second bitmap
                    // request.
                    setButtonEnabled(false)
                    // This binding holds a LOADING resource with no data and no error until a
                    // handler below replaces it.
                    binding.setMaskState(PortraitCropBitmapCreateViewState(Resource(Status.LOADING, null, null)))
                    binding.executePendingBindings()
                    // The bitmap is produced on the IO scheduler and delivered on the main thread,
                    // so both handlers below run on the main thread.
                    val sourceBitmapSingle = binding.overlayView.getSourceBitmap()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                    val onBitmapReady = DoubleExposureActionHandler(this, 5)
                    val onBitmapError = ErrorHandler(this, 9)
                    // Success goes to DoubleExposureActionHandler and failure to ErrorHandler,
                    // each built around this fragment with its own case code. The subscription is
                    // added to the fragment's disposables, so it is released together with them.
                    val disposable = sourceBitmapSingle.subscribe({ onBitmapReady(it) }, { onBitmapError(it) })
                    disposables.add(disposable)
                }
            }

            4 -> {
                with(instance as ListItemViewHolder) {
                    // With no listener set, the click does nothing and binding.model is not read.
                    if (listener != null) {
                        // binding.model must be bound before a click, otherwise this throws.
                        listener?.invoke(bindingAdapterPosition, binding.model!!)
                    }
                }
            }

            6 -> {
                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity, so the offering can only open from an attached fragment.
                val activity = (instance as MarketFragment).requireActivity()
                // "market" is passed as the source of the premium offering.
                PremiumHelper.getInstance().premiumUi.showPremiumOffering(activity, "market")
            }

            8 -> {
                with(instance as ColorStrokeAdapter.ColorStrokeViewHolder) {
                    // The safe call skips its arguments when onColorSelected is null, so an
                    // unbound model throws only when a callback is set. This branch passes
                    // adapterPosition, while the other holder branches pass
                    // bindingAdapterPosition.
                    onColorSelected?.invoke(itemBinding.model!!, adapterPosition)
                }
            }

            else -> {
                with(instance as FxItemViewHolder) {
                    // As in case 8, binding.model!! is evaluated only when listener is non-null,
                    // so a holder without a listener ignores the click even if no model is bound.
                    listener?.invoke(bindingAdapterPosition, binding.model!!)
                }
            }
        }
    }
}
