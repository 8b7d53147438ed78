/*
 * Turns filter description models into ready-to-use filter objects. createFilter picks a concrete
 * filter class by the model's runtime type. Most models map to a filter built with no arguments.
 * Lookup, tone curve, multiply, screen and three-input models instead go through helper builders
 * that first load image or curve data. Each builder reads the model's origin: REMOTE data comes
 * from a file path on disk, and ASSET data comes from the app's bundled assets through the
 * factory's context. A model of no listed type yields a bare BaseFilter, so createFilter itself
 * never returns null.
 */
package app.effects

import android.content.Context
import android.graphics.BitmapFactory
import com.elvalia.filterdatalib.zalvevex.model.AberrationFilterModel
import com.elvalia.filterdatalib.zalvevex.model.BadTvOneFilterModel
import com.elvalia.filterdatalib.zalvevex.model.BadTvThreeFilterModel
import com.elvalia.filterdatalib.zalvevex.model.BadTvTwoFilterModel
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.BillboardFilterModel
import com.elvalia.filterdatalib.zalvevex.model.BlowoutFilterModel
import com.elvalia.filterdatalib.zalvevex.model.BrightnessFilterModel
import com.elvalia.filterdatalib.zalvevex.model.BrokenGlassFilterModel
import com.elvalia.filterdatalib.zalvevex.model.BulgeFilterModel
import com.elvalia.filterdatalib.zalvevex.model.CGAColorsFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ChromaBWFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ChromaTwoFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ColorTintFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ContrastFilterModel
import com.elvalia.filterdatalib.zalvevex.model.CrossHatchFilterModel
import com.elvalia.filterdatalib.zalvevex.model.EstheticFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ExposureFilterModel
import com.elvalia.filterdatalib.zalvevex.model.GlitchFilterOneModel
import com.elvalia.filterdatalib.zalvevex.model.GlitchFilterThreeModel
import com.elvalia.filterdatalib.zalvevex.model.GlitchFilterTwoModel
import com.elvalia.filterdatalib.zalvevex.model.GradientFilterModel
import com.elvalia.filterdatalib.zalvevex.model.GrayScaleFilterModel
import com.elvalia.filterdatalib.zalvevex.model.HalfToneFilterModel
import com.elvalia.filterdatalib.zalvevex.model.HighlightFilterModel
import com.elvalia.filterdatalib.zalvevex.model.HorizontalFilterModel
import com.elvalia.filterdatalib.zalvevex.model.HueFilterModel
import com.elvalia.filterdatalib.zalvevex.model.LookUpFilterModel
import com.elvalia.filterdatalib.zalvevex.model.LuminanceFilterModel
import com.elvalia.filterdatalib.zalvevex.model.MoneyFilterModel
import com.elvalia.filterdatalib.zalvevex.model.MonitorFilterModel
import com.elvalia.filterdatalib.zalvevex.model.MultiplyFilterModel
import com.elvalia.filterdatalib.zalvevex.model.NegativeFilterModel
import com.elvalia.filterdatalib.zalvevex.model.OrangeFilterModel
import com.elvalia.filterdatalib.zalvevex.model.Origin
import com.elvalia.filterdatalib.zalvevex.model.PixellationFilterModel
import com.elvalia.filterdatalib.zalvevex.model.PosterizeFilterModel
import com.elvalia.filterdatalib.zalvevex.model.RadialFilterModel
import com.elvalia.filterdatalib.zalvevex.model.RainFilterModel
import com.elvalia.filterdatalib.zalvevex.model.RedPaperFilterModel
import com.elvalia.filterdatalib.zalvevex.model.RelievoFilterModel
import com.elvalia.filterdatalib.zalvevex.model.SaturationFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ScanLineFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ScreenFilterModel
import com.elvalia.filterdatalib.zalvevex.model.SepiaToneFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ShadowFilterModel
import com.elvalia.filterdatalib.zalvevex.model.SharpenFilterModel
import com.elvalia.filterdatalib.zalvevex.model.SketchOneFilterModel
import com.elvalia.filterdatalib.zalvevex.model.SketchThreeFilterModel
import com.elvalia.filterdatalib.zalvevex.model.SketchTwoFilterModel
import com.elvalia.filterdatalib.zalvevex.model.SobelEdgeFilterModel
import com.elvalia.filterdatalib.zalvevex.model.SwirlFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ThreeInputFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ToneCurveFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ToonFilterModel
import com.elvalia.filterdatalib.zalvevex.model.TriangleFilterModel
import com.elvalia.filterdatalib.zalvevex.model.VerticalFilterModel
import com.elvalia.filterdatalib.zalvevex.model.VignetteFilterModel
import com.elvalia.filterdatalib.zalvevex.model.WhiteBalanceFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ZoomBlurFilterModel
import app.gl.tasks.BaseFilter
import app.gl.tasks.BlurLayer
import app.gl.tasks.BrightnessFilter
import app.gl.tasks.BulgeFilter
import app.gl.tasks.CGAColorsFilter
import app.gl.tasks.ColorTintLayer
import app.gl.tasks.ContrastFilter
import app.gl.tasks.CrossHatchFilter
import app.gl.tasks.ExposureLayer
import app.gl.tasks.FadeLayer
import app.gl.tasks.GlitchFilterOne
import app.gl.tasks.GlitchFilterThree
import app.gl.tasks.GlitchFilterTwo
import app.gl.tasks.GlowLayer
import app.gl.tasks.GrayScaleFilter
import app.gl.tasks.HalfToneFilter
import app.gl.tasks.HighlightFilter
import app.gl.tasks.HueFilter
import app.gl.tasks.LookUpFilter
import app.gl.tasks.LuminanceFilter
import app.gl.tasks.MultiplyFilter
import app.gl.tasks.PivotLayer
import app.gl.tasks.PixellationFilter
import app.gl.tasks.PosterizeFilter
import app.gl.tasks.ProgressTask
import app.gl.tasks.RotationLayer
import app.gl.tasks.SaturationFilter
import app.gl.tasks.ScreenBlendFilter
import app.gl.tasks.SepiaToneFilter
import app.gl.tasks.ShadowFilter
import app.gl.tasks.SketchOneFilter
import app.gl.tasks.SobelEdgeFilter
import app.gl.tasks.StrokeLayer
import app.gl.tasks.ThreeInputFilter
import app.gpu.BadTvThreeFilter
import app.gpu.BoxEdgeFilter
import app.gpu.BrokenFilter
import app.gpu.BumpNormalFilter
import app.gpu.ChromaticBarrelFilter
import app.gpu.DerivativeHueFilter
import app.gpu.EdgeSampleFilter
import app.gpu.EstheticFilter
import app.gpu.GhostBlurFilter
import app.gpu.GlitchFilter
import app.gpu.GradientRotateFilter
import app.gpu.GridFilter
import app.gpu.MonitorFilter
import app.gpu.MosaicFilter
import app.gpu.OrangeFilter
import app.gpu.PulseFilter
import app.gpu.RainFilter
import app.gpu.RandomWaveFilter
import app.gpu.RgbShiftFilter
import app.gpu.ScanlineChromaFilter
import app.gpu.SliceFilter
import app.gpu.SlideClipFilter
import app.gpu.SteppedPulseFilter
import app.gpu.StripePatternFilter
import app.gpu.TimeDitherFilter
import app.gpu.YCoCgFilter
import json.DimenRes
import java.io.File
import java.io.FileInputStream

