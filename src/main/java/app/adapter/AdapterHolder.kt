/*
 * Wraps one dependency in a single untyped field, and which dependency it holds depends on the
 * constructor that runs. The four constructors store the application's context, a Gson instance,
 * an ordered list of deep-link handler objects, or a map from drip segmentation type to a touch
 * handler for a drip overlay view. Nothing here reads or changes the field after construction.
 * Code that uses a holder must therefore know which constructor built it and cast adapters to
 * match.
 */
package app.adapter

import android.app.Application

import com.google.gson.Gson
import com.elvalia.imagedriplib.DripOverlayView
import com.elvalia.imagedriplib.DripSegmentationType

import app.drip.DripTouchHandler
import app.drip.DripTouchHandlerAlt

import app.deeplink.strategy.SegmentationDeepLinkHandler
import app.deeplink.strategy.DripDeepLinkHandler
import app.deeplink.strategy.EditDeepLinkHandler
import app.deeplink.strategy.StickerDeepLinkHandler
import app.deeplink.strategy.CropDeepLinkHandler
import app.deeplink.strategy.DoubleExposureDeepLinkHandler
import app.deeplink.strategy.SquareDeepLinkHandler
import app.deeplink.strategy.TextDeepLinkHandler
import app.deeplink.strategy.FilterDeepLinkHandler
import app.deeplink.strategy.TransformDeepLinkHandler
import app.deeplink.strategy.DuotoneDeepLinkHandler
import app.deeplink.strategy.SubscriptionDeepLinkHandler
import app.deeplink.strategy.FaceCameraDeepLinkHandler
import app.deeplink.strategy.ToonifyDeepLinkHandler
import app.deeplink.strategy.CrossPromoDeepLinkHandler
import app.deeplink.strategy.FaceEditorDeepLinkHandler
import app.deeplink.strategy.SpiralDeepLinkHandler
import app.deeplink.strategy.PortraitDeepLinkHandler
import app.deeplink.strategy.BackgroundDeepLinkHandler
import app.deeplink.strategy.MirrorDeepLinkHandler
import app.deeplink.strategy.MagicDeepLinkHandler
import app.deeplink.strategy.ShapeDeepLinkHandler
import app.deeplink.strategy.CollageDeepLinkHandler
import app.deeplink.strategy.FrameDeepLinkHandler
import app.deeplink.strategy.BlurDeepLinkHandler
import app.deeplink.strategy.OverlayDeepLinkHandler
import app.deeplink.strategy.LightFxDeepLinkHandler
import app.deeplink.strategy.SketchDeepLinkHandler
import app.deeplink.strategy.CartoonDeepLinkHandler
import app.deeplink.strategy.ArtDeepLinkHandler
import app.deeplink.strategy.GlitchDeepLinkHandler
import app.deeplink.strategy.NeonDeepLinkHandler
import app.deeplink.strategy.HdrDeepLinkHandler
import app.deeplink.strategy.AdjustDeepLinkHandler
import app.deeplink.strategy.MaskDeepLinkHandler
import app.deeplink.strategy.MosaicDeepLinkHandler
import app.deeplink.strategy.SplashDeepLinkHandler
import app.deeplink.strategy.MotionDeepLinkHandler
import app.deeplink.strategy.RetouchDeepLinkHandler
import app.deeplink.strategy.ReshapeDeepLinkHandler
import app.deeplink.strategy.HairColorDeepLinkHandler
import app.deeplink.strategy.AvatarDeepLinkHandler
import app.deeplink.strategy.GalleryDeepLinkHandler
import app.deeplink.strategy.HomeDeepLinkHandler
import app.deeplink.strategy.SettingsDeepLinkHandler
import app.deeplink.strategy.CameraDeepLinkHandler

// Holds whichever dependency the chosen constructor supplies.
class AdapterHolder {
    /**
     * Exposed as a plain Java field with no getter. Its runtime type is Context, Gson, ArrayList
     * or Map depending on the constructor, so readers must cast to the type the building
     * constructor stored.
     */
    @JvmField
    val adapters: Any

    constructor(
        application: Application
    ) {
        // Stores the application-wide context taken from the Application, not the Application
        // object itself.
        adapters = application.applicationContext
    }

