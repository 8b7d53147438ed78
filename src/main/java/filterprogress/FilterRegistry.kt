/*
 * Holds one instance of each listed progress handler and routes a filter value to the handlers
 * that take a given filter. applyFilterValues walks the list in order, asks each handler's accepts
 * whether it handles the filter, and passes the filter, value and metadata to every handler that
 * does. There is no early stop, so a filter accepted by several handlers receives several apply
 * calls, in list order. The list is mutable state of a singleton, shared by every caller.
 */
package filterprogress

import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import app.filter.progress.BrokenProgressHandler
import app.filter.progress.BulgeProgressHandler
import app.filter.progress.ArcRotationUpdater
import app.filter.progress.BlurAmountUpdater
import app.filter.progress.GhostBlurProgressHandler
import app.filter.progress.BrightnessProgressHandler
import app.filter.progress.ColorTintUpdater
import app.filter.progress.ContrastUpdater
import app.filter.progress.BumpNormalProgressHandler
import app.filter.progress.GlitchProgressHandler
import app.filter.progress.RainProgressHandler
import app.filter.progress.RgbShiftProgressHandler
import app.filter.progress.ExposureUpdater
import app.filter.progress.FadeLayerUpdater
import app.filter.progress.FrameProgressUpdater
import app.filter.progress.GlowRadiusUpdater
import app.filter.progress.BadTvThreeProgressHandler
import app.filter.progress.HueRotationUpdater
import app.filter.progress.SaturationProgressHandler
import app.filter.progress.ItemMaskUpdater
import app.filter.progress.MultiLayerUpdater
import app.filter.progress.OffsetXUpdater
import app.filter.progress.OffsetYUpdater
import app.filter.progress.OpacityUpdater
import app.filter.progress.GradientRotateProgressHandler
import app.filter.progress.PivotRadiusUpdater
import app.filter.progress.PivotUpdater
import app.filter.progress.PosterizeProgressHandler
import app.filter.progress.RandomWaveProgressHandler
import app.filter.progress.ScanlineChromaProgressHandler
import app.filter.progress.RotationCenterUpdater
import app.filter.progress.SaturationUpdater
import app.filter.progress.ScaleUpdater
import app.filter.progress.ShadowLayerUpdater
import app.filter.progress.ShadowProgressHandler
import app.filter.progress.ShapeProgressUpdater
import app.filter.progress.BoxEdgeProgressHandler
import app.filter.progress.SkewUpdater
import app.filter.progress.StickerProgressUpdater
import app.filter.progress.StrokeLayerUpdater
import app.filter.progress.ScreenBlendProgressHandler
import app.filter.progress.SepiaToneProgressHandler
import app.filter.progress.TextProgressUpdater
import app.filter.progress.TextSpacingUpdater
import app.filter.progress.YCoCgProgressHandler
import app.filter.progress.TintUpdater
import app.filter.progress.ChromaticBarrelProgressHandler
import app.gl.tasks.BaseFilter

object FilterRegistry {

    /**
     * Order matters only when several handlers accept the same filter, because apply runs in this
     * order. A filter that no handler accepts is left untouched by applyFilterValues. As a public
     * val holding an ArrayList, the reference cannot be replaced, but its contents can still be
     * added to or removed at runtime.
     */
    val filters = arrayListOf<FilterEffectHandler>(
            PivotUpdater(),
            HueRotationUpdater(),
            ScanlineChromaProgressHandler(),
            RgbShiftProgressHandler(),
            SaturationUpdater(),
            OffsetXUpdater(),
            RainProgressHandler(),
            SepiaToneProgressHandler(),
            ShapeProgressUpdater(),
            ChromaticBarrelProgressHandler(),
            OffsetYUpdater(),
            ArcRotationUpdater(),
            BrokenProgressHandler(),
            TextSpacingUpdater(),
            OpacityUpdater(),
            BoxEdgeProgressHandler(),
            MultiLayerUpdater(),
            ScaleUpdater(),
            BadTvThreeProgressHandler(),
            ShadowProgressHandler(),
            GradientRotateProgressHandler(),
            GlowRadiusUpdater(),
            RandomWaveProgressHandler(),
            ScreenBlendProgressHandler(),
            SkewUpdater(),
            SaturationProgressHandler(),
            PosterizeProgressHandler(),
            StickerProgressUpdater(),
            YCoCgProgressHandler(),
            FrameProgressUpdater(),
            BulgeProgressHandler(),
            ContrastUpdater(),
            GhostBlurProgressHandler(),
            BrightnessProgressHandler(),
            GlitchProgressHandler(),
            FadeLayerUpdater(),
            ItemMaskUpdater(),
            PivotRadiusUpdater(),
            StrokeLayerUpdater(),
            TintUpdater(),
            BlurAmountUpdater(),
            ColorTintUpdater(),
            BumpNormalProgressHandler(),
            ExposureUpdater(),
            RotationCenterUpdater(),
            ShadowLayerUpdater(),
            TextProgressUpdater()
    )

    /**
     * Takes a FilterValue of any subtype rather than only FilterValue.Progress. It does no
     * conversion itself and passes the value and metadata on to the handlers as received.
     */
    fun applyFilterValues(filter: BaseFilter, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        // Every handler is asked, even after an earlier one has matched, so matches are not
        // exclusive.
        filters.forEach { handler ->
            if (handler.accepts(filter)) {
                // The same filter instance goes to each accepting handler, so any state an earlier
                // handler sets on it is visible to later ones.
                handler.apply(filter, filterValue, filterMetaDataModel)
            }
        }
    }
}
