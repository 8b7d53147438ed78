package com.elvalia.lyrebirdlibrary

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.elvalia.collage_frame.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The lyrebird test screen, started by an explicit intent: its effect fragment shows the bundled texture. */
@RunWith(RobolectricTestRunner::class)
class FullTestActivityTest {

    @Test
    fun showsTheBundledTextureInItsEffectFragment() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FullTestActivity::class.java)
        val activity = Robolectric.buildActivity(FullTestActivity::class.java, intent).setup().get()

        val image = activity.effectFragment.requireView().findViewById<ImageView>(R.id.full_effect_image)
        assertEquals(64, (image.drawable as BitmapDrawable).bitmap.width)
        assertEquals(0xFF8D6E63.toInt(), (image.drawable as BitmapDrawable).bitmap.getPixel(10, 10))
    }
}
