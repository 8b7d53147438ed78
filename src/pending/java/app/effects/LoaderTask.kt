/*
 * Builds image filters and background bitmaps as Rx observable sources, and serves as a one-object
 * adapter for four other callbacks, all driven by the two values captured at construction. Each
 * callback casts `first` and `second` to the types it needs, so one instance is only usable
 * through the callback its creator had in mind; passing other types throws ClassCastException when
 * that callback runs. The observable path emits a LOADING item, then a SUCCESS or ERROR item, then
 * completes; which work it does depends on `kind`. The remaining callbacks keep no state of their
 * own and hand their captured values straight to static helpers or to an activity launch.
 */
package app.effects

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.preference.Preference
import com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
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
import com.elvalia.imagefilterlib.Resource
import com.elvalia.imagefilterlib.Status
import com.elvalia.segmentationuilib.SegmentationResource
import com.elvalia.segmentationuilib.Status as SegmentationStatus
import com.elvalia.stickerlibdata.data.db.category.LocalCategoryDataSource
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity
import com.yandex.div.core.expression.local.ExpressionsRuntimeProvider
import com.yandex.div.core.view2.errors.ErrorCollector
import com.yandex.div.evaluable.StoredValueProvider
import com.telriro.premiumhelper.ui.preferences.common.OpenSettingsPreference
import com.telriro.premiumhelper.ui.settings.PHSettingsActivity
import com.telriro.premiumhelper.ui.settings.SettingsConfig
import app.gl.tasks.BaseFilter
import app.gl.tasks.BrightnessFilter
import app.gl.tasks.BulgeFilter
import app.gl.tasks.CGAColorsFilter
import app.gl.tasks.ContrastFilter
import app.gl.tasks.CrossHatchFilter
import app.gl.tasks.ExposureFilter
import app.gl.tasks.GlitchFilterOne
import app.gl.tasks.GlitchFilterThree
import app.gl.tasks.GlitchFilterTwo
import app.gl.tasks.GrayScaleFilter
import app.gl.tasks.HalfToneFilter
import app.gl.tasks.HighlightFilter
import app.gl.tasks.HueFilter
import app.gl.tasks.LuminanceFilter
import app.gl.tasks.PixellationFilter
import app.gl.tasks.PosterizeFilter
import app.gl.tasks.SaturationFilter
import app.gl.tasks.SepiaToneFilter
import app.gl.tasks.ShadowFilter
import app.gl.tasks.SharpenFilter
import app.gl.tasks.SketchOneFilter
import app.gl.tasks.SobelEdgeFilter
import app.gl.tasks.SwirlFilter
import app.gl.tasks.ToonFilter
import app.gl.tasks.VignetteFilter
import app.gl.tasks.WhiteBalanceFilter
import app.gl.tasks.ZoomBlurFilter
import app.gpu.AberrationFilter
import app.gpu.BadTvOneFilter
import app.gpu.BadTvThreeFilter
import app.gpu.BadTvTwoFilter
import app.gpu.BillboardFilter
import app.gpu.BlowoutFilter
import app.gpu.BrokenGlassFilter
import app.gpu.ChromaBWFilter
import app.gpu.ChromaTwoFilter
import app.gpu.ColorTintFilter
import app.gpu.EstheticFilter
import app.gpu.GradientFilter
import app.gpu.HorizontalFilter
import app.gpu.MoneyFilter
import app.gpu.MonitorFilter
import app.gpu.NegativeFilter
import app.gpu.OrangeFilter
import app.gpu.RadialFilter
import app.gpu.RainFilter
import app.gpu.RedPaperFilter
import app.gpu.RelievoFilter
import app.gpu.ScanLineFilter
import app.gpu.SketchThreeFilter
import app.gpu.SketchTwoFilter
import app.gpu.TriangleFilter
import app.gpu.VerticalFilter
import app.segmentation.background.BackgroundState
import app.segmentation.image.AssetSource
import app.segmentation.image.BackgroundImage
import app.segmentation.image.BackgroundImageData
import rx.CompletableEmitter
import rx.CompletableOnSubscribe
import rx.ObservableEmitter
import rx.ObservableOnSubscribe
import java.io.InputStream

/**
 * Holds two captured values; [kind] selects what the observable source does:
 * 0 builds the filter for a filter model, any other value loads a background image from the assets.
 */