/**
 * The context is used only to reach the asset manager and resources when a builder loads
 * ASSET-origin images or curves. The factory holds no other state, so every call builds and
 * returns a new filter.
 */
class FilterFactory(val context: Context) {

    fun createFilter(filterModel: BaseFilterModel): BaseFilter {
        // Branches are tested top to bottom and the first type match wins, so if one model class
        // extends another listed class, reordering branches changes which filter is built. Many
        // pairings join differently named classes, for example a ZoomBlurFilterModel yields an
        // ExposureLayer. Those models are not read beyond their type. Example: a
        // SepiaToneFilterModel becomes a new SepiaToneFilter directly, while a MultiplyFilterModel
        // is handed to createMultiplyFilter so its overlay bitmap is loaded first.
        return when (filterModel) {
            is LookUpFilterModel -> createLookUpFilter(filterModel)
            is ToneCurveFilterModel -> createToneCurveFilter(filterModel)
            is SepiaToneFilterModel -> SepiaToneFilter()
            is GrayScaleFilterModel -> GrayScaleFilter()
            is GlitchFilterOneModel -> GlitchFilterOne()
            is GlitchFilterTwoModel -> GlitchFilterTwo()
            is GlitchFilterThreeModel -> GlitchFilterThree()
            is AberrationFilterModel -> ChromaticBarrelFilter()
            is ChromaTwoFilterModel -> RgbShiftFilter()
            is ChromaBWFilterModel -> EdgeSampleFilter()
            is MonitorFilterModel -> MonitorFilter()
            is SobelEdgeFilterModel -> SobelEdgeFilter()
            is LuminanceFilterModel -> LuminanceFilter()
            is CrossHatchFilterModel -> CrossHatchFilter()
            is HalfToneFilterModel -> HalfToneFilter()
            is MoneyFilterModel -> StripePatternFilter()
            is ZoomBlurFilterModel -> ExposureLayer()
            is SwirlFilterModel -> StrokeLayer()
            is BulgeFilterModel -> BulgeFilter()
            is PixellationFilterModel -> PixellationFilter()
            is BadTvOneFilterModel -> RandomWaveFilter()
            is BadTvTwoFilterModel -> GlitchFilter()
            is BadTvThreeFilterModel -> BadTvThreeFilter()
            is ScanLineFilterModel -> ScanlineChromaFilter()
            is BlowoutFilterModel -> BoxEdgeFilter()
            is BrokenGlassFilterModel -> BrokenFilter()
            is ColorTintFilterModel -> GradientRotateFilter()
            is EstheticFilterModel -> EstheticFilter()
            is HorizontalFilterModel -> SlideClipFilter()
            is VerticalFilterModel -> SliceFilter()
            is NegativeFilterModel -> TimeDitherFilter()
            is RadialFilterModel -> GhostBlurFilter()
            is TriangleFilterModel -> MosaicFilter()
            is RelievoFilterModel -> BumpNormalFilter()
            is OrangeFilterModel -> OrangeFilter()
            is CGAColorsFilterModel -> CGAColorsFilter()
            is RedPaperFilterModel -> YCoCgFilter()
            is GradientFilterModel -> DerivativeHueFilter()
            is RainFilterModel -> RainFilter()
            is BillboardFilterModel -> GridFilter()
            is PosterizeFilterModel -> PosterizeFilter()
            is SketchOneFilterModel -> SketchOneFilter()
            is SketchTwoFilterModel -> SteppedPulseFilter()
            is SketchThreeFilterModel -> PulseFilter()
            is ToonFilterModel -> BlurLayer()
            is MultiplyFilterModel -> createMultiplyFilter(filterModel)
            is ScreenFilterModel -> createScreenFilter(filterModel)
            is ThreeInputFilterModel -> createThreeInputFilter(filterModel)
            is BrightnessFilterModel -> BrightnessFilter()
            is ContrastFilterModel -> ContrastFilter()
            is WhiteBalanceFilterModel -> PivotLayer()
            is SaturationFilterModel -> SaturationFilter()
            is HueFilterModel -> HueFilter()
            is VignetteFilterModel -> RotationLayer()
            is SharpenFilterModel -> FadeLayer()
            is HighlightFilterModel -> HighlightFilter()
            is ShadowFilterModel -> ShadowFilter()
            is ExposureFilterModel -> ColorTintLayer()
            else -> BaseFilter()
        }
    }

