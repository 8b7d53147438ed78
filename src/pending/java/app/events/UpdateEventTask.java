/*
 * Task that writes a new payload into the owner's JsonStore cache in the background. On completion
 * it notifies matching subscribers through onUpdate only if the payload differed from the cached
 * one.
 */
package app.events;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;

import listeners.Subscriber;

import registry.ListenerRegistry;

import store.JsonStore;

import util.JsonUtils;

import org.json.JSONObject;

public final class UpdateEventTask extends TaggedJsonTask {
    public UpdateEventTask(final TaskOwner owner, final HashSet<String> tags,
                           final JSONObject payload, long timestamp) {
        super(owner, tags, payload, timestamp);
    }

    @Override public final void onPostExecute(String s) {
        // A null result from an equal payload skips delivery here, though the base completion step
        // below still runs.
        if (!TextUtils.isEmpty(s)) {
            final ListenerRegistry lr = ListenerRegistry.instance;
            if (lr != null)
                for (Subscriber subscriber : Collections.unmodifiableCollection(lr.subscribers)) if (tags.contains(subscriber.tag))
                    subscriber.callback.onUpdate(s, timestamp);
        }
        super.onPostExecute(s);
    }

    @Override public final String doInBackground(Object[] objects) {
        final JsonStore js = (JsonStore) owner;
        final JSONObject oldPayload = js.cachedJson;
        // An unchanged payload yields no result and thus no update.
        if (JsonUtils.jsonEquals(payload, oldPayload)) return null;
        // The cache is replaced only after the comparison, so each call compares against the
        // payload stored before it.
        js.cachedJson = payload;
        return payload.toString();
    }
}
