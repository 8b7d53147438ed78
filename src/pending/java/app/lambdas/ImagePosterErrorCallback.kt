/*
 * Implements many unrelated callbacks as one function object that picks its behaviour from
 * caseIndex and applies it to the captured target and the call's argument. Each branch casts
 * target and argument to the types that branch expects, so pairing a caseIndex with the wrong
 * objects fails with a ClassCastException. Most branches return Unit; branch 1 returns a draw
 * result, branch 2 returns a traversal action and branch 14 returns a DripItemState. Branch 1
 * holds most of the logic: it works out border geometry from a packed size and draws through
 * caches kept on the BorderModifierNode. Any caseIndex outside 0 to 14 falls into the final
 * branch.
 */
package app.lambdas

import app.column.s0_2
import app.adjust.AdjustItemViewState
import app.adjust.AdjustViewModel
import adjustchange.AdjustChange
import adjust.state.AdjustListViewState
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.os.Build
import android.widget.Toast
import androidx.compose.foundation.BorderCache
import androidx.compose.foundation.BorderModifierNode
import androidx.compose.foundation.lazy.layout.TraversablePrefetchStateNode
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.node.TraversableNode
import bitmapsave.BitmapSaveResult
import com.elvalia.doubleexposurelib.SyvaVexActivity
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.adapter.HorizontalStaticViewHolder
import com.elvalia.imagedriplib.view.drip.zalvevex.DripItem
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.imagefitlib.ImageFitFragmentSavedState
import com.elvalia.imagefxlib.ImageFxCallbacks
import com.elvalia.imageposterlib.ImagePosterActivity
import com.elvalia.imageposterlib.ui.ImagePosterRequestData
import com.elvalia.imagesketchlib.SelectedSketchModeState
import com.elvalia.imagesketchlib.sketchmodelayout.SketchModeLayout
import com.elvalia.popartlib.ui.PopArtFragment
import com.elvalia.segmentationuilib.SegmentationEditFragment
import com.elvalia.texteditorlib.ui.fragment.ImageLoadState
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.elvalia.texteditorlib.ui.view.shadow.color.ShadowColorSelectionView
import drip.state.DripItemState
import fontlist.FontListUpdate
import fontlist.FontListViewState
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.min
import net.elvalia.analyticslib.eventbox.EventBox
import popartstate.FilterListUpdate
import posterresources.R
import app.result.Resource
import segmentationbackground.BackgroundCategoryViewState
import shadowcolor.ShadowColorItem
import app.sketch3.SketchModeItemState

/**
 * Both properties are fixed at construction, so one instance always runs the same branch against
 * the same target; the target is whatever object that branch casts it to.
 */
