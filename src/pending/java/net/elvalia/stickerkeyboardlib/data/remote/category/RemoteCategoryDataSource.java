/*
 * Wraps the category request in an Observable that, on each subscription, starts a new network
 * call through StickerService and forwards its result. On success subscribers see two emissions
 * and then completion; on failure they see the first emission followed by an error.
 */
package net.elvalia.stickerkeyboardlib.data.remote.category;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.elvalia.stickerkeyboardlib.data.remote.StickerService;
import net.elvalia.stickerkeyboardlib.data.remote.model.RemoteStickerCategory;

public final class RemoteCategoryDataSource {

    public final StickerService stickerService;

    public RemoteCategoryDataSource(StickerService stickerService) {
        this.stickerService = stickerService;
    }

    public final Observable<List<RemoteStickerCategory>> fetchStickerCategories() {
        Observable<List<RemoteStickerCategory>> observable = Observable.create(new ObservableOnSubscribe<List<RemoteStickerCategory>>() {
            @Override
            public final void subscribe(final ObservableEmitter<List<RemoteStickerCategory>> emitter) {
                // An empty list is emitted first, then the fetched categories.
                emitter.onNext(new ArrayList<>());
                try {
                    // The inner Single is subscribed at once; both of its callbacks check
                    // isDisposed so nothing is emitted to an outer subscriber that has already
                    // unsubscribed.
                    RemoteCategoryDataSource.this.stickerService.getStickerCategories().subscribe(new Consumer<List<RemoteStickerCategory>>() {
                        @Override
                        public final void accept(final List<RemoteStickerCategory> list) {
                            if (!emitter.isDisposed()) {
                                emitter.onNext(list);
                                // onComplete follows the list because the underlying Single yields
                                // exactly one value.
                                emitter.onComplete();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public final void accept(Throwable throwable) {
                            if (!emitter.isDisposed()) {
                                emitter.onError(throwable);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Catches exceptions thrown synchronously while starting the request, such as
                    // from the service call itself, and reports them as an error rather than
                    // letting them escape subscribe.
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
            }
        });
        return observable;
    }
}
