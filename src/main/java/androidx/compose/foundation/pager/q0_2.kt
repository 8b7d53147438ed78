/*
 * Runs one of several no-argument actions chosen by lambdaId, casting target to the type that
 * branch expects. Branches 5 and 6 return a looked-up view or a stored count. The other branches
 * act only for their side effects and return Unit. An id with no branch also returns Unit, and a
 * target of the wrong type fails with ClassCastException only when its branch runs.
 */
package androidx.compose.foundation.pager

import androidx.compose.foundation.text.k_2
import androidx.compose.runtime.d2_2
import androidx.compose.ui.graphics.colorspace.RxFunctionAdapter
import androidx.compose.ui.graphics.colorspace.p_2
import app.adapter.CallbackAdapter
import com.elvalia.doubleexposurelib.ui.DoubleExposureCallback2
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import imageload.ImageLoadRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import com.elvalia.croppylib.cropview.CropView
import com.elvalia.segmentationuilib.views.main.SegmentationControllerView
import com.telriro.premiumhelper.PremiumHelperKeys
import com.telriro.premiumhelper.configuration.Configuration
import keyboard.KeyboardUtils
import net.elvalia.marketlibrary.ui.MainMarketFragment
import android.widget.TextView
import com.telriro.premium.base.PremiumActivity

/**
 * Both values are fixed at construction, so each instance repeats the same action on the same
 * object every time it is invoked.
 */
class q0_2(val target: Any?, val lambdaId: Int) : () -> Any? {

    override fun invoke(): Any? {

        when (lambdaId) {
            1 -> {
                d2_2.l((target as GalleryFragment).context)
            }

            3 -> {
                val fragment = target as PhotoEditorFragment
                val editorViewModel = fragment.photoEditorViewModel
                // The fragment bundle carries no size, so images load with a 2000 limit.
                val finalLastPath = 2000
                val lastPath = editorViewModel.lastPath
                // With no stored path nothing is loaded, and TRUE is passed to the saving live
                // data at once.
                if (lastPath != null) {
                    // The load is subscribed on the io scheduler and observed on the Android main
                    // thread, so both view-model callbacks run on the UI thread.
                    val observable = ObservableCreate(
                        p_2(
                            ImageLoadRequest(lastPath, finalLastPath),
                            1
                        )
                    ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                    // LambdaObserver takes onNext, onError, onComplete and onSubscribe in that
                    // order, and the last two do nothing here.
                    val observer = LambdaObserver(
                        RxFunctionAdapter(
                            DoubleExposureCallback2(editorViewModel, 7),
                            8
                        ),
                        CallbackAdapter(
                            k_2(editorViewModel, 9),
                            7
                        ),
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()
                    )
                    observable.subscribe(observer)
                    // The observer is also a Disposable, so storing it lets the view model dispose
                    // of the running load.
                    editorViewModel.saveDisposable = observer
                } else {
                    editorViewModel.savingLiveData.j(java.lang.Boolean.TRUE)
                }
            }

            5 -> {
                // Returns null if the activity's layout has no view with this id.
                return (target as PremiumActivity).findViewById<TextView>(com.telriro.premiumhelper.R.id.tvPriceCurrent)
            }

            6 -> {
                // Yields null when the key holds null and throws ClassCastException for a non-Int
                // value.
                return (target as Configuration).get(PremiumHelperKeys.PH_RATE_US_COUNT) as Int?
            }

            7 -> {
                (target as SegmentationControllerView).onCancelClicked?.invoke()
            }

            8 -> {
                val fragment = target as MainMarketFragment
                // Any exception here is caught and ignored, including a null marketFragment or
                // fontFragment hitting the !! operators.
                try {
                    val activity = fragment.activity
                    if (activity != null) {
                        KeyboardUtils.hideKeyboard(activity)
                    }
                    val childFragmentManager = fragment.childFragmentManager

                    // Show the market list again and remove the font detail.
                    val transaction = childFragmentManager.beginTransaction()

                    transaction.show(fragment.marketFragment!!)

                    transaction.remove(fragment.fontFragment!!)

                    // Committing still works after the activity has saved its state. Executing
                    // pending transactions applies the change immediately, before fontFragment is
                    // cleared.
                    transaction.commitAllowingStateLoss()
                    childFragmentManager.executePendingTransactions()
                    fragment.fontFragment = null
                } catch (e: Exception) {
                }
            }

            9 -> {
                (target as CropView).invalidate()
            }

        }

        // Reached by every branch except 5 and 6, and by any unmatched id.
        return Unit

    }


}