class ImagePosterErrorCallback(
    val target: Any?,
    val caseIndex: Int,
) : (Any?) -> Any? {
    /**
     * Dispatches on caseIndex with no shared state between branches; the result is whatever the
     * chosen branch's last expression yields.
     */
    override fun invoke(argument: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // The Int progress is wrapped in MaskResult.Progress before it reaches the
                // target's c method.
                val progress = argument as Int
                (target as qx.n_2).c(MaskResult.Progress(progress))
                Unit
            }
            1 -> {
                // Builds a border draw for the BorderModifierNode, choosing a fill or a stroke and
                // a path, round-rect or rectangle drawing from the outline type and the stroke
                // width.
                val scope = argument as CacheDrawScope
                val node = target as BorderModifierNode
                val width = node.s
                val drawResult: DrawResult
                // Geometry is only computed when density times node.s is not negative and the size
                // measure from o0.e_2.b is positive; any other case falls to the s0_2(1) result at
                // the end.
                if (scope.density * width >= 0.0f && o0.e_2.b(scope.b.t()) > 0.0f) {
                    // When the j1.f_2.a check of node.s against 0 passes, the stroke is 1;
                    // otherwise density times width is rounded up.
                    val strokeWidth = if (j1.f_2.a(node.s, 0.0f)) {
                        1.0f
                    } else {
                        ceil(scope.density * node.s)
                    }
                    val minDimension = o0.e_2.b(scope.b.t())
                    // The stroke is capped at half the size measure, rounded up. Example: density
                    // 2 and width 3.5 give 7; a measure of 10 caps it at ceil(5) = 5, so
                    // halfStroke is 2.5.
                    val strokeWidthPx = min(strokeWidth, ceil(minDimension / 2f))
                    val halfStroke = strokeWidthPx / 2f
                    // Offsets and sizes are packed as two floats in one long: x/width high, y/height low
                    val halfStrokeBits = halfStroke.toRawBits().toLong()
                    // The same half-stroke bits go into both halves, so x and y of the inset
                    // origin are equal: a stroke of 4 gives (2, 2).
                    val topLeft = (halfStrokeBits and 0xffffffffL) or (halfStrokeBits shl 32)
                    val innerWidth = Float.fromBits((scope.b.t() shr 32).toInt()) - strokeWidthPx
                    val innerHeight = Float.fromBits((scope.b.t() and 0xffffffffL).toInt()) - strokeWidthPx
                    // The inner size is the full size minus one whole stroke per axis, so a stroke
                    // centred on the inset rectangle stays inside the bounds: 100 by 40 with
                    // stroke 4 gives 96 by 36.
                    val borderSize = (innerWidth.toRawBits().toLong() shl 32) or
                        (innerHeight.toRawBits().toLong() and 0xffffffffL)
                    val doubledStroke = strokeWidthPx * 2f
                    // When twice the stroke exceeds the size measure, the border would cover the
                    // whole area, so fillArea makes each outline branch draw a filled shape. With
                    // the numbers above, 10 > 10 is false, so a stroke is drawn.
                    val fillArea = doubledStroke > o0.e_2.b(scope.b.t())
                    val outline = node.u.a(scope.b.t(), scope.b.layoutDirection, scope)
                    if (outline is Outline.Generic) {
                        val brush = node.t
                        // A filled generic outline needs no offscreen bitmap; the outline and
                        // brush go straight to the n_2 draw.
                        if (fillArea) {
                            drawResult = scope.a(androidx.compose.foundation.n_2(0, outline, brush))
                        } else {
                            val colorFilter: androidx.compose.ui.graphics.c0_2?
                            val config: Int
                            // The colour filter and the config value of 1 are only set up when a
                            // brush is present. Without a brush, the config is 0 and the filter is
                            // null.
                            if (brush != null) {
                                val opaqueColor = androidx.compose.ui.graphics.j0_2.c(brush.a, 1.0f)
                                colorFilter = androidx.compose.ui.graphics.c0_2(opaqueColor, 5)
                                config = 1
                            } else {
                                config = 0
                                colorFilter = null
                            }
                            val path = outline.a
                            val pathBounds = path.d()
                            // The BorderCache is created lazily on the node and then reused by
                            // later draws of the same node.
                            if (node.r == null) {
                                node.r = BorderCache(0)
                            }
                            val cache = node.r!!
                            var borderPath = cache.d
                            if (borderPath == null) {
                                borderPath = androidx.compose.ui.graphics.a0_2.a()
                                cache.d = borderPath
                            }
                            borderPath.f()
                            // The bounds rectangle is added counter-clockwise, and the result is
                            // then passed to borderPath.e together with the outline path itself.
                            borderPath.c(pathBounds, Path.Direction.CounterClockwise)
                            borderPath.e(borderPath, path, 0)
                            val bitmapRef = Ref.ObjectRef<androidx.compose.ui.graphics.v_2>()
                            val right = pathBounds.c
                            val left = pathBounds.a
                            val bitmapWidth = ceil(right - left).toInt()
                            val bottom = pathBounds.d
                            val top = pathBounds.b
                            // The bitmap size packs the bounds width rounded up in the high half
                            // and the bounds height rounded up in the low half. Example: left 0.5
                            // and right 20.2 give ceil(19.7) = 20.
                            val bitmapSize = (ceil(bottom - top).toInt().toLong() and 0xffffffffL) or
                                (bitmapWidth.toLong() shl 32)
                            val drawCache = node.r!!
                            var imageBitmap = drawCache.a
                            var canvas = drawCache.b
                            val currentConfig = imageBitmap?.a()
                            // An ARGB_8888 bitmap can be reused for any config, otherwise the config must match
                            val configCompatible = currentConfig == 0 ||
                                (currentConfig != null && currentConfig == config)
                            // A new bitmap and canvas are made only when either is missing, when
                            // the packed scope width or height is larger than the cached bitmap,
                            // or when the configs don't fit. Otherwise the cached pair is reused
                            // across draws.
                            if (imageBitmap == null || canvas == null ||
                                Float.fromBits((scope.b.t() shr 32).toInt()) > imageBitmap.a.width ||
                                Float.fromBits((scope.b.t() and 0xffffffffL).toInt()) > imageBitmap.a.height ||
                                !configCompatible
                            ) {
                                val bitmapWidthPx = (bitmapSize shr 32).toInt()
                                val bitmapHeightPx = (bitmapSize and 0xffffffffL).toInt()
                                val colorSpace = ColorSpaces.e
                                androidx.compose.ui.graphics.w_2.a(config)
                                val sdkInt = Build.VERSION.SDK_INT
                                val bitmapConfig = androidx.compose.ui.graphics.w_2.a(config)
                                // Maps the Compose colour space to a platform ColorSpace: the
                                // listed spaces map to their named platform equivalents. The else
                                // branch handles the rest.
                                val androidColorSpace: ColorSpace = when {
                                    colorSpace == colorSpace -> ColorSpace.get(ColorSpace.Named.SRGB)
                                    colorSpace == ColorSpaces.q -> ColorSpace.get(ColorSpace.Named.ACES)
                                    colorSpace == ColorSpaces.r -> ColorSpace.get(ColorSpace.Named.ACESCG)
                                    colorSpace == ColorSpaces.o -> ColorSpace.get(ColorSpace.Named.ADOBE_RGB)
                                    colorSpace == ColorSpaces.j -> ColorSpace.get(ColorSpace.Named.BT2020)
                                    colorSpace == ColorSpaces.i -> ColorSpace.get(ColorSpace.Named.BT709)
                                    colorSpace == ColorSpaces.t -> ColorSpace.get(ColorSpace.Named.CIE_LAB)
                                    colorSpace == ColorSpaces.s -> ColorSpace.get(ColorSpace.Named.CIE_XYZ)
                                    colorSpace == ColorSpaces.k -> ColorSpace.get(ColorSpace.Named.DCI_P3)
                                    colorSpace == ColorSpaces.l -> ColorSpace.get(ColorSpace.Named.DISPLAY_P3)
                                    colorSpace == ColorSpaces.g -> ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB)
                                    colorSpace == ColorSpaces.h -> ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB)
                                    colorSpace == ColorSpaces.f -> ColorSpace.get(ColorSpace.Named.LINEAR_SRGB)
                                    colorSpace == ColorSpaces.m -> ColorSpace.get(ColorSpace.Named.NTSC_1953)
                                    colorSpace == ColorSpaces.p -> ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB)
                                    colorSpace == ColorSpaces.n -> ColorSpace.get(ColorSpace.Named.SMPTE_C)
                                    else -> {
                                        // The two BT2020 HLG and PQ named spaces are only looked
                                        // up on API 34 and above; on older versions these spaces
                                        // go on to the generic Rgb construction.
                                        val hdrColorSpace: ColorSpace? = if (sdkInt >= 34) {
                                            if (colorSpace == ColorSpaces.v) {
                                                ColorSpace.get(ColorSpace.Named.BT2020_HLG)
                                            } else if (colorSpace == ColorSpaces.w) {
                                                ColorSpace.get(ColorSpace.Named.BT2020_PQ)
                                            } else {
                                                null
                                            }
                                        } else {
                                            null
                                        }
                                        // An unmatched space is rebuilt as ColorSpace.Rgb from its
                                        // name, primaries and white point. When transfer
                                        // parameters exist they are used, and otherwise the
                                        // conversion functions and the range values e and f are
                                        // used. A null space falls back to sRGB.
                                        hdrColorSpace ?: if (colorSpace != null) {
                                            val whitePoint = colorSpace.d.a()
                                            val transfer = colorSpace.g
                                            val parameters = if (transfer != null) {
                                                ColorSpace.Rgb.TransferParameters(
                                                    transfer.b,
                                                    transfer.c,
                                                    transfer.d,
                                                    transfer.e,
                                                    transfer.f,
                                                    transfer.g,
                                                    transfer.a,
                                                )
                                            } else {
                                                null
                                            }
                                            val name = colorSpace.a
                                            if (parameters != null) {
                                                ColorSpace.Rgb(name, colorSpace.h, whitePoint, parameters)
                                            } else {
                                                ColorSpace.Rgb(
                                                    name,
                                                    colorSpace.h,
                                                    whitePoint,
                                                    androidx.compose.ui.graphics.l0_2(colorSpace.l),
                                                    androidx.compose.ui.graphics.m0_2(colorSpace.o),
                                                    colorSpace.e,
                                                    colorSpace.f,
                                                )
                                            }
                                        } else {
                                            ColorSpace.get(ColorSpace.Named.SRGB)
                                        }
                                    }
                                }
                                // This platform overload takes null display metrics, the packed
                                // width and height, the chosen config, hasAlpha set to true and
                                // the colour space.
                                val bitmap = Bitmap.createBitmap(
                                    null,
                                    bitmapWidthPx,
                                    bitmapHeightPx,
                                    bitmapConfig,
                                    true,
                                    androidColorSpace,
                                )
                                imageBitmap = androidx.compose.ui.graphics.v_2(bitmap)
                                drawCache.a = imageBitmap
                                canvas = androidx.compose.ui.graphics.p_2()
                                canvas.a = Canvas(bitmap)
                                drawCache.b = canvas
                            }
                            // The draw scope is also cached on the BorderCache, so its parameters
                            // are borrowed for this pass and must be put back afterwards.
                            var drawScope = drawCache.c
                            if (drawScope == null) {
                                drawScope = p0.a_2()
                                drawCache.c = drawScope
                            }
                            val drawSize = androidx.compose.animation.core.j_2.A(bitmapSize)
                            val layoutDirection = scope.b.layoutDirection
                            val drawParams = drawScope.b
                            val previousDensity = drawParams.a
                            val previousLayoutDirection = drawParams.b
                            val previousCanvas = drawParams.c
                            val previousSize = drawParams.d
                            // Points the shared draw scope at this density, layout direction,
                            // bitmap canvas and size; the previous four values are kept for
                            // restoring once drawing ends.
                            drawParams.a = scope
                            drawParams.b = layoutDirection
                            drawParams.c = canvas
                            drawParams.d = drawSize
                            // canvas.i here and canvas.f after the drawing bracket everything
                            // drawn into the bitmap.
                            canvas.i()
                            p0.d_2.S0(drawScope, androidx.compose.ui.graphics.j0_2.b, drawSize, 58)
                            val translateLeft = -left
                            val translateTop = -top
                            val drawContext = drawScope.c
                            // Shifts drawing by minus the bounds origin, so a path whose bounds
                            // start at (5, 3) is drawn from the bitmap's (0, 0); the finally block
                            // undoes the shift even if drawing throws.
                            drawContext.a.d(translateLeft, translateTop)
                            try {
                                p0.d_2.d0(drawScope, path, brush, p0.h_2(doubledStroke), 52)
                                val drawWidth = Float.fromBits((drawScope.t() shr 32).toInt())
                                // Numerator and denominator read the same width, so the scale is
                                // one pixel larger than the size: a width of 20 gives 21 / 20 =
                                // 1.05.
                                val scaleX = (drawWidth + 1f) / Float.fromBits((drawScope.t() shr 32).toInt())
                                val scaleY = (Float.fromBits((drawScope.t() and 0xffffffffL).toInt()) + 1f) /
                                    Float.fromBits((drawScope.t() and 0xffffffffL).toInt())
                                val pivot = androidx.compose.foundation.q_2.m(drawContext.d())
                                val savedSize = drawContext.d()
                                drawContext.a().i()
                                // The saved size is restored and drawContext.a().f is called in
                                // finally, so an exception in the scaled draw cannot leave the
                                // scale or size changed for the outer translate block.
                                try {
                                    drawContext.a.c(scaleX, scaleY, pivot)
                                    p0.d_2.d0(drawScope, borderPath, brush, null, 28)
                                } finally {
                                    drawContext.a().f()
                                    drawContext.h(savedSize)
                                }
                            } finally {
                                drawContext.a.d(-translateLeft, -translateTop)
                            }
                            canvas.f()
                            // Putting the borrowed parameters back lets the next user of this
                            // cached draw scope see its own density, direction, canvas and size.
                            drawParams.a = previousDensity
                            drawParams.b = previousLayoutDirection
                            drawParams.c = previousCanvas
                            drawParams.d = previousSize
                            // prepareToDraw is the platform hint to build the bitmap's draw caches
                            // before it is used. The bitmap is then handed to the o_2 draw through
                            // bitmapRef, together with the bounds, the packed size and the colour
                            // filter.
                            imageBitmap.a.prepareToDraw()
                            bitmapRef.element = imageBitmap
                            drawResult = scope.a(
                                androidx.compose.foundation.o_2(pathBounds, bitmapRef, bitmapSize, colorFilter)
                            )
                        }
                    } else if (outline is Outline.Rounded) {
                        val brush = node.t
                        val roundRect = outline.a
                        // When androidx.paging.r_2.j accepts the rounded rect, it is drawn through
                        // l_2 with the radius in field e, the fill flag, the inset origin, the
                        // inner size and a stroke style; no path is built.
                        if (androidx.paging.r_2.j(roundRect)) {
                            val cornerRadius = roundRect.e
                            val style = p0.h_2(strokeWidthPx)
                            drawResult = scope.a(
                                androidx.compose.foundation.l_2(
                                    fillArea,
                                    brush,
                                    cornerRadius,
                                    halfStroke,
                                    strokeWidthPx,
                                    topLeft,
                                    borderSize,
                                    style,
                                )
                            )
                        } else {
                            if (node.r == null) {
                                node.r = BorderCache(0)
                            }
                            val cache = node.r!!
                            var borderPath = cache.d
                            if (borderPath == null) {
                                borderPath = androidx.compose.ui.graphics.a0_2.a()
                                cache.d = borderPath
                            }
                            borderPath.f()
                            // Otherwise the cached path gets the outer rounded rect. When the
                            // border is a stroke, an inner rounded rect is also made and passed to
                            // borderPath.e.
                            Path.a(borderPath, roundRect)
                            if (!fillArea) {
                                val innerPath = androidx.compose.ui.graphics.a0_2.a()
                                // The inner shape starts at strokeWidthPx on both axes and ends
                                // one stroke short of roundRect.b() and roundRect.a(). Example:
                                // b() of 100, a() of 50 and stroke 4 give (4, 4) to (96, 46).
                                val innerRight = roundRect.b() - strokeWidthPx
                                val innerBottom = roundRect.a() - strokeWidthPx
                                // Each corner radius is passed through k_2.a together with the
                                // stroke. The o0.d_2 call then takes them in the order top-left,
                                // top-right, bottom-right, bottom-left, which differs from the
                                // order they are computed in.
                                val topLeftRadius = androidx.compose.foundation.k_2.a(roundRect.e, strokeWidthPx)
                                val topRightRadius = androidx.compose.foundation.k_2.a(roundRect.f, strokeWidthPx)
                                val bottomLeftRadius = androidx.compose.foundation.k_2.a(roundRect.h, strokeWidthPx)
                                val bottomRightRadius = androidx.compose.foundation.k_2.a(roundRect.g, strokeWidthPx)
                                Path.a(
                                    innerPath,
                                    o0.d_2(
                                        strokeWidthPx,
                                        strokeWidthPx,
                                        innerRight,
                                        innerBottom,
                                        topLeftRadius,
                                        topRightRadius,
                                        bottomRightRadius,
                                        bottomLeftRadius,
                                    ),
                                )
                                borderPath.e(borderPath, innerPath, 0)
                            }
                            drawResult = scope.a(androidx.compose.foundation.m_2(0, borderPath, brush))
                        }
                    } else {
                        // Generic, Rounded and Rectangle are the only outline types handled; any
                        // other type throws NoWhenBranchMatchedException.
                        if (outline !is Outline.Rectangle) {
                            throw NoWhenBranchMatchedException()
                        }
                        val brush = node.t
                        // A filled rectangle spans the whole scope from origin 0 using the
                        // p0.g_2.a style. A stroked one uses the half-stroke origin, the inner
                        // size and a stroke style, so stroke 4 on 100 by 40 draws from (2, 2) at
                        // 96 by 36.
                        val rectTopLeft = if (fillArea) 0L else topLeft
                        val rectSize = if (fillArea) scope.b.t() else borderSize
                        val style: p0.e_2 = if (fillArea) p0.g_2.a else p0.h_2(strokeWidthPx)
                        drawResult = scope.a(androidx.compose.foundation.j_2(brush, rectTopLeft, rectSize, style))
                    }
                } else {
                    drawResult = scope.a(s0_2(1))
                }
                drawResult
            }
            2 -> {
                // Used as a traversal visitor: it collects the prefetch handle p of each visited
                // node into the list held by the target's ref.
                val node = argument as androidx.compose.ui.node.a1_2
                val handle = (node as TraversablePrefetchStateNode).p
                @Suppress("UNCHECKED_CAST")
                val ref = target as Ref.ObjectRef<MutableList<androidx.compose.foundation.lazy.layout.g0_2>?>
                var handles = ref.element
                // The ref starts out null and the list is created on the first match, so a null
                // ref after traversal means no node was visited.
                if (handles != null) {
                    handles.add(handle)
                } else {
                    handles = mutableListOf(handle)
                }
                ref.element = handles
                // Skipping the subtree means nodes nested under a matched node are not collected,
                // but traversal goes on with its siblings.
                TraversableNode.Companion.TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
            }
            3 -> {
                val item = argument as HorizontalState.Item
                (target as HorizontalStaticViewHolder).listener?.invoke(item)
                Unit
            }
            4 -> {
                val item = argument as AdjustItemViewState
                val viewModel = (target as ImageFilterFragment).imageFilterFragmentViewModel
                val state = viewModel.adjustState.value as AdjustViewModel
                // The matching item is found by filterId and has its filterValue written in place,
                // so the published state keeps the same item objects.
                val index = state.currentListViewState().items.indexOfFirst {
                    it.filter.filterId == item.filter.filterId
                }
                if (index != -1) {
                    val existing = state.currentListViewState().items[index]
                    existing.filterValue = item.filterValue
                }
                val listViewState = state.currentListViewState()
                // When no item matches, nothing is updated, but the state is still passed to
                // listViewStateSubject.c with index -1.
                val change = AdjustChange.ItemChanged(index)
                state.listViewStateSubject.c(AdjustListViewState(listViewState.items, change))
                Unit
            }
            5 -> {
                val resource = argument as Resource<*>
                // Only a successful result changes the saved path. A success without data sets it
                // to null, and a failure keeps the previous path.
                if (resource.isSuccess()) {
                    val saveResult = resource.data as BitmapSaveResult?
                    (target as ImageFitFragmentSavedState).savedFilePath = saveResult?.savedPath
                }
                Unit
            }
            6 -> {
                val resource = argument as Resource<*>
                // Same handling as branch 5, but the path is stored on the poster request data.
                if (resource.isSuccess()) {
                    val saveResult = resource.data as BitmapSaveResult?
                    (target as ImagePosterRequestData).savedFilePath = saveResult?.savedPath
                }
                Unit
            }
            7 -> {
                val update = argument as FilterListUpdate
                val binding = (target as PopArtFragment).binding
                val selectionView = binding.filterSelectionView
                val selectionBinding = selectionView.binding
                val newItems = update.viewState.items
                val adapter = selectionView.adapter
                val adapterItems = adapter.items
                // The adapter list is replaced in full, but only the previous and new selection
                // positions are notified, so other rows are redrawn only if something else
                // refreshes them.
                adapterItems.clear()
                adapterItems.addAll(newItems)
                val previousIndex = update.previousIndex
                if (previousIndex != -1) {
                    adapter.notifyItemChanged(previousIndex)
                }
                val selectedIndex = update.selectedIndex
                if (selectedIndex != -1) {
                    adapter.notifyItemChanged(selectedIndex)
                }
                // Scrolls to the selected position only when the update asks for it.
                if (update.scrollToSelected) {
                    selectionBinding.recyclerView.scrollToPosition(selectedIndex)
                }
                Unit
            }
            8 -> {
                val state = argument as BackgroundCategoryViewState?
                if (state != null) {
                    val fragment = target as SegmentationEditFragment
                    val backgroundSelectionView = fragment.binding.controllerView.getBackgroundSelectionView()
                    val childFragmentManager = fragment.childFragmentManager
                    backgroundSelectionView.setBackgroundCategoryViewState(childFragmentManager, state)
                }
                Unit
            }
            9 -> {
                val state = argument as ImageLoadState
                val fragment = target as TextEditorFragment
                // Loaded shows the bitmap. Failed disables back handling and reports false.
                // Loading does nothing, and any other state throws.
                if (state is ImageLoadState.Loaded) {
                    fragment.binding.backgroundImageView.setImageBitmap(state.bitmap)
                } else if (state == ImageLoadState.Failed) {
                    fragment.backPressedCallback.setEnabled(false)
                    fragment.onImageLoadResult?.invoke(false)
                } else if (state != ImageLoadState.Loading) {
                    throw NoWhenBranchMatchedException()
                }
                Unit
            }
            10 -> {
                val item = argument as ShadowColorItem
                val view = target as ShadowColorSelectionView
                // Selection is applied to the view before the listener is told, so the listener
                // sees the view already updated.
                view.selectColorItem(item)
                view.onColorSelected?.invoke(item)
                Unit
            }
            11 -> {
                val itemState = argument as SketchModeItemState
                val layout = target as SketchModeLayout
                layout.selectSketchMode(itemState)
                // The chosen mode is reported together with the flag true after the layout has
                // selected it.
                layout.onSketchModeSelected?.invoke(SelectedSketchModeState(itemState.sketchMode, true))
                Unit
            }
            12 -> {
                val update = argument as FontListUpdate
                val listState = target as FontListViewState
                // A null item list becomes an empty one, so the adapter is cleared rather than
                // left with stale fonts.
                val newItems = update.viewState.items ?: ArrayList()
                val adapter = listState.adapter
                val adapterItems = adapter.items
                adapterItems.clear()
                adapterItems.addAll(newItems)
                adapter.notifyDataSetChanged()
                // executePendingBindings applies the binding changes at once instead of on the
                // next frame.
                listState.binding.executePendingBindings()
                Unit
            }
            13 -> {
                // The Throwable is only cast; its content is not read or logged here.
                argument as Throwable
                val activity = target as ImagePosterActivity
                // The error event is skipped when skipErrorEvent is set, but the toast and finish
                // below run in both cases.
                if (!activity.skipErrorEvent) {
                    EventBox
                    val emptyData = emptyMap<String, Any>()
                    val emptyPayload = emptyMap<String, Any>()
                    val eventData = LinkedHashMap<String, Any>()
                    val payload = ImageFxCallbacks.buildEventPayload(eventData, emptyData, emptyPayload)
                    val modulePair = Pair("module", "poster")
                    // The event map gets the pair returned by b_2.f, which is given the
                    // module-to-poster pair and the strings "ref" and "home". The map is then
                    // passed with the name "lib_error" and the built payload.
                    val refPair = androidx.compose.animation.b_2.f(modulePair, eventData, modulePair.first, "ref", "home")
                    eventData.put(refPair.first, refPair.second)
                    androidx.appcompat.app.j_2.f("lib_error", eventData, payload)
                }
                // Duration 0 is the platform's short toast length; finishing right after closes
                // the poster screen on any error.
                Toast.makeText(activity, R.string.error, 0).show()
                activity.finish()
                Unit
            }
            14 -> {
                val maskResult = argument as MaskResult
                val item = target as DripItem
                // Returns the new loaded state for the drip item instead of Unit, so the caller
                // receives the result of this branch.
                DripItemState.Loaded(item, maskResult)
            }
            else -> {
                // The String argument is checked by the cast but not used. The activity and the
                // tag "syvavex" are passed to the helper call chain.
                argument as String
                val activity = target as SyvaVexActivity
                com.telriro.premiumhelper.e_2.a_2.a().J.c(activity, "syvavex")
                Unit
            }
        }
    }
}
