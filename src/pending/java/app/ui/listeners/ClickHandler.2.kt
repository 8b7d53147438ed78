/*
 * Dispatches clicks to one of two views by kind. Kind 1, on a magic image screen, either opens the
 * rewarded view or builds the result bitmap off the main thread and reports the filter event. Kind
 * 3, on the image fit view, switches it to the ratio selection. Each instance holds only its
 * target and kind, so all state lives in the target.
 */
package app.ui.listeners

import android.view.View
import androidx.compose.foundation.w_2
import androidx.compose.runtime.n2_2
import androidx.compose.ui.graphics.k0_2
import androidx.media3.exoplayer.f0_2
import androidx.media3.exoplayer.g0_2
import androidx.media3.exoplayer.i0_2
import com.elvalia.common_libs.PHEventName
import com.elvalia.duotonelib.ui.UiEventHandler
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitCompoundView
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitSelectedType
import com.elvalia.fentenix.magiclibdata.data.model.ProType
import com.elvalia.fentenix.ui.magic.MagicImageFragment
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.segmentationuilib.views.background.selection.ImageBackgroundSelectionView
import com.telriro.premiumhelper.Analytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.gallery4.GalleryAdapter
import imagefit.state.ImageFitViewState
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable

/**
 * Each instance serves one click target; kind picks the branch and target must be the type that
 * branch casts to, or the cast throws ClassCastException.
 */
class ClickHandler(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    /**
     * v may be null. Only kind 1 uses it, to reach the application context for the rewarded check,
     * and a null v passes null to shouldShow.
     */
    override fun onClick(v: View?) {
        when (kind) {
            // Each click builds a new subscription, so taps during a render start another one
            // alongside it.
            1 -> {
                // viewModel and rewardedViewModel are read through safe calls, so a missing one
                // fails the gate and the click goes on to render.
                val fragment = target as MagicImageFragment
                // On a CARD pro item, when the rewarded view model says to show, the rewarded/plus
                // view opens and nothing is rendered or reported.
                if (fragment.viewModel?.proType == ProType.CARD && fragment.rewardedViewModel?.shouldShow(v?.context?.applicationContext) == true) {
                    fragment.binding().rewardedAndPlusView.show()
                    return
                }
                // The result bitmap is built on the io scheduler and delivered on the main thread,
                // so the success and error handlers can touch views.
                val disposable = SingleFlatMapObservable(
                    fragment.binding().magicImageView.getResultBitmapObservable(),
                    f0_2(n2_2(fragment, 10), 6)
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        g0_2(UiEventHandler(fragment, 3), 5),
                        i0_2(w_2(fragment, 10), 4)
                    )
                // Registering the subscription with the fragment's disposables ties its lifetime
                // to the fragment.
                k0_2.j(fragment.disposables, disposable)
                // Report the applied filter only inside the art filter app
                val context = fragment.requireActivity()
                // The event fires right after the subscription starts, before the result is known.
                if (context.packageName == "com.example.art_filter") {
                    // The report goes out on every qualifying click, so repeated taps send
                    // repeated FILTER_APPLIED events.
                    Analytics.l(
                        com.telriro.premiumhelper.e_2.a_2.a().n,
                        PHEventName.FILTER_APPLIED.eventName,
                        null,
                        6
                    )
                }
            }
            3 -> {
                // A fresh ImageFitViewState is passed on every click, so the binding gets a new
                // state object even when RATIO was already selected.
                val view = target as ImageFitCompoundView
                // The callback is told about RATIO before the binding state changes, so a listener
                // sees the selection first.
                view.onImageFitSelectedTypeChanged?.invoke(ImageFitSelectedType.RATIO)
                view.binding.setViewState(
                    ImageFitViewState(ImageFitSelectedType.RATIO)
                )
            }
        }
    }

}
