/*
 * Background task that drops the owner's cached JSON; the owner must be a JsonStore.
 */
package app.events;

import store.JsonStore;

public final class ClearCacheTask extends CallbackTask {
    public ClearCacheTask(TaskOwner owner) { super(owner); }

    @Override public final String doInBackground(Object[] objects) {
        ((JsonStore) owner).cachedJson = null;
        return null;
    }
}
