package com.elvalia.instasquare.lib

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Color
import android.graphics.RectF
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import android.widget.TextView
import com.elvalia.canvastext.CanvasTextView
import com.elvalia.dialogslib.continueediting.EditAction
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.pattern.PatternOnlineFragment
import app.gradient3.PatternItem
import com.toolkit.square.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The square screen, started with a photo as its own code reads it (selectedImagePath,
 * MAX_SIZE): the photo is fitted whole into a square frame, a pattern from the background page
 * fills the rest of the square, and save writes the square picture and opens the share screen on it.
 */
@RunWith(RobolectricTestRunner::class)
class SquareActivityTest {

    /** The extras the square screen's onCreate reads, on a 300 x 200 photo. */
    private fun photoIntent(): Intent {
        val context = RuntimeEnvironment.getApplication()
        val photo = File(context.cacheDir, "photo.png")
        photo.outputStream().use {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return Intent(context, SquareActivity::class.java)
            .putExtra("selectedImagePath", photo.path)
            .putExtra("MAX_SIZE", 1024)
    }

    /** The square screen on a 300 x 200 photo, started with the extras its onCreate reads. */
    private fun startedOnAPhoto(): SquareActivity {
        val activity = Robolectric.buildActivity(SquareActivity::class.java, photoIntent()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun photoIsFittedOnASquareWithAPatternAndSaved() {
        val activity = startedOnAPhoto()

        // The frame is a square; the wider photo fills its width and sits in its middle.
        val canvas = activity.canvasView
        assertEquals(canvas.frameWidth, canvas.frameHeight)
        val onScreen = RectF(0f, 0f, 300f, 200f).also { canvas.imageMatrix.mapRect(it) }
        assertEquals(canvas.frameWidth.toFloat(), onScreen.width(), 1f)
        assertEquals(canvas.offsetY + canvas.frameHeight / 2f, onScreen.centerY(), 1f)

        // Background page: the first built-in pattern (after the colour item).
        activity.findViewById<android.view.View>(R.id.button_square_background).performClick()
        val patterns = activity.findViewById<RecyclerView>(R.id.recyclerView_pattern)
        patterns.measure(0, 0)
        patterns.layout(0, 0, 1000, 200)
        patterns.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(0, canvas.bgMode)
        assertTrue(canvas.bgPaint.shader is BitmapShader)

        activity.findViewById<android.view.View>(R.id.button_save_square_image).performClick()
        var started: Intent? = null
        for (attempt in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(activity).nextStartedActivityForResult?.intent
            if (started != null) break
            Thread.sleep(50)
        }
        assertNotNull(started)
        assertEquals(ImageShareActivity::class.java.name, started!!.component!!.className)
        val saved = BitmapFactory.decodeFile(started.getStringExtra("KEY_BUNDLE_FILE_PATH"))
        // Square like the frame, at least at the frame's size.
        assertEquals(saved.width, saved.height)
        assertTrue(saved.width >= canvas.frameWidth)
    }

    /**
     * The online pattern packs, opened from the background page: a downloaded pack is among the
     * background patterns and not on the online list; a pack opens its own screen; deleting the
     * downloaded pack removes it from the patterns and puts it back on the online list.
     */
    @Test
    fun downloadedPatternPackIsListedAndDeleted() {
        val context = RuntimeEnvironment.getApplication()
        val pack = File(context.filesDir, "patterns/pattern_denim").apply { mkdirs() }
        File(pack, "pattern_143.png").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val activity = startedOnAPhoto()
        // The colour item, the four built-in patterns and the downloaded one.
        assertEquals(6, activity.patternManager.adapter.itemCount)

        activity.findViewById<android.view.View>(R.id.button_square_pattern_download).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val online = activity.supportFragmentManager.findFragmentByTag("PatternOnlineFragment") as PatternOnlineFragment
        assertEquals(listOf("Doodle", "Fur", "Leaf", "Metal", "Wood"), online.adapter.items.map { (it as PatternItem).title })
        val delete = online.requireView().findViewById<android.view.View>(R.id.button_pattern_delete)
        assertEquals(android.view.View.VISIBLE, delete.visibility)

        online.showDetailFragment(online.adapter.items[0] as PatternItem)
        shadowOf(Looper.getMainLooper()).idle()
        val detail = activity.supportFragmentManager.findFragmentByTag("PatternDetailFragment")!!
        assertEquals("Doodle", detail.requireView().findViewById<TextView>(R.id.pattern_detail_title).text.toString())
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("PatternDetailFragment"))

        delete.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val packs = activity.supportFragmentManager.findFragmentByTag("PatternDeleteFragment")!!
            .requireView().findViewById<RecyclerView>(R.id.pattern_delete_list)
        packs.measure(0, 0)
        packs.layout(0, 0, 1000, 500)
        packs.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(!pack.exists())
        assertEquals(6, online.adapter.items.size)
        assertEquals(5, activity.patternManager.adapter.itemCount)
    }

    /** The square frame sits between the header and the footer, not under the footer. */
    @Test
    fun frameEndsAboveTheFooter() {
        val activity = startedOnAPhoto()
        val canvas = activity.canvasView
        assertTrue(canvas.offsetY >= activity.headerOffset)
        assertTrue(canvas.offsetY + canvas.frameHeight <= canvas.viewHeight - activity.footerOffset)
    }

    /** Started on the fx tool, the screen switches to the original ratio once; coming back keeps it. */
    @Test
    fun fxStartSwitchesTheRatioOnlyOnce() {
        val intent = photoIntent().putExtra("selectedMode", EditAction.FX.ordinal)
        val controller = Robolectric.buildActivity(SquareActivity::class.java, intent).setup()
        val ratioMode = controller.get().canvasView.ratioMode

        // Back from the share screen: the screen stops and starts again (restart runs onStart).
        controller.pause().stop().restart().resume()
        assertEquals(ratioMode, controller.get().canvasView.ratioMode)
    }

    /** A text put on the photo is still there, with its message, when the screen is recreated. */
    @Test
    fun addedTextIsKeptWhenTheScreenIsRecreated() {
        val controller = Robolectric.buildActivity(SquareActivity::class.java, photoIntent()).setup()
        shadowOf(Looper.getMainLooper()).idle()
        controller.get().findViewById<android.view.View>(R.id.button_mirror_text).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        controller.get().findViewById<EditText>(R.id.square_text_input).setText("Hello")
        controller.get().findViewById<android.view.View>(R.id.square_text_done).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val layout = controller.get().stickerLayout
        val texts = (0 until layout.childCount).map { layout.getChildAt(it) }.filterIsInstance<CanvasTextView>()
        assertEquals(listOf("Hello"), texts.map { it.textData.message })
    }

    /** Back on the adjustments drops only their changes: the filter picked before stays. */
    @Test
    fun backFromTheAdjustmentsKeepsThePickedFilter() {
        val activity = startedOnAPhoto()
        activity.findViewById<android.view.View>(R.id.button_square_fx).performClick()
        val filters = activity.effectFragment.requireView().findViewById<RecyclerView>(res.R.id.effect_filter_list)
        filters.measure(0, 0)
        filters.layout(0, 0, 1000, 200)
        filters.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        activity.findViewById<android.view.View>(R.id.button_square_adj).performClick()
        activity.onBackPressed()
        assertEquals(1, activity.effectFragment.parameter!!.filterIndex)
    }
}
