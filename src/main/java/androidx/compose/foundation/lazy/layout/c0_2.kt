package androidx.compose.foundation.lazy.layout

import android.graphics.Bitmap
import com.elvalia.doubleexposurelib.onboarding.OnBoardType
import com.elvalia.doubleexposurelib.ui.SyvaVexFragment
import com.elvalia.doubleexposurelib.ui.SyvaVexLayoutChangeListener
import com.elvalia.photoeditorlib.main.PhotoEditorAnalytics
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import mask.MaskRepository
import mask.MaskResult
import app.mask.MaskItemRequest

/**
 * Dispatches on b to one of many callbacks; c is the receiver for that case and is cast to the
 * type the case expects, so a mismatched pair fails with ClassCastException.
 */
class c0_2(
    @JvmField val c: Any?,
    @JvmField val b: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (b) {
            4 -> {
                value as MaskItemRequest
                with(c as SyvaVexFragment) {
                    savedState.maskId = value.maskItemViewState.maskDataModel.maskItem.maskId
                    // The mask can be applied at once only after a finished layout with none
                    // pending; otherwise a listener applies it on the next layout pass.
                    if (binding.syvaVexView.isLaidOut &&
                        !binding.syvaVexView.isLayoutRequested
                    ) {
                        binding.syvaVexView.setMaskLoadResult(
                            value.maskItemViewState.maskLoadResult,
                            value.requestData?.matrixValues,
                        )
                    } else {
                        binding.syvaVexView.addOnLayoutChangeListener(
                            SyvaVexLayoutChangeListener(this, value)
                        )
                    }
                    val type = OnBoardType.DOUBLE_EXPOSURE
                    val onboardingView = binding.onboardingView
                    onboardingView.onBoardType = type
                    // The hint is shown only while the preference flag is still false, so it stays
                    // hidden once the flag is set.
                    if (!onboardingView.preferences.prefs
                            .getBoolean("KEY_DOUBLE_EXPOSURE_ONBOARD", false)
                    ) {
                        onboardingView.handlers[type]?.start()
                    }
                }
                return Unit
            }
            10 -> {
                value as Bitmap
                (c as PhotoEditorFragment).run {
                    PhotoEditorAnalytics.trackApply(
                        lastModuleName,
                        lastModuleRef,
                    )
                    // Analytics is tracked first, then the result is delivered, and the fragment
                    // closes last.
                    setBitmap(value)
                    closeFragment(true)
                }
                return Unit
            }
            14 -> {
                value as MaskResult
                (c as MaskRepository).resultSubject.onNext(value)
                return Unit
            }
        }
        return Unit
    }
}
