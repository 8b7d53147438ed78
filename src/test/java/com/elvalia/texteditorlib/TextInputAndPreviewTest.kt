/*
 * Wires an AddTextControllerView straight to a StyleableTextView with no fragment: the input's
 * apply listener calls addOrUpdateText and keeps the id it returns. The view is measured and laid
 * out at 800 x 800 before the photo is set, so the photo is fitted to that size. The test then
 * places a text and edits it by calling show with an AddTextData that carries the same id. Finally
 * it draws the view to a canvas and asks the view for its result bitmap.
 */
package com.elvalia.texteditorlib

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.view.View
import android.widget.FrameLayout
import com.elvalia.texteditorlib.sticker.StyleableTextView
import com.elvalia.texteditorlib.ui.fragment.ImageLoadState
import com.elvalia.texteditorlib.ui.view.addtext.AddTextControllerView
import model.AddTextData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The text editor's input and preview: a text typed and applied is placed on the photo and drawn;
 * editing it keeps its place; the finished picture is a new bitmap of the photo's size.
 */
@RunWith(RobolectricTestRunner::class)
class TextInputAndPreviewTest {

    @Test
    fun typedTextIsPlacedOnThePhotoAndDrawn() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = StyleableTextView(activity)
        val input = AddTextControllerView(activity)
        // The preview is added at 800 x 800 and the input after it, both in one frame layout.
        activity.setContentView(FrameLayout(activity).apply { addView(view, 800, 800); addView(input) })
        var applied: Int? = null
        // addOrUpdateText returns the text's id; an apply for an existing id returns that same id,
        // as checked after the edit.
        input.setOnApplyListener { applied = view.addOrUpdateText(it) }
        // Layout comes before setBitmap so the photo is fitted against a real 800 x 800 size.
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 800, 800)
        val photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)
        view.setBitmap(ImageLoadState.CreatedState(null, photo))

        // show(null) opens the input for a new text.
        input.show(null)
        input.binding.textInput.setText("Hello")
        input.binding.applyButton.performClick()
        val textId = applied!!

        // The photo fills the width, centred: 800 x 400 at y 200.
        val sticker = view.stickerController.stickers[textId]!!
        // Mapping textRect through the sticker's transform gives its box in view pixels. Only the
        // box's centre must fall inside the photo's area, and the box's text is the failure
        // message.
        val box = RectF().also { sticker.transform.mapRect(it, sticker.textRect) }
        assertTrue(box.toString(), RectF(0f, 200f, 800f, 600f).contains(box.centerX(), box.centerY()))
        assertEquals(textId, view.activeTextId)

        val place = RectF(box)
        // Passing an AddTextData with the existing id opens the input on that text, so the next
        // apply updates it instead of adding a new one.
        input.show(AddTextData(textId, "Hello"))
        input.binding.textInput.setText("Hello there")
        input.binding.applyButton.performClick()
        assertEquals(textId, applied)
        val edited = view.stickerController.stickers[textId]!!
        val editedBox = RectF().also { edited.transform.mapRect(it, edited.textRect) }
        assertEquals("Hello there", edited.text)
        // Only left and top are compared: the longer text widens the box, but its top-left corner
        // must stay where it was.
        assertEquals(place.left, editedBox.left, 0.01f)
        assertEquals(place.top, editedBox.top, 0.01f)

        val canvas = Canvas(Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888))
        view.draw(canvas)
        // The shadow canvas records each drawText call, and the last recorded one must be the
        // edited string.
        assertEquals("Hello there", shadowOf(canvas).getDrawnTextEvent(shadowOf(canvas).textHistoryCount - 1).text)

        // The result is sized to the 400 x 200 photo, not to the 800 x 800 view.
        val result = view.createResultBitmap()!!
        assertNotSame(photo, result)
        assertEquals(400, result.width)
        assertEquals(200, result.height)
    }
}
