/*
 * Task that turns its payload into a string in the background. On completion it calls onEvent with
 * that string and the timestamp on each registered subscriber whose tag is in the task's tags,
 * then runs the base completion step.
 */
package app.events;

import java.util.Collections;
import java.util.HashSet;

import listeners.Subscriber;

import registry.ListenerRegistry;

import org.json.JSONObject;

public final class DispatchEventTask extends TaggedJsonTask {
    public DispatchEventTask(final TaskOwner owner, final HashSet<String> tags,
                             JSONObject payload, long timestamp) {
        super(owner, tags, payload, timestamp);
    }

    @Override public final void onPostExecute(String s) {
        final ListenerRegistry lr = ListenerRegistry.instance;
        // If there is no registry instance, nothing is delivered, but the base step still runs.
        if (lr != null)
            for (Subscriber subscriber : Collections.unmodifiableCollection(lr.subscribers)) if (tags.contains(subscriber.tag))
                subscriber.callback.onEvent(s, timestamp);
        super.onPostExecute(s);
    }

    @Override public final String doInBackground(Object[] objects) { return payload.toString(); }
}
