/*
 * Adapts one target object, c, to many single-method callback interfaces, with the integer b
 * selecting which target type a call expects. accept, apply and invoke branch on b and cast c or
 * the value accordingly, while test, onSuccess and a ignore b. Any code not listed in a branch
 * falls to that method's else case. A mismatched pair of c and b fails with ClassCastException
 * only when the callback fires.
 */
package androidx.media3.exoplayer

import androidx.compose.foundation.pager.s0_2
import androidx.compose.runtime.n2_2
import com.applovin.impl.h5_2
import com.google.android.gms.tasks.OnSuccessListener
import com.elvalia.texteditorlib.ui.fragment.TextStyleListViewModel
import cutout.CutoutResultCallback
import app.sticker2.DownloadProgressHandler
import mediacommon.PlayerListener
import mediautil.ListenerSet
import rxfunctions.Consumer
import rxfunctions.Predicate
import app.sync.CacheExpiryAction
import textstyle.TextStyleSelection
import yads.af_2
import yads.cw1
import yads.dw1
import yads.im3
import yads.jm1
import yads.kb0
import yads.me2
import yads.mf1
import yads.oj3
import yads.tp2
import yads.wn0
import yads.ye_2
import yads.zn0

/** Delegates accept/apply/invoke/test/onSuccess to the target. */
class f0_2(
	@JvmField val c: Any?,
	@JvmField val b: Int,
) : ListenerSet.Event<Any?>, rxfunctions.Function<Any?, Any?>, arch.Function<Any?, Any?>, Consumer<Any?>,
	Predicate<Any?>, tp2, mf1, OnSuccessListener<Any?> {

	override fun a(im: im3) {
		dw1.a(c as cw1, im)
	}

	override fun accept(value: Any?) {
		val target = c
		when (b) {
			4, 5, 7, 9, 15 -> (target as s0_2).invoke(value)
			// Code 8 publishes a fresh list with NoSelection first, so incoming [A, B] becomes
			// [NoSelection, A, B] and the incoming list itself is left unchanged.
			8 -> {
				@Suppress("UNCHECKED_CAST")
				val incoming = value as List<TextStyleSelection>
				val list = mutableListOf<TextStyleSelection>()
				val vm = target as TextStyleListViewModel
				list.add(TextStyleSelection.NoSelection)
				list.addAll(incoming)
				vm.styleItems.setValue(list)
			}

			10, 11 -> (target as CutoutResultCallback).invoke(value)
			13 -> (target as androidx.compose.ui.text.font.h0_2).invoke(value)
			14 -> (target as DownloadProgressHandler).invoke(value)
			else -> (target as s0_2).invoke(value)
		}
	}

	override fun apply(value: Any?): Any? =
		when (b) {
			1 -> (c as androidx.compose.ui.text.font.h0_2).invoke(value)
			3 -> com.applovin.impl.sdk.ad.b_2.K(c as com.applovin.impl.sdk.ad.b_2, value as h5_2)
			6 -> (c as n2_2).invoke(value)
			else -> (c as s0_2).invoke(value)
		}

	override fun invoke(value: Any?) {
		when (b) {
			// The error is read from the f field of the h1_2 target each time a listener is
			// invoked, not when this event was created.
			0 -> (value as PlayerListener).onPlayerErrorChanged((c as h1_2).f)
			19 -> kb0.b(c as ye_2, value as af_2)
			20 -> wn0.a(c as oj3, value as me2)
			else -> zn0.a(c as jm1, value as me2)
		}
	}

	/**
	 * A non-Boolean result from the action throws ClassCastException.
	 */
	override fun test(value: Any?): Boolean =
		(c as CacheExpiryAction).invoke(value) as Boolean

	override fun onSuccess(value: Any?) {
		(c as androidx.compose.ui.text.font.h0_2).invoke(value)
	}
}
