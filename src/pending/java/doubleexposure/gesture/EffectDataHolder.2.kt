// The rest of doubleexposure.gesture.EffectDataHolder (see EffectDataHolder.kt): the filter repository and
// preview constructor of other screens (ZalvevexCache, PreviewLoaderList, ImageFilterConfig and the
// filter models) and the keyframe and graph-search cases, whose types are in no file. Only the
// double exposure view's touch holders are built in main; each part goes back into the class as its
// targets come in.
package doubleexposure.gesture

import android.content.Context
import animatable.KeyframedValue
import animation.KeyframeAnimation
import animation.MovingKeyframesAnimation
import animation.StaticKeyframesAnimation
import com.google.gson.GsonBuilder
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
import com.elvalia.filterdatalib.util.RuntimeTypeAdapterFactory
import app.filter.PreviewLoaderList
import app.zalvevex.ZalvevexRepository
import app.vellevo.ZalvevexCache
import descriptor.ClassSymbol
import download.cache.ImageFilterConfig
import graph.GraphSearch
import keyframe.KeyframeEntry
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import com.elvalia.doubleexposurelib.gesture.TouchFocusType

/**
 * Holds one value, data, and implements two unrelated interfaces on top of it: the constructor
 * fills data with a ZalvevexCache wrapping a repository or with a PreviewLoaderList, neighborsOf
 * reads data as a JvmBuiltInsCustomizer, and createAnimation, getKeyframes and isStatic read it as
 * a list of KeyframeEntry. Nothing checks which of these data holds, so calling a method whose
 * expected type differs from what was stored throws ClassCastException at that call.
 */
internal class EffectDataHolderWaitingCases : KeyframedValue, GraphSearch.NeighborSource {

    /**
     * A val assigned on every branch of the constructor's when, so it is set exactly once and
     * never replaced.
     */
    val data: Any

    /**
     * Type 5 builds a Gson-backed repository behind a cache; any other value builds a preview
     * loader list.
     */
    constructor(context: Context, previewFileBox: ImageFilterConfig, type : Int) {
        // Only 5 is tested; every other type, including 0 and negative values, builds the preview
        // list.
        when (type){
            5 -> {
                // Every filter model class is registered under its simple name as a label, so
                // serialized JSON can be read back as the right subtype; a model missing from this
                // list cannot be restored, and each label must stay the same as what was stored.
                val factory = RuntimeTypeAdapterFactory<Any>()
                // The remaining registrations follow this same class-and-name form, so a new
                // filter model goes in as one more line like it.
                factory.b(LookUpFilterModel::class.java, "LookUpFilterModel")
                factory.b(ToneCurveFilterModel::class.java, "ToneCurveFilterModel")
                factory.b(SepiaToneFilterModel::class.java, "SepiaToneFilterModel")
                factory.b(GrayScaleFilterModel::class.java, "GrayScaleFilterModel")
                factory.b(GlitchFilterOneModel::class.java, "GlitchFilterOneModel")
                factory.b(GlitchFilterTwoModel::class.java, "GlitchFilterTwoModel")
                factory.b(GlitchFilterThreeModel::class.java, "GlitchFilterThreeModel")
                factory.b(AberrationFilterModel::class.java, "AberrationFilterModel")
                factory.b(ChromaTwoFilterModel::class.java, "ChromaTwoFilterModel")
                factory.b(ChromaBWFilterModel::class.java, "ChromaBWFilterModel")
                factory.b(MonitorFilterModel::class.java, "MonitorFilterModel")
                factory.b(SobelEdgeFilterModel::class.java, "SobelEdgeFilterModel")
                factory.b(LuminanceFilterModel::class.java, "LuminanceFilterModel")
                factory.b(CrossHatchFilterModel::class.java, "CrossHatchFilterModel")
                factory.b(HalfToneFilterModel::class.java, "HalfToneFilterModel")
                factory.b(MoneyFilterModel::class.java, "MoneyFilterModel")
                factory.b(ZoomBlurFilterModel::class.java, "ZoomBlurFilterModel")
                factory.b(SwirlFilterModel::class.java, "SwirlFilterModel")
                factory.b(BulgeFilterModel::class.java, "BulgeFilterModel")
                factory.b(PixellationFilterModel::class.java, "PixellationFilterModel")
                factory.b(BadTvOneFilterModel::class.java, "BadTvOneFilterModel")
                factory.b(BadTvTwoFilterModel::class.java, "BadTvTwoFilterModel")
                factory.b(BadTvThreeFilterModel::class.java, "BadTvThreeFilterModel")
                factory.b(ScanLineFilterModel::class.java, "ScanLineFilterModel")
                factory.b(BlowoutFilterModel::class.java, "BlowoutFilterModel")
                factory.b(BrokenGlassFilterModel::class.java, "BrokenGlassFilterModel")
                factory.b(ColorTintFilterModel::class.java, "ColorTintFilterModel")
                factory.b(EstheticFilterModel::class.java, "EstheticFilterModel")
                factory.b(HorizontalFilterModel::class.java, "HorizontalFilterModel")
                factory.b(VerticalFilterModel::class.java, "VerticalFilterModel")
                factory.b(NegativeFilterModel::class.java, "NegativeFilterModel")
                factory.b(RadialFilterModel::class.java, "RadialFilterModel")
                factory.b(TriangleFilterModel::class.java, "TriangleFilterModel")
                factory.b(RelievoFilterModel::class.java, "RelievoFilterModel")
                factory.b(OrangeFilterModel::class.java, "OrangeFilterModel")
                factory.b(CGAColorsFilterModel::class.java, "CGAColorsFilterModel")
                factory.b(RedPaperFilterModel::class.java, "RedPaperFilterModel")
                factory.b(GradientFilterModel::class.java, "GradientFilterModel")
                factory.b(RainFilterModel::class.java, "RainFilterModel")
                factory.b(BillboardFilterModel::class.java, "BillboardFilterModel")
                factory.b(PosterizeFilterModel::class.java, "PosterizeFilterModel")
                factory.b(SketchOneFilterModel::class.java, "SketchOneFilterModel")
                factory.b(SketchTwoFilterModel::class.java, "SketchTwoFilterModel")
                factory.b(SketchThreeFilterModel::class.java, "SketchThreeFilterModel")
                factory.b(ToonFilterModel::class.java, "ToonFilterModel")
                factory.b(MultiplyFilterModel::class.java, "MultiplyFilterModel")
                factory.b(ScreenFilterModel::class.java, "ScreenFilterModel")
                factory.b(ThreeInputFilterModel::class.java, "ThreeInputFilterModel")
                factory.b(BrightnessFilterModel::class.java, "BrightnessFilterModel")
                factory.b(ContrastFilterModel::class.java, "ContrastFilterModel")
                factory.b(WhiteBalanceFilterModel::class.java, "WhiteBalanceFilterModel")
                factory.b(SaturationFilterModel::class.java, "SaturationFilterModel")
                factory.b(HueFilterModel::class.java, "HueFilterModel")
                factory.b(VignetteFilterModel::class.java, "VignetteFilterModel")
                factory.b(SharpenFilterModel::class.java, "SharpenFilterModel")
                factory.b(HighlightFilterModel::class.java, "HighlightFilterModel")
                factory.b(ShadowFilterModel::class.java, "ShadowFilterModel")
                factory.b(ExposureFilterModel::class.java, "ExposureFilterModel")
                // Gson asks its registered factories for an adapter whenever it serializes or
                // deserializes a type, so the repository receives a Gson that consults this
                // factory.
                val gson = GsonBuilder()
                    .registerTypeAdapterFactory(factory)
                    .create()
                // The application context is passed so the repository does not keep the caller's
                // context alive.
                data = ZalvevexCache(ZalvevexRepository(context.applicationContext.applicationContext, previewFileBox, gson))
            }
            else -> {
                // The preview list gets the caller's context unchanged, while the repository
                // branch passes the application context.
                data = PreviewLoaderList(context, previewFileBox)
            }
        }
    }