class LoaderTask(
    val kind: Int,
    val first: Any,
    val second: Any,
) :
    ObservableOnSubscribe<Any>,
    OnUserEarnedRewardListener,
    CompletableOnSubscribe,
    StoredValueProvider,
    Preference.OnPreferenceClickListener {
    /**
     * Both branches emit exactly two items before completing. The casts run after the LOADING item
     * is emitted, so a mismatched `first` or `second` fails only after subscribers have already
     * seen LOADING.
     */
    override fun subscribe(emitter: ObservableEmitter<Any>) = when (kind) {
        0 -> {
            // The LOADING resource carries neither a filter nor an error; it only signals that
            // work has started.
            emitter.onNext(Resource<BaseFilter>(Status.LOADING, null, null))

            // In this branch `first` must be a filter model and `second` the factory used by the
            // models that need extra inputs.
            val filterModel = first as BaseFilterModel
            val filterFactory = second as FilterFactory

            // Kotlin takes the first `is` branch that matches, so if one listed model type extends
            // another, the earlier branch wins and reordering can change the result. Five models
            // (lookup, tone curve, multiply, screen, three-input) are passed to `filterFactory`
            // together with the model. Every other listed model gets a fresh no-argument filter,
            // for example a SepiaToneFilterModel yields Resource(SUCCESS, SepiaToneFilter(),
            // null). An unrecognised model falls through to a plain BaseFilter and is still
            // reported as SUCCESS.
            emitter.onNext(
                Resource(
                    Status.SUCCESS,
                    when (filterModel) {
                        is LookUpFilterModel -> filterFactory.createLookUpFilter(filterModel)
                        is ToneCurveFilterModel -> filterFactory.createToneCurveFilter(filterModel)
                        is SepiaToneFilterModel -> SepiaToneFilter()
                        is GrayScaleFilterModel -> GrayScaleFilter()
                        is GlitchFilterOneModel -> GlitchFilterOne()
                        is GlitchFilterTwoModel -> GlitchFilterTwo()
                        is GlitchFilterThreeModel -> GlitchFilterThree()
                        is AberrationFilterModel -> AberrationFilter()
                        is ChromaTwoFilterModel -> ChromaTwoFilter()
                        is ChromaBWFilterModel -> ChromaBWFilter()
                        is MonitorFilterModel -> MonitorFilter()
                        is SobelEdgeFilterModel -> SobelEdgeFilter()
                        is LuminanceFilterModel -> LuminanceFilter()
                        is CrossHatchFilterModel -> CrossHatchFilter()
                        is HalfToneFilterModel -> HalfToneFilter()
                        is MoneyFilterModel -> MoneyFilter()
                        is ZoomBlurFilterModel -> ZoomBlurFilter()
                        is SwirlFilterModel -> SwirlFilter()
                        is BulgeFilterModel -> BulgeFilter()
                        is PixellationFilterModel -> PixellationFilter()
                        is BadTvOneFilterModel -> BadTvOneFilter()
                        is BadTvTwoFilterModel -> BadTvTwoFilter()
                        is BadTvThreeFilterModel -> BadTvThreeFilter()
                        is ScanLineFilterModel -> ScanLineFilter()
                        is BlowoutFilterModel -> BlowoutFilter()
                        is BrokenGlassFilterModel -> BrokenGlassFilter()
                        is ColorTintFilterModel -> ColorTintFilter()
                        is EstheticFilterModel -> EstheticFilter()
                        is HorizontalFilterModel -> HorizontalFilter()
                        is VerticalFilterModel -> VerticalFilter()
                        is NegativeFilterModel -> NegativeFilter()
                        is RadialFilterModel -> RadialFilter()
                        is TriangleFilterModel -> TriangleFilter()
                        is RelievoFilterModel -> RelievoFilter()
                        is OrangeFilterModel -> OrangeFilter()
                        is CGAColorsFilterModel -> CGAColorsFilter()
                        is RedPaperFilterModel -> RedPaperFilter()
                        is GradientFilterModel -> GradientFilter()
                        is RainFilterModel -> RainFilter()
                        is BillboardFilterModel -> BillboardFilter()
                        is PosterizeFilterModel -> PosterizeFilter()
                        is SketchOneFilterModel -> SketchOneFilter()
                        is SketchTwoFilterModel -> SketchTwoFilter()
                        is SketchThreeFilterModel -> SketchThreeFilter()
                        is ToonFilterModel -> ToonFilter()
                        is MultiplyFilterModel -> filterFactory.createMultiplyFilter(filterModel)
                        is ScreenFilterModel -> filterFactory.createScreenFilter(filterModel)
                        is ThreeInputFilterModel -> filterFactory.createThreeInputFilter(filterModel)
                        is BrightnessFilterModel -> BrightnessFilter()
                        is ContrastFilterModel -> ContrastFilter()
                        is WhiteBalanceFilterModel -> WhiteBalanceFilter()
                        is SaturationFilterModel -> SaturationFilter()
                        is HueFilterModel -> HueFilter()
                        is VignetteFilterModel -> VignetteFilter()
                        is SharpenFilterModel -> SharpenFilter()
                        is HighlightFilterModel -> HighlightFilter()
                        is ShadowFilterModel -> ShadowFilter()
                        is ExposureFilterModel -> ExposureFilter()
                        else -> BaseFilter()
                    },
                    null
                )
            )

            // This branch has no ERROR path: an exception from a factory call leaves `subscribe`
            // instead of being wrapped in a resource, and then completion is not reached.
            emitter.onComplete()
        }

        else -> {
            // In this branch `first` supplies the asset manager and `second` must be a ready
            // background state holding the selected item.
            val assetSource = first as AssetSource
            val backgroundState = second as BackgroundState.ReadyState

            // These are declared outside the try so the stream can be closed in `finally` and the
            // outcome reported after the block. `exception` decides which status is emitted.
            var inputStream: InputStream? = null
            var backgroundImage: BackgroundImage.Loaded? = null
            var exception: Exception? = null

            // The LOADING item wraps a BackgroundImageData with no image, so observers get a
            // non-null data holder from the first emission.
            emitter.onNext(SegmentationResource(SegmentationStatus.LOADING, BackgroundImageData(null), null))

            try {
                // A null `backgroundUrl` is passed on as an empty path rather than skipped.
                // Whatever `assets.open` throws for it is caught below.
                inputStream =
                    assetSource.assets.open(backgroundState.item.backgroundUrl ?: "")
                // BitmapFactory.decodeStream returns null for data it cannot decode rather than
                // throwing, so that case does not reach the catch block.
                backgroundImage = BackgroundImage.Loaded(BitmapFactory.decodeStream(inputStream))
            } catch (e: Exception) {
                // The exception is kept rather than rethrown, so the failure reaches observers as
                // an ERROR item instead of through the emitter's error channel.
                exception = e
            } finally {
                // Runs on both outcomes. If `open` threw, the stream is still null and the close
                // call is skipped.
                inputStream?.close()
            }

            // `backgroundImage` is assigned only after opening and decoding both succeed, so on
            // any exception the data sent with ERROR holds a null image.
            val data = BackgroundImageData(backgroundImage)

            // The ERROR item carries both the empty data holder and the caught exception. The
            // SUCCESS item carries the loaded image and no error.
            if (exception != null) {
                emitter.onNext(SegmentationResource(SegmentationStatus.ERROR, data, exception))
            } else {
                emitter.onNext(SegmentationResource(SegmentationStatus.SUCCESS, data, null))
            }
            // Completion follows either outcome, so subscribers always see LOADING, then SUCCESS
            // or ERROR, then complete for asset failures.
            emitter.onComplete()

        }
    }


    /**
     * Resolves a stored value by name for the expression engine. `first` must be the runtime
     * provider and `second` the error collector; the helper's result, including null, is returned
     * unchanged.
     */
    override fun get(s: String): Any? = ExpressionsRuntimeProvider.getStoredValue(
        first as ExpressionsRuntimeProvider,
        second as ErrorCollector,
        s
    )

    /**
     * Completable entry point: the emitter is handed to the data source helper together with the
     * category to save. Nothing here signals completion or error, so that is left to the helper.
     */
    override fun subscribe(emitter: CompletableEmitter) {
        LocalCategoryDataSource.runSaveStickerCategory(
            first as LocalCategoryDataSource,
            second as StickerCategoryEntity,
            emitter
        )
    }

    /**
     * Opens the settings screen when the preference is tapped. `first` must be the
     * OpenSettingsPreference that supplies the title, and `second` the Context used to start the
     * activity.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        // `return@apply` leaves only the apply block, so a null `settingsTitle` keeps the
        // builder's own title instead of assigning null. The builder is still built in either
        // case.
        var settings =
            SettingsConfig.Builder()
                .apply { title = (first as OpenSettingsPreference).settingsTitle ?: return@apply }
                .build()
        val context = second as Context
        // The built config travels to PHSettingsActivity as intent extras produced by
        // `toExtras()`, so the activity reads its settings from those extras.
        val intent =
            Intent(
                context,
                PHSettingsActivity::class.java
            )
                .putExtras(settings.toExtras())
        // The activity is started from the captured context, not from the preference's own
        // context.
        context
            .startActivity(intent)
        // Returning true marks the click as handled, so the Preference skips its default click
        // handling, such as launching an intent attached to it.
        return true
    }

    /**
     * Forwards the earned reward to the mediation adapter's static handler. `first` must be the
     * adapter and `second` a String passed along with the reward item.
     */
    override fun onUserEarnedReward(item: RewardItem) {
        GoogleAdManagerMediationAdapter.handleUserEarnedReward(
            first as GoogleAdManagerMediationAdapter,
            second as String,
            item
        )
    }
}
