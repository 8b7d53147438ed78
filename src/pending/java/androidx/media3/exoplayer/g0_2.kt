/*
 * Wraps one target, c, so it can serve as an rx consumer, function or predicate, an ad-adapter
 * completion listener, a saved-state provider or a player listener event. Where a method has
 * several branches, b chooses the target type. A secondary constructor builds the load-error event
 * delivered to analytics listeners.
 */
package androidx.media3.exoplayer

import android.os.Bundle
import androidx.compose.foundation.text.l0_2
import com.applovin.impl.s4_2
import com.applovin.mediation.adapter.MaxAdapter
import com.elvalia.duotonelib.ui.UiEventHandler
import filters.FilterResultMapper
import java.io.IOException
import mediaanalytics.AnalyticsListener
import mediacommon.PlayerListener
import mediasource.LoadEventInfo
import mediasource.MediaLoadData
import mediautil.ListenerSet
import rxfunctions.Consumer
import rxfunctions.Predicate
import savedstate.SavedStateProvider
import statehost.SavedStateHolder
import yads.ce2
import yads.me2
import yads.mf1
import yads.zn0

class g0_2(
	@JvmField val c: Any?,
	@JvmField val b: Int,
) : ListenerSet.Event<Any?>, MaxAdapter.OnCompletionListener,
	rxfunctions.Function<Any?, Any?>, Consumer<Any?>, Predicate<Any?>, SavedStateProvider, mf1 {

	/**
	 * Only mediaLoadData is kept; code 17 is not matched in invoke, so the event falls to the else
	 * branch and reports onLoadError with that load data alone.
	 */
	@Suppress("UNUSED_PARAMETER")
	constructor(
		eventTime: AnalyticsListener.EventTime,
		loadEventInfo: LoadEventInfo,
		mediaLoadData: MediaLoadData,
		error: IOException,
		wasCanceled: Boolean,
	) : this(mediaLoadData, 17)

	override fun accept(value: Any?) {
		val target = c
		when (b) {
			3, 4, 5, 11 -> (target as UiEventHandler).invoke(value)
			12 -> (target as l0_2).invoke(value)
			else -> (target as l0_2).invoke(value)
		}
	}

	override fun apply(value: Any?): Any? =
		when (b) {
			2, 7, 8, 9, 10 -> (c as UiEventHandler).invoke(value)
			else -> (c as FilterResultMapper).invoke(value)
		}

	override fun invoke(value: Any?) {
		when (b) {
			// Tracks are read from the i.d path of the h1_2 target at dispatch time, once per
			// listener.
			0 -> (value as PlayerListener).onTracksChanged((c as h1_2).i.d)
			16 -> zn0.e(c as ce2, value as me2)
			else -> (value as AnalyticsListener).onLoadError(c as MediaLoadData)
		}
	}

	override fun onCompletion(status: MaxAdapter.InitializationStatus?, msg: String?) {
		com.applovin.impl.mediation.f_2.b(c as s4_2, status, msg)
	}

	override fun test(value: Any?): Boolean =
		(c as androidx.compose.animation.core.u0_2).invoke(value) as Boolean

	/**
	 * Saving is delegated to the provider held by the holder in c.
	 */
	override fun saveState(bundle: Bundle?) {
		(c as SavedStateHolder).provider.saveState(bundle)
	}
}
