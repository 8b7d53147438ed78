/*
 * Draws a collage of bitmaps inside frames taken from generated layouts and turns touches into
 * selecting, moving, scaling, rotating, swapping and cropping those images. `collages` holds one
 * `SelectableItems` per layout variant, and each variant holds one `CropOverlayHelper` per bitmap;
 * `currentCollageIndex` picks the variant that is drawn and touched, and `shapeIndex` picks the
 * selected frame. The static flag `CollageEditFragment.editorMode` splits the behaviour into two
 * modes. Editor mode shows freely placed images with markers and two-finger rotation. The other
 * mode fills a layout, applies padding, corner radius and a whole-collage scale through
 * `collageMatrix`, and lets the user drag the grid lines shared by neighbouring frames. The init
 * block builds frames, `minWidths`, padding, size and grid in that order, and `relayout` repeats
 * the same steps after the aspect ratio changes.
 */
package com.elvalia.collagelib

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.NinePatchDrawable
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.SeekBar
import androidx.compose.ui.graphics.colorspace.y_2
import androidx.core.view.GestureDetectorCompat
import app.common.ColorSpaceRect
import app.common.CollageIds
import app.common.CropOverlayHelper
import app.common.IntegerIds
import app.common.SegmentGroup
import app.common.SelectableItems
import app.common.LineSegment
import app.icons.VectorIcon
import app.imageload.BitmapUtils
import app.mosaic.LayoutFactory
import com.elvalia.canvastext.TextHashUtils
import com.elvalia.imagefilterlib.PresetFilterConfig
import com.elvalia.imagenativelib.ImageNative
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * `viewSize` is the side of the square that all layout geometry is based on, while `viewHeight`,
 * `topOffset` and `bottomInset` only affect vertical centring in `computeOffsets`. `bitmapList`
 * and `parameterList` are indexed like the frames: `selectShapeAt` reorders all three together,
 * and `swapShapes` swaps `bitmapList` and asks a listener to swap the parameters. A true `blurArg`
 * starts the view in blur background mode using `blurBitmapArg`.
 */