    /**
     * Builds a lookup filter whose table image comes from filterLutFilePath for REMOTE models, or
     * from filterLutPath inside the app assets for ASSET models.
     */
    fun createLookUpFilter(model: LookUpFilterModel): LookUpFilter {
        return LookUpFilter().apply {
            // The when is evaluated before setBitmap runs. For any other origin, return@apply
            // leaves the apply block at once, so setBitmap is never called and the filter is
            // returned with no bitmap set.
            setBitmap(when (model.origin) {
                // BitmapFactory.decodeFile returns null when the file is missing or cannot be
                // decoded, and that null is passed to setBitmap as is.
                Origin.REMOTE -> BitmapFactory.decodeFile(model.filterLutFilePath)
                // DimenRes.loadAssetBitmap receives the asset manager from the stored context plus
                // the model's asset-relative path.
                Origin.ASSET -> DimenRes.loadAssetBitmap(context.assets, model.filterLutPath)
                else -> return@apply
            })
        }
    }

    /**
     * Follows the same pattern as createLookUpFilter, taking the overlay image from
     * filterMultiplyFilePath for REMOTE models or filterMultiplyPath for ASSET models. Any other
     * origin leaves the filter without a bitmap.
     */
    fun createMultiplyFilter(model: MultiplyFilterModel): MultiplyFilter {
        return MultiplyFilter().apply {
            setBitmap(when (model.origin) {
                Origin.REMOTE -> BitmapFactory.decodeFile(model.filterMultiplyFilePath)
                Origin.ASSET -> DimenRes.loadAssetBitmap(context.assets, model.filterMultiplyPath)
                else -> return@apply
            })
        }
    }

