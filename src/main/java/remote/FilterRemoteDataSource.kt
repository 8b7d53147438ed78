/*
 * Builds a Gson that reads each filter model as the subtype named by its dataType field. It wraps
 * that Gson, with the application context and the file box, in a ZalvevexRepository, and gives the
 * repository to a Zalvevex that serves one fixed endpoint. The endpoint pairs the local name
 * filter_v3.json with the same file's CDN url, a FilterListMerger and FilterResponse as the target
 * class. Callers fetch through getFilterResponse and call destroy when done. All setup happens in
 * the constructor, so a model class left unregistered only shows up when a response is parsed.
 */
package remote

import android.content.Context
import app.filter4.FilterListMerger
import app.result2.Resource
import app.vellevo.ApiEndpoint
import app.vellevo.Zalvevex
import app.zalvevex.ZalvevexRepository
import androidx.compose.ui.node.z_2
import com.elvalia.filebox.core.FileBox
import com.elvalia.filterdatalib.zalvevex.model.AberrationFilterModel
import com.elvalia.filterdatalib.zalvevex.model.BadTvOneFilterModel
import com.elvalia.filterdatalib.zalvevex.model.BadTvThreeFilterModel
import com.elvalia.filterdatalib.zalvevex.model.BadTvTwoFilterModel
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
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.FilterResponse
import com.google.gson.GsonBuilder
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory
import io.reactivex.Observable

/**
 * The filter lists of the filter screen (in no file, written from ImageFilterDataProvider's calls
 * and the filter repository beside it): the bundled `filter_v3.json` combined with the one on the
 * CDN, each model read as the subtype its "dataType" names.
 */
class FilterRemoteDataSource(context: Context, fileBox: FileBox) {

    /**
     * Set once in init, after the Gson is ready; it is the only way to the endpoint and the only
     * thing destroy releases.
     */
    private val zalvevex: Zalvevex

    /**
     * Property initialisers and init run in the order they are written, so the endpoint and its
     * url are fixed before Zalvevex is built. The CDN url is the base url that z_2 returns
     * followed by /imagefilterdata/filter_v3.json.
     */
    private val endpoint = ApiEndpoint(
        "filter_v3.json",
        z_2.getCdnBaseUrl() + "/imagefilterdata/filter_v3.json",
        FilterListMerger(),
        FilterResponse::class.java,
    )

