/*
 * Extends BackendEditorTest for startServices and idleUntil and drives the whole editor.
 * openEditor writes an 80 x 60 blue PNG and starts PhotoEditorActivity with an optional deep link,
 * and textScreen waits for the TextEditorMainFragment and returns its single TextEditorFragment
 * child. The first test places a text, opens style tabs with real touch events through tapTab,
 * picks rows with clickRow, moves the shadow slider and drags the text, then confirms and checks
 * the editor's bitmap and HistoryCache. The second test checks which panel a text deep link opens
 * first. Each helper idles the main looper after acting, so posted UI work lands before the next
 * assertion.
 */
package com.elvalia.texteditorlib

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.elvalia.photoeditorlib.main.action.Action
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.elvalia.texteditorlib.ui.fragment.TextEditorMainFragment
import com.elvalia.texteditorlib.ui.view.TextControllerType
import com.elvalia.texteditorlib.ui.view.TextControllerView
import com.elvalia.texteditorlib.ui.view.ViewSlideState
import history.cache.HistoryCache
import java.io.File
import net.elvalia.marketlibrary.BackendEditorTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import textstyle.TextStyleAdapter
import textstyle.TextStyleSelection

/**
 * The text tool as the program reaches it: the editor's Text tab opens the text screen
 * (`TextEditorMainFragment`, the version `DeepLinkNavigator` creates) over the editor; a typed text
 * is placed, which unlocks the controller's style tabs, given a style preset and a colour from the
 * panels those tabs open, and dragged (the text is first placed low, its centre held on the photo's
 * bottom edge, so the drag goes up), and done brings the photo with the text back into the editor
 * and its history.
 */
@RunWith(RobolectricTestRunner::class)
class TextToolFromEditorTest : BackendEditorTest() {
    @Test
    fun textTabOpensTheTextScreenAndDoneBringsThePhotoBack() {
        val editor = openEditor(null)
        // One undo key means the opened photo has been recorded; the count rising to two later
        // shows that confirm added exactly one entry.
        idleUntil { editor.binding.imageDisplay.resultBitmap != null && HistoryCache.undoKeys.size == 1 }
        // Kept so the test can show that confirm replaces this bitmap with a new one.
        val before = editor.binding.imageDisplay.resultBitmap!!

        // Selecting TEXT on the bottom bar adds the text screen, which is found afterwards as
        // editor.lastFragment.
        editor.binding.bottomView.onActionSelected(Action.TEXT)
        val text = textScreen(editor)
        // The Text tab's blank deep link opens the screen on a new text: the input is open.
        assertEquals(View.VISIBLE, text.binding.addTextView.visibility)
        text.binding.addTextView.binding.textInput.setText("Hello")
        text.binding.addTextView.binding.applyButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Hello", text.binding.previewText.stickerController.stickers[text.binding.previewText.activeTextId!!]!!.text)

        // With a text placed the style tabs open their panels: a style preset, then a font colour,
        // picked in the panels their tabs open; a drag places the text.
        val preview = text.binding.previewText
        // The placed text is active, so this id keys both the sticker and the style map.
        val textId = preview.activeTextId!!
        val controller = text.binding.controllerView
        // tapTab sends touch events rather than calling select, so the controller reacts as it
        // would to a finger.
        controller.tapTab(TextControllerType.PRESET)
        assertEquals(ViewSlideState.SLIDED_IN, controller.binding.presetView.slideState)
        val presets = controller.binding.presetView.findViewById<RecyclerView>(R.id.recyclerViewPreset)
        // Presets load later; a count above one means row 1, clicked next, exists.
        idleUntil { (presets.adapter?.itemCount ?: 0) > 1 }
        presets.clickRow(1)
        controller.tapTab(TextControllerType.COLOR)
        // Row 5 of the font colour list is red.
        controller.binding.colorView.binding.fontController.binding.recyclerSelection.clickRow(5)
        val style = preview.textStyles[textId]!!
        // The preset at adapter row 1 must be the one recorded in the style's presetId.
        assertEquals(((presets.adapter as TextStyleAdapter).items[1] as TextStyleSelection.PresetSelection).preset.textStylePresetId, style.presetId)
        assertEquals(ShaderData.Color(arrayListOf("#ff0000", "#ff0000")), style.textStyleColorData.textStyleColorFontData.shaderData)
        // The shadow tab's panel holds the text's style: its horizontal slider stands at the preset's offset, and a drag moves it.
        controller.tapTab(TextControllerType.SHADOW)
        val shadowX = controller.binding.shadowView.binding.positionView.binding.horizontalSeekBar
        val offset = style.textStyleShadowData.positionData
        // Progress is the value's share of its range in percent, truncated: for a range of -10 to
        // 10 and a value of 2, (2 + 10) * 100 / 20 gives 60.
        assertEquals(((offset.shadowHorizontalValue - offset.shadowHorizontalRange.start) * 100f / (offset.shadowHorizontalRange.end - offset.shadowHorizontalRange.start)).toInt(), shadowX.progress)
        // The shadow's listener is called directly with fromUser true, as a user drag would call
        // it.
        shadowOf(shadowX).onSeekBarChangeListener.onProgressChanged(shadowX, 75, true)
        // Progress 75 maps back to start + 0.75 × width: for a range of -10 to 10 that is 5.
        assertEquals(offset.shadowHorizontalRange.start + 0.75f * (offset.shadowHorizontalRange.end - offset.shadowHorizontalRange.start), preview.textStyles[textId]!!.textStyleShadowData.positionData.shadowHorizontalValue, 0.01f)
        // This is a lambda, so the box is recomputed from the sticker's current transform each
        // time it is called.
        val box = { preview.stickerController.stickers[textId]!!.let { s -> RectF().also { s.transform.mapRect(it, s.textRect) } } }
        val from = box()
        // A down at the box centre, moves up by 15 and then 30 pixels, and an up, each 20 ms after
        // the last, all sent to the preview.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to -15f, MotionEvent.ACTION_MOVE to -30f, MotionEvent.ACTION_UP to -30f).forEachIndexed { i, (action, dy) ->
            preview.dispatchTouchEvent(MotionEvent.obtain(0, i * 20L, action, from.centerX(), from.centerY() + dy, 0))
        }
        // The centre must have moved up 30 pixels, within one pixel.
        assertEquals(from.centerY() - 30f, box().centerY(), 1f)