    /**
     * Builds the screen-blend filter under the same origin rules, reading filterScreenFilePath or
     * filterScreenPath. An unrecognised origin again returns the filter without a bitmap.
     */
    fun createScreenFilter(model: ScreenFilterModel): ScreenBlendFilter {
        return ScreenBlendFilter().apply {
            setBitmap(when (model.origin) {
                Origin.REMOTE -> BitmapFactory.decodeFile(model.filterScreenFilePath)
                Origin.ASSET -> DimenRes.loadAssetBitmap(context.assets, model.filterScreenPath)
                else -> return@apply
            })
        }
    }

    /**
     * Builds a filter with two extra image inputs, a back one and a front one, each with its own
     * blend mode taken from the model.
     */
    fun createThreeInputFilter(model: ThreeInputFilterModel): ThreeInputFilter {
        return ThreeInputFilter().apply {
            // The pair is always ordered back first, front second, for both origins, and
            // setBitmaps receives them in that order. Each image is decoded on its own, so one of
            // the two can be null while the other loads.
            val (firstBitmap, secondBitmap) = when (model.origin) {
                Origin.REMOTE -> {
                    BitmapFactory.decodeFile(model.backInputFilePath) to BitmapFactory.decodeFile(model.frontInputFilePath)
                }
                Origin.ASSET -> {
                     DimenRes.loadAssetBitmap(context.assets, model.backInputPath) to DimenRes.loadAssetBitmap(context.assets, model.frontInputPath)
                }
                else -> return@apply
            }

            // The images are handed over before any blend mode task is queued, so anything queued
            // afterwards finds both inputs already given to the filter.
            setBitmaps(firstBitmap, secondBitmap)
            // Both modes are read from the model's back and front blend mode settings before
            // either property changes.
            val firstBlendMode = model.backInputBlendMode.blendMode
            val secondBlendMode = model.frontInputBlendMode.blendMode
            // Each mode is stored in its property and also queued as a ProgressTask built from
            // this filter, the matching location field and the mode. The location passed is
            // whatever that field holds when the task is constructed. Back is stored and queued
            // before front, and this order must be kept consistent with the pairing of each
            // location to its mode.
            backBlendMode = firstBlendMode
            enqueue(ProgressTask(this, backBlendModeLocation, firstBlendMode))
            frontBlendMode = secondBlendMode
            enqueue(ProgressTask(this, frontBlendModeLocation, secondBlendMode))
        }
    }

    /**
     * Builds a GlowLayer from a tone curve model by streaming its curve data into loadToneCurve.
     * The model's other origins leave the layer as freshly created.
     */
    fun createToneCurveFilter(model: ToneCurveFilterModel): GlowLayer {
        return GlowLayer().apply {
            when (model.origin) {
                Origin.REMOTE -> {
                    // filterCurveFilePath may be null. In that case let is skipped, no curve is
                    // loaded, and the layer is returned as constructed.
                    model.filterCurveFilePath?.let {
                        // The stream is opened straight from the absolute file path. A missing
                        // file makes FileInputStream throw FileNotFoundException, which propagates
                        // out of this method.
                        loadToneCurve(FileInputStream(File(it)))
                    }
                }
                Origin.ASSET -> {
                    // Opens filterCurvePath through the asset manager reached via context
                    // resources. AssetManager.open throws IOException when the path does not
                    // exist, and nothing here catches it.
                    loadToneCurve(context.resources.assets.open(model.filterCurvePath))
                }
                else -> {}
            }
        }
    }
}
