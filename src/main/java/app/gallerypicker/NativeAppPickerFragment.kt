/*
 * Bottom sheet that lets the user choose where to pick images from, Google Photos or the device
 * gallery. Each row sends its tap to selectApp, which logs an analytics event tagged with the
 * choice, hands the choice to the parent fragment manager as a fragment result, and then closes
 * the sheet. A parent gets the choice only by listening on the same request key and reading the
 * same bundle key.
 */
package app.gallerypicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.telriro.ads.fullscreen.interstitial.InterstitialEventListener
import gallerylib.R
import net.elvalia.analyticslib.eventbox.EventBox

internal class NativeAppPickerFragment : BottomSheetDialogFragment(), InterstitialEventListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, which is why it is called in onCreate
        // rather than in onViewCreated.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.GalleryLibBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_native_app_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ViewGroup>(R.id.layoutGooglePhotos).setOnClickListener {
            selectApp(GallerySelectionApp.GooglePhotosApp)
        }

        view.findViewById<ViewGroup>(R.id.layoutMyDevice).setOnClickListener {
            selectApp(GallerySelectionApp.NativeApp)
        }
    }

    internal fun selectApp(selectionApp: GallerySelectionApp) {

        // log native gallery
        when(selectionApp) {
            GallerySelectionApp.GooglePhotosApp -> {
                EventBox.logEvent("gallerylib_native_app_picker", "type" to "google_photos")
            }
            GallerySelectionApp.NativeApp -> {
                EventBox.logEvent("gallerylib_native_app_picker", "type" to "native")
            }
        }

        val data = bundleOf(
            "PICKER_FRAGMENT_RESULT_BUNDLE_KEY" to selectionApp
        )
        // The request key and the bundle key are plain strings shared with the listener, so if
        // either one differs the choice never reaches it.
        parentFragmentManager.setFragmentResult("PICKER_FRAGMENT_RESULT_OBSERVE_KEY", data)
        dismiss()
    }
}
