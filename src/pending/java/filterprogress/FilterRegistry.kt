package filterprogress

import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import filterupdate.ActionHandler
import filterupdate.ActionSource
import app.filter.progress.ArcRotationUpdater
import app.filter.progress.BlurAmountUpdater
import filterupdate.BlurRadiusUpdater
import filterupdate.BrightnessUpdater
import app.filter.progress.ColorTintUpdater
import app.filter.progress.ContrastUpdater
import filterupdate.DownloadFlow
import filterupdate.DownloadState
import filterupdate.EmitErrorAction
import filterupdate.EmitNextAction
import app.filter.progress.ExposureUpdater
import app.filter.progress.FadeLayerUpdater
import app.filter.progress.FrameProgressUpdater
import app.filter.progress.GlowRadiusUpdater
import filterupdate.GrainUpdater
import app.filter.progress.HueRotationUpdater
import filterupdate.ImageFileStorage
import app.filter.progress.ItemMaskUpdater
import app.filter.progress.MultiLayerUpdater
import app.filter.progress.OffsetXUpdater
import app.filter.progress.OffsetYUpdater
import app.filter.progress.OpacityUpdater
import filterupdate.PivotAngleUpdater
import app.filter.progress.PivotRadiusUpdater
import app.filter.progress.PivotUpdater
import filterupdate.PopArtFragment
import filterupdate.RandomKt
import filterupdate.ResultConsumer
import app.filter.progress.RotationCenterUpdater
import app.filter.progress.SaturationUpdater
import app.filter.progress.ScaleUpdater
import app.filter.progress.ShadowLayerUpdater
import filterupdate.ShadowOffsetUpdater
import app.filter.progress.ShapeProgressUpdater
import filterupdate.SharpnessUpdater
import app.filter.progress.SkewUpdater
import app.filter.progress.StickerProgressUpdater
import app.filter.progress.StrokeLayerUpdater
import filterupdate.SyncDownloadFlow
import filterupdate.TextColorUpdater
import app.filter.progress.TextProgressUpdater
import app.filter.progress.TextSpacingUpdater
import filterupdate.TickMapper
import app.filter.progress.TintUpdater
import filterupdate.VignetteUpdater
import app.gl.tasks.BaseFilter

object FilterRegistry {

    /**
     * Handlers run in list order. Every handler whose accepts() matches is applied, not just the
     * first, so two handlers touching the same property apply in this order.
     */
    val filters = arrayListOf<FilterValueUpdater>(
            PivotUpdater(),
            HueRotationUpdater(),
            ResultConsumer(),
            EmitNextAction(),
            SaturationUpdater(),
            OffsetXUpdater(),
            EmitErrorAction(),
            TextColorUpdater(),
            ShapeProgressUpdater(),
            VignetteUpdater(),
            OffsetYUpdater(),
            ArcRotationUpdater(),
            ActionHandler(),
            TextSpacingUpdater(),
            OpacityUpdater(),
            SharpnessUpdater(),
            MultiLayerUpdater(),
            ScaleUpdater(),
            GrainUpdater(),
            ShadowOffsetUpdater(),
            PivotAngleUpdater(),
            GlowRadiusUpdater(),
            RandomKt(),
            SyncDownloadFlow(),
            SkewUpdater(),
            ImageFileStorage(),
            PopArtFragment(),
            StickerProgressUpdater(),
            TickMapper(),
            FrameProgressUpdater(),
            ActionSource(),
            ContrastUpdater(),
            BlurRadiusUpdater(),
            BrightnessUpdater(),
            DownloadState(),
            FadeLayerUpdater(),
            ItemMaskUpdater(),
            PivotRadiusUpdater(),
            StrokeLayerUpdater(),
            TintUpdater(),
            BlurAmountUpdater(),
            ColorTintUpdater(),
            DownloadFlow(),
            ExposureUpdater(),
            RotationCenterUpdater(),
            ShadowLayerUpdater(),
            TextProgressUpdater()
    )

    /**
     * A filter that no handler accepts is left unchanged.
     */
    fun applyFilterValues(filter: BaseFilter, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        filters.forEach { handler ->
            if (handler.accepts(filter)) {
                handler.apply(filter, filterValue, filterMetaDataModel)
            }
        }
    }
}
