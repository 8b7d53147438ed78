/*
 * Keeps the style, paints and geometry of one text sticker that can be moved, scaled and rotated
 * in NORMAL mode, or shown in SNAP mode as a full-width band with its text laid out at double
 * scale. The init block configures the fill, stroke and shadow paints. It then either sizes and
 * places the sticker from scratch or restores its matrices from textStateData, and finishes by
 * building the snap layout and the handle matrices. translateBy, scaleBy and rotateBy change
 * transform and contentMatrix together and then rebuild the five handle matrices through
 * updateHandles, while SNAP moves go through updateLayout. Hit tests rotate the touch point and
 * the mapped rectangle by the same angle before checking containment, and every shader is created
 * against whatever textRect holds at that moment.
 */
package sticker.render

import android.content.res.Resources
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.Layout
import android.text.TextPaint
import android.view.MotionEvent
import androidx.core.graphics.ColorUtils
import com.elvalia.texteditorlib.sticker.ActionButton
import com.elvalia.texteditorlib.sticker.ActionButtonConfig
import com.elvalia.texteditorlib.sticker.Mode
import com.elvalia.texteditorlib.sticker.TextArea
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.sticker.shader.ShaderFactory
import com.elvalia.texteditorlib.ui.data.model.TextStateData
import gesture.Positioner
import gesture.RotationHelper
import app.gradient2.endPoint
import app.gradient2.startPoint
import kotlin.math.abs

/**
 * A non-null textStateData makes init restore textRect, textWidth and the three matrices from it
 * instead of measuring and placing the sticker; the other arguments seed the mutable fields below.
 */
