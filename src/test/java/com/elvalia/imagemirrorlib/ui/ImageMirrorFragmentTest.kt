package com.elvalia.imagemirrorlib.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagemirrorlib.R
import com.elvalia.imagemirrorlib.ui.mirrorlist.MirrorListView
import com.squareup.picasso.Picasso
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 4: the mirror screen on a photo: picking a mirror in the list and applying hands the
 * listener the photo as the mirror draws it (one half as it is, the other flipped).
 */
@RunWith(RobolectricTestRunner::class)
class ImageMirrorFragmentTest {

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    @Test
    fun appliedMirrorGoesToTheListener() {
        try {
            // The Application sets it up in the app.
            Picasso.setSingletonInstance(Picasso.Builder(RuntimeEnvironment.getApplication()).build())
        } catch (alreadySet: IllegalStateException) {
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        var result: ImageMirrorResultData? = null
        val fragment = ImageMirrorFragment().apply {
            bitmap = photo
            onEditResultCallback = { result = it }
        }
        activity.supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
        val mirrorView = fragment.requireView().findViewById<View>(R.id.mirrorView)
        // The photo is kept in a file first, then shown in the mirror view.
        waitFor { fragment.requireView().isLaidOut && mirrorView.visibility == View.VISIBLE &&
            (fragment.requireView().findViewById<MirrorListView>(R.id.mirrorListView2D)
                .findViewById<RecyclerView>(R.id.recyclerViewMirrorPreviews)
                .findViewHolderForAdapterPosition(2) != null) }

        // The third row of the 2D list: mirror id 2 (the left half flipped, the right as it is).
        fragment.requireView().findViewById<MirrorListView>(R.id.mirrorListView2D)
            .findViewById<RecyclerView>(R.id.recyclerViewMirrorPreviews)
            .findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        fragment.requireView().findViewById<View>(R.id.layoutApply).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(result)
        assertEquals(2, result!!.selectedMirrorId)
        val drawn = result!!.bitmap!!
        // Legacy graphics records what was drawn: the photo twice, the left half flipped about the
        // photo's centre, the right half as it is.
        val drawnOps = shadowOf(drawn).description
        assertTrue(drawnOps.contains("pre=[scale -1.0 1.0 30.0 20.0]"))
        assertTrue(drawnOps.contains("pre=[scale 1.0 1.0 30.0 20.0]"))
    }
}