class CollageView(
	context: Context,
	internal val viewSize: Int,
	internal val viewHeight: Int,
	private val topOffset: Float,
	private val bottomInset: Float,
	val bitmapList: ArrayList<Bitmap>,
	private val patchDrawable: NinePatchDrawable?,
	private val startHandleBitmap: Bitmap?,
	private val endHandleBitmap: Bitmap?,
	blurArg: Boolean,
	blurBitmapArg: Bitmap?,
	val parameterList: ArrayList<PresetFilterConfig>,
) : View(context) {

	companion object {
		/**
		 * Zero default shared by the current collage index, `progressValue`, `backgroundMode` and
		 * `previousShapeIndex`.
		 */
		const val INITIAL_VALUE = 0

		/**
		 * Returns the smallest `checkStamp()` over the shapes, seeded from the first one. The
		 * array must be non-empty and free of nulls, because every entry is dereferenced with
		 * `!!`. The result becomes the per-collage entry of `minWidths`, which scales the padding
		 * inset, the equal-size collage scale and the grid snap distance.
		 */
		fun findMinWidth(shapes: Array<CropOverlayHelper?>): Float {
			// Seeding with element 0 means a one-element array returns that element's value
			// unchanged.
			var result = shapes[0]!!.checkStamp()
			for (shape in shapes) {
				val width = shape!!.checkStamp()
				if (width < result) {
					result = width
				}
			}
			return result
		}
	}

	/**
	 * One entry per layout variant produced by `LayoutFactory`. Item j of every entry shows bitmap
	 * j, so frame indices line up with `bitmapList`.
	 */
	var collages: ArrayList<SelectableItems>
	/**
	 * Index of the variant that is drawn and receives touches. `setCurrentCollageIndex2` wraps
	 * values outside the valid range before using them.
	 */
	var currentCollageIndex: Int = INITIAL_VALUE
	/**
	 * Selected frame within the current collage, or -1 for none. It also indexes `bitmapList`,
	 * `parameterList` and every other collage's items.
	 */
	var shapeIndex: Int

	/**
	 * Holds only a scale about the collage centre, rebuilt by `setCollageSize`. It is set on the
	 * canvas for frames and grid in non-editor mode, and touch-down undoes its scale and
	 * translation by hand to hit grid handles.
	 */
	private var collageMatrix: Matrix
	internal var collageScale = 1f

	// Border and alignment offsets.
	internal var offsetX = 0
	/**
	 * `offsetX` and `offsetY` give the top-left corner of the collage region in view pixels,
	 * computed by `computeOffsets` from the current ratio.
	 */
	internal var offsetY = 0
	/**
	 * `ratioX` and `ratioY` give the collage width and height as fractions of `viewSize`, as
	 * produced by `getRatio`.
	 */
	internal var ratioX = 1f
	internal var ratioY = 1f
	/**
	 * Last progress passed to `setCollageSize`, reapplied when switching variants and saved as
	 * `baseSizeProgress` when entering size mode 1.
	 */
	private var progressValue = INITIAL_VALUE

	//Blur
	internal var blurBitmap: Bitmap? = null
	/**
	 * Region of `blurBitmap` that is stretched over the collage. `computeFitRect` gives it the
	 * collage's aspect ratio so the background is not distorted.
	 */
	internal var sourceRect: Rect
	internal var bitmapPaint: Paint
	var backgroundMode = INITIAL_VALUE // 0=pattern, 1=blur, 2=blur splits

	// Grid state
	private var gridFillPaint: Paint
	private var outlinePaint: Paint
	/**
	 * One `SegmentGroup` per collage, in the same order as `collages`. It is only filled outside
	 * editor mode, so every grid access first checks for emptiness or uses `getOrNull`.
	 */
	private var gridLists: ArrayList<SegmentGroup>
	/**
	 * Radius of the grid midpoint circles. Touch-down accepts hits within twice this radius.
	 */
	private val handleRadius: Float

	// Quarter dimensions used for the split blur layout.
	private var quarterWidth = 120f
	private var quarterHeight = 120f

	// Flags for the offscreen layer.
	private var saveLayerFlags: Int

	// Selection outline paint and drawing rects.
	private var bounds: Rect
	private var cropPaint: Paint
	private var bitmapDest: RectF
	private var collageRect: RectF // Active collage region in canvas coordinates.
	/**
	 * Four preallocated rectangles for the split blur background. `onDraw` indexes them up to
	 * `blurSplitCount`, so that count must stay at four or below.
	 */
	internal var blurSplitRects: Array<RectF>

	// Pre-decoded handle icon drawn on the grid lines.
	private var rotateHandleBitmap: Bitmap?

	private var minWidths: ArrayList<Float>

	/**
	 * `shapeIndex` as it was at `ACTION_DOWN`. A tap that selects this same frame again clears the
	 * selection instead.
	 */
	var previousShapeIndex = INITIAL_VALUE
	/**
	 * `lastTouchX` and `lastTouchY` are the previous finger position used for translation deltas
	 * in `ACTION_MOVE`, and are rebased when the active pointer changes.
	 */
	var lastTouchX: Float = 0f
	var lastTouchY: Float = 0f
	/**
	 * `dragOffsetX` and `dragOffsetY` hold the previous touch minus the collage offset, so a grid
	 * drag's delta works out to the finger movement since the last event.
	 */
	var dragOffsetX: Float = 0f
	var dragOffsetY: Float = 0f
	var scaleDetector: ScaleGestureDetector
	/**
	 * Pointer whose coordinates drive moves, or -1 when no gesture is active.
	 */
	var activePointerId: Int
	var gestureDetector: GestureDetectorCompat
	/**
	 * Frame last touched by a pinch or two-finger rotation, which applies the transform to it.
	 */
	var selectedShape: CropOverlayHelper? = null

	/**
	 * Holds the same array object as the shape's `centerCoords`, not a copy. Later writes into
	 * `centerCoords`, such as the hit test in `selectShapeAt`, change what this array holds.
	 */
	private var pivotPoints: FloatArray? = null
	/**
	 * Set from the selected image's `MSCALE_X` on selection, then overwritten with the clamped
	 * per-event factor while pinching.
	 */
	var scaleValue: Float
	/**
	 * Nine-value scratch buffer shared by selection, touch handling and the two-finger rotation
	 * code.
	 */
	private var matrixValues: FloatArray
	var checkDecorateViewPositionsListener: (() -> Unit)? = null
	/**
	 * `nearBottomRight` and `nearTopLeft` are set on touch-down in editor mode when the finger
	 * lands on the rotate-and-scale or the delete marker of the selected image. Both are cleared
	 * on `ACTION_UP` and `ACTION_CANCEL`.
	 */
	var nearBottomRight = false
	var nearTopLeft = false
	/**
	 * Finger position at the last accepted marker scale step. The next step's scale factor is
	 * measured against it.
	 */
	var lastPoint: PointF
	var handleMatrix: Matrix
	/**
	 * Finger angle around the image centre at the last marker rotation step.
	 */
	var startAngle: Float = 0f
	/**
	 * Passed to `drawPixelPerfect`. It is set whenever a rotation lands on a snap angle.
	 */
	var angleSnapped: Boolean = false
	/**
	 * Two-finger rotation already applied in the current gesture, in degrees. It resets to zero on
	 * `ACTION_POINTER_UP`, so each new gesture starts from zero.
	 */
	private var rotationAngle = 0f
	private var startNanoTime: Long
	var parameterListSwapListener: ((Int, Int) -> Unit)? = null
	private var minCellSize: Int
	private var maxStepSize: Int
	private var touchRadius: Int


	var footerVisibilityListener: ((Int) -> Unit)? = null
	/**
	 * While true, selecting a different frame swaps the two frames' images and then turns the mode
	 * off.
	 */
	var swapMode = false
	/**
	 * In editor mode its `width` and `height` fields hold the pointer ids of the first and second
	 * finger, or -1 when none is tracked. `left`, `top`, `right` and `bottom` hold the fingers'
	 * start positions.
	 */
	var multiTouchHelper: ColorSpaceRect
	var visibilityForSingleImageChangeListener: (() -> Unit)? = null
	var adapterSizeChangeListener: ((Int) -> Unit)? = null
	/**
	 * While true, any selection invokes `openFilterFragment` instead of raising or toggling the
	 * frame.
	 */
	var selectImageForAdj = false
	var seekbarSizeMaxListener: (() -> Unit)? = null
	private val invalidateTask = Runnable { invalidate() }
	var openFilterFragment: (() -> Unit)? = null
	/**
	 * Background paint for mode 0: plain colour, tiled bitmap or gradient. `setGradientColors`
	 * replaces the object entirely.
	 */
	var patternPaint: Paint
	var createDeleteDialogListener: (() -> Unit)? = null
	/**
	 * Reused output of `currentMatrixForSticker`. Every caller receives this same instance.
	 */
	var stickerMatrix: Matrix

	/**
	 * Forwarded to `drawPixelPerfect` to show or hide the editor markers.
	 */
	var showHandles: Boolean
	var blurSplitCount = 4

	/**
	 * Last padding progress. `relayout`, `setCurrentCollageIndex2` and grid drags reapply it, and
	 * `cornerRadius` below is reapplied the same way.
	 */
	private var pathPadding = 0f
	private var cornerRadius = 0f

	/**
	 * The field set-up order matters: `computeOffsets` must run before the frames are created
	 * because the offsets are passed into every `CropOverlayHelper`, and `minWidths` must be
	 * filled before `applyPadding`, `setCollageSize` and `buildGridLines` read it.
	 */
	init {
		shapeIndex = -1
		patternPaint = Paint(Paint.ANTI_ALIAS_FLAG)
		patternPaint.color = Color.WHITE
		showHandles = true
		blurSplitCount = 4
		collageMatrix = Matrix()
		collages = ArrayList()

		bitmapPaint = Paint()
		gridFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
		outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
		outlinePaint.style = Paint.Style.STROKE
		outlinePaint.color = Color.parseColor("#ff12173d")
		// Stroke width and handle radius scale with the view; for example a 1200 px view gives a 5
		// px outline and a handle radius of about 41 px.
		outlinePaint.strokeWidth = (viewSize / 240f)
		handleRadius = viewSize / 29f

		bounds = Rect()
		cropPaint = Paint(Paint.ANTI_ALIAS_FLAG)
		cropPaint.color = Color.BLUE
		cropPaint.style = Paint.Style.STROKE
		cropPaint.strokeWidth = viewSize / 144f

		bitmapDest = RectF()
		collageRect = RectF()
		blurSplitRects = Array(4) { RectF() }

		rotateHandleBitmap = BitmapFactory.decodeResource(resources, CollageIds.double_arrow)
		minWidths = java.util.ArrayList()
		gridLists = java.util.ArrayList()
		activePointerId = -1
		lastPoint = PointF()
		handleMatrix = Matrix()
		scaleValue = 1f
		matrixValues = FloatArray(9)
		sourceRect = Rect()
		// Matrix, clip, alpha, full color and clip-to-layer save flags.
		saveLayerFlags = 31
		minCellSize = 16
		touchRadius = 10
		maxStepSize = 50
		startNanoTime = System.nanoTime()

		// Fills `ratioX`, `ratioY`, `offsetX` and `offsetY` from the current size ratio.
		computeOffsets()

		val size = bitmapList.size
		collages.clear()
		minWidths.clear()
		// The first layout is requested at `viewSize` by `viewSize`. `relayout` later regenerates
		// it at the ratio-adjusted pixel size.
		val layout =
			LayoutFactory.createLayout(
				size,
				viewSize,
				viewSize,
				CollageEditFragment.editorMode
			)
		val layoutCount = layout.shapes.size
		// The slot count comes from the first variant's polygons, but only indices below the
		// bitmap count are filled. `findMinWidth` dereferences every slot, so the polygon count
		// must equal the number of bitmaps.
		val polygonCount = layout.shapes[0].polygons.size
		for (i in 0 until layoutCount) {
			val cropShapes = arrayOfNulls<CropOverlayHelper>(polygonCount)
			for (j in 0 until size) {
				// `extras` holds (frame index, rotation) pairs. When this frame's index appears,
				// the frame is built from the pair's rotation, and the last matching pair wins.
				var fill = false
				var rotation = -1
				for (k in layout.shapes[i].extras) {
					if (j == k.first) {
						fill = true
						rotation = k.second
					}
				}
				if (fill) {
					cropShapes[j] = CropOverlayHelper(
						layout.shapes[i].polygons[j],
						bitmapList[j],
						offsetX,
						offsetY,
						CollageEditFragment.editorMode,
						j,
						startHandleBitmap,
						endHandleBitmap,
						viewSize,
						layout.shapes[i].locked,
						rotation,
						viewSize,
						viewSize
					)
					if (CollageEditFragment.editorMode) {
						cropShapes[j]!!.setFrameDrawable(patchDrawable)
					}
				} else {
					// Frames without an extra pass 4 when they are the layout's selected index and
					// 1 otherwise, in place of the rotation used above.
					cropShapes[j] = CropOverlayHelper(
						layout.shapes[i].polygons[j],
						bitmapList[j],
						offsetX,
						offsetY,
						CollageEditFragment.editorMode,
						j,
						startHandleBitmap,
						endHandleBitmap,
						viewSize,
						if (j == layout.shapes[i].selected) 4 else 1,
						layout.shapes[i].locked,
						viewSize,
						viewSize
					)
					if (CollageEditFragment.editorMode) {
						cropShapes[j]!!.setFrameDrawable(patchDrawable)
					}
				}
			}
			// Added in the same order as `collages`, so `minWidths[i]` belongs to `collages[i]`.
			minWidths.add(findMinWidth(cropShapes))
			val collage = SelectableItems(cropShapes)
			collage.enabled = layout.shapes[i].enabled
			val selectedIndex = layout.shapes[i].selected
			// An out-of-range selected index from the layout is ignored, and the collage keeps its
			// default selection.
			if (selectedIndex >= 0 && selectedIndex < collage.items.size) {
				collage.selectedIndex = selectedIndex
			}
			collages.add(collage)
		}

		// Outside editor mode, several images get the default padding on every variant plus an
		// equal-size scale computed from variant 0. A single image gets the zoom-style scale
		// instead.
		if (!CollageEditFragment.editorMode) {
			if (size != 1) {
				//initialize the padding values of every layout with default values.
				//collages contains all the layouts.
				for (i in collages.indices) {
					applyPadding(
						resources.getInteger(IntegerIds.default_space_value).toFloat(),
						i,
						false
					)
				}
				setCollageSize(
					0,
					resources.getInteger(IntegerIds.default_ssize_value),
					true
				)
			} else if (bitmapList.size == 1) {
				setCollageSize(
					0,
					resources.getInteger(IntegerIds.default_ssize_value),
					false
				)
			}
		}

		// Build grid lines based on current layout.
		if (!CollageEditFragment.editorMode) {
			// The grid is built at the collage's pixel size; for example ratios (1, 1.25) on a
			// 1000 px view give a 1000 × 1250 grid area.
			buildGridLines((viewSize * ratioX).toInt(), (viewSize * ratioY).toInt())
		}

		if (blurArg) {
			// Reuses the radius stored on the fragment, so a restored blur background keeps its
			// strength.
			setBlurBitmap(blurBitmapArg, true, CollageEditFragment.blurRadius, false)
			backgroundMode = 1
			invalidate()
		}
		// The detectors are created last because `onTouchEvent` feeds every event to them.
		scaleDetector = ScaleGestureDetector(context, ScaleListener())
		gestureDetector =
			GestureDetectorCompat(context, GestureListener(), null)
		val helper = ColorSpaceRect()
		// The helper keeps this view; the editor-mode rotation code reads it back through
		// colorSpace.target.
		helper.colorSpace = y_2(this, 8)
		// -1 in both pointer slots means no finger is tracked for two-finger rotation.
		helper.width = -1
		helper.height = -1
		multiTouchHelper = helper
		stickerMatrix = Matrix()
	}

	/**
	 * Reads the bitmap from the first collage. It is null when nothing is selected or the index is
	 * out of range.
	 */
	val bitmapForCrop: Bitmap?
		get() = collages.getOrNull(0)?.items?.getOrNull(shapeIndex)?.bitmap

	/**
	 * Only defined for a single-frame collage: it returns the frame's image matrix followed by the
	 * collage scale, giving the image's placement on screen. It is null when the collage has more
	 * than one item. The shared `stickerMatrix` is overwritten on every call.
	 */
	val currentMatrixForSticker: Matrix?
		get() {
			if (collages[currentCollageIndex].items != null && collages[currentCollageIndex].items[0] != null) {
				if (collages[currentCollageIndex].items.size > 1) {
					return null
				}
				val matrix = stickerMatrix
				matrix.set(collages[currentCollageIndex].items[0].imageMatrix)
				matrix.postConcat(collageMatrix)
				return matrix
			}
			return null
		}

	val firstShapeBitmapCount: Int
		get() = collages[0].items.size

	/**
	 * Resets to plain white before anything else. With `resId` -1 it stops there. Otherwise it
	 * installs a repeating tile of the bitmap, but only when the bitmap is usable; a null or
	 * recycled bitmap leaves the white paint and posts no redraw.
	 */
	fun setPatternPaint(resId: Int, bitmap: Bitmap?) {
		patternPaint.shader = null
		patternPaint.color = Color.WHITE

		if (resId == -1) {
			patternPaint.shader = null
			patternPaint.color = Color.WHITE
			postInvalidate()
			return
		}

		if (bitmap != null && !bitmap.isRecycled) {
			val mShader: Shader =
				BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
			patternPaint.shader = mShader
			postInvalidate()
		}
	}

	/**
	 * Writes `ratioX` and `ratioY` as a side effect as well as returning them. The height follows
	 * the fragment's size ratio; outside editor mode it is capped at 1.25 and the width shrinks to
	 * keep the aspect. For example, width 1 and height 2 give ratioY 2, which is capped to ratioX
	 * 0.625 and ratioY 1.25, still 1:2.
	 */
	private fun getRatio(): PointF {
		ratioX = 1f
		ratioY = 1f
		//sizeRatioWidth and sizeRatioHeight is stored in companionContainer object of CollageEditFragment
		ratioY = CollageEditFragment.sizeRatioHeight / CollageEditFragment.sizeRatioWidth
		if (!CollageEditFragment.editorMode && ratioY > 1.25f) {
			ratioX = 1.25f / ratioY
			ratioY = 1.25f
		}
		return PointF(ratioX, ratioY)
	}

	/**
	 * Mode 0 makes the collage square. Mode 1 takes the first image's aspect; for example a
	 * 1200×800 image gives a width ratio of 1.5 and so ratioY ≈ 0.667. Both modes run `relayout`
	 * before setting the size so the scale uses the new `minWidths`.
	 */
	private fun setViewSize(seekbarSize: SeekBar) {
		if (currentViewSizeMode == 0) {
			CollageEditFragment.sizeRatioWidth = 1f
			CollageEditFragment.sizeRatioHeight = 1f

			relayout()

			// Returning to square restores the saved size progress only when the bar is at zero.
			if (seekbarSize.progress == 0) {
				setCollageSize(0, baseSizeProgress, true)
				seekbarSize.progress = baseSizeProgress
			}
		} else if (currentViewSizeMode == 1) {
			// Use the aspect ratio of the first image.
			val bitmap =
				bitmapList[0]
			val ratio = bitmap.width.toFloat() / bitmap.height

			CollageEditFragment.sizeRatioWidth = ratio
			CollageEditFragment.sizeRatioHeight = 1f

			relayout()

			// Remembers the current size before mode 1 applies the default size and moves the bar
			// back to zero.
			baseSizeProgress = progressValue
			setCollageSize(
				0,
				resources.getInteger(IntegerIds.default_ssize_value),
				true
			)
			seekbarSize.progress = 0
		}
		invalidate()
	}

	/**
	 * Centres the collage horizontally in `viewSize` and vertically in the space above
	 * `bottomInset`, then shifts it down by `topOffset`. For example viewSize 1000, viewHeight
	 * 1600, bottomInset 200, topOffset 100 and ratio (1, 1) give offsetX 0 and offsetY
	 * (1600−200−1000)/2+100 = 300.
	 */
	private fun computeOffsets() {
		val ratio = getRatio()
		offsetX = ((viewSize - ratio.x * viewSize) / 2f).toInt()
		offsetY = ((viewHeight - bottomInset - ratio.y * viewSize) / 2f + topOffset).toInt()
	}

	var currentViewSizeMode = 0
		private set

	/**
	 * Flips between square (0) and first-image aspect (1), applies it, then lets decorations
	 * reposition.
	 */
	fun toggleSizeMode(seekbarSize: SeekBar) {
		currentViewSizeMode = if (currentViewSizeMode == 0) {
			1
		} else {
			0
		}

		setViewSize(seekbarSize)
		checkDecorateViewPositionsListener?.invoke()
	}

	/**
	 * Rebuilds one `SegmentGroup` per collage from the frames' polygons. Each polygon edge either
	 * starts a new segment or joins an existing one that it overlaps, so a border shared by two
	 * frames becomes one draggable line. The segment then records, per endpoint, the neighbouring
	 * vertices and slopes that a drag needs.
	 */
	private fun buildGridLines(totalW: Int, totalH: Int) {
		gridLists.clear()
		for (i in collages.indices) {
			val pointsF = ArrayList<ArrayList<PointF>>()
			val items = collages[i].items
			for (k in items.indices) {
				pointsF.add(ArrayList())
				// `pointsF` holds the frames' own `PointF` objects, not new ones.
				for (l in items[k].points.indices) {
					pointsF[k].add(items[k].points[l])
				}
			}
			val grid = SegmentGroup(
				pointsF, totalW.toFloat(), totalH.toFloat(), collages[i].enabled
			)
			val mappers = grid.segments
			// Segments are cleared and rebuilt from scratch here, whatever `SegmentGroup` created.
			mappers.clear()
			val pts = grid.polylines
			for (index in pts.indices) {
				for (localIndex in pts[index].indices) {
					// Each edge runs from `localIndex` to `nextIndex`, with the wrapped vertex
					// before it and the wrapped vertex after its end. For example, with 4 vertices
					// and `localIndex` 3: previous 2, next 0 and next-next 5 wraps to 1.
					val localPrevIndex = (localIndex - 1).let {
						if (it < 0) pts[index].size - 1 else it
					}
					val localNextIndex = (localIndex + 2).let {
						when {
							it == pts[index].size -> 0
							it == pts[index].size + 1 -> 1
							else -> it
						}
					}
					var nextIndex = localIndex + 1
					if (nextIndex > pts[index].size - 1) {
						nextIndex = 0
					}
					val localPrev = pts[index][localPrevIndex]
					val localNext = pts[index][localNextIndex]
					val actualCurrent = pts[index][localIndex]
					val actualNext = pts[index][nextIndex]
					val actualCurrentIndex = Point(index, localIndex)
					val actualNextIndex = Point(index, nextIndex)
					val localPrevIndexPoint = Point(index, localPrevIndex)
					val localNextIndexPoint = Point(index, localNextIndex)
					// Every edge of the first polyline starts its own segment, because there is
					// nothing yet to merge with.
					if (index == 0) {
						val m = LineSegment(
							actualCurrent,
							actualNext,
							actualCurrentIndex,
							actualNextIndex
						)
						// `rawPoints` stores the vectors from each endpoint to its outer
						// neighbour, and `rawPointIndices` stores where those neighbours live. The
						// drag code recomputes the vectors from these indices after points move.
						m.rawPoints.add(
							PointF(
								localPrev.x - actualCurrent.x,
								localPrev.y - actualCurrent.y
							)
						)
						m.rawPoints.add(PointF(localNext.x - actualNext.x, localNext.y - actualNext.y))
						m.rawPointIndices.add(localPrevIndexPoint)
						m.rawPointIndices.add(localNextIndexPoint)
						mappers.add(m)
					} else {
						// An edge joins an existing segment when both its endpoints are near it
						// and at least one endpoint lies on one of the segment's stored sub-edges.
						// `points`, `pointIndices`, `rawPoints` and `rawPointIndices` always grow
						// in pairs, which the step-2 loops rely on.
						var found = false
						for (i in mappers.indices) {
							val m = mappers[i]
							if (m.isNear(actualCurrent) && m.isNear(actualNext)) {
								for (j in m.points.indices step 2) {
									if (LineSegment.isPointOnSegment(
											m.points[j],
											m.points[j + 1],
											actualCurrent
										) ||
										LineSegment.isPointOnSegment(
											m.points[j],
											m.points[j + 1],
											actualNext
										)
									) {
										m.points.add(actualCurrent)
										m.points.add(actualNext)
										m.pointIndices.add(actualCurrentIndex)
										m.pointIndices.add(actualNextIndex)
										m.rawPoints.add(
											PointF(
												localPrev.x - actualCurrent.x,
												localPrev.y - actualCurrent.y
											)
										)
										m.rawPoints.add(
											PointF(
												localNext.x - actualNext.x,
												localNext.y - actualNext.y
											)
										)
										m.rawPointIndices.add(localPrevIndexPoint)
										m.rawPointIndices.add(localNextIndexPoint)
										found = true
										break
									}
								}
								if (found) break
							}
						}
						if (!found) {
							val m = LineSegment(
								actualCurrent,
								actualNext,
								actualCurrentIndex,
								actualNextIndex
							)
							m.rawPoints.add(
								PointF(
									localPrev.x - actualCurrent.x,
									localPrev.y - actualCurrent.y
								)
							)
							m.rawPoints.add(
								PointF(
									localNext.x - actualNext.x,
									localNext.y - actualNext.y
								)
							)
							m.rawPointIndices.add(localPrevIndexPoint)
							m.rawPointIndices.add(localNextIndexPoint)
							mappers.add(m)
						}
					}
				}
			}
			// Each endpoint of a segment takes the slope of the first other segment that holds the
			// same (polyline, vertex) index, or 0 when none does. `distances` therefore runs
			// parallel to `pointIndices`, and a drag slides each endpoint along that neighbouring
			// line.
			run {
				var i = 0
				while (i < mappers.size) {
					val m = mappers[i]
					for (j in m.pointIndices.indices) {
						val targetIndex = m.pointIndices[j]
						var slopeValue = 0f
						// Take the slope of the first other line sharing this point.
						search@ for (k in mappers.indices) {
							if (k == i) continue
							val otherSet =
								mappers[k]
							for (l in otherSet.pointIndices.indices) {
								val idx = otherSet.pointIndices
								if (idx[l].x == targetIndex.x &&
									idx[l].y == targetIndex.y
								) {
									slopeValue = otherSet.slope
									break@search
								}
							}
						}
						m.distances.add(slopeValue)
					}
					i++
				}
			}
			grid.mergeCollinearSegments()
			// Segments touching any of the four corners of the grid area are marked `selected`.
			// `onDraw` gives such segments no handle and touch-down refuses them, so the outer
			// border lines cannot be dragged. The comparisons use exact float equality with 0 and
			// the grid size.
			for (i in mappers.indices) {
				val m = mappers[i]
				for (j in m.points.indices) {
					val p = m.points[j]
					if (p.x == 0f && p.y == 0f) {
						m.selected = true
					}
					if (p.x == 0f && p.y == grid.scaleY) {
						m.selected = true
					}
					if (p.x == grid.scaleX && p.y == 0f) {
						m.selected = true
					}
					if (p.x == grid.scaleX && p.y == grid.scaleY) {
						m.selected = true
					}
				}
				m.updateExtremes()
				// Odd-indexed segments get true and even-indexed ones get false.
				m.updateMidpoint(i % 2 == 1)
			}
			// `i` here is the collage index again. Lines stop half a minimum frame width short of
			// their neighbours; for example a minWidth of 200 gives a snap distance of 100.
			grid.snapDistance = minWidths[i] / 2f
			gridLists.add(grid)
		}
	}

	/**
	 * Clamps `right` and `bottom` to the bitmap but leaves `left` and `top` as given, and does
	 * nothing when the width or height comes out non-positive. For example a 800×600 source with
	 * (100, 50, 900, 700) crops a 700×550 region starting at (100, 50).
	 */
	private fun applyCrop(
		left: Int,
		top: Int,
		right: Int,
		bottom: Int,
		source: Bitmap,
		keepInSourceList: Boolean,
		applyToFrames: Boolean
	) {
		val sourceWidth = source.width
		val sourceHeight = source.height

		val clampedRight = if (right > sourceWidth) sourceWidth else right
		val clampedBottom = if (bottom > sourceHeight) sourceHeight else bottom
		var croppedSource: Bitmap
		val cropWidth = clampedRight - left
		if (cropWidth > 0) {
			val cropHeight = clampedBottom - top
			if (cropHeight > 0) {
				croppedSource = Bitmap.createBitmap(source, left, top, cropWidth, cropHeight)
				// `Bitmap.createBitmap` can hand back the source itself when the region covers it
				// entirely; only a distinct result lets the source be recycled.
				if (!source.equals(croppedSource)) {
					source.recycle()
				}
				// A true `keepInSourceList` leaves `bitmapList` untouched. A true `applyToFrames`
				// puts the crop into this frame index of every collage.
				if (!keepInSourceList) {
					bitmapList[shapeIndex] = croppedSource
				}
				if (applyToFrames) {
					for (column in collages) {
						column.items[shapeIndex].setBitmap(croppedSource, false)
						if (CollageEditFragment.editorMode) {
							column.items[shapeIndex].updateGridPath()
						}
					}
				}
			}
		}
	}

	/**
	 * Selects the shape at the given coordinates.
	 * For editor mode, it transforms the point into bitmap coordinates
	 * using bitmapMatrix and its inversion.
	 */
	private fun selectShapeAt(x: Float, y: Float, isTap: Boolean) {
		// Editor hit test: walks from the last item, which is drawn on top, down to the first. It
		// maps the touch through the inverse image matrix into bitmap pixels and accepts the first
		// image whose 0..width × 0..height box contains it. `centerCoords` and `borderMatrix`
		// serve as scratch and are overwritten.
		if (CollageEditFragment.editorMode) {
			var found = false
			// Cache shape list
			val shapesList = collages
			// Iterate from top (last) to bottom (first)
			for (i in shapesList[currentCollageIndex].items.indices.reversed()) {
				val shape = shapesList[currentCollageIndex].items[i]
				// Transform point into bitmap's coordinate system
				val point = shape.centerCoords.apply {
					this[0] = x
					this[1] = y
				}
				val inverseMatrix = shape.borderMatrix.apply { reset() }
				shape.imageMatrix.invert(inverseMatrix)
				inverseMatrix.mapPoints(point, point)
				val pointX = point[0]
				val pointY = point[1]
				val bitmapWidth = shape.width.toFloat()
				val bitmapHeight = shape.height.toFloat()
				if (pointX in 0f..bitmapWidth && pointY in 0f..bitmapHeight) {
					shapeIndex = i
					found = true
					break
				}
			}
			// Tapping the already selected image, or missing every image, clears the selection.
			if (previousShapeIndex == shapeIndex && isTap) {
				clearSelection()
			} else if (!found) {
				clearSelection()
			} else {
				if (selectImageForAdj) {
					openFilterFragment?.invoke()
				} else if (shapeIndex in 0..<shapesList[currentCollageIndex].items.size) {
					val lastIndex = shapesList[currentCollageIndex].items.size - 1
					// Move the selected shape to the top
					val temp = shapesList[currentCollageIndex].items[shapeIndex]
					val tempBitmap = bitmapList[shapeIndex]
					val tempModel = parameterList[shapeIndex]
					// Shift items in the swap range
					for (i in shapesList[currentCollageIndex].items.indices) {
						if (i >= shapeIndex) {
							when {
								i < lastIndex -> {
									shapesList[currentCollageIndex].items[i] =
										shapesList[currentCollageIndex].items[i + 1]
									bitmapList[i] = bitmapList[i + 1]
									parameterList[i] = parameterList[i + 1]
								}

								else -> {
									shapesList[currentCollageIndex].items[i] = temp
									bitmapList[i] = tempBitmap
									parameterList[i] = tempModel
								}
							}
						}
					}
					// Adjust the previous shape index
					if (previousShapeIndex == shapeIndex) {
						previousShapeIndex = lastIndex
					} else if (previousShapeIndex > shapeIndex) {
						previousShapeIndex--
					}
					shapeIndex = lastIndex
					if (shapeIndex >= 0 && shapesList[0].items.isNotEmpty()) {
						footerVisibilityListener?.invoke(View.VISIBLE)
					}
				}
			}
			// Cache the scale from the selected shape's bitmapMatrix
			if (shapeIndex >= 0) {
				// Caches the selected image's horizontal scale entry in `scaleValue`.
				shapesList[currentCollageIndex].items[shapeIndex].imageMatrix.getValues(matrixValues)
				scaleValue = matrixValues[0]
			}
			postInvalidate()
			return
		}
		// Store the current selection
		val oldStuff = shapeIndex
		// Detect if the tap is within any shape's transformed path.
		for (i in collages[currentCollageIndex].items.indices) {
			if (collages[currentCollageIndex].items[i].imageRegion.contains(x.toInt(), y.toInt())) {
				shapeIndex = i
			}
		}
		if (selectImageForAdj) {
			openFilterFragment?.invoke()
		} else {
			// The swap happens only when both the old and new indices are valid and differ.
			// Otherwise swap mode stays on for the next touch.
			if (swapMode) {
				//If click is on another shape, swap them!
				if (oldStuff != shapeIndex && oldStuff > -1 && shapeIndex > -1) {
					swapShapes(shapeIndex, oldStuff)
					swapMode = false
				}
			} else {
				//Toggle footer buttons with a single click.
				if (previousShapeIndex == shapeIndex && isTap) {
					clearSelection()
				} else {
					if (shapeIndex >= 0 && collages[0].items.isNotEmpty()) {
						//do update the footer buttons
						footerVisibilityListener?.invoke(View.VISIBLE)
					}
				}
			}
		}
		if (shapeIndex >= 0) {
			// Look up the scale from the bitmapMatrix cached values
			collages[currentCollageIndex].items[shapeIndex].imageMatrix.getValues(matrixValues)
			scaleValue = matrixValues[0]
		}
		postInvalidate()
	}

	/**
	 * Finds the largest centred part of the blur bitmap with the collage aspect
	 * `sizeRatioWidth`:`sizeRatioHeight`. For example a 1000×800 bitmap with a 1:1 ratio tests
	 * 1000 < 800, which fails, so the result is an 800×800 region at (100, 0, 900, 800).
	 */
	private fun computeFitRect(blurWidth: Float, blurHeight: Float) {
		val blurWRatio = CollageEditFragment.sizeRatioHeight * blurWidth
		// Determine how to best fit the blur bitmap in the active area.
		var finalWidth: Float
		var finalHeight: Float
		if ((blurWRatio / CollageEditFragment.sizeRatioWidth) < blurHeight) {
			finalHeight = CollageEditFragment.sizeRatioHeight * blurWidth / CollageEditFragment.sizeRatioWidth
			finalWidth = blurWidth
		} else {
			finalWidth = CollageEditFragment.sizeRatioWidth * blurHeight / CollageEditFragment.sizeRatioHeight
			finalHeight = blurHeight
		}
		val left = ((blurWidth - finalWidth) / 2.0f).toInt()
		val top = ((blurHeight - finalHeight) / 2.0f).toInt()
		val right = (left + finalWidth).toInt()
		val bottom = (top + finalHeight).toInt()
		sourceRect.set(left, top, right, bottom)
	}

	/**
	 * Shrinks every frame of one collage inward by an inset of `minWidths[collageIndex]` / 500 ×
	 * progress; for example a minWidth of 250 and progress 20 give 10 px. It also stores the
	 * progress as `pathPadding` even when the collage is not the current one.
	 */
	fun applyPadding(progressArg: Float, collageIndex: Int, seekBarMaxValue: Boolean) {
		pathPadding = progressArg
		for (i in collages[collageIndex].items.indices) {
			val shape = collages[collageIndex].items[i]
			// Convert the progressArg to an inset (in pixels).
			val paddingInset = minWidths[collageIndex] / 500f * progressArg
			// Shape types 1 and 4 rebuild `cropPath` by moving each polygon edge inward and
			// joining the intersections at each vertex; type 4 uses twice the inset. The loop
			// starts at vertex 0's corner, visits vertices 1 to n−1 and closes back at vertex 0,
			// so a polygon needs at least two points.
			if (shape.shapeType == 1 || shape.shapeType == 4) {
				// For shape types 1 and 4, rebuild the inset polygon path.
				val adjustedInset = if (shape.shapeType != 4) paddingInset else paddingInset * 2f
				//retrieve the shape's current points
				val points = shape.points
				val basePath = shape.cropPath

				//prepare the path for filling
				basePath.rewind()
				basePath.fillType = Path.FillType.EVEN_ODD

				// Iterate over each point to compute the new corner based on the inset and accumulate the path.
				val pointCount = points.size
				// Start with the last point connecting to the first point.
				var previousCornerPoint = shape.computeOuterLineIntersection(
					points[points.size - 1],
					points[0],
					points[1],
					adjustedInset
				)
				//the base coordinates for further line connections
				basePath.moveTo(previousCornerPoint.x, previousCornerPoint.y)

				for (j in 1 until pointCount) {
					val nextIndex = if (j + 1 == pointCount) 0 else j + 1
					previousCornerPoint = shape.computeOuterLineIntersection(
						points[j - 1], points[j], points[nextIndex], adjustedInset
					)
					basePath.lineTo(previousCornerPoint.x, previousCornerPoint.y)
				}
				// Close the path by connecting back to the starting corner.
				val finalCorner = shape.computeOuterLineIntersection(
					points[points.size - 1], points[0], points[1], adjustedInset
				)
				basePath.lineTo(finalCorner.x, finalCorner.y)
				basePath.close()

				// Offset the base path using the shape's offset.
				basePath.offset(shape.imageOffsetX.toFloat(), shape.imageOffsetY.toFloat())
			} else {
				// For other shape types, compute scale factors based on the bounds.
				val widthScale =
					(shape.screenBounds.width() - paddingInset * 4) / shape.screenBounds.width()
				val heightScale =
					(shape.screenBounds.height() - paddingInset * 4) / shape.screenBounds.height()

				//Reset the matrix and create a scaling matrix.
				shape.tempMatrix.reset()
				shape.tempMatrix.setScale(
					widthScale,
					heightScale,
					shape.screenBounds.centerX(),
					shape.screenBounds.centerY()
				)
				//Apply scaling Matrix to the outline path and output into the shape's polygonPath.
				shape.outlinePath.transform(shape.tempMatrix, shape.cropPath)
			}
			// Compute the final layout bounds from the updated path.
			shape.cropPath.computeBounds(shape.cropBounds, true)

			if (!CollageEditFragment.editorMode) {
				collages[collageIndex].items[i].rescale(seekBarMaxValue)
				collages[collageIndex].items[i].constrainBounds(seekBarMaxValue)
				if (seekBarMaxValue) {
					collages[collageIndex].items[i].rescale(!seekBarMaxValue)
				}
			}
		}
		// Trigger a redraw to reflect the updated layout.
		postInvalidate()
	}

	/**
	 * Returns -1 with no selection. Otherwise it forwards the direction to the selected frame's
	 * `mod` and returns that result.
	 */
	fun adjustShape(direction: Int): Int {
		if (shapeIndex < 0) {
			return -1
		}
		val result =
			collages[currentCollageIndex].items[shapeIndex].mod(direction)
		invalidate()
		checkDecorateViewPositionsListener?.invoke()
		return result
	}

	/**
	 * The bitmaps are read from the first collage and written into both frame indices of every
	 * collage, so all variants stay in step. `parameterList` is not swapped here; the listener is
	 * expected to do it.
	 */
	private fun swapShapes(i: Int, previousSelectedIndex: Int) {
		//Swap two shapes
		val firstBitmap: Bitmap = collages[0].items[i].bitmap
		val secondBitmap: Bitmap = collages[0].items[previousSelectedIndex].bitmap
		for (collageIndex in collages.indices) {
			collages[collageIndex].items[i].setBitmap(
				secondBitmap, false
			)
			collages[collageIndex].items[i].mod(1)
			collages[collageIndex].items[previousSelectedIndex].setBitmap(
				firstBitmap, false
			)
			collages[collageIndex].items[previousSelectedIndex].mod(1)
		}

		//Swap Bitmaps in bitmapList
		val firstBmp = bitmapList[i]
		val secondBmp = bitmapList[previousSelectedIndex]
		bitmapList[i] = secondBmp
		bitmapList[previousSelectedIndex] = firstBmp

		if (parameterListSwapListener != null) {
			parameterListSwapListener!!.invoke(i, previousSelectedIndex)
		}
		//Clear the selection
		clearSelection()
	}

	/**
	 * Hides the footer, drops the selection and redraws.
	 */
	fun clearSelection() {
		footerVisibilityListener?.invoke(View.INVISIBLE)
		shapeIndex = -1
		postInvalidate()
	}

	/**
	 * Size progress saved when switching to size mode 1, and restored when returning to square
	 * with the bar at zero.
	 */
	private var baseSizeProgress = 0

	/**
	 * Rebuilds the frames of every collage from a freshly generated layout
	 * for the current size ratio.
	 */
	fun relayout() {
		val layout =
			collages[0].items.size
		val size =
			getRatio()

		computeOffsets()

		val layoutWidth = (size.x * viewSize).toInt()
		val layoutHeight = (size.y * viewSize).toInt()
		val isEditor = CollageEditFragment.editorMode

		val layoutShapes =
			LayoutFactory.createLayout(layout, layoutWidth, layoutHeight, isEditor)

		minWidths.clear()

		for (collageIndex in collages.indices) {
			if (layout == 1) {
				//initialize a single frame
				val shape = collages[collageIndex].items[0]
				shape.points = layoutShapes.shapes[collageIndex].polygons[0]
				shape.imageOffsetX = offsetX
				shape.imageOffsetY = offsetY
				shape.buildPath(false)
				// `buildPath` produces layout coordinates, so the path is shifted by the new
				// offset exactly as `applyPadding` does.
				shape.cropPath.offset(offsetX.toFloat(), offsetY.toFloat())
				shape.boundX = layoutWidth
				shape.boundY = layoutHeight
				shape.initState(0, isEditor, true, layoutWidth, layoutHeight)
			} else {
				//initialize multiple frames based on the layout configuration
				for (itemIndex in 0 until layout) {
					val shape = collages[collageIndex].items[itemIndex]
					shape.points = layoutShapes.shapes[collageIndex].polygons[itemIndex]
					shape.imageOffsetX = offsetX
					shape.imageOffsetY = offsetY
					shape.buildPath(false)
					shape.cropPath.offset(offsetX.toFloat(), offsetY.toFloat())
					shape.boundX = layoutWidth
					shape.boundY = layoutHeight
					shape.initState(itemIndex, isEditor, true, layoutWidth, layoutHeight)
				}
			}

			//calculate the minimum width across all frames in the current layout
			minWidths.add(findMinWidth(collages[collageIndex].items))
			applyPadding(
				pathPadding, collageIndex, false
			)

			if (!CollageEditFragment.editorMode) {
				for (shape in collages[collageIndex].items) {
					shape.mod(1)
				}
			}
		}
		// Reapply corner radius setting
		setCornerRadius2(cornerRadius)

		// The blur source rectangle depends on the aspect ratio, so it is refitted here.
		blurBitmap?.let {
			computeFitRect(it.width.toFloat(), it.height.toFloat())
		}

		if (!CollageEditFragment.editorMode) {
			buildGridLines((size.x * viewSize).toInt(), (size.y * viewSize).toInt())
		}
		postInvalidate()
		checkDecorateViewPositionsListener?.invoke()
	}


	/**
	 * Draws the background clipped to the collage without the collage scale. Non-editor frames are
	 * then drawn under `collageMatrix` into an offscreen layer, followed by the selection
	 * rectangle. Grid handles are drawn last under `collageMatrix` shifted by the offset, because
	 * grid coordinates are relative to the collage corner.
	 */
	override fun onDraw(canvas: Canvas) {
		val viewSizeFloat = viewSize.toFloat()

		// Calculate quarter dimensions based on ratio.
		quarterWidth = (ratioX * viewSizeFloat) / 4f
		quarterHeight = (ratioY * viewSizeFloat) / 4f

		// Begin main save block
		canvas.save()

		// In blur split mode (backgroundMode==2), compute the blur split rectangles.
		if (backgroundMode == 2) {
			// Each split rectangle is inset by one more step on every side. For example ratioX 1,
			// a 1000 px view and 4 splits give a quarter width of 250 and a step of 50, so insets
			// of 50, 100, 150 and 200; later rectangles are smaller and draw on top.
			val segW = quarterWidth / (blurSplitCount + 1)
			val segH = quarterHeight / (blurSplitCount + 1)

			for (idx in 0 until blurSplitCount) {
				val mult = idx + 1
				val rect = blurSplitRects[idx]
				val left = offsetX + segW * mult
				val top = offsetY + segH * mult
				val right = offsetX + (ratioX * viewSizeFloat) - (segW * mult)
				val bottom = offsetY + (ratioY * viewSizeFloat) - (segH * mult)
				rect.set(left, top, right, bottom)
			}
		}

		// Set the full collage region.
		collageRect.set(
			offsetX.toFloat(), offsetY.toFloat(),
			offsetX + (ratioX * viewSizeFloat),
			offsetY + (ratioY * viewSizeFloat)
		)
		// Clip to the collage bounds.
		canvas.clipRect(collageRect)
		// Draw background pattern if required.
		if (backgroundMode == 0) { // 0==gradient/pattern
			canvas.drawRect(collageRect, patternPaint)
		}
		// If backgroundMode is blur (1) or blur split (2), draw the blur bitmap.
		if (backgroundMode == 1 || backgroundMode == 2) {
			if (blurBitmap != null && !blurBitmap!!.isRecycled) {
				// Destination rectangle for the full blur is collageRect.
				bitmapDest.set(collageRect)
				canvas.drawBitmap(blurBitmap!!, sourceRect, bitmapDest, bitmapPaint)

				// For blur split mode, draw the blur bitmap in the split rectangles.
				if (backgroundMode == 2) {
					for (i in 0 until blurSplitCount) {
						canvas.drawBitmap(
							blurBitmap!!, sourceRect, blurSplitRects[i], bitmapPaint
						)
					}
				}
			}
		}

		if (!CollageEditFragment.editorMode) {
			// `setMatrix` replaces the canvas matrix outright rather than concatenating with it.
			canvas.setMatrix(collageMatrix)
		}

		// Create a new offscreen layer for frame images (with an extra margin for stroke).
		var saveLayerId = 0
		if (!CollageEditFragment.editorMode) {
			val saveMargin = VectorIcon.strokeWidth
			// The layer covers the full view width plus the stroke width on each side. Its id is
			// passed to every frame's `drawCompactImage`.
			saveLayerId = canvas.saveLayer(
				-saveMargin,
				0f,
				viewSizeFloat + saveMargin,
				viewHeight.toFloat(),
				null,
				saveLayerFlags
			)
		}

		val currentCollage = collages[currentCollageIndex]

		// Draw each collage item.
		for (i in currentCollage.items.indices) {
			// Layout mode highlights the collage's own `selectedIndex`, while editor mode
			// highlights `shapeIndex`.
			val isItemSelected = i == currentCollage.selectedIndex
			if (CollageEditFragment.editorMode) {
				val isShapeSelected = i == shapeIndex
				currentCollage.items[i].drawPixelPerfect(
					canvas,
					isShapeSelected,
					angleSnapped,
					VectorIcon.strokeColor,
					VectorIcon.strokeWidth.toInt(),
					showHandles
				)
			} else {
				val isSingleItem = currentCollage.items.size == 1
				currentCollage.items[i].drawCompactImage(
					canvas,
					viewSize,
					viewHeight,
					saveLayerId,
					isItemSelected,
					false,
					isSingleItem
				)
			}
		}

		// Draw the selected frame's bounds.
		if (!CollageEditFragment.editorMode) {
			// The blue bounds outline is skipped for single-image collages.
			if (shapeIndex >= 0 && collages[0].items.size > 1) {
				canvas.drawRect(collages[currentCollageIndex].items[shapeIndex].cropBounds, cropPaint)
			}
		}

		// End main save block.
		canvas.restore()
		// Draw the grid if applicable.
		if (!CollageEditFragment.editorMode &&
			gridLists.getOrNull(currentCollageIndex)?.closed == true
		) {
			canvas.setMatrix(collageMatrix)
			canvas.translate(offsetX.toFloat(), offsetY.toFloat())
			for (i in gridLists[currentCollageIndex].segments.indices) {
				// Segments marked `selected` are the outer border lines and get no handle.
				if (!gridLists[currentCollageIndex].segments[i].selected) {
					gridFillPaint.color = Color.WHITE
					if (gridLists[currentCollageIndex].selectedIndex == i) {
						gridFillPaint.color = -567676
					}
					canvas.drawCircle(
						gridLists[currentCollageIndex].segments[i].midpoint.x,
						gridLists[currentCollageIndex].segments[i].midpoint.y,
						handleRadius,
						gridFillPaint
					)
					canvas.drawCircle(
						gridLists[currentCollageIndex].segments[i].midpoint.x,
						gridLists[currentCollageIndex].segments[i].midpoint.y,
						handleRadius,
						outlinePaint
					)

					// The icon is centred on the midpoint and then rotated by −atan(1/slope)
					// degrees. For example a slope of 1 gives −45°, an infinite slope (vertical
					// line) gives 0°, and a slope of 0 gives −90°.
					handleMatrix.reset()
					handleMatrix.postTranslate(
						gridLists[currentCollageIndex].segments[i].midpoint.x - (rotateHandleBitmap!!.width / 2f),
						gridLists[currentCollageIndex].segments[i].midpoint.y - (rotateHandleBitmap!!.height / 2f)
					)
					handleMatrix.postRotate(
						(-Math.atan((1 / gridLists[currentCollageIndex].segments[i].slope).toDouble()) * (180 / Math.PI)).toFloat(),
						gridLists[currentCollageIndex].segments[i].midpoint.x,
						gridLists[currentCollageIndex].segments[i].midpoint.y
					)
					canvas.drawBitmap(rotateHandleBitmap!!, handleMatrix, gridFillPaint)
				}
			}
		}
	}

	/**
	 * A true `cascade` selects the split layout (mode 2) and, outside editor mode, notifies the
	 * size bar listener; otherwise mode 1 is set. The bitmap stored afterwards depends on
	 * `suitableForBlur` and `radius`.
	 */
	fun setBlurBitmap(
		bitmapBlur: Bitmap?, suitableForBlur: Boolean, radius: Int, cascade: Boolean
	) {
		if (cascade) {
			//Blur splits
			backgroundMode = 2
			if (!CollageEditFragment.editorMode) {
				seekbarSizeMaxListener?.invoke()
			}
		} else {
			backgroundMode = 1
		}

		// With a radius, or without a suitable bitmap, it blurs a mutable ARGB_8888 copy in place:
		// a copy of the given bitmap, or of the first image when the given one is unsuitable. A
		// suitable bitmap with radius 0 is stored as is, without a copy.
		if (!suitableForBlur || radius != 0) {
			if (suitableForBlur) {
				blurBitmap = bitmapBlur?.copy(Bitmap.Config.ARGB_8888, true)
			} else {
				// If the first image is recycled, `blurBitmap` keeps its previous value and only
				// the radius is updated.
				if (bitmapList[0] != null && !bitmapList[0].isRecycled) {
					blurBitmap = bitmapList[0].copy(Bitmap.Config.ARGB_8888, true)
				}
			}

			blurBitmap?.let { ImageNative.blur(it, radius) }
			CollageEditFragment.blurRadius = radius
		} else {
			blurBitmap = bitmapBlur
			CollageEditFragment.blurRadius = 0
		}
		blurBitmap?.let {
			computeFitRect(it.width.toFloat(), it.height.toFloat())
		}
		postInvalidate()
	}

	//Adjusts the collage scaling
	fun setCollageSize(index: Int, progress: Int, equalSize: Boolean) {
		progressValue = progress
		// The reset makes each call set an absolute scale instead of compounding with the last
		// one.
		collageMatrix.reset()

		val scaleValue = progress.toFloat()
		collageScale = if (equalSize) {
			//Calculates the scale from the padding inset of the collage
			val insetF = minWidths[index] / 500f * (2 * scaleValue)
			val containerSize = viewSize.toFloat()

			val scaleFactor =
				(containerSize - ((containerSize * insetF) / (containerSize + insetF))) / containerSize

			scaleFactor
		} else {
			//Calculates zoom out level
			val zoomScale = 1 - scaleValue / 200f

			zoomScale
		}

		//calculate centers
		val centerX: Float = (offsetX + offsetX + ratioX * viewSize) / 2f
		val centerY: Float = (offsetY + offsetY + ratioY * viewSize) / 2f

		collageMatrix.postScale(collageScale, collageScale, centerX, centerY)

		invalidate()
		checkDecorateViewPositionsListener?.invoke()
	}

	fun setCollageSizeForCurrentCollageIndex(progress: Int, equalSize: Boolean) {
		setCollageSize(currentCollageIndex, progress, equalSize)
	}

	/**
	 * Rounds the corners of both the outline paint and the clear paint of every frame in the
	 * current collage, using one shared `CornerPathEffect`.
	 */
	fun setCornerRadius2(radius: Float) {
		cornerRadius = radius
		val cornerEffect = CornerPathEffect(radius)
		val shapes =
			collages[currentCollageIndex].items
		for (shape in shapes) {
			shape.outlinePathPaint.pathEffect = cornerEffect
			shape.clearPaint.pathEffect = cornerEffect
		}
		postInvalidate()
	}

	/**
	 * When the first collage's frame still holds the list's bitmap (by `equals`), one crop updates
	 * both the list and the frames. Otherwise the list bitmap and the frame's own bitmap are
	 * cropped separately with the same rectangle, so both stay aligned.
	 */
	fun setCropBitmap(left: Int, top: Int, right: Int, bottom: Int) {
		if (shapeIndex < 0) {
			return
		}
		val sourceBitmap: Bitmap = bitmapList[shapeIndex]

		//Check if the frame still uses the original bitmap
		if (sourceBitmap.equals(
				collages[0].items[shapeIndex].bitmap
			)
		) {
			//crop the original bitmap and update the frames
			applyCrop(left, top, right, bottom, sourceBitmap, false, true)
		} else {
			//crop the original bitmap and replace it in the list
			applyCrop(left, top, right, bottom, sourceBitmap, false, false)
			//crop the frame's bitmap and update the frames
			applyCrop(
				left,
				top,
				right,
				bottom,
				collages[0].items[shapeIndex].bitmap,
				true,
				true
			)
		}
		invalidate()
	}

	/**
	 * Wraps the index; for example with 5 collages, 5 becomes 0 and −1 becomes 4. It then
	 * reapplies corner radius, padding and size to the new collage, using the equal-size formula
	 * only when the stored progress equals the default size value.
	 */
	fun setCurrentCollageIndex2(index: Int) {
		this@CollageView.currentCollageIndex = index

		if (index >= collages.size) {
			this@CollageView.currentCollageIndex = 0
		}
		if (this@CollageView.currentCollageIndex < 0) {
			this@CollageView.currentCollageIndex = collages.size - 1
		}
		setCornerRadius2(cornerRadius)

		//Apply the padding with the minWidth value
		applyPadding(pathPadding, this@CollageView.currentCollageIndex, false)

		//apply scale
		//so that the collage is scaled by the value provided by seekBarSize when switching between layouts
		val seekbar1MaxProgress =
			progressValue == resources.getInteger(IntegerIds.default_ssize_value)
		setCollageSizeForCurrentCollageIndex(progressValue, seekbar1MaxProgress)
		checkDecorateViewPositionsListener?.invoke()
	}

	/**
	 * Builds a new paint without anti-aliasing. The gradient endpoints come from `collageRect` as
	 * computed in the last `onDraw`, anchored at the collage offset. For example TR_BL runs from
	 * (offsetX + width, offsetY) to (offsetX, offsetY + height).
	 */
	fun setGradientColors(
		orientation: GradientDrawable.Orientation, startColor: Int, endColor: Int
	) {
		patternPaint = Paint()
		// compute the endpoints for a full-coverage gradient
		var x0: Float
		var y0: Float
		var x1: Float
		var y1: Float
		x0 = offsetX.toFloat()
		y0 = offsetY.toFloat()
		x1 = x0
		y1 = y0
		when (orientation) {
			GradientDrawable.Orientation.TOP_BOTTOM -> y1 += collageRect.height()
			GradientDrawable.Orientation.LEFT_RIGHT -> x1 += collageRect.width()
			GradientDrawable.Orientation.TL_BR -> {
				x1 += collageRect.width()
				y1 += collageRect.height()
			}

			GradientDrawable.Orientation.TR_BL -> {
				// from top-right to bottom-left: start at (width,0), end at (0,height)
				x0 += collageRect.width()
				y1 += collageRect.height()
			}

			else -> {
				// leave defaults (same origin)
			}
		}

		val shader: Shader = LinearGradient(
			x0, y0,                 // start point
			x1, y1,                 // end point
			startColor,
			endColor,
			Shader.TileMode.CLAMP
		)
		patternPaint.shader = shader
		postInvalidate()
	}

	/**
	 * Covers every frame of every collage. With `lockScale` on, each frame's rotation limits and
	 * scale are clamped and the image is kept within bounds. With it off, the frame's fit scale
	 * for its crop bounds becomes its scale limit.
	 */
	fun setLockScales() {
		val shapes = collages
		for (collageIndex in shapes.indices) {
			for (shape in shapes[collageIndex].items) {
				if (CollageEditFragment.lockScale) {
					shape.updateRotationLimits()
					shape.clampScale()
					shape.constrainBounds(false)
				} else {
					val fitScale = shape.barScale(shape.cropBounds)
					shape.setScaleLimits(fitScale)
				}
			}
		}
	}

	fun setPathPadding(progress: Int) {
		applyPadding(progress.toFloat(), currentCollageIndex, false)
	}

	/**
	 * Recycles the current blur bitmap before replacing it. Whatever mode the blur call chose, the
	 * background is then forced to mode 1. A usable bitmap at radius 0 becomes the background
	 * directly; a null or recycled one falls back to a blurred copy of the first image.
	 */
	fun setPatternImage(bitmap: Bitmap?) {
		// Recycle old bitmap to free memory
		blurBitmap?.recycle()

		setBlurBitmap(
			bitmap,
			bitmap != null && !bitmap.isRecycled,
			CollageEditFragment.blurRadius,
			false
		)

		backgroundMode = 1
		invalidate()
	}

	fun setPatternPaintColor(color: Int) {
		patternPaint.shader = null
		patternPaint.color = color
		postInvalidate()
	}

	@SuppressLint("ClickableViewAccessibility")
	override fun onTouchEvent(ev: MotionEvent): Boolean {
		val currentActiveCollageIndex = this@CollageView.currentCollageIndex

		// Process events for scaling and gestures.
		scaleDetector.onTouchEvent(ev)
		gestureDetector.onTouchEvent(ev)

		// Two-finger rotation in editor mode.
		if (CollageEditFragment.editorMode) {
			val mtHelper =
				multiTouchHelper
			when (ev.actionMasked) {
				MotionEvent.ACTION_DOWN -> mtHelper.width =
					ev.getPointerId(ev.actionIndex)

				MotionEvent.ACTION_POINTER_DOWN -> {
					// The second finger's id goes into `height`. Start positions are saved only
					// while both ids resolve to valid pointer indices: first finger in
					// `right`/`bottom`, second in `left`/`top`.
					mtHelper.height =
						ev.getPointerId(ev.actionIndex)
					val pointerIndex1 = ev.findPointerIndex(mtHelper.width)
					val pointerIndex2 = ev.findPointerIndex(mtHelper.height)
					val totalPointers = ev.pointerCount

					if (pointerIndex1 in 0..<totalPointers && pointerIndex2 >= 0 && pointerIndex2 < totalPointers) {
						mtHelper.right = ev.getX(pointerIndex1)
						mtHelper.bottom = ev.getY(pointerIndex1)
						mtHelper.left = ev.getX(pointerIndex2)
						mtHelper.top = ev.getY(pointerIndex2)
					}
				}

				MotionEvent.ACTION_MOVE -> if (mtHelper.width != -1 && mtHelper.height != -1) {
					val index1 = ev.findPointerIndex(mtHelper.width)
					val index2 = ev.findPointerIndex(mtHelper.height)
					val totalPointers = ev.pointerCount

					if (index1 in 0..<totalPointers && index2 >= 0 && index2 < totalPointers) {
						val currentX1 = ev.getX(ev.findPointerIndex(mtHelper.width))
						val currentY1 = ev.getY(ev.findPointerIndex(mtHelper.width))
						val currentX2 = ev.getX(ev.findPointerIndex(mtHelper.height))
						val currentY2 = ev.getY(ev.findPointerIndex(mtHelper.height))

						val initLeft = mtHelper.left
						val initTop = mtHelper.top
						val initRight = mtHelper.right
						val initBottom = mtHelper.bottom

						// Both angles measure the vector from the first finger to the second, so
						// their difference is the rotation since the gesture started. It is
						// normalised to −180..180; for example a pair that starts horizontal and
						// ends pointing straight down gives 0° − 90° = −90°.
						val initAngle = atan2(
							(initTop - initBottom).toDouble(),
							(initLeft - initRight).toDouble()
						).toFloat()

						val currentAngle = atan2(
							(currentY2 - currentY1).toDouble(),
							(currentX2 - currentX1).toDouble()
						).toFloat()

						var newAngle = Math.toDegrees((initAngle - currentAngle).toDouble())
							.toFloat() % 360f

						if (newAngle < -180f) newAngle += 360f
						if (newAngle > 180f) newAngle -= 360f

						val collageView =
							mtHelper.colorSpace.target as CollageView

						if (collageView.shapeIndex >= 0) {
							val shapeItem =
								collageView.collages[collageView.currentCollageIndex].items[collageView.shapeIndex]

							collageView.selectedShape = shapeItem

							val matrix =
								shapeItem.imageMatrix
							val matrixValues = collageView.matrixValues
							matrix.getValues(matrixValues)

							// Reads the image's current rotation from the matrix; for example
							// scale 2 at 30° stores about 1.732 and 1 in the first two entries,
							// and atan2 of those gives 30°.
							val currentRotationAngle =
								(atan2(matrixValues[1].toDouble(), matrixValues[0].toDouble()) * (180.0f / PI)).toFloat()

							val threshold = 4f

							// While the image sits exactly on a multiple of 90°, nothing is
							// rotated until the gesture moves 4° or more past `rotationAngle`.
							// Neither the matrix nor `rotationAngle` changes in that branch, so
							// the image holds its snapped angle.
							if ((currentRotationAngle == 0f || currentRotationAngle == 90f || currentRotationAngle == 180f || currentRotationAngle == -180f || currentRotationAngle == -90f) &&
								abs(collageView.rotationAngle - newAngle) < threshold
							) {
								collageView.angleSnapped = true
							} else {
								// Each snap test that passes rewrites `newAngle` so the applied
								// step lands the image exactly on 0°, ±90° or ±180°. A later
								// passing test overrides an earlier one.
								if (abs(currentRotationAngle - collageView.rotationAngle + newAngle) < threshold) {
									newAngle = collageView.rotationAngle - currentRotationAngle
									collageView.angleSnapped = true
								}

								if (TextHashUtils.snapDistance(
										currentRotationAngle,
										collageView.rotationAngle,
										newAngle,
										90f
									) < threshold
								) {
									newAngle = 90f + collageView.rotationAngle - currentRotationAngle
									collageView.angleSnapped = true
								}

								if (TextHashUtils.snapDistance(
										currentRotationAngle,
										collageView.rotationAngle,
										newAngle,
										180f
									) < threshold
								) {
									newAngle = 180f + collageView.rotationAngle - currentRotationAngle
									collageView.angleSnapped = true
								}

								if (TextHashUtils.snapDistance(
										currentRotationAngle,
										collageView.rotationAngle,
										newAngle,
										-180f
									) < threshold
								) {
									newAngle = -180f + collageView.rotationAngle - currentRotationAngle
									collageView.angleSnapped = true
								}

								if (TextHashUtils.snapDistance(
										currentRotationAngle,
										collageView.rotationAngle,
										newAngle,
										-90f
									) < threshold
								) {
									newAngle = -90f + collageView.rotationAngle - currentRotationAngle
									collageView.angleSnapped = true
								} else {
									collageView.angleSnapped = false
								}

								// Rotates by the step between the angle already applied and the
								// new one, then records the new angle as applied.
								collageView.selectedShape?.resetRotation(collageView.rotationAngle - newAngle)

								collageView.rotationAngle = newAngle

								collageView.invalidate()
								collageView.requestLayout()
							}
						}
					}
				}

				// Lifting a finger forgets its id, so moves stop rotating until both slots are
				// filled again.
				MotionEvent.ACTION_UP -> mtHelper.width = -1
				MotionEvent.ACTION_POINTER_UP -> mtHelper.height = -1

				MotionEvent.ACTION_CANCEL -> {
					mtHelper.width = -1
					mtHelper.height = -1
				}
			}
		}

		val actionEvent = ev.action and MotionEvent.ACTION_MASK
		val currentActionIndex = (ev.action and MotionEvent.ACTION_POINTER_INDEX_MASK) shr
				MotionEvent.ACTION_POINTER_INDEX_SHIFT
		val currentPoint = lastPoint
		val currentCollageShapes = collages
		val currentCollageGrids = gridLists
		val matValues = matrixValues

		when (actionEvent) {
			MotionEvent.ACTION_DOWN -> {
				// Recorded before any selection change so that a tap can detect "same frame
				// again".
				this@CollageView.previousShapeIndex = shapeIndex
				val currentX = ev.x
				val currentY = ev.y
				lastTouchX = currentX
				lastTouchY = currentY
				angleSnapped = false
				activePointerId = ev.getPointerId(0)

				if (CollageEditFragment.editorMode) {
					if (shapeIndex >= 0) {
						currentPoint.set(currentX, currentY)
						val pivotShape =
							currentCollageShapes[currentActiveCollageIndex].items[shapeIndex]
						// Maps the image's centre into view coordinates; `pivotPoints` then shares
						// this array.
						pivotShape.centerCoords[0] = (pivotShape.width / 2f)
						pivotShape.centerCoords[1] = (pivotShape.height / 2f)
						pivotShape.imageMatrix.mapPoints(pivotShape.centerCoords, pivotShape.centerCoords)

						pivotPoints = pivotShape.centerCoords
						startAngle = -BitmapUtils.angleBetween(
							currentX,
							currentY,
							pivotShape.centerCoords[0],
							pivotShape.centerCoords[1]
						)

						// Is the touch near the bottom-right marker?
						val touchShape =
							currentCollageShapes[currentActiveCollageIndex].items[shapeIndex]
						val localTouch = touchShape.centerCoords
						localTouch[0] = currentX
						localTouch[1] = currentY
						// `borderMatrix` is used as scratch for the inverse so the touch is
						// expressed in image-local units.
						touchShape.imageMatrix.invert(touchShape.borderMatrix)
						touchShape.borderMatrix.mapPoints(localTouch, localTouch)
						val touchX = localTouch[0]
						val touchY = localTouch[1]

						val currentScale = touchShape.getScale()
						val overlay = touchShape.frameBounds
						val dx = touchX - overlay.right
						val dy = touchY - overlay.bottom
						val marker = touchShape.markerScale

						// The marker radius is divided by the image scale to convert view pixels
						// into local units. For example a marker scale of 40 at an image scale of
						// 2 accepts touches within 20 local units of the bottom-right corner of
						// `frameBounds`.
						nearBottomRight =
							(dx * dx + dy * dy) < (marker * marker / (currentScale * currentScale))

						// Is the touch near the top-left (delete) marker?
						val deleteShape =
							currentCollageShapes[currentActiveCollageIndex].items[shapeIndex]
						val localTouchDelete = deleteShape.centerCoords
						localTouchDelete[0] = currentX
						localTouchDelete[1] = currentY
						deleteShape.imageMatrix.invert(deleteShape.borderMatrix)
						deleteShape.borderMatrix.mapPoints(localTouchDelete, localTouchDelete)
						val deleteX = localTouchDelete[0]
						val deleteY = localTouchDelete[1]

						val scale2 = deleteShape.getScale()
						val overlay2 = deleteShape.frameBounds
						val dxDel = deleteX - overlay2.left
						val dyDel = deleteY - overlay2.top
						val marker2 = deleteShape.markerScale

						nearTopLeft = (dxDel * dxDel + dyDel * dyDel) < (marker2 * marker2 / (scale2 * scale2))
					} else {
						selectShapeAt(currentX, currentY, false)
					}
				} else {
					selectShapeAt(currentX, currentY, false)
				}

				// The touch is mapped into grid coordinates by undoing the collage scale, its
				// translation and the offset. For example scale 0.9, translation 50, touch x 500
				// and offset 0 give (500−50)/0.9 = 500.
				if (!CollageEditFragment.editorMode &&
					currentCollageGrids.isNotEmpty() &&
					currentCollageGrids[currentActiveCollageIndex].closed
				) {
					collageMatrix.getValues(matValues)
					val overallScale = matValues[Matrix.MSCALE_X]
					val baseX = matValues[Matrix.MTRANS_X]
					val baseY = matValues[Matrix.MTRANS_Y]
					// Save raw drag offsets
					dragOffsetX = currentX - offsetX
					dragOffsetY = currentY - offsetY

					// Compute base coordinates
					val baseTouchX = (currentX - baseX) / overallScale - offsetX
					val baseTouchY = (currentY - baseY) / overallScale - offsetY

					currentCollageGrids[currentActiveCollageIndex].selectedIndex = -1

					// Check each tick using base coordinates
					for (i in currentCollageGrids[currentActiveCollageIndex].segments.indices) {
						// The hit radius is twice the drawn handle radius, converted into grid
						// units by the collage scale.
						val tickDistance =
							2 * handleRadius / overallScale
						val tickPoint =
							currentCollageGrids[currentActiveCollageIndex].segments[i].midpoint
						val distX = baseTouchX - tickPoint.x
						val distY = baseTouchY - tickPoint.y

						if (distX * distX + distY * distY < tickDistance * tickDistance) {
							// Border segments cannot be grabbed, and when handles overlap the last
							// one hit wins.
							if (!currentCollageGrids[currentActiveCollageIndex].segments[i].selected) {
								currentCollageGrids[currentActiveCollageIndex].selectedIndex = i
							}
						}
					}

					// Both branches return early, skipping the decoration listener at the end.
					// Grabbing a handle clears the frame selection so the drag moves the line
					// rather than an image.
					if (currentCollageGrids[currentActiveCollageIndex].selectedIndex < 0) {
						return true
					} else {
						clearSelection()
					}
					return true
				}
			}

			MotionEvent.ACTION_MOVE -> {
				// A touch that began on the delete marker moves nothing; `ACTION_UP` raises the
				// delete dialog.
				if (nearTopLeft) {
					return false
				}
				val pointerIndex = ev.findPointerIndex(activePointerId)
				val currentX = ev.getX(pointerIndex)
				val currentY = ev.getY(pointerIndex)

				if (!CollageEditFragment.editorMode) {
					if (currentCollageGrids.isNotEmpty() &&
						currentCollageGrids[currentActiveCollageIndex].closed &&
						currentCollageGrids[currentActiveCollageIndex].selectedIndex >= 0
					) {
						if (currentCollageGrids[currentActiveCollageIndex].selectedIndex >= 0) {
							// Since `dragOffsetX` holds the previous touch minus the offset, this
							// is the finger movement since the last event, in view pixels.
							val deltaX = currentX - dragOffsetX - offsetX
							val deltaY = currentY - dragOffsetY - offsetY

							val gridCell =
								currentCollageGrids[currentActiveCollageIndex]
							val tickMapper = gridCell.segments
							val shapePoints = gridCell.polylines

							if (tickMapper[gridCell.selectedIndex] != null &&
								tickMapper[gridCell.selectedIndex].pointIndices != null
							) {
								for (idx in tickMapper[gridCell.selectedIndex].pointIndices.indices) {
									// Steep lines (|slope| > 1) move sideways by `deltaX`, and
									// shallow lines move up and down by `deltaY`.
									val isVerticalLine =
										tickMapper[gridCell.selectedIndex].slope > 1f ||
												tickMapper[gridCell.selectedIndex].slope < -1f

									// The available room is the distance to the neighbour vertices
									// at the segment's extreme ends, less the snap distance. For
									// example a length of 300, a snap distance of 100 and a delta
									// of 250 are clamped to 200; a negative delta is limited
									// against the other side.
									val startOffsetIndex =
										tickMapper[gridCell.selectedIndex].rawPointIndices[tickMapper[gridCell.selectedIndex].rightmostIndex]
									val endOffsetIndex =
										tickMapper[gridCell.selectedIndex].rawPointIndices[tickMapper[gridCell.selectedIndex].leftmostIndex]

									val lengthA = tickMapper[gridCell.selectedIndex].distanceTo(
										shapePoints[startOffsetIndex.x][startOffsetIndex.y]
									)
									val lengthB = tickMapper[gridCell.selectedIndex].distanceTo(
										shapePoints[endOffsetIndex.x][endOffsetIndex.y]
									)

									val isWithinLimit = deltaX >= 0f &&
											deltaX < (lengthA - gridCell.snapDistance) ||
											deltaX < 0f &&
											-deltaX < (lengthB - gridCell.snapDistance)

									// Clamp deltaX to the limits
									val adjustedDeltaX = when {
										isWithinLimit -> deltaX
										deltaX >= 0f -> lengthA - gridCell.snapDistance
										deltaX < 0f -> -lengthB + gridCell.snapDistance
										else -> 0f
									}


									val startOffsetIndexB =
										tickMapper[gridCell.selectedIndex].rawPointIndices[tickMapper[gridCell.selectedIndex].bottommostIndex]

									val endOffsetIndexB =
										tickMapper[gridCell.selectedIndex].rawPointIndices[tickMapper[gridCell.selectedIndex].topmostIndex]

									val lengthRadialA =
										tickMapper[gridCell.selectedIndex].distanceTo(shapePoints[startOffsetIndexB.x][startOffsetIndexB.y])
									val lengthRadialB =
										tickMapper[gridCell.selectedIndex].distanceTo(shapePoints[endOffsetIndexB.x][endOffsetIndexB.y])

									val isWithinRadialLimit = deltaY >= 0f &&
											deltaY < (lengthRadialA - gridCell.snapDistance) ||
											deltaY < 0f &&
											-deltaY < (lengthRadialB - gridCell.snapDistance)

									val adjustedRadialDeltaY = when {
										isWithinRadialLimit -> deltaY
										deltaY >= 0f -> lengthRadialA - gridCell.snapDistance
										deltaY < 0f -> -lengthRadialB + gridCell.snapDistance
										else -> 0f
									}
									val deltaYTmp = adjustedRadialDeltaY

									// Each endpoint slides along the neighbouring line it belongs
									// to, using the slope saved in `distances`. For example with
									// slope 0.5 and dx 10 the point moves by (10, 5). The y step
									// is skipped for an infinite slope, and the x step for a
									// near-zero one.
									if (isVerticalLine && Math.abs(adjustedDeltaX) > 0.001f) {
										val slopeValue =
											tickMapper[gridCell.selectedIndex].distances[idx]
										shapePoints[tickMapper[gridCell.selectedIndex].pointIndices[idx].x][tickMapper[gridCell.selectedIndex].pointIndices[idx].y].x += adjustedDeltaX
										if (!slopeValue.isInfinite()) {
											shapePoints[tickMapper[gridCell.selectedIndex].pointIndices[idx].x][tickMapper[gridCell.selectedIndex].pointIndices[idx].y].y +=
												adjustedDeltaX * slopeValue
										}
									} else if (!isVerticalLine && Math.abs(deltaYTmp) > 0.001f) {
										val slopeValue =
											tickMapper[gridCell.selectedIndex].distances[idx]
										shapePoints[tickMapper[gridCell.selectedIndex].pointIndices[idx].x][tickMapper[gridCell.selectedIndex].pointIndices[idx].y].y += deltaYTmp
										if (Math.abs(slopeValue) > 0.001f) {
											shapePoints[tickMapper[gridCell.selectedIndex].pointIndices[idx].x][tickMapper[gridCell.selectedIndex].pointIndices[idx].y].x +=
												deltaYTmp / slopeValue
										}
									}
								}

								// Moving one line changes the neighbour vectors of other segments,
								// so `rawPoints` is rebuilt for every segment from
								// `rawPointIndices` before extremes and midpoints are refreshed.
								for (i in tickMapper.indices) {
									val cell = tickMapper[i]
									cell.rawPoints.clear()
									var offsetIdx = 0
									while (offsetIdx < cell.rawPointIndices.size) {
										val offsetPoint1 = shapePoints[cell.rawPointIndices[offsetIdx].x][cell.rawPointIndices[offsetIdx].y]
										val offsetPoint2 = shapePoints[cell.rawPointIndices[offsetIdx + 1].x][cell.rawPointIndices[offsetIdx + 1].y]

										val point1 = cell.points[offsetIdx]
										val point2 = cell.points[offsetIdx + 1]

										cell.rawPoints.add(
											PointF(
												offsetPoint1.x - point1.x,
												offsetPoint1.y - point1.y
											)
										)
										cell.rawPoints.add(
											PointF(
												offsetPoint2.x - point2.x,
												offsetPoint2.y - point2.y
											)
										)

										offsetIdx += 2
									}
									//update the grid visuals after adjustments
									tickMapper[i].updateExtremes()
									tickMapper[i].updateMidpoint(i % 2 == 1)
								}
							}

							//update the drag offsets without adjusting them to baseX & baseY
							dragOffsetX = currentX - offsetX
							dragOffsetY = currentY - offsetY

							// The moved grid points are pushed back into the frames, and their
							// padded paths are rebuilt with the stored padding.
							currentCollageGrids[currentActiveCollageIndex].refreshPoints()
							for (j in currentCollageShapes[currentActiveCollageIndex].items.indices) {
								currentCollageShapes[currentActiveCollageIndex].items[j].setPoints(
									currentCollageShapes[currentActiveCollageIndex].items[j].points
								)
								applyPadding(pathPadding, currentActiveCollageIndex, true)
							}
							invalidate()
							return true
						}
						return true
					}
				}

				// A move that starts with nothing selected tries to pick the frame under the
				// finger.
				if (shapeIndex < 0) {
					selectShapeAt(currentX, currentY, false)
				}

				if (shapeIndex < 0) {
					return false
				}

				// Dragging the bottom-right marker rotates the image about its centre and scales
				// it by the ratio of the finger's distances from that centre. The rotation uses
				// the same 4° snapping as the two-finger path.
				if (CollageEditFragment.editorMode && nearBottomRight) {
					val shape = currentCollageShapes[currentActiveCollageIndex].items[shapeIndex]
					shape.centerCoords[0] = shape.width / 2f
					shape.centerCoords[1] = shape.height / 2f
					shape.imageMatrix.mapPoints(shape.centerCoords, shape.centerCoords)

					pivotPoints = shape.centerCoords
					var currentAngle =
						-BitmapUtils.angleBetween(currentX, currentY, shape.centerCoords[0], shape.centerCoords[1])
					currentCollageShapes[currentActiveCollageIndex].items[shapeIndex].imageMatrix.getValues(
						matrixValues
					)
					val matrixAngle =
						(atan2(matrixValues[1].toDouble(), matrixValues[0].toDouble()) * (180.0f / PI)).toFloat()
					val tolerance = 4f

					if ((matrixAngle == 0f || matrixAngle == 90f || matrixAngle == 180f ||
								matrixAngle == -180f || matrixAngle == -90f) &&
						abs(startAngle - currentAngle) < tolerance
					) {
						angleSnapped = true
					} else {
						when {
							abs(matrixAngle - startAngle + currentAngle) < tolerance -> {
								currentAngle = startAngle - matrixAngle
								angleSnapped = true
							}

							TextHashUtils.snapDistance(matrixAngle, startAngle, currentAngle, 90f) < tolerance -> {
								currentAngle = 90f + startAngle - matrixAngle
								angleSnapped = true
							}

							TextHashUtils.snapDistance(matrixAngle, startAngle, currentAngle, 180f) < tolerance -> {
								currentAngle = 180f + startAngle - matrixAngle
								angleSnapped = true
							}

							TextHashUtils.snapDistance(matrixAngle, startAngle, currentAngle, -180f) < tolerance -> {
								currentAngle = -180f + startAngle - matrixAngle
								angleSnapped = true
							}

							TextHashUtils.snapDistance(matrixAngle, startAngle, currentAngle, -90f) < tolerance -> {
								currentAngle = -90f + startAngle - matrixAngle
								angleSnapped = true
							}

							else -> {
								angleSnapped = false
							}
						}
						currentCollageShapes[currentActiveCollageIndex].items[shapeIndex].resetRotation(
							startAngle - currentAngle
						)

						// `startAngle` advances only when a rotation was applied, so a snapped
						// image resumes from the angle at which it snapped.
						startAngle = currentAngle
					}

					val pivot = pivotPoints!!
					val initialDistance = sqrt(
						(currentX - pivot[0]) * (currentX - pivot[0]) +
								(currentY - pivot[1]) * (currentY - pivot[1])
					)

					val previousDistance = sqrt(
						(currentPoint.x - pivot[0]) * (currentPoint.x - pivot[0]) +
								(currentPoint.y - pivot[1]) * (currentPoint.y - pivot[1])
					)

					// `initialDistance` is the finger's distance now and `previousDistance` its
					// distance at the last accepted step; for example 150 over 100 scales by 1.5.
					val scaleFactor = initialDistance / previousDistance
					val scale =
						currentCollageShapes[currentActiveCollageIndex].items[shapeIndex].getScale()

					// Below a scale of 0.1 only growth is accepted, and `lastPoint` stays put
					// while shrinking is refused.
					if (scale >= 0.1f || (scale < 0.1f && scaleFactor > 1f)) {
						currentCollageShapes[currentActiveCollageIndex].items[shapeIndex].resetScale(
							scaleFactor,
							scaleFactor
						)

						currentPoint.set(currentX, currentY)
					}

					invalidate()
					checkDecorateViewPositionsListener?.invoke()
					return true
				} else {
					// A plain drag translates the image by the movement since the last event.
					// Unless its aspect ratio is locked, the image is then kept within its frame.
					val dx = currentX - lastTouchX
					val dy = currentY - lastTouchY
					currentCollageShapes[currentActiveCollageIndex].items[shapeIndex].imageMatrix.postTranslate(
						dx,
						dy
					)
					if (!currentCollageShapes[currentActiveCollageIndex].items[shapeIndex].aspectRatioLocked) {
						currentCollageShapes[currentActiveCollageIndex].items[shapeIndex].constrainBounds(
							false
						)
					}
					lastTouchX = currentX
					lastTouchY = currentY
					invalidate()
				}
			}

			MotionEvent.ACTION_POINTER_UP -> {
				// Resetting here makes the next two-finger gesture measure its rotation from zero.
				rotationAngle = 0f
				val pointerId = ev.getPointerId(currentActionIndex)
				if (pointerId == activePointerId) {
					// When the tracked finger lifts, pointer 0 or 1 takes over and the last touch
					// is rebased onto it so the image does not jump.
					val newIndex = if (currentActionIndex == 0) 1 else 0
					lastTouchX = ev.getX(newIndex)
					lastTouchY = ev.getY(newIndex)
					activePointerId = ev.getPointerId(newIndex)
				}
			}

			MotionEvent.ACTION_UP -> {
				// Finishing a grid drag pushes the final points into the frames, rebuilds the
				// padded paths and releases the grabbed line.
				if (!CollageEditFragment.editorMode &&
					currentCollageGrids.isNotEmpty() &&
					currentCollageGrids[currentActiveCollageIndex].closed &&
					currentCollageGrids[currentActiveCollageIndex].selectedIndex >= 0
				) {
					currentCollageGrids[currentActiveCollageIndex].refreshPoints()
					for (i in currentCollageShapes[currentActiveCollageIndex].items.indices) {
						currentCollageShapes[currentActiveCollageIndex].items[i].setPoints(
							currentCollageShapes[currentActiveCollageIndex].items[i].points
						)
						applyPadding(pathPadding, currentActiveCollageIndex, true)
					}
					currentCollageGrids[currentActiveCollageIndex].selectedIndex = -1
				}
				angleSnapped = false
				activePointerId = -1
				if (nearTopLeft) {
					createDeleteDialogListener?.invoke()
				}
				nearBottomRight = false
				nearTopLeft = false
				invalidate()
			}

			MotionEvent.ACTION_CANCEL -> {
				activePointerId = -1
				nearBottomRight = false
				nearTopLeft = false
			}
		}
		// Every event that was not returned early above lets decorations follow the new layout.
		checkDecorateViewPositionsListener?.invoke()
		return true
	}

	/**
	 * `scaleFactor` is the span ratio since the previous event, clamped to 0.1..5. Editor mode
	 * passes it to `resetScale`. Layout mode scales the image matrix about the frame's crop centre
	 * and then clamps the scale.
	 */
	private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
		override fun onScale(detector: ScaleGestureDetector): Boolean {
			if (shapeIndex < 0) return true
			scaleValue = detector.scaleFactor
			scaleValue = max(0.1f, min(scaleValue, 5.0f))
			selectedShape =
				collages[currentCollageIndex].items[shapeIndex]

			if (CollageEditFragment.editorMode) {
				selectedShape?.let { it.resetScale(scaleValue, scaleValue) }
			} else {
				selectedShape?.apply {
					imageMatrix.postScale(scaleValue, scaleValue, cropBounds.centerX(), cropBounds.centerY())
					clampScale()
				}
			}
			invalidate()
			requestLayout()
			return true
		}
	}

	private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
		override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
			return true
		}

		/**
		 * A confirmed single tap passes `isTap` true, so tapping the selected frame again
		 * deselects it. Taps that start on the delete marker are ignored.
		 */
		override fun onSingleTapUp(event: MotionEvent): Boolean {
			if (!nearTopLeft) {
				selectShapeAt(event.x, event.y, true)
			}
			return true
		}

		/**
		 * A double tap selects without toggling, then applies `adjustShape(1)` to the selected
		 * frame.
		 */
		override fun onDoubleTap(event: MotionEvent): Boolean {
			if (!nearTopLeft) {
				selectShapeAt(event.x, event.y, false)
			}
			if (currentCollageIndex >= 0) {
				adjustShape(1)
				return true
			}
			return false
		}
	}
}