class TextSticker(
    val stickerId: Int,
    text: String,
    typeface: Typeface?,
    alignment: Layout.Alignment,
    letterSpacing: Float,
    lineSpacing: Float,
    shadowRadius: Float,
    shadowAlpha: Int,
    shadowDx: Float,
    shadowDy: Float,
    fillShaderData: ShaderData?,
    fillAlpha: Int,
    strokeShaderData: ShaderData?,
    strokeWidth: Float,
    shadowShaderData: ShaderData?,
    backgroundShaderData: ShaderData?,
    backgroundAlpha: Int,
    val actionButtonConfig: ActionButtonConfig,
    var mode: Mode,
    var containerData: ContainerData,
    textStateData: TextStateData?,
) {
    // ---- Core Data ----
    var text: String = text
    /**
     * init assigns this in both branches, either the measured width capped to the container or the
     * saved width, so 180 is never kept.
     */
    var textWidth: Float = 180f

    // ---- Paint Config ----
    var typeface: Typeface? = typeface
    var alignment: Layout.Alignment = alignment
    var letterSpacing: Float = letterSpacing
    var lineSpacing: Float = lineSpacing
    var shadowRadius: Float = shadowRadius
    var shadowAlpha: Int = shadowAlpha
    var shadowDx: Float = shadowDx
    var shadowDy: Float = shadowDy
    var fillShaderData: ShaderData? = fillShaderData
    var fillAlpha: Int = fillAlpha
    var strokeShaderData: ShaderData? = strokeShaderData
    var strokeWidth: Float = strokeWidth
    var shadowShaderData: ShaderData? = shadowShaderData
    var backgroundShaderData: ShaderData? = backgroundShaderData
    var backgroundAlpha: Int = backgroundAlpha

    // ---- State Data ----
    val textStateData = textStateData

    // ---- Helpers ----
    val positioner = Positioner().apply {
        bounds = RectF()
        // Multi-action deltas go through translateBy, so they get the same per-mode handling as
        // any other move.
        multiAction = { data ->
            translateBy(data.dx, data.dy)
        }
        dispatcher = { event: Mode, isMove: Boolean ->
            when (event) {
                Mode.NORMAL,
                Mode.SNAP, -> {
                    // do nothing
                }
            }
        }
    }

    val rotationHelper = RotationHelper().apply {
        listener = { angle: Float, bool: Boolean ->
        }
    }

    // ---- Touch State ----
    var touchEvent: MotionEvent? = null
    var isDragging: Boolean = false
    var isScaling: Boolean = false
    var isRotating: Boolean = false

    // ---- Paints ----
    val borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        this.strokeWidth = actionButtonConfig.controlStrokeWidth
        color = actionButtonConfig.controlStrokeColor
    }
    val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * TextPaint(fillPaint) copies fillPaint's state once; later changes to fillPaint, such as a
     * new shader, reach fillTextPaint only through the set() calls in init and the shader setters,
     * and the same holds for the stroke and shadow pairs.
     */
    val fillTextPaint: TextPaint = TextPaint(fillPaint)
    val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val strokeTextPaint: TextPaint = TextPaint(strokePaint)
    val shadowPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val shadowTextPaint: TextPaint = TextPaint(shadowPaint)
    val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // ---- Transform ----
    val transform: Matrix = Matrix()
    /**
     * Matrix for the text content, kept in step with transform by every translate, scale and
     * rotate; its starting offset of 5 matches the 5 units of padding init adds on each side of
     * textRect.
     */
    val contentMatrix: Matrix = Matrix().apply { setTranslate(5f, 5f) }
    val inverseMatrix: Matrix = Matrix()
    /**
     * The scratch arrays and matrices below are overwritten by each call that uses them and carry
     * no state between calls.
     */
    val pointBuffer: FloatArray = FloatArray(2)
    val centerBuffer: FloatArray = FloatArray(2)
    val rotationMatrix: Matrix = Matrix()
    val tempRect: RectF = RectF()
    val mappedPoints: FloatArray = FloatArray(2)
    val inputPoints: FloatArray = FloatArray(2)
    val tempPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val cornerPoints: FloatArray = FloatArray(2)

    // ---- Bounds & Geometry ----
    val buttonBounds: RectF = RectF()
    /**
     * Background box in sticker-local space; transform maps it into container space and
     * containerData.mappingMatrix then maps it to the screen, as the hit tests do. It is also the
     * bounds every fill, stroke, shadow and background shader is created with.
     */
    var textRect: RectF
    var textHeight: Float
    /**
     * Narrowest glyph width plus padding, fixed in init from the text given at construction.
     */
    val minCharWidth: Float

    // ---- Handle Matrices ----
    val topLeftHandleMatrix: Matrix = Matrix()
    val topRightHandleMatrix: Matrix = Matrix()
    val bottomLeftHandleMatrix: Matrix = Matrix()
    val bottomRightHandleMatrix: Matrix = Matrix()
    val rightHandleMatrix: Matrix = Matrix()

    // ---- Background Gradient (snap mode) ----
    val bgGradientPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // ---- Snap Mode Matrices & Bounds ----
    val snapTransform: Matrix = Matrix()
    /**
     * Snap band in local space: full container width, with a height of padding plus the doubled
     * layout height, rebuilt by each updateLayout.
     */
    val snapRect: RectF = RectF()
    /**
     * Places the double-scale snap text: scale 2, then moved to the container's left edge and to
     * snapTransform's vertical offset.
     */
    val snapScaleMatrix: Matrix = Matrix()
    val snapCancelMatrix: Matrix = Matrix()
    val snapToNormalMatrix: Matrix = Matrix()

    /**
     * Order matters here: paints are configured before measuring, textRect must be final before
     * shaders are created from it, and placement runs before updateLayout and updateHandles read
     * transform and snapTransform.
     */
    init {
        // Initialize paints with default text configuration
        fillPaint.apply {
            setTypeface(typeface)
            // Fill, stroke and shadow paints share text size 30, fake bold and letter spacing, so
            // they measure the same glyphs.
            textSize = 30.0f
            isFakeBoldText = true
            style = Paint.Style.FILL_AND_STROKE
            alpha = fillAlpha
            setLetterSpacing(letterSpacing)
        }
        fillTextPaint.set(fillPaint)

        strokePaint.apply {
            setTypeface(typeface)
            textSize = 30.0f
            isFakeBoldText = true
            style = Paint.Style.STROKE
            setStrokeWidth(strokeWidth)
            setLetterSpacing(letterSpacing)
        }
        strokeTextPaint.set(strokePaint)

        shadowPaint.apply {
            setTypeface(typeface)
            textSize = 30.0f
            isFakeBoldText = true
            this.strokeWidth = 0f
            style = Paint.Style.FILL
            setLetterSpacing(letterSpacing)
        }
        shadowTextPaint.set(shadowPaint)

        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.shader = null
        bgGradientPaint.style = Paint.Style.FILL
        buttonBounds.set(0f, 0f, actionButtonConfig.bitmapSize, actionButtonConfig.bitmapSize)

        // Calculate initial text rect
        if (textStateData == null) {
            // Unwrapped width of the whole text with the fill paint at size 30.
            val computedTextWidth = fillPaint.measureText(text)
            // An empty container size falls back to half the device's screen width in pixels.
            val containerWidth = if (containerData.containerSize.isEmpty) {
                Resources.getSystem().displayMetrics.widthPixels / 2.0f
            } else {
                containerData.mappedBounds.width()
            }
            // Limit the initial width so that it fits the container at the initial scale of 3
            val maxSafeWidth = (containerWidth - 120f) / 3.0f
            // Example: a container width of 1080 gives (1080 - 120) / 3 = 320, so text measuring
            // 500 gets a width of 320, while text measuring 200 keeps 200.
            textWidth = if (computedTextWidth > maxSafeWidth) {
                maxSafeWidth
            } else {
                computedTextWidth
            }
            // Five units of padding on each side, the same offset contentMatrix starts with.
            val bgPadding = 2 * 5.0f
            textRect = RectF(0f, 0f, textWidth + bgPadding, getLayoutHeight() + bgPadding)
        } else {
            // Saved state supplies the box, the width and both matrices as stored, with no
            // measuring.
            textRect = textStateData.backgroundRectF
            textWidth = textStateData.width
            contentMatrix.set(textStateData.textMatrix)
            transform.set(textStateData.backgroundMatrix)
        }

        // Measured only after textWidth is settled in either branch.
        textHeight = getLayoutHeight()

        // Narrowest character width plus padding
        var narrowestWidth = 100.0f
        // Keeps the smallest bounds width among non-whitespace characters, starting from 100;
        // empty or all-whitespace text leaves 100, giving a minCharWidth of 110.
        val tempBounds = Rect()
        for (i in 0 until text.length) {
            val ch = text[i]
            if (!ch.isWhitespace()) {
                fillTextPaint.getTextBounds(charArrayOf(ch), 0, 1, tempBounds)
                if (tempBounds.width() < narrowestWidth) {
                    narrowestWidth = tempBounds.width().toFloat()
                }
            }
        }
        minCharWidth = narrowestWidth + 2 * 5.0f

        // Apply shaders to paints
        fillPaint.setShader(ShaderFactory.createShader(fillShaderData, textRect))
        // Shaders are made only now because they take textRect's bounds; each text paint is copied
        // again so it carries the new shader.
        fillTextPaint.set(fillPaint)

        strokePaint.setShader(ShaderFactory.createShader(strokeShaderData, textRect))
        strokeTextPaint.set(strokePaint)

        shadowPaint.setShader(ShaderFactory.createShader(shadowShaderData, textRect))
        // The shadow layer uses the shadow shader's primary color with shadowAlpha as its alpha;
        // without shadow shader data, no shadow layer is set.
        if (shadowShaderData != null) {
            val primary = Color.parseColor(shadowShaderData.primaryColor)
            shadowPaint.setShadowLayer(
                shadowRadius, shadowDx, shadowDy,
                ColorUtils.setAlphaComponent(primary, shadowAlpha)
            )
        }
        shadowTextPaint.set(shadowPaint)

        // The background paint has no TextPaint twin, so no copy follows.
        backgroundPaint.setShader(ShaderFactory.createShader(backgroundShaderData, textRect))

        // Initial placement when no saved state is given
        if (textStateData == null) {
            // Half the screen width in pixels serves as the horizontal center; startX puts the
            // unscaled box's left edge half a text width to the left of it.
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels / 2.0f
            val startX = screenWidth - textWidth / 2f
            // translateBy follows the current mode and the positioner may alter the delta, so the
            // final spot can differ from (startX, 500).
            translateBy(startX, 500f)
            val mappedRect = RectF()
            // The box is mapped through transform and then the container mapping, so the focus
            // below is in the screen space scaleBy expects.
            transform.mapRect(mappedRect, textRect)
            containerData.mappingMatrix.mapRect(mappedRect)
            // Scale 3 about the box's center, the same scale the width cap above divides by.
            scaleBy(3f, mappedRect.centerX(), mappedRect.centerY())
            // With isTranslate = true, updateLayout centers snapTransform in the container and
            // sets the default gradient.
            updateLayout(containerData, isTranslate = true)
        } else {
            // The saved snap matrix is restored, and isTranslate = false keeps updateLayout from
            // overwriting it.
            snapTransform.set(textStateData.snapBackgroundMatrix)
            updateLayout(containerData, isTranslate = false)
        }

        // Handles are built last, from the final transform.
        updateHandles()
    }

    // ---- Core Geometry ----

    /**
     * Checks whether the given point lies inside the text area of the current mode.
     */
    fun containsPoint(offsetX: Float, offsetY: Float): Boolean {
        // In NORMAL the angle comes from topLeftHandleMatrix, which updateHandles rotates by the
        // negative of transform's rotation; in SNAP it comes from snapCancelMatrix, which
        // updateLayout builds from scale and translation only.
        val rotation = mode?.let { if (it == Mode.NORMAL) MatrixUtils.getRotation(topLeftHandleMatrix) else MatrixUtils.getRotation(snapCancelMatrix) }!!
        rotationMatrix.reset()
        rotationMatrix.setRotate(rotation)
        inputPoints.apply {
            this[0] = offsetX
            this[1] = offsetY
        }
        // The touch point and the composite below get the same rotation about the origin, so both
        // are compared in one frame; mapRect then yields an axis-aligned box of the mapped
        // rectangle.
        rotationMatrix.mapPoints(mappedPoints, inputPoints)
        val compositeTransform: Matrix = if (mode == Mode.NORMAL) {
            MatrixUtils.copyMatrix(transform).apply {
                postConcat(containerData.mappingMatrix)
                postRotate(rotation)
            }
        } else {
            MatrixUtils.copyMatrix(snapTransform).apply {
                postConcat(containerData.mappingMatrix)
                postRotate(rotation)
            }
        }
        // NORMAL tests the background box and SNAP tests the full-width snap band.
        if (mode == Mode.NORMAL) {
            compositeTransform.mapRect(tempRect, textRect)
        } else {
            compositeTransform.mapRect(tempRect, snapRect)
        }
        return tempRect.contains(mappedPoints[0], mappedPoints[1])
    }

    // ---- State Key ----

    fun buildStateKey(): String {
        // Every listed value goes into the key, so changing any of them yields a new key; the
        // "true" segment is fixed.
        return "$stickerId-$text-$textWidth-$typeface-$alignment-$letterSpacing-$lineSpacing-true-$strokeWidth"
    }

    fun buildStateKeyCentered(): String {
        // Same as buildStateKey but with half the container width in place of textWidth, matching
        // the wrap width updateLayout uses for the snap layout.
        val centeredWidth = getContainerHalfWidth()
        return "$stickerId-$text-$centeredWidth-$typeface-$alignment-$letterSpacing-$lineSpacing-true-$strokeWidth"
    }

    // ---- Measurement Helpers ----

    fun getContainerHalfWidth(): Float {
        val containerWidth = containerData.mappedBounds.width()
        return containerWidth / 2.0f
    }

    fun getLayoutHeight(): Float {
        // Builds a new layout from this sticker's current state on each call; nothing is cached
        // here.
        val layout = createFrontLayout(this)
        return layout.height.toFloat()
    }

    fun getLayoutWidth(): Float {
        val layout = createFrontLayout(this)
        return layout.width.toFloat()
    }

    // ---- Hit Testing ----

    fun isActionButtonHit(actionButton: ActionButton, x: Float, y: Float): Boolean {
        // SNAP accepts only the two snap buttons and NORMAL only the five handles; any other
        // pairing misses before any geometry is computed.
        if (mode == Mode.SNAP && (
                actionButton == ActionButton.TOP_LEFT ||
                    actionButton == ActionButton.TOP_RIGHT ||
                    actionButton == ActionButton.BOTTOM_LEFT ||
                    actionButton == ActionButton.BOTTOM_RIGHT ||
                    actionButton == ActionButton.RIGHT
                )
        ) return false
        if (mode == Mode.NORMAL && (
                actionButton == ActionButton.SNAP_CANCEL ||
                    actionButton == ActionButton.SNAP_TO_NORMAL
                )
        ) return false

        // The angle is chosen the same way as in containsPoint.
        val rotation = if (mode == Mode.NORMAL) MatrixUtils.getRotation(topLeftHandleMatrix) else MatrixUtils.getRotation(snapCancelMatrix)
        val targetMatrix = when (actionButton) {
            ActionButton.TOP_LEFT -> topLeftHandleMatrix
            ActionButton.TOP_RIGHT -> topRightHandleMatrix
            ActionButton.BOTTOM_LEFT -> bottomLeftHandleMatrix
            ActionButton.BOTTOM_RIGHT -> bottomRightHandleMatrix
            ActionButton.RIGHT -> rightHandleMatrix
            ActionButton.SNAP_CANCEL -> snapCancelMatrix
            ActionButton.SNAP_TO_NORMAL -> snapToNormalMatrix
        }
        rotationMatrix.reset()
        rotationMatrix.setRotate(rotation)
        inputPoints.apply {
            this[0] = x
            this[1] = y
        }
        rotationMatrix.mapPoints(mappedPoints, inputPoints)
        // The button's bitmap rect is mapped through its own matrix and the container mapping,
        // then rotated like the touch point, and containment is tested on the resulting box.
        MatrixUtils.copyMatrix(targetMatrix).apply {
            postConcat(containerData.mappingMatrix)
            postRotate(rotation)
        }.mapRect(tempRect, buttonBounds)
        return tempRect.contains(mappedPoints[0], mappedPoints[1])
    }

    fun isTextAreaHit(textArea: TextArea, x: Float, y: Float): Boolean {
        // A text area belonging to the other mode never hits; otherwise the current mode's
        // rectangle is tested.
        if (mode == Mode.SNAP && textArea == TextArea.NORMAL_TEXT) return false
        if (mode == Mode.NORMAL && textArea == TextArea.SNAP_TEXT) return false
        return containsPoint(x, y)
    }

    // ---- Transforms ----

    fun rotateBy(angle: Float) {
        // The pivot is the box's center in container space, before containerData.mappingMatrix is
        // applied.
        centerBuffer[0] = textRect.centerX()
        centerBuffer[1] = textRect.centerY()
        transform.mapPoints(centerBuffer)

        // accumulated builds up across calls while the sticker is held at a right angle, and is
        // reset to 0 whenever a rotation is applied.
        rotationHelper.accumulated += angle
        val currentRotation = MatrixUtils.getRotation(transform)

        val appliedRotation: Float
        // Holds only at exact right angles: nothing is applied while the accumulated drag stays
        // within 3 degrees, and the listener is told the sticker is snapped.
        if ((currentRotation == 0f || currentRotation == 90f ||
                currentRotation == 180f || currentRotation == -180f ||
                currentRotation == -90f) &&
            abs(rotationHelper.accumulated) <= 3
        ) {
            // Hold a right angle while the accumulated rotation stays within the threshold
            rotationHelper.listener?.invoke(currentRotation, true)
            appliedRotation = 0f
        } else {
            // Example: held at 90 with calls of 1.5, accumulated goes to 1.5 and 3.0 (both held),
            // then 4.5; delta = 90 - 4.5 = 85.5 and no case is within 3, so 4.5 is applied with
            // isSnapping false and the sticker turns to 94.5.
            val delta = currentRotation - rotationHelper.accumulated
            val (snapAngle, isSnapping) = when {
                abs(delta) < 3f -> Pair(currentRotation, true)
                abs(90f - delta) < 3f -> Pair(currentRotation - 90f, true)
                abs(180f - delta) < 3f -> Pair(currentRotation - 180f, true)
                abs(-180f - delta) < 3f -> Pair(currentRotation - 180f, true)
                abs(-90f - delta) < 3f -> Pair(currentRotation + 90f, true)
                else -> Pair(rotationHelper.accumulated, false)
            }
            rotationHelper.accumulated = 0.0f
            rotationHelper.listener?.invoke(snapAngle, isSnapping)
            appliedRotation = snapAngle
        }

        // Both matrices turn about the same pivot, so the text stays aligned with its box.
        transform.postRotate(appliedRotation, centerBuffer[0], centerBuffer[1])
        contentMatrix.postRotate(appliedRotation, centerBuffer[0], centerBuffer[1])
        updateHandles()
    }

    fun scaleBy(factor: Float, focusX: Float, focusY: Float) {
        // The scale is tried on a copy first, and a result at or below 0.3 or at or above 15
        // rejects the whole call. Example: at scale 5, a factor of 3 gives 15 and is refused,
        // while 2.9 gives 14.5 and is applied.
        val simulatedTransform = MatrixUtils.copyMatrix(transform)
        simulatedTransform.preScale(factor, factor)
        val finalScale = MatrixUtils.getScale(simulatedTransform)
        if (finalScale <= 0.3f || finalScale >= 15.0f) return

        inverseMatrix.reset()
        pointBuffer[0] = focusX
        pointBuffer[1] = focusY
        // The focus arrives in screen space; inverting transform followed by the container mapping
        // turns it into local coordinates, so preScale about it keeps that screen point fixed.
        MatrixUtils.copyMatrix(transform)
            .apply { postConcat(containerData.mappingMatrix) }
            .invert(inverseMatrix)
        inverseMatrix.mapPoints(pointBuffer)
        transform.preScale(factor, factor, pointBuffer[0], pointBuffer[1])

        inverseMatrix.reset()
        pointBuffer[0] = focusX
        pointBuffer[1] = focusY
        // contentMatrix uses its own inverse because it is not equal to transform, so both
        // matrices scale about the same screen point.
        MatrixUtils.copyMatrix(contentMatrix)
            .apply { postConcat(containerData.mappingMatrix) }
            .invert(inverseMatrix)
        inverseMatrix.mapPoints(pointBuffer)
        contentMatrix.preScale(factor, factor, pointBuffer[0], pointBuffer[1])

        updateHandles()
    }

    // ---- Shader Setters ----

    fun updateBackgroundShaderData(shaderData: ShaderData?) {
        // Each shader setter stores the data and rebuilds the shader against the current textRect;
        // the background paint has no text-paint copy to refresh.
        backgroundShaderData = shaderData
        backgroundPaint.setShader(ShaderFactory.createShader(shaderData, textRect))
    }

    fun updateStrokeShaderData(shaderData: ShaderData?) {
        strokeShaderData = shaderData
        strokePaint.setShader(ShaderFactory.createShader(shaderData, textRect))
        strokeTextPaint.set(strokePaint)
    }

    fun updateFillShaderData(shaderData: ShaderData?) {
        fillShaderData = shaderData
        fillPaint.setShader(ShaderFactory.createShader(shaderData, textRect))
        fillTextPaint.set(fillPaint)
    }

    // ---- Position & Layout ----

    fun translateBy(dx: Float, dy: Float) {
        when (mode) {
            Mode.NORMAL -> {
                // The positioner receives the box, its transform and the container, and returns
                // the delta to apply, which may differ from the one passed in.
                val result = positioner.position(textRect, transform, containerData, dx, dy)
                contentMatrix.postTranslate(result.dx, result.dy)
                transform.postTranslate(result.dx, result.dy)
                updateHandles()
            }
            Mode.SNAP -> {
                val result = positioner.position(snapRect, snapTransform, containerData, dx, dy)
                // Only the vertical part moves the snap band, which stays at the container's left
                // edge; updateLayout then rebuilds snapScaleMatrix from snapTransform's new
                // vertical offset.
                snapScaleMatrix.postTranslate(0f, result.dy)
                snapTransform.postTranslate(0f, result.dy)
                updateLayout(containerData, isTranslate = false)
            }
        }
    }

    /**
     * Rebuilds the snap band: its size from a cached layout wrapped at half the container width,
     * its paint, and the matrices of the scaled text and both snap buttons. mappedBounds and
     * mappingMatrix come from the argument, while the cache key and wrap width read the
     * containerData field.
     */
    fun updateLayout(containerData: ContainerData, isTranslate: Boolean) {
        val layout = getCachedLayout(
            key = buildStateKeyCentered() + "_front",
            text = text,
            textPaint = fillTextPaint,
            width = getContainerHalfWidth().toInt(),
            alignment = alignment,
            lineSpacingMultiplier = lineSpacing,
        )
        // Height is 10 units of padding plus the layout height doubled for the scale-2 text; for
        // example, a layout 80 high gives 170.
        val bgHeight = 2 * 5.0f + layout.height * 2.0f
        val containerWidth = containerData.mappedBounds.width()
        snapRect.set(0f, 0f, containerWidth, bgHeight)

        val shader = bgGradientPaint
        val snapMatrix = snapTransform
        val mappedBounds = containerData.mappedBounds
        // With isTranslate and no saved state, the band is centered vertically in the container
        // and gets the fixed two-stop gradient, without backgroundAlpha being applied.
        if (isTranslate && textStateData == null) {
            val snapY = mappedBounds.centerY() - bgHeight / 2.0f
            snapMatrix.setTranslate(mappedBounds.left, snapY)
            val colorValues = arrayListOf("#80000000", "#80000000")
            val colorData = ShaderData.Color(colorValues)
            val colors = IntArray(colorValues.size).apply {
                colorValues.forEachIndexed { index, s -> this[index] = Color.parseColor(s) }
            }
            val start = snapRect.startPoint(colorData.orientation)
            val end = snapRect.endPoint(colorData.orientation)
            shader.setShader(
                LinearGradient(start.x, start.y, end.x, end.y, colors, null, Shader.TileMode.CLAMP),
            )
        } else {
            // Otherwise the gradient follows backgroundShaderData, falling back to the same fixed
            // colors, and backgroundAlpha is applied.
            shader.setShader(
                ShaderFactory.createShader(
                    backgroundShaderData ?: ShaderData.Color(arrayListOf("#80000000", "#80000000")),
                    snapRect,
                ),
            )
            shader.alpha = backgroundAlpha
        }

        snapScaleMatrix.setScale(2f, 2f)
        // Index 5 of a Matrix's values is its vertical translation, so the scaled text starts at
        // the band's top.
        snapScaleMatrix.postTranslate(mappedBounds.left, MatrixUtils.valuesBuffer.also { snapMatrix.getValues(it) }[5])
        val snapBounds = RectF().also { snapMatrix.mapRect(it, snapRect) }

        val btnScale = actionButtonConfig.buttonSize / actionButtonConfig.bitmapSize
        // Dividing by the container mapping's scale keeps the buttons at buttonSize on screen.
        // Example: buttonSize 48, bitmapSize 96 and a mapping scale of 2 give 0.25, so a 96-unit
        // bitmap spans 24 container units, which is 48 on screen.
        val normalizedScale = btnScale / MatrixUtils.getScale(containerData.mappingMatrix)
        snapCancelMatrix.setScale(normalizedScale, normalizedScale)
        // Both buttons sit one button height plus 15 above the band's top; the cancel button is 15
        // in from the left edge, and the other is one button width plus 15 in from the right edge.
        snapCancelMatrix.postTranslate(
            mappedBounds.left + 15.0f,
            snapBounds.top - actionButtonConfig.buttonSize / MatrixUtils.getScale(containerData.mappingMatrix) - 15.0f,
        )
        snapToNormalMatrix.setScale(normalizedScale, normalizedScale)
        snapToNormalMatrix.postTranslate(
            snapBounds.right - actionButtonConfig.buttonSize / MatrixUtils.getScale(containerData.mappingMatrix) - 15.0f,
            snapBounds.top - actionButtonConfig.buttonSize / MatrixUtils.getScale(containerData.mappingMatrix) - 15.0f,
        )
    }

    // ---- Handles ----

    fun updateHandles() {
        // Same sizing rule as the snap buttons in updateLayout.
        val scale = actionButtonConfig.buttonSize / actionButtonConfig.bitmapSize / MatrixUtils.getScale(containerData.mappingMatrix)

        // Top-left handle
        cornerPoints[0] = textRect.left
        cornerPoints[1] = textRect.top
        // Each handle centers its scaled bitmap on a mapped point of textRect, then turns by the
        // negative of transform's rotation about that point.
        transform.mapPoints(cornerPoints)
        topLeftHandleMatrix.setScale(scale, scale)
        topLeftHandleMatrix.postTranslate(
            cornerPoints[0] - actionButtonConfig.bitmapSize * scale / 2.0f,
            cornerPoints[1] - actionButtonConfig.bitmapSize * scale / 2.0f,
        )
        // containsPoint and isActionButtonHit read this matrix's rotation back as their hit-test
        // angle.
        topLeftHandleMatrix.postRotate(-MatrixUtils.getRotation(transform), cornerPoints[0], cornerPoints[1])

        // Top-right handle
        cornerPoints[0] = textRect.right
        cornerPoints[1] = textRect.top
        transform.mapPoints(cornerPoints)
        topRightHandleMatrix.setScale(scale, scale)
        topRightHandleMatrix.postTranslate(
            cornerPoints[0] - actionButtonConfig.bitmapSize * scale / 2.0f,
            cornerPoints[1] - actionButtonConfig.bitmapSize * scale / 2.0f,
        )
        topRightHandleMatrix.postRotate(-MatrixUtils.getRotation(transform), cornerPoints[0], cornerPoints[1])

        // Bottom-left handle
        cornerPoints[0] = textRect.left
        cornerPoints[1] = textRect.bottom
        transform.mapPoints(cornerPoints)
        bottomLeftHandleMatrix.setScale(scale, scale)
        bottomLeftHandleMatrix.postTranslate(
            cornerPoints[0] - actionButtonConfig.bitmapSize * scale / 2.0f,
            cornerPoints[1] - actionButtonConfig.bitmapSize * scale / 2.0f,
        )
        bottomLeftHandleMatrix.postRotate(-MatrixUtils.getRotation(transform), cornerPoints[0], cornerPoints[1])

        // Bottom-right handle
        cornerPoints[0] = textRect.right
        cornerPoints[1] = textRect.bottom
        transform.mapPoints(cornerPoints)
        bottomRightHandleMatrix.setScale(scale, scale)
        bottomRightHandleMatrix.postTranslate(
            cornerPoints[0] - actionButtonConfig.bitmapSize * scale / 2.0f,
            cornerPoints[1] - actionButtonConfig.bitmapSize * scale / 2.0f,
        )
        bottomRightHandleMatrix.postRotate(-MatrixUtils.getRotation(transform), cornerPoints[0], cornerPoints[1])

        // Right handle
        cornerPoints[0] = textRect.right
        // textRect.bottom / 2 is halfway down the right edge when textRect.top is 0, as it is for
        // a box built in init.
        cornerPoints[1] = textRect.bottom / 2f
        transform.mapPoints(cornerPoints)
        rightHandleMatrix.setScale(scale, scale)
        rightHandleMatrix.postTranslate(
            cornerPoints[0] - actionButtonConfig.bitmapSize * scale / 2.0f,
            cornerPoints[1] - actionButtonConfig.bitmapSize * scale / 2.0f,
        )
        rightHandleMatrix.postRotate(-MatrixUtils.getRotation(transform), cornerPoints[0], cornerPoints[1])
    }
}
