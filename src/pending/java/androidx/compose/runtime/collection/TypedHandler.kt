/*
 * Gathers unrelated single-method callbacks in one class, where the Int kind, fixed at
 * construction, picks the branch wherever variants differ. Validation, corner-size transforms,
 * bundle parsing, animation updates and failure logging each work alone and share no state besides
 * kind, so no call order is needed. The companion adds static helpers for strings, style spans and
 * a_2 creation.
 */
package androidx.compose.runtime.collection

import media.player.AnalyticsListener
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import androidx.compose.animation.core.v0_2
import androidx.compose.ui.graphics.colorspace.g_2
import androidx.compose.ui.graphics.colorspace.k_2
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.a_2
import com.applovin.impl.h5_2
import com.applovin.impl.k3_2
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.internal.h_2
import com.yandex.div.internal.parser.ListValidator
import com.yandex.div.internal.parser.ValueValidator
import com.yandex.div.storage.database.DatabaseOpenHelperProvider
import io.appmetrica.analytics.impl.G0
import io.appmetrica.analytics.impl.Jd
import io.appmetrica.analytics.impl.Sd
import io.appmetrica.analytics.impl.bl_2
import logging.Logger
import mapping.Mapper
import reactive.Consumer
import shape.AbsoluteCornerSize
import shape.ClampedCornerSize
import shape.CornerSize
import shape.ShapeModel
import source.LoadData
import source.LoadEvent
import util.RandomKt
import yads.ec2
import yads.kb0
import yads.mn0
import yads.mq0
import yads.mx0
import yads.pc_2
import yads.rq0
import yads.v01
import yads.wq_2
import yads.wy0
import yads.xq_2
import yads.xv

/** Shared implementation of several callbacks; [kind] selects the variant where they differ. */
class TypedHandler(val kind: Int) : k_2, ShapeModel.CornerSizeOperator, Mapper, h_2.a_2,
    DatabaseOpenHelperProvider, ValueValidator<Long>, ListValidator<Any>, Consumer, Sd, wq_2, rq0, wy0,
    mn0, OnFailureListener, RandomKt.Action, androidx.media3.exoplayer.drm.b_2.b_3 {

    /**
     * Fixes kind at 13, which falls to the else branch of every kind-based when shown here.
     */
    constructor(spec: v0_2) : this(13)

    /**
     * Fixes kind at 23, which also reaches only else branches.
     */
    constructor(event: AnalyticsListener.Event, loadEvent: LoadEvent, loadData: LoadData) : this(23)

    override fun a(value: G0): bl_2 = Jd.b(value)

    /**
     * Kinds 7, 10 and 11 accept zero and positives, while kind 8 and all others accept only
     * positives, so 0 passes for kind 7 but fails for kind 8.
     */
    override fun isValid(value: Long): Boolean {
        return when (kind) {
            7 -> value >= 0L
            8 -> value > 0L
            10 -> value >= 0L
            11 -> value >= 0L
            else -> value > 0L
        }
    }

    /**
     * Only absolute sizes are wrapped in a clamped size of the same value, and other sizes pass
     * through unchanged.
     */
    override fun transform(cornerSize: CornerSize): CornerSize {
        if (cornerSize is AbsoluteCornerSize) {
            return ClampedCornerSize(cornerSize.size)
        }
        return cornerSize
    }

    /**
     * Rejects only empty lists.
     */
    override fun isValid(list: List<Any>): Boolean = list.size >= 1

    override fun accept(value: Any?) {
        value as Throwable
    }

    /**
     * Kind 4 casts to h5_2 for k3_2.h, and any other kind casts to xv and wraps it in kb0, so a
     * wrongly typed value throws ClassCastException.
     */
    override fun apply(value: Any?): Any? {
        return when (kind) {
            4 -> k3_2.h(value as h5_2)
            else -> kb0(value as xv)
        }
    }

    override fun b(animator: ValueAnimator, view: View) {
        // The animator must yield Float values or the cast fails, and each update sets the view's
        // vertical offset to that value.
        view.translationY = animator.animatedValue as Float
    }

    override fun createExtractors(): Array<mq0> = pc_2.a()

    /**
     * Kind 16 parses with ec2, kind 17 with mx0, and all other kinds with v01.
     */
    override fun fromBundle(bundle: Bundle): xq_2 {
        return when (kind) {
            16 -> ec2.b(bundle)
            17 -> mx0.a(bundle)
            else -> v01.b(bundle)
        }
    }

    override fun g(x: Double): Double = g_2.b(g_2.c, x)

    override fun invoke(value: Any?) {
        value as AnalyticsListener
    }

    override fun onFailure(it: Exception) {
        val logger = Logger.tree
        logger.tag("PremiumHelper")
        logger.error(it)
    }

    override fun release() {}

    companion object {
        @JvmStatic
        fun newTransaction(manager: FragmentManager, targetManager: FragmentManager): a_2 {
            return a_2(targetManager)
        }

        @JvmStatic
        fun joinParts(first: String, firstNumber: Int, middle: String, secondNumber: Int, last: String): String {
            return StringBuilder(first).append(firstNumber).append(middle).append(secondNumber).append(last)
                .toString()
        }

        @JvmStatic
        fun applyStyleSpan(style: Int, builder: SpannableStringBuilder, start: Int, end: Int, flags: Int) {
            builder.setSpan(StyleSpan(style), start, end, flags)
        }
    }
}
