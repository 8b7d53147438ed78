// The rest of ForwardingHandler (see ForwardingHandler.kt in src/main/java): the cases whose targets still wait; the
// filter screen's overlay case and case 5 (a mirror callback), all of accept, are built in main.
package app.callback

import action.ActionSource
import androidx.activity.result.ActivityResult
import com.applovin.impl.h5_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.elvalia.gallerylib.ui.CameraResultHandler
import com.elvalia.imagemirrorlib.ui.MirrorCallback
import functional.Transformer
import media.BinarySeeker
import media.StreamMetadata
import portrait.PortraitState
import reactive.ValueFunction
import reactive.ValuePredicate
import resultcallback.ResultCallback
import util.NumberUtil
import yads.af_2
import yads.bw0
import yads.kb0
import yads.mf1
import yads.qp_2
import yads.ye_2

/**
 * This class is one adapter for many callback interfaces. Each override casts target to the type
 * it needs, and tag picks the branch only in apply (accept is in main).
 */
class ForwardingHandlerWaitingCases(
    val target: Any?,
    val tag: Int
) : Transformer, ValuePredicate, ValueFunction, ResultCallback, BinarySeeker.TimestampConverter,
    mf1, qp_2 {

    /**
     * The long is forwarded to the bw0 target, and whatever the target returns is returned
     * unchanged.
     */
    override fun a(j: Long): Long = (target as bw0).a(j)

    /**
     * The target's result must be a Boolean, or the cast throws.
     */
    override fun test(t: Any?): Boolean = ( target as ActionSource ).invoke( t ) as Boolean

    /**
     * Tags other than 1, 2 and 9 fall into the else branch, which needs an ActionSource target
     * whose result is an Int.
     */
    override fun apply(t: Any?): Any? = when( tag ) {
        // Tag 9 expects a ViewEventHandler with tag 16, the only branch that returns a
        // SegmentedState.
        9 -> ( target as ViewEventHandler ).invoke( t ) as PortraitState.SegmentedState
        // Tags 1 and 2 both need an h5_2 argument, and they differ only in the target type and the
        // static method called.
        1 -> com.applovin.impl.sdk.ad.b_2.A(
            target as com.applovin.impl.sdk.ad.b_2, t as h5_2
        )
        2 -> AppLovinNativeAdImpl.b(
            target as AppLovinNativeAdImpl, t as h5_2
        )
        else -> ( target as ActionSource ).invoke( t ) as Int
    }

    /**
     * The product stays within Long for times below about 2.09e14 µs at 44100 Hz, because
     * Long.MAX_VALUE divided by 44100 is about 2.09e14.
     */
    override fun toTargetTime(j: Long): Long {
        // A negative time gives a negative index, which the clamp raises to 0; when totalSamples
        // is 0 the upper bound becomes -1, and the outcome then depends on constrainValue.
        val complete = target as StreamMetadata
        // Microseconds are converted to a sample index. For example, 500000 µs at 44100 Hz gives
        // 22050. The product is taken before dividing to keep precision.
        val readFocusedFrameTimeUs = j * complete.sampleRate / 1_000_000
        // The result is clamped to the range 0 through totalSamples - 1, so times past the end map
        // to the last sample.
        return NumberUtil.constrainValue(
            readFocusedFrameTimeUs,
            0,
            complete.totalSamples - 1
        )
    }

    /**
     * Target and argument are cast and handed to the static kb0.a, and nothing is returned.
     */
    override fun invoke(t: Any?) {
        kb0.a(
            target as ye_2, t as af_2
        )
    }

    /**
     * Only RESULT_OK reports true; cancel and any other result code report false.
     */
    override fun onActivityResult(t: Any?) {
        (target as CameraResultHandler).invoke(
            android.app.Activity.RESULT_OK == (t as ActivityResult).resultCode
        )
    }
}
