/*
 * Keeps collection-state resources in a thread-safe map keyed by integer and pushes resources
 * through a subject that only reaches current subscribers.
 */
package app.result.store;

import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.ConcurrentHashMap;

import sticker.collection.CollectionState;
import app.result.Resource;

/**
 * Callers write the map and emit on the subject separately, so they must keep the two in step.
 */
public final class ResultStore {

    /**
     * Resources keyed by id.
     */
    public final ConcurrentHashMap<Integer, Resource<CollectionState>> resultMap = new ConcurrentHashMap<>();

    /**
     * Emits resources to its observers.
     */
    public final PublishSubject<Resource<CollectionState>> resultSubject = PublishSubject.create();
}
