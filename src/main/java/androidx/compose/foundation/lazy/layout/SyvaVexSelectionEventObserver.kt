package androidx.compose.foundation.lazy.layout

import android.view.View
import androidx.lifecycle.Observer
import app.mask.MaskItemRequest
import com.elvalia.doubleexposurelib.ui.SyvaVexFragment

/**
 * Observer of the double exposure mask that is ready to show (in no file; written from
 * SyvaVexFragment, which observes the selection events with kind 4). Kind 4 is the body of
 * c0_2's case 4 (pending), under the fragment's names, without its onboarding hint: the hint view
 * (OnboardingGestureView, with BrineLorDrawer) waits in pending; the whole case stays in c0_2.
 */
class SyvaVexSelectionEventObserver(@JvmField val c: Any, @JvmField val kind: Int) : Observer<MaskItemRequest> {

    override fun onChanged(value: MaskItemRequest) {
        when (kind) {
            4 -> {
                with(c as SyvaVexFragment) {
                    savedState.maskId = value.maskItemViewState.maskDataModel.maskItem.maskId
                    // The mask can be applied at once only after a finished layout with none
                    // pending; otherwise a listener applies it on the next layout pass.
                    if (binding.syvaVexView.isLaidOut && !binding.syvaVexView.isLayoutRequested) {
                        binding.syvaVexView.setMaskLoadResult(
                            value.maskItemViewState.maskLoadResult,
                            value.requestData?.matrixValues,
                        )
                    } else {
                        binding.syvaVexView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View, left: Int, top: Int, right: Int, bottom: Int,
                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                            ) {
                                v.removeOnLayoutChangeListener(this)
                                binding.syvaVexView.setMaskLoadResult(
                                    value.maskItemViewState.maskLoadResult,
                                    value.requestData?.matrixValues,
                                )
                            }
                        })
                    }
                }
            }
        }
    }
}
