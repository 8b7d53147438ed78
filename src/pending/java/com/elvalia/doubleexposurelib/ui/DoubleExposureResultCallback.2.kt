// The rest of DoubleExposureResultCallback (see DoubleExposureResultCallback.kt in src/main/java): the cases whose targets still wait in
// src/pending/java. Case 0 (the double exposure screen) is built in main; each case here goes back
// into the class's when as its target comes in.
package com.elvalia.doubleexposurelib.ui

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.j_2
import androidx.fragment.app.Fragment
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.imagefxlib.ImageFxCallbacks
import com.elvalia.portraitlib.PortraitEditFragment
import com.elvalia.portraitlib.PortraitSegmentationType
import errorreporting.ErrorReporter
import maskselection.MaskItemViewState
import pickerintent.PickerIntentFactory
import saveimage.R

/**
 * Two-argument callback shared by several fragments; [kind] selects which handler runs.
 */
class DoubleExposureResultCallbackWaitingCases(
    @JvmField val fragment: Fragment,
    @JvmField val kind: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * The cast of p1, p2 and fragment depends on kind; a mismatched pairing throws
     * ClassCastException at the first cast.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Every handled kind returns Unit. Kind 1 reads p2 as a picker result bundle, and every
        // other kind reads p1 as a portrait segmentation type.
        when (kind) {
            1 -> {
                // A null p2 throws at this cast because the target type is non-null.
                val bundle = p2 as Bundle
                // A bundle without a parcelable under this key falls back to the native picker
                // app.
                val selectionApp = bundle.getParcelable<GallerySelectionApp>("PICKER_FRAGMENT_RESULT_BUNDLE_KEY")
                    ?: GallerySelectionApp.NativeApp
                val galleryFragment = fragment as GalleryFragment
                // The chosen app is stored on the view model before launching, so it is recorded
                // even if the launch below throws.
                galleryFragment.galleryFragmentViewModel.selectionApp = selectionApp
                // The context is captured before the launch so the catch block can show its toast
                // with it.
                val context = galleryFragment.context
                val viewModel = galleryFragment.galleryFragmentViewModel
                // The media type comes from the gallery controller's config and the selection type
                // from the view model. Together with the chosen app, they build the picker intent.
                val config = viewModel.controller.config
                val launcher = galleryFragment.pickerLauncher
                val mediaType = config.galleryMediaType
                val selectionType = viewModel.selectionType
                try {
                    // Any exception thrown while building the intent or launching the picker goes
                    // to the catch block below.
                    launcher.launch(PickerIntentFactory.createIntent(mediaType, selectionType, selectionApp))
                    // This call is inside the try, so it is skipped if launch throws.
                    com.telriro.premiumhelper.e_2.a_2.a().g()
                } catch (e: Exception) {
                    // Logs the setup hint only when no listener is registered; the error is then
                    // dropped by the null-safe call below.
                    if (ErrorReporter.listener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    // The listener is read again after the check, and the error is passed to
                    // onError only when one is set.
                    val listener = ErrorReporter.listener
                    listener?.onError(e)
                    // A fragment that is detached has no context, so the toast is skipped.
                    if (context != null) {
                        Toast.makeText(context, R.string.save_image_lib_no_gallery, Toast.LENGTH_SHORT).show()
                    }
                }
                return Unit
            }
            else -> {
                // Any kind other than 0 or 1 lands here, so unknown kinds are treated as a
                // portrait segmentation change.
                val segmentationType = p1 as PortraitSegmentationType
                // These kinds expect a PortraitEditFragment, and p2 is not read.
                val portraitEditFragment = fragment as PortraitEditFragment
                // The saved state is updated as well as the view, so the choice survives state
                // restoration.
                portraitEditFragment.savedState.portraitSegmentationType = segmentationType
                // The same value goes to the portrait view, so the view and the saved state hold
                // the same segmentation type.
                portraitEditFragment.binding.portraitView.setCurrentSegmentationType(segmentationType)
                return Unit
            }
        }
    }
}
