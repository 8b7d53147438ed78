/*
 * Wraps one target, c, for rx consumer, predicate and function roles, a tab input, a player
 * listener event and a completable source, with b choosing the target type where a method
 * branches. As a completable source it empties a cache directory and completes even when a
 * deletion throws. As a listener event only code 0 reports anything.
 */
package androidx.media3.exoplayer

import androidx.compose.animation.core.x0_2
import androidx.compose.foundation.a0_2
import androidx.media3.common.Metadata
import cache.CacheClearTask
import com.applovin.impl.h5_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.elvalia.stickerlibdata.data.db.collection.DataReliabilityChecker
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi
import editor.EditorEventHandler
import editor.EditorStateHandler
import mediaanalytics.AnalyticsListener
import mediacommon.PlayerListener
import mediautil.ListenerSet
import rx.CompletableEmitter
import rx.CompletableOnSubscribe
import rxfunctions.Consumer
import rxfunctions.Predicate
import selection.SelectionPredicate

class k0_2(
	@JvmField val c: Any?,
	@JvmField val b: Int
) : ListenerSet.Event<Any?>, arch.Function<Any?, Any?>, Consumer<Any?>, Predicate<Any?>,
	BaseDivTabbedCardUi.Input<Any?>, rxfunctions.Function<Any?, Any?>, CompletableOnSubscribe {

	/**
	 * The event built here keeps only output and uses code 19, which invoke ignores, so
	 * dispatching it to listeners does nothing.
	 */
	@Suppress("UNUSED_PARAMETER")
	constructor(eventTime: AnalyticsListener.EventTime, output: Any?, time: Long) : this(output, 19)

	override fun accept(value: Any?) {
		val target = c
		when (b) {
			3, 9, 11, 18 -> {
				(target as EditorEventHandler).invoke(value)
			}

			4 -> {
				(target as androidx.compose.runtime.snapshots.u_2).invoke(value)
			}

			6 -> {
				DataReliabilityChecker.forwardValue(target as x0_2, value)
			}

			8 -> {
				(target as x0_2).invoke(value)
			}

			14 -> {
				(target as EditorStateHandler).invoke(value)
			}

			16 -> {
				(target as a0_2).invoke(value)
			}

			else -> {
				(target as EditorEventHandler).invoke(value)
			}
		}
	}

	override fun apply(value: Any?): Any? =
		when (b) {
			1 -> com.applovin.impl.sdk.ad.b_2.E(c as com.applovin.impl.sdk.ad.b_2, value as h5_2)
			2 -> AppLovinNativeAdImpl.a(c as AppLovinNativeAdImpl, value as h5_2)
			else -> (c as x0_2).invoke(value)
		}

	override fun test(value: Any?): Boolean =
		when (b) {
			5 -> (c as x0_2).invoke(value) as Boolean
			10 -> (c as SelectionPredicate).invoke(value) as Boolean
			else -> (c as x0_2).invoke(value) as Boolean
		}

	override fun invoke(value: Any?) {
		when (b) {
			0 -> (value as PlayerListener).onMetadata(c as Metadata)
			// No listener callback for this event
			else -> {}
		}
	}

	override fun subscribe(emitter: CompletableEmitter) {
		val task = c as CacheClearTask
		// The directory lookup is outside the try, so an exception from it escapes subscribe
		// without completing the emitter.
		val directory = task.directoryProvider.getDirectory(task.directoryKey)
		try {
			// Deletes the files in the cache directory
			val files = directory.listFiles()
			// listFiles returns null when the path is not a readable directory, leaving nothing to
			// delete. Only top-level entries are removed, and a non-empty subdirectory stays,
			// since File.delete fails on it and its result is ignored.
			if (files != null) {
				for (file in files) {
					if (file.exists()) {
						file.delete()
					}
				}
			}
		} catch (ignored: Exception) {
			return
		} finally {
			// This runs after the catch's return too, so the emitter completes whether or not
			// deletion failed.
			emitter.onComplete()
		}
	}

	@Suppress("UNCHECKED_CAST")
	override fun getTabs(): List<Any?> =
		DivTabsBinder.a(c as ArrayList<*>) as List<Any?>
}
