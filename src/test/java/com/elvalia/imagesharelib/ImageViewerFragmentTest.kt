package com.elvalia.imagesharelib

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The viewer of the share screen shows the saved image in full. */
@RunWith(RobolectricTestRunner::class)
class ImageViewerFragmentTest {

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun showsTheSavedImage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val file = File(activity.cacheDir, "saved.png")
        val saved = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { saved.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val fragment = ImageViewerFragment.newInstance(file.absolutePath)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val shown = (fragment.requireView().findViewById<ImageView>(R.id.image_view_preview).drawable as BitmapDrawable).bitmap
        assertEquals(300, shown.width)
        assertEquals(200, shown.height)
        assertEquals(Color.RED, shown.getPixel(150, 100))
    }
}