    constructor(gson: Gson) {
        adapters = gson
    }

    constructor() {
        // This local list shadows the field until the final assignment. Handlers are added in a
        // fixed order that differs from the import order. The add order is what anyone iterating
        // the list sees: SegmentationDeepLinkHandler first, CameraDeepLinkHandler last, 46 entries
        // in all.
        val adapters = ArrayList<Any>()
        adapters.add(SegmentationDeepLinkHandler())
        adapters.add(SpiralDeepLinkHandler())
        adapters.add(PortraitDeepLinkHandler())
        adapters.add(DripDeepLinkHandler())
        adapters.add(EditDeepLinkHandler())
        adapters.add(BackgroundDeepLinkHandler())
        adapters.add(MirrorDeepLinkHandler())
        adapters.add(MagicDeepLinkHandler())
        adapters.add(ShapeDeepLinkHandler())
        adapters.add(StickerDeepLinkHandler())
        adapters.add(CollageDeepLinkHandler())
        adapters.add(CropDeepLinkHandler())
        adapters.add(DoubleExposureDeepLinkHandler())
        adapters.add(FrameDeepLinkHandler())
        adapters.add(BlurDeepLinkHandler())
        adapters.add(OverlayDeepLinkHandler())
        adapters.add(SquareDeepLinkHandler())
        adapters.add(TextDeepLinkHandler())
        adapters.add(FilterDeepLinkHandler())
        adapters.add(LightFxDeepLinkHandler())
        adapters.add(TransformDeepLinkHandler())
        adapters.add(SketchDeepLinkHandler())
        adapters.add(CartoonDeepLinkHandler())
        adapters.add(DuotoneDeepLinkHandler())
        adapters.add(SubscriptionDeepLinkHandler())
        adapters.add(ArtDeepLinkHandler())
        adapters.add(FaceCameraDeepLinkHandler())
        adapters.add(GlitchDeepLinkHandler())
        adapters.add(ToonifyDeepLinkHandler())
        adapters.add(NeonDeepLinkHandler())
        adapters.add(HdrDeepLinkHandler())
        adapters.add(AdjustDeepLinkHandler())
        adapters.add(CrossPromoDeepLinkHandler())
        adapters.add(MaskDeepLinkHandler())
        adapters.add(MosaicDeepLinkHandler())
        adapters.add(SplashDeepLinkHandler())
        adapters.add(MotionDeepLinkHandler())
        adapters.add(RetouchDeepLinkHandler())
        adapters.add(ReshapeDeepLinkHandler())
        adapters.add(HairColorDeepLinkHandler())
        adapters.add(FaceEditorDeepLinkHandler())
        adapters.add(AvatarDeepLinkHandler())
        adapters.add(GalleryDeepLinkHandler())
        adapters.add(HomeDeepLinkHandler())
        adapters.add(SettingsDeepLinkHandler())
        adapters.add(CameraDeepLinkHandler())
        // The field is set once, after all 46 handlers are in place.
        this.adapters = adapters
    }

    constructor(dripAdapters: DripOverlayView) {
        // The array has exactly two slots, one per segmentation type below. Adding a third type
        // needs a larger array and a filled slot, or requireNoNulls at the end throws.
        val array = arrayOfNulls<Pair<DripSegmentationType, Any>>(2)
        var emitter: DripSegmentationType = DripSegmentationType.DRIP_OVERLAY
        var context = dripAdapters.context
        // DRIP_OVERLAY is paired with DripTouchHandlerAlt, and both handlers receive the view's
        // own context and the view itself.
        array[0] = emitter to DripTouchHandlerAlt(context, dripAdapters)
        emitter = DripSegmentationType.DRIP_BACKGROUND
        context = dripAdapters.context
        // DRIP_BACKGROUND gets DripTouchHandler, the other handler class.
        array[1] = emitter to DripTouchHandler(context, dripAdapters)
        // requireNoNulls throws IllegalArgumentException if either slot is still null. mapOf keeps
        // the last pair for a repeated key, so two entries with the same type would leave only
        // one.
        this.adapters = mapOf(*array.requireNoNulls())
    }
}
