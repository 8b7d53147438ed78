/*
 * Routes a view click, chosen by the integer type, to one of three actions on the cast instance.
 * Type 0 starts saving a double exposure result, type 7 hands an adapter holder's bound model to
 * its listener, and type 5 sends a flip action from a crop controller. For type 0, the rewarded
 * check comes first, then the loading state, then an Rx chain built off the main thread. Any other
 * type does nothing.
 */
package com.elvalia.doubleexposurelib.ui

import android.view.View
import app.callback.CallbackAdapter
import app.callback.DispatchAction
import app.dispatch.MultiActionFunction
import app.result2.Resource
import com.elvalia.japperlib.data.Status
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import overlay.ui.OverlayAdapter
import com.elvalia.photoeditorlib.main.action.CropDetailAction
import com.elvalia.photoeditorlib.main.view.CropControllerView

/**
 * Click listener shared by several screens; [type] selects the action that runs on [instance].
 * The other types wait in src/pending/java (MultiClickListener.2.kt) with their targets; until
 * they come in, nothing here builds them.
 */
class MultiClickListener(val instance: Any, val type: Int) : View.OnClickListener {
    /**
     * The instance must be the class its type expects, or the cast throws a ClassCastException.
     */
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                with(instance as DoubleExposureFragment) {
                    val rewardedViewModel = rewardedViewModel
                    val context = view.context
                    // When this returns true, only the rewarded view is shown and the save never
                    // starts, so no loading state appears.
                    if (rewardedViewModel.shouldShow(context.applicationContext)) {
                        binding.rewardedAndPlusView.show()
                        return
                    }
                    binding.setSaveViewState(DoubleExposureSaveViewState(Resource(Status.LOADING, null, null)))
                    // Applies the loading state at once rather than on the next frame.
                    binding.executePendingBindings()
                    val resultBitmapObservable = binding.syvaVexView.getResultBitmapObservable()
                    val createSaveObservable = MultiActionFunction(this, 1)
                    // The bitmap and save work run on the io scheduler, and the result is
                    // delivered on the main thread so the callbacks can touch views.
                    val saveObservable = resultBitmapObservable
                        .flatMapObservable { createSaveObservable(it) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                    val onSaved = CallbackAdapter(this, 3)
                    val onSaveError = DispatchAction(this, 1)
                    val disposable = saveObservable.subscribe({ onSaved(it) }, { onSaveError(it) })
                    // Keeping the subscription in the fragment's disposables lets it be disposed
                    // with the rest.
                    disposables.add(disposable)
                }
            }

            7 -> {
                with(instance as OverlayAdapter.NoneViewHolder) {
                    // Because the call is null-safe, binding.model is only read, and must be
                    // non-null, when a listener is set.
                    listener?.invoke(binding.model!!)
                }
            }
            5 -> {
                (instance as CropControllerView).run {
                    // If no callback is set, the click is ignored.
                    onCropControllerChildClicked?.invoke(CropDetailAction.FLIP)
                }
            }

        }
    }
}
