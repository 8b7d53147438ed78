/*
 * Acts either as a player listener event or as the source of an observable of sticker collection
 * results, depending on which interface the caller uses. As a source, each subscription emits a
 * placeholder loading result, then replays the entries stored for collection id b in the store
 * held in c. It then forwards later updates for that id until the subscriber is disposed. As an
 * event, c is the media item and b the value passed with it, and calling a role that does not
 * match c throws ClassCastException.
 */
package androidx.media3.exoplayer

import android.annotation.SuppressLint
import com.elvalia.android_core.data.Status
import io.reactivex.internal.operators.observable.d_2
import lambdas.ConsumerAdapter
import lambdas.PredicateAdapter
import mediacommon.MediaItem
import mediacommon.PlayerListener
import mediautil.ListenerSet
import app.result.Resource
import rx.Observable
import rx.ObservableEmitter
import rx.ObservableOnSubscribe
import app.sticker.CollectionIdPredicate
import app.sticker.StickerCollectionItem
import app.sticker.StickerCollectionStore

class e0(
	@JvmField val c: Any?,
	@JvmField val b: Int
) : ListenerSet.Event<Any?>, ObservableOnSubscribe<Resource<StickerCollectionItem>> {

	@SuppressLint("CheckResult")
	override fun subscribe(
		emitter: ObservableEmitter<Resource<StickerCollectionItem>>
	) {
		// Starts with an empty loading item before the stored state is replayed
		emitter.onNext(
			Resource(
				Status.LOADING,
				StickerCollectionItem(-1, false, "", ArrayList(), ArrayList(), ArrayList(), 0, 0),
				null
			)
		)

		val source = c as StickerCollectionStore

		// Replays the stored entries for this id
		source.collectionsById
			.filterKeys { key -> key == b }
			.forEach { (_, resource) ->
				when (resource.status) {
					// A success entry must carry non-null data, otherwise !! throws
					// NullPointerException inside subscribe.
					Status.SUCCESS -> emitter.onNext(
						Resource(Status.SUCCESS, resource.data!!, null)
					)
					// An error entry must carry a non-null error for the same reason.
					Status.ERROR -> emitter.onNext(
						Resource(Status.ERROR, null, resource.error!!)
					)
					Status.LOADING -> emitter.onNext(
						Resource(Status.LOADING, resource.data, null)
					)
				}
			}

		// Forwards later updates for this id
		val filtered: Observable<*> = d_2(source.updates, PredicateAdapter(CollectionIdPredicate(b), 10))
		// Handing the update subscription to the emitter disposes it when the downstream
		// subscriber disposes, so forwarding stops with it.
		emitter.setDisposable(filtered.subscribe(ConsumerAdapter(androidx.compose.foundation.text.b_2(emitter, 6), 7)))
	}

	override fun invoke(listener: Any?) {
		(listener as PlayerListener).onMediaItemTransition(c as MediaItem, b)
	}
}
