/*
 * Wraps one delegate object so that it can serve as any of several callback interfaces. Each
 * method casts the delegate to the type that method needs and forwards the argument to it. In
 * apply, test and accept, kind decides which delegate type is assumed. The other methods each
 * accept a single delegate type regardless of kind, so the adapter must be built with the delegate
 * that matches the interface it will be called through.
 */
package app.adapter

import android.graphics.BitmapFactory

import androidx.activity.result.ActivityResult
import androidx.compose.foundation.text.k_2
import androidx.compose.runtime.snapshots.l_2

import app.column.UnaryFactoryLambda

import com.applovin.impl.h5_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.elvalia.duotonelib.ui.UiEventHandler
import com.elvalia.photoactivity.PhotoActivity
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity

import data.json.JsonParseMapper

import functions.ItemConsumer
import functions.ItemFilter
import functions.ItemMapper

import handlers.ValueHandler

import reactive.BitmapResultEmitter
import reactive.ResultSource

import results.ResultCallback

import yads.bp2
import yads.ce2
import yads.k22
import yads.l12
import yads.me2
import yads.mf1
import yads.ny1
import yads.po2
import yads.xo2
import yads.zn0

// kind selects which wrapped callback the shared methods forward to.
class CallbackAdapter(
    @JvmField val delegate: Any,
    @JvmField val kind: Int
): ResultSource, ItemConsumer, ResultCallback, ItemMapper, ItemFilter, k22, bp2, mf1, ValueHandler {

    /**
     * delegate must be a file path String. decodeFile yields null when the file can't be decoded,
     * and that null is still emitted.
     */
    override fun subscribe(t: BitmapResultEmitter) {
        t.onSuccess(EmitNextAction(BitmapFactory.decodeFile(delegate as String)))
    }

    /**
     * Only kind 3 treats delegate as an ad. Every other kind assumes a UnaryFactoryLambda, and a
     * mismatch throws ClassCastException.
     */
    override fun apply(t: Any): Any? = when (kind) {
        3 -> AppLovinNativeAdImpl.f(delegate as AppLovinNativeAdImpl, t as h5_2)
        else -> (delegate as UnaryFactoryLambda)(t) as StickerCollectionEntity
    }

    override fun invoke(t1: Any) {
        // The delegate must be a ce2 and the argument an me2. Both are passed to the static zn0.h,
        // and nothing is returned.
        zn0.h(delegate as ce2, t1 as me2)
    }

    /**
     * Kinds 2 and 6 behave the same. Any other kind casts delegate to UiEventHandler.
     */
    override fun test(t: Any): Boolean = when (kind) {
        2 -> (delegate as UnaryFactoryLambda)(t) as Boolean
        6 -> (delegate as UnaryFactoryLambda)(t) as Boolean
        else -> (delegate as UiEventHandler)(t) as Boolean
    }

    /**
     * The delegate is cast to ny1 and passed, together with the argument, to the static ny1.d. Its
     * Boolean result is returned unchanged.
     */
    override fun a(l: l12): Boolean {
        return ny1.d(delegate as ny1, l)
    }

    /**
     * The delegate is passed to xo2.a without a cast, so this method is the only one that accepts
     * a delegate of any type.
     */
    override fun a(po: po2): Boolean {
        return xo2.a(delegate, po)
    }

    override fun accept(t: Any?) {
        // Kinds not listed fall through to JsonParseMapper, so a new kind must match its delegate
        // type here.
        when (kind) {
            // Kinds 5, 11 and 13 take the same path, calling the delegate as an l_2 with the
            // value.
            5 -> (delegate as l_2)(t)
            11 -> (delegate as l_2)(t)
            13 -> (delegate as l_2)(t)
            else -> (delegate as JsonParseMapper)(t)
        }
    }

    override fun onActivityResult(result: Any?) {
        // Only result code 110012 finishes the activity, and other codes are ignored. A result
        // that is not an ActivityResult throws on the cast.
        if ((result as ActivityResult).resultCode == 110012) {
            (delegate as PhotoActivity).finish()
        }
    }
}