    init {
        // The base type is BaseFilterModel and the field that names the subtype is dataType. The
        // true argument keeps dataType in the JSON that each subtype's adapter reads, so a model
        // that declares that field still gets it filled.
        val factory = RuntimeTypeAdapterFactory.of(BaseFilterModel::class.java, "dataType", true)
                // Each label must equal the dataType string in the JSON exactly, case included. An
                // element whose label is not registered here fails with a JsonParseException, so a
                // filter type added to the JSON needs its model registered here. Registering the
                // same class or label twice throws IllegalArgumentException while the constructor
                // runs.
                factory.registerSubtype(LookUpFilterModel::class.java, "LookUpFilterModel")
                factory.registerSubtype(ToneCurveFilterModel::class.java, "ToneCurveFilterModel")
                factory.registerSubtype(SepiaToneFilterModel::class.java, "SepiaToneFilterModel")
                factory.registerSubtype(GrayScaleFilterModel::class.java, "GrayScaleFilterModel")
                // The numbered variants are separate classes with separate labels, and the word
                // order differs by family. GlitchFilterOneModel puts the number just before Model,
                // while BadTvOneFilterModel below puts it before FilterModel, so copy each label
                // from the JSON rather than from a neighbouring line.
                factory.registerSubtype(GlitchFilterOneModel::class.java, "GlitchFilterOneModel")
                factory.registerSubtype(GlitchFilterTwoModel::class.java, "GlitchFilterTwoModel")
                factory.registerSubtype(GlitchFilterThreeModel::class.java, "GlitchFilterThreeModel")
                factory.registerSubtype(AberrationFilterModel::class.java, "AberrationFilterModel")
                factory.registerSubtype(ChromaTwoFilterModel::class.java, "ChromaTwoFilterModel")
                factory.registerSubtype(ChromaBWFilterModel::class.java, "ChromaBWFilterModel")
                factory.registerSubtype(MonitorFilterModel::class.java, "MonitorFilterModel")
                factory.registerSubtype(SobelEdgeFilterModel::class.java, "SobelEdgeFilterModel")
                factory.registerSubtype(LuminanceFilterModel::class.java, "LuminanceFilterModel")
                factory.registerSubtype(CrossHatchFilterModel::class.java, "CrossHatchFilterModel")
                factory.registerSubtype(HalfToneFilterModel::class.java, "HalfToneFilterModel")
                factory.registerSubtype(MoneyFilterModel::class.java, "MoneyFilterModel")
                factory.registerSubtype(ZoomBlurFilterModel::class.java, "ZoomBlurFilterModel")
                factory.registerSubtype(SwirlFilterModel::class.java, "SwirlFilterModel")
                factory.registerSubtype(BulgeFilterModel::class.java, "BulgeFilterModel")
                factory.registerSubtype(PixellationFilterModel::class.java, "PixellationFilterModel")
                factory.registerSubtype(BadTvOneFilterModel::class.java, "BadTvOneFilterModel")
                factory.registerSubtype(BadTvTwoFilterModel::class.java, "BadTvTwoFilterModel")
                factory.registerSubtype(BadTvThreeFilterModel::class.java, "BadTvThreeFilterModel")
                // The order of this list does not matter when reading: each label is looked up by
                // its exact string, so a new entry can go anywhere.
                factory.registerSubtype(ScanLineFilterModel::class.java, "ScanLineFilterModel")
                factory.registerSubtype(BlowoutFilterModel::class.java, "BlowoutFilterModel")
                factory.registerSubtype(BrokenGlassFilterModel::class.java, "BrokenGlassFilterModel")
                factory.registerSubtype(ColorTintFilterModel::class.java, "ColorTintFilterModel")
                factory.registerSubtype(EstheticFilterModel::class.java, "EstheticFilterModel")
                factory.registerSubtype(HorizontalFilterModel::class.java, "HorizontalFilterModel")
                factory.registerSubtype(VerticalFilterModel::class.java, "VerticalFilterModel")
                factory.registerSubtype(NegativeFilterModel::class.java, "NegativeFilterModel")
                factory.registerSubtype(RadialFilterModel::class.java, "RadialFilterModel")
                factory.registerSubtype(TriangleFilterModel::class.java, "TriangleFilterModel")
                factory.registerSubtype(RelievoFilterModel::class.java, "RelievoFilterModel")
                factory.registerSubtype(OrangeFilterModel::class.java, "OrangeFilterModel")
                factory.registerSubtype(CGAColorsFilterModel::class.java, "CGAColorsFilterModel")
                factory.registerSubtype(RedPaperFilterModel::class.java, "RedPaperFilterModel")
                factory.registerSubtype(GradientFilterModel::class.java, "GradientFilterModel")
                factory.registerSubtype(RainFilterModel::class.java, "RainFilterModel")
                factory.registerSubtype(BillboardFilterModel::class.java, "BillboardFilterModel")
                factory.registerSubtype(PosterizeFilterModel::class.java, "PosterizeFilterModel")
                factory.registerSubtype(SketchOneFilterModel::class.java, "SketchOneFilterModel")
                factory.registerSubtype(SketchTwoFilterModel::class.java, "SketchTwoFilterModel")
                factory.registerSubtype(SketchThreeFilterModel::class.java, "SketchThreeFilterModel")
                factory.registerSubtype(ToonFilterModel::class.java, "ToonFilterModel")
                factory.registerSubtype(MultiplyFilterModel::class.java, "MultiplyFilterModel")
                factory.registerSubtype(ScreenFilterModel::class.java, "ScreenFilterModel")
                factory.registerSubtype(ThreeInputFilterModel::class.java, "ThreeInputFilterModel")
                // From here to the end come ten more labels, making 58 in all; any BaseFilterModel
                // value in the response can be any of them.
                factory.registerSubtype(BrightnessFilterModel::class.java, "BrightnessFilterModel")
                factory.registerSubtype(ContrastFilterModel::class.java, "ContrastFilterModel")
                factory.registerSubtype(WhiteBalanceFilterModel::class.java, "WhiteBalanceFilterModel")
                factory.registerSubtype(SaturationFilterModel::class.java, "SaturationFilterModel")
                factory.registerSubtype(HueFilterModel::class.java, "HueFilterModel")
                factory.registerSubtype(VignetteFilterModel::class.java, "VignetteFilterModel")
                factory.registerSubtype(SharpenFilterModel::class.java, "SharpenFilterModel")
                factory.registerSubtype(HighlightFilterModel::class.java, "HighlightFilterModel")
                factory.registerSubtype(ShadowFilterModel::class.java, "ShadowFilterModel")
                factory.registerSubtype(ExposureFilterModel::class.java, "ExposureFilterModel")
        // The factory is the only change to Gson's defaults, so JSON keys must match the models'
        // field names exactly, and keys the models lack are skipped.
        val gson = GsonBuilder()
            .registerTypeAdapterFactory(factory)
            .create()
        // The repository gets the application context rather than the one passed in, so it holds
        // no reference to the caller's context, such as an activity. This one gson does all
        // parsing for the source.
        zalvevex = Zalvevex(ZalvevexRepository(context.applicationContext, fileBox, gson))
    }

    /**
     * Each call hands the same endpoint to the same Zalvevex and returns what fetch returns; this
     * class adds no caching, threading or error handling of its own.
     */
    fun getFilterResponse(): Observable<Resource<FilterResponse>> = zalvevex.fetch(endpoint)

    /**
     * Releases the one Zalvevex built in init; this class never builds a second one.
     */
    fun destroy() {
        zalvevex.release()
    }
}
