/*
 * Robolectric tests that start FullTestActivity with an explicit intent and inspect its effect
 * fragment. That fragment's root view is a LinearLayout whose first child is the ImageView showing
 * the bitmap. Each test compares that ImageView's bitmap before and after an action.
 */
package com.elvalia.lyrebirdlibrary

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import res.R

/**
 * The lyrebird test screen, started by an explicit intent: its full-size effect page shows the
 * bundled texture, and a filter of the effect page redraws it.
 */
@RunWith(RobolectricTestRunner::class)
class FullTestActivityTest {

    @Test
    fun showsTheBundledTextureAndAFilterRedrawsIt() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FullTestActivity::class.java)
        val activity = Robolectric.buildActivity(FullTestActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val page = activity.effectFragment.requireView() as LinearLayout
        val image = page.getChildAt(0) as ImageView
        val shown = (image.drawable as BitmapDrawable).bitmap
        // The bundled texture is shown 64 pixels wide.
        assertEquals(64, shown.width)

        val filters = page.findViewById<RecyclerView>(R.id.effect_filter_list)
        // An exact width of 2000 lays out enough filter items for child 5 to exist.
        filters.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST))
        filters.layout(0, 0, 2000, 200)
        (filters as ViewGroup).getChildAt(5).performClick()
        assertNotEquals(shown, (image.drawable as BitmapDrawable).bitmap)
    }

    @Test
    fun givenSettingsAreDrawnAndShownOnTheControls() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FullTestActivity::class.java)
        val activity = Robolectric.buildActivity(FullTestActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.effectFragment.requireView() as LinearLayout
        val image = page.getChildAt(0) as ImageView
        val source = (image.drawable as BitmapDrawable).bitmap

        // Brightness 30 is expected to show at progress 130, so the seek bar's progress is the
        // brightness plus 100.
        activity.effectFragment.setSourceBitmap(source, Parameter().apply { brightness = 30 })
        // assertNotSame requires a newly drawn bitmap object, not the source shown back unchanged.
        assertNotSame(source, (image.drawable as BitmapDrawable).bitmap)
        assertEquals(130, page.findViewById<SeekBar>(R.id.effect_brightness).progress)
    }
}
