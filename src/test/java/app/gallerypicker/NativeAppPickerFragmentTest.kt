/*
 * Opens NativeAppPickerFragment as a sheet over a FragmentActivity and taps the my-device row. It
 * expects GallerySelectionApp.NativeApp back through the fragment result API and the sheet closed.
 */
package app.gallerypicker

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import eventsender.UserPropertyProvider
import gallerylib.R
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventProvider
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.SessionProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The gallery picker sheet: choosing "my device" hands the native gallery to its parent and closes. */
@RunWith(RobolectricTestRunner::class)
class NativeAppPickerFragmentTest {

    @Test
    fun myDeviceIsHandedToTheParent() {
        val app = RuntimeEnvironment.getApplication()
        // The event box is set up before the sheet is shown, with one default provider and empty
        // lists.
        EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
            ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var picked: Any? = null
        // The listener is keyed by the sheet's result key and tied to the activity's lifecycle,
        // which setup has already started, so a result the sheet sets is delivered here. The
        // parcelable under the bundle key is kept in picked.
        activity.supportFragmentManager.setFragmentResultListener("PICKER_FRAGMENT_RESULT_OBSERVE_KEY", activity) { _, bundle ->
            picked = bundle.getParcelable<GallerySelectionApp>("PICKER_FRAGMENT_RESULT_BUNDLE_KEY")
        }

        val sheet = NativeAppPickerFragment()
        sheet.show(activity.supportFragmentManager, "picker")
        // Idling runs the show transaction so the sheet's view exists.
        shadowOf(Looper.getMainLooper()).idle()
        sheet.requireView().findViewById<View>(R.id.layoutMyDevice).performClick()
        // Idling again lets the result and the dismissal queued by the click go through before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(GallerySelectionApp.NativeApp, picked)
        assertFalse(sheet.isAdded)
    }
}