    /**
     * Returns the classifiers of each direct supertype of item, letting the customizer in data
     * swap each one for a replacement when it has one; supertypes whose classifier is not a
     * ClassSymbol are dropped.
     */
    override fun neighborsOf(item: Any?): Iterable<Any> {
        // item must be a ClassSymbol or the cast throws, and data must hold a
        // JvmBuiltInsCustomizer. Results keep the order of the supertypes, a null from f keeps the
        // original symbol, and a type whose supertypes all lack a ClassSymbol classifier yields an
        // empty list. Only direct supertypes come back; deeper ancestors appear only when
        // neighborsOf is called again on each result.
        return (item as ClassSymbol).typeConstructor.supertypes.mapNotNull { supertype ->
            (supertype.typeConstructor.classifier?.original as? ClassSymbol)?.let {
                (data as JvmBuiltInsCustomizer).f(it) ?: it
            }
        }
    }

    /**
     * The first entry decides between static and moving animation; an empty list throws
     * IndexOutOfBoundsException.
     */
    override fun createAnimation(): KeyframeAnimation {
        // The cast to ArrayList<KeyframeEntry> is unchecked because of erasure, so a list of other
        // elements passes it and fails with ClassCastException only when arrayList[0] is used as a
        // KeyframeEntry.
        val arrayList = data as ArrayList<KeyframeEntry>
        // Only the first entry is consulted: for [static, moving] the first is static, so
        // StaticKeyframesAnimation gets the whole list even though the second entry is moving.
        return if (arrayList[0].isStatic()) StaticKeyframesAnimation(arrayList) else MovingKeyframesAnimation(arrayList)
    }

    override fun getKeyframes(): List<Any?> {
        // The cast hands back the very list stored in data, not a copy, so later changes to that
        // list show up for callers, and data must be an ArrayList here.
        return data as ArrayList<*>
    }

    /**
     * Static only when there is exactly one keyframe and it is itself static; an empty list
     * returns false.
     */
    override fun isStatic(): Boolean {
        // Same unchecked cast as in createAnimation; with an empty list the size test fails first,
        // so index 0 is never read.
        val arrayList = data as ArrayList<KeyframeEntry>
        // For [static] the result is true, and for [] and [static, moving] it is false;
        // createAnimation would still choose the static animation for [static, moving], so the two
        // can give different answers for the same list.
        return arrayList.size == 1 && arrayList[0].isStatic()
    }
}
