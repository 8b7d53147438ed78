/*
 * Keeps two maps on the same text id: textStyles holds each text's style and stickerController's
 * stickers hold the TextSticker built from it. Every change to a text's words or style rebuilds
 * its sticker from the stored style. onTouchEvent checks the handles first and passes the other
 * events to the gesture detector for taps and drags. updateContainer fits the photo with
 * bitmapMatrix once both a photo and a size exist, and createResultBitmap uses the inverse of that
 * matrix.
 */
package com.elvalia.texteditorlib.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.text.Layout
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.result2.Resource
import com.elvalia.fontslib.model.FontDetailResponse
import com.elvalia.texteditorlib.ui.data.model.TextItemConfig
import com.elvalia.texteditorlib.ui.data.model.TextStateData
import com.elvalia.texteditorlib.ui.data.model.TextStyleData
import com.elvalia.texteditorlib.ui.fragment.ImageLoadState
import com.elvalia.texteditorlib.ui.view.alignment.AlignmentType
import model.AddTextData
import sticker.render.ContainerData
import sticker.render.StickerManager
import sticker.render.TextSticker
import sticker.render.drawSticker
import sticker.render.drawStickerPreview
import textstyle.TextStyleSelection

/**
 * The text editor's preview: the photo fitted into the view with the typed texts over it. A tap
 * selects a text (a second tap on the selected text opens it for editing), a drag moves it; the
 * selected text's top-left handle asks to remove it, its top-right handle rotates and its
 * bottom-right handle scales it. [createResultBitmap] draws the texts onto the photo at the photo's
 * own size.
 */
class StyleableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Owns the stickers by id and the selected id; handle hit tests, rotation and scaling go
     * through it.
     */
    val stickerController = StickerManager()
    /**
     * Overwriting a key keeps its place in this LinkedHashMap: with texts 0 and 1, restyling 0
     * leaves 1 last, so a new text copies 1's style.
     */
    val textStyles = LinkedHashMap<Int, TextStyleData>()

    var bitmap: Bitmap? = null
    /**
     * Maps photo pixels to view coordinates; it is the identity until updateContainer has run.
     */
    private val bitmapMatrix = Matrix()
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /**
     * Never changed after construction, so the texts on screen are drawn with the identity matrix.
     */
    private val motionMatrix = Matrix()
    private var containerData = ContainerData(Matrix(), RectF())
    /**
     * Only grows, so no id is handed out twice, even after its text is removed.
     */
    private var nextTextId = 0

    private val density = resources.displayMetrics.density
    private val actionButtonConfig = ActionButtonConfig(24f * density, 48f, Color.WHITE, 2f * density)
    /**
     * These must stay below actionButtonConfig: initializers run in declaration order, and
     * handleBitmap reads it.
     */
    private val removeButtonBitmap = handleBitmap(Color.RED)
    private val rotateButtonBitmap = handleBitmap(Color.BLUE)
    private val scaleButtonBitmap = handleBitmap(Color.GREEN)
    private val otherButtonBitmap = handleBitmap(Color.GRAY)

    private var activeTextModelChangeListener: ((AddTextData) -> Unit)? = null
    private var activeTextRemoveClickedListener: (() -> Unit)? = null
    private var textDoubleTapListener: ((AddTextData) -> Unit)? = null

    /**
     * The handle pressed at ACTION_DOWN; while it is non-null, events bypass the gesture detector.
     */
    private var touchedButton: ActionButton? = null

    val activeTextId: Int?
        get() = stickerController.selectedId

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Claiming the down makes onTouchEvent return true for ACTION_DOWN; otherwise the rest of
        // the gesture would not reach the view.
        override fun onDown(e: MotionEvent): Boolean = true

        // Runs only after the double-tap window has passed. A tap on empty space clears the
        // selection, a tap on the selected text reports it to the model-change listener, and a tap
        // on another text only selects it.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            val touched = findTextAt(e.x, e.y)
            if (touched == null) {
                disableActiveText()
            } else if (touched.stickerId == stickerController.selectedId) {
                activeTextModelChangeListener?.invoke(AddTextData(touched.stickerId, touched.text))
            } else {
                stickerController.selectedId = touched.stickerId
                invalidate()
            }
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Selects and reports in one step, whether or not the text was already selected; a
            // double tap on empty space does nothing.
            val touched = findTextAt(e.x, e.y) ?: return false
            stickerController.selectedId = touched.stickerId
            invalidate()
            textDoubleTapListener?.invoke(AddTextData(touched.stickerId, touched.text))
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (touchedButton != null) return false
            val sticker = stickerController.getSelectedSticker() ?: return false
            // The distances are the previous position minus the current one, hence the negation: a
            // finger moving 10 px right gives -10 and moves the text 10 px right. Only the
            // selected text moves, wherever the drag starts.
            sticker.translateBy(-distanceX, -distanceY)
            invalidate()
            return true
        }
    })

    /**
     * Each setter keeps one listener and replaces any earlier one; while none is set, the event is
     * dropped.
     */
    fun setActiveTextModelChangeListener(listener: (AddTextData) -> Unit) {
        activeTextModelChangeListener = listener
    }

    fun setActiveTextRemoveClickedListener(listener: () -> Unit) {
        activeTextRemoveClickedListener = listener
    }

    fun setTextDoubleTapListener(listener: (AddTextData) -> Unit) {
        textDoubleTapListener = listener
    }

    /** The photo to write on; the other states leave the preview as it is. */
    fun setBitmap(state: ImageLoadState?) {
        if (state is ImageLoadState.CreatedState) {
            bitmap = state.bitmap
            // The fit is redone before the redraw, so the new photo is never drawn through the old
            // matrix.
            updateContainer()
            invalidate()
        }
    }

    /**
     * A text with no id becomes a new text (in the last text's style, or the default style) and is
     * selected; a text with an id replaces that text's words. Returns the text's id.
     */
    fun addOrUpdateText(addTextData: AddTextData): Int {
        val words = addTextData.text ?: ""
        val textId = addTextData.addTextDataId
        // The id of a removed text also lands here; the new text gets a fresh id, not the one
        // passed in.
        if (textId == null || stickerController.stickers[textId] == null) {
            val newTextId = nextTextId++
            val style = (textStyles.values.lastOrNull() ?: TextStyleData()).copy(text = words)
            textStyles[newTextId] = style
            stickerController.stickers[newTextId] = createSticker(newTextId, style, null)
            // Selected at once, so setTextPreset and removeActiveText act on it.
            stickerController.selectedId = newTextId
            invalidate()
            return newTextId
        }
        // Only the words change; the stored style, or the default one, is kept.
        val style = (textStyles[textId] ?: TextStyleData()).copy(text = words)
        updateTextStyle(textId, style)
        return textId
    }

    /** Draws the text [textId] in [style], where it stands now. */
    fun updateTextStyle(textId: Int, style: TextStyleData) {
        textStyles[textId] = style
        val old = stickerController.stickers[textId]
        // The sticker is rebuilt and then given the old transform, content matrix and mode, so the
        // text keeps its place, rotation and scale; updateHandles runs only after that copy. An
        // unknown id is added unselected at the default placement.
        val sticker = createSticker(textId, style, null)
        if (old != null) {
            sticker.transform.set(old.transform)
            sticker.contentMatrix.set(old.contentMatrix)
            sticker.mode = old.mode
            sticker.updateHandles()
        }
        stickerController.stickers[textId] = sticker
        invalidate()
    }

    /**
     * The picked preset's style on the selected text, its words kept ("no preset" gives the default
     * style).
     */
    fun setTextPreset(selection: TextStyleSelection) {
        val textId = activeTextId ?: return
        // Only a preset pick carries an id; any other selection stores null.
        val presetId = (selection as? TextStyleSelection.PresetSelection)?.preset?.textStylePresetId
        updateTextStyle(textId, selection.resolveStyle.copy(text = textStyles[textId]?.text, presetId = presetId))
    }

    /**
     * A saved text ([item], from the screen's config) placed again where it stood, in its font once
     * the font is loaded ([fontDetail]; without it the text keeps the default typeface). Returns the
     * text's id.
     */
    fun updateFont(item: TextItemConfig, fontDetail: Resource<FontDetailResponse>): Int {
        val fontItem = fontDetail.data?.fontItem
        val style = if (fontItem != null) {
            item.textStyleData.copy(textStyleFontData = item.textStyleData.textStyleFontData.copy(fontItem = fontItem))
        } else {
            item.textStyleData
        }
        // Always takes a new id: calling it twice for one saved item gives two texts, neither of
        // them selected.
        val textId = nextTextId++
        textStyles[textId] = style
        stickerController.stickers[textId] = createSticker(textId, style, item.textStateData)
        invalidate()
        return textId
    }

    fun removeActiveText() {
        // Both maps lose the id so they stay in step; without a selection nothing happens.
        val textId = stickerController.selectedId ?: return
        stickerController.stickers.remove(textId)
        textStyles.remove(textId)
        stickerController.selectedId = null
        invalidate()
    }

    fun disableActiveText() {
        stickerController.selectedId = null
        invalidate()
    }

    /** The photo with every text drawn on it, at the photo's size; null while there is no photo. */
    fun createResultBitmap(): Bitmap? {
        val source = bitmap ?: return null
        // Drawing on a mutable copy leaves the shown photo untouched.
        val result = source.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)
        val viewToBitmap = Matrix()
        // The inverse of the fit: a 2000x1000 photo in a 1000x1000 view is scaled by 0.5 and
        // shifted down 250, so the inverse subtracts 250 and doubles, drawing the texts at full
        // size.
        bitmapMatrix.invert(viewToBitmap)
        // isSelected is false, so no handles end up in the image.
        stickerController.stickers.values.forEach { sticker ->
            drawText(canvas, sticker, false, viewToBitmap)
        }
        return result
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateContainer()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bitmap?.let { canvas.drawBitmap(it, bitmapMatrix, bitmapPaint) }
        stickerController.stickers.values.forEach { sticker ->
            drawText(canvas, sticker, stickerController.isSelectedSticker(sticker), motionMatrix)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A top-left press only reports the request; the text stays until removeActiveText
                // is called.
                touchedButton = stickerController.findTouchedButton(event.x, event.y)
                if (touchedButton == ActionButton.TOP_LEFT) {
                    activeTextRemoveClickedListener?.invoke()
                }
            }

            // A held top-left handle does nothing on move.
            MotionEvent.ACTION_MOVE -> when (touchedButton) {
                ActionButton.TOP_RIGHT -> {
                    stickerController.rotateSelected(MotionEvent.obtain(event))
                    invalidate()
                }

                ActionButton.BOTTOM_RIGHT -> {
                    stickerController.scaleSelected(MotionEvent.obtain(event))
                    invalidate()
                }

                else -> {}
            }

            // Clears the held handle and the selected sticker's touchEvent, so the next gesture
            // starts with neither.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touchedButton = null
                stickerController.getSelectedSticker()?.touchEvent = null
            }
        }
        // A handle press is consumed here and never reaches the detector, so it cannot also count
        // as a tap or a drag; the up event arrives after touchedButton is cleared, so it does
        // reach the detector.
        if (touchedButton != null) return true
        return gestureDetector.onTouchEvent(event)
    }

    private fun drawText(canvas: Canvas, sticker: TextSticker, isSelected: Boolean, matrix: Matrix) {
        if (sticker.mode == Mode.SNAP) {
            drawStickerPreview(canvas, sticker, isSelected, removeButtonBitmap, otherButtonBitmap, !isSelected, matrix)
        } else {
            drawSticker(
                canvas, sticker, isSelected, removeButtonBitmap, rotateButtonBitmap, otherButtonBitmap,
                scaleButtonBitmap, otherButtonBitmap, !isSelected, matrix
            )
        }
    }

    private fun findTextAt(x: Float, y: Float): TextSticker? {
        // Iteration order is draw order, so the last match is the text drawn on top.
        return stickerController.stickers.values.lastOrNull { it.containsPoint(x, y) }
    }

    /** Fits the photo into the view (centred) and places the texts over the photo's area. */
    private fun updateContainer() {
        // Waits until both a photo and a non-zero size exist; whichever of setBitmap and
        // onSizeChanged comes second does the fit.
        val source = bitmap ?: return
        if (width == 0 || height == 0) return
        val bitmapRect = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        bitmapMatrix.setRectToRect(
            bitmapRect,
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
        // The container gets its own copy of the matrix, and its rectangle is in photo pixels.
        containerData = ContainerData(Matrix(bitmapMatrix), bitmapRect)
        stickerController.updateContainer(containerData, false)
    }

    private fun createSticker(textId: Int, style: TextStyleData, textStateData: TextStateData?): TextSticker {
        val color = style.textStyleColorData
        val shadow = style.textStyleShadowData
        val alignment = style.textStyleAlignmentData
        // The float alphas are cut with toInt, which drops the fraction: 127.9 becomes 127.
        return TextSticker(
            stickerId = textId,
            text = style.text ?: "",
            typeface = style.textStyleFontData.fontItem?.typeFace,
            alignment = when (alignment.alignmentType) {
                // This when has no else branch, so a new AlignmentType value will not compile
                // until it is mapped here.
                AlignmentType.LEFT -> Layout.Alignment.ALIGN_NORMAL
                AlignmentType.CENTER -> Layout.Alignment.ALIGN_CENTER
                AlignmentType.RIGHT -> Layout.Alignment.ALIGN_OPPOSITE
            },
            letterSpacing = alignment.characterSpaceValue,
            lineSpacing = alignment.lineSpaceValue,
            shadowRadius = shadow.adjustData.blurValue,
            shadowAlpha = shadow.adjustData.alpha.toInt(),
            shadowDx = shadow.positionData.shadowHorizontalValue,
            shadowDy = shadow.positionData.shadowVerticalValue,
            fillShaderData = color.textStyleColorFontData.shaderData,
            fillAlpha = color.textStyleColorFontData.alpha.toInt(),
            strokeShaderData = color.textStyleColorStrokeData.shaderData,
            strokeWidth = color.textStyleColorStrokeData.strokeWidth,
            shadowShaderData = shadow.textStyleShadowColorData.shaderData,
            backgroundShaderData = color.textStyleColorBackgroundData.shaderData,
            backgroundAlpha = color.textStyleColorBackgroundData.alpha.toInt(),
            actionButtonConfig = actionButtonConfig,
            mode = textStateData?.mode ?: Mode.NORMAL,
            containerData = containerData,
            textStateData = textStateData,
        )
    }

    /**
     * A filled circle whose diameter is bitmapSize cut to whole pixels.
     */
    private fun handleBitmap(color: Int): Bitmap {
        val size = actionButtonConfig.bitmapSize.toInt()
        return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).also {
            Canvas(it).drawCircle(size / 2f, size / 2f, size / 2f, Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color })
        }
    }
}
