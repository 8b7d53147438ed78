package deeplink

import app.deeplink.strategy.CollageBlurDeepLinkHandler
import app.deeplink.strategy.CollageDeepLinkHandler
import app.deeplink.strategy.CropDeepLinkHandler
import app.deeplink.strategy.CrossPromoDeepLinkHandler
import app.deeplink.strategy.DeepLinkHandler
import app.deeplink.strategy.CysaTixDeepLinkHandler
import app.deeplink.strategy.DripDeepLinkHandler
import app.deeplink.strategy.DuotoneDeepLinkHandler
import app.deeplink.strategy.EditDeepLinkHandler
import app.deeplink.strategy.EnhancementDeepLinkHandler
import app.deeplink.strategy.FaceCameraDeepLinkHandler
import app.deeplink.strategy.FaceEditorDeepLinkHandler
import app.deeplink.strategy.FilterDeepLinkHandler
import app.deeplink.strategy.LightFxDeepLinkHandler
import app.deeplink.strategy.MagicDeepLinkHandler
import app.deeplink.strategy.MakeUpDeepLinkHandler
import app.deeplink.strategy.MirrorDeepLinkHandler
import app.deeplink.strategy.PIPDeepLinkHandler
import app.deeplink.strategy.PortraitDeepLinkHandler
import app.deeplink.strategy.PosterDeepLinkHandler
import app.deeplink.strategy.ScrapBookDeepLinkHandler
import app.deeplink.strategy.SegmentationDeepLinkHandler
import app.deeplink.strategy.SettingsDeepLinkHandler
import app.deeplink.strategy.SketchDeepLinkHandler
import app.deeplink.strategy.SquareDeepLinkHandler
import app.deeplink.strategy.StickerDeepLinkHandler
import app.deeplink.strategy.SubscriptionDeepLinkHandler
import app.deeplink.strategy.SyvaVexDeepLinkHandler
import app.deeplink.strategy.TextDeepLinkHandler
import app.deeplink.strategy.ToonifyDeepLinkHandler
import app.deeplink.strategy.TransformDeepLinkHandler
import com.elvalia.deeplinklib.model.DeepLinkObject

/**
 * Picks the handler that claims a parsed link; null when none does.
 */
class DeepLinkRouter {

    private val handlers: List<DeepLinkHandler> = listOf(
        CropDeepLinkHandler(),
        CrossPromoDeepLinkHandler(),
        DripDeepLinkHandler(),
        DuotoneDeepLinkHandler(),
        EditDeepLinkHandler(),
        EnhancementDeepLinkHandler(),
        FaceCameraDeepLinkHandler(),
        FaceEditorDeepLinkHandler(),
        FilterDeepLinkHandler(),
        SegmentationDeepLinkHandler(),
        SquareDeepLinkHandler(),
        StickerDeepLinkHandler(),
        SubscriptionDeepLinkHandler(),
        SyvaVexDeepLinkHandler(),
        TextDeepLinkHandler(),
        ToonifyDeepLinkHandler(),
        TransformDeepLinkHandler(),
        CollageDeepLinkHandler(),
        ScrapBookDeepLinkHandler(),
        CollageBlurDeepLinkHandler(),
        PIPDeepLinkHandler(),
        CysaTixDeepLinkHandler(),
        PosterDeepLinkHandler(),
        MagicDeepLinkHandler(),
        MakeUpDeepLinkHandler(),
        SettingsDeepLinkHandler(),
        SketchDeepLinkHandler(),
        PortraitDeepLinkHandler(),
        LightFxDeepLinkHandler(),
        MirrorDeepLinkHandler()
    )

    fun findHandler(deepLinkObject: DeepLinkObject): DeepLinkHandler? =
        handlers.firstOrNull { it.matches(deepLinkObject) }
}