        text.binding.confirmButton.performClick()
        // The two conditions are awaited together: the text screen is gone and a second history
        // entry exists.
        idleUntil { editor.lastFragment == null && HistoryCache.undoKeys.size == 2 }

        assertNull(editor.lastFragment)
        assertFalse(editor.isHidden)
        val after = editor.binding.imageDisplay.resultBitmap!!
        // An identity check shows the editor now holds a new bitmap, which keeps the photo's 80 x
        // 60 size.
        assertFalse(after === before)
        assertEquals(80, after.width)
        assertEquals(60, after.height)
        assertEquals(2, HistoryCache.undoKeys.size)
    }

    /** A deep link's text opens the screen on its style presets, the other style tabs free to pick. */
    @Test
    fun aTextDeepLinkOpensOnTheStylePresets() {
        val controller = textScreen(openEditor(DeepLinkResult.TextDeepLinkData("Hi"))).binding.controllerView
        // A TextDeepLinkData carrying "Hi" opens the screen with a text, so the controller starts
        // on PRESET.
        assertEquals(TextControllerType.PRESET, controller.getCurrentTextControllerType())
        assertEquals(ViewSlideState.SLIDED_IN, controller.binding.presetView.slideState)
        // Tapping FONT slides its panel in and the preset panel out, so only one panel is shown at
        // a time.
        controller.tapTab(TextControllerType.FONT)
        assertEquals(ViewSlideState.SLIDED_IN, controller.binding.fontView.slideState)
        assertEquals(ViewSlideState.SLIDED_OUT, controller.binding.presetView.slideState)
    }

    /**
     * Passing null takes the plain Text tab path, and a TextDeepLinkData takes the deep link path.
     */
    private fun openEditor(deepLink: DeepLinkResult?): PhotoEditorFragment {
        val app = RuntimeEnvironment.getApplication()
        startServices(app)
        val photo = File(app.cacheDir, "picked.png")
        photo.outputStream().use {
            // The blue fill gives the photo a known colour, and 80 x 60 is the size the result is
            // checked against.
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = PhotoEditorActivity.createIntent(
            app, PhotoEditorFragmentBundle(photo.path, PhotoEditorTabConfig.createDefault(), deepLink)
        )
        return Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get().photoEditorFragment!!
    }

    private fun textScreen(editor: PhotoEditorFragment): TextEditorFragment {
        // The screen counts as open only once the fragment is added and has a child, because the
        // TextEditorFragment lives inside it.
        idleUntil { (editor.lastFragment as? TextEditorMainFragment)?.takeIf { it.isAdded }?.childFragmentManager?.fragments?.isNotEmpty() == true }
        return (editor.lastFragment as TextEditorMainFragment).childFragmentManager.fragments.filterIsInstance<TextEditorFragment>().single()
    }

    /** A finger's tap (down, up) on the controller's tab for [type]. */
    private fun TextControllerView.tapTab(type: TextControllerType) {
        // The tab strip is the TabLayout's first child, and its tabs follow TextControllerType's
        // order, so the ordinal selects the tab.
        val tab = (binding.tabLayout.getChildAt(0) as ViewGroup).getChildAt(type.ordinal)
        val t = SystemClock.uptimeMillis()
        // A down and an up 50 ms apart at (1, 1) make one tap gesture, tied together by their
        // shared downTime.
        tab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        tab.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun RecyclerView.clickRow(position: Int) {
        scrollToPosition(position) // the panel's own scroll to the text's colour may still run
        // After the scroll, an exact 4000 x 160 measure and layout bind the row so that
        // findViewHolderForAdapterPosition finds it.
        measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY))
        layout(0, 0, 4000, 160)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
