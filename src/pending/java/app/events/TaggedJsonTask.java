/*
 * Shared state for tasks carrying a JSON payload, a timestamp and a set of subscriber tags.
 */
package app.events;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class TaggedJsonTask extends CallbackTask {

    public final HashSet<String> tags;
    public final JSONObject payload;
    public final long timestamp;

    public TaggedJsonTask(final TaskOwner owner, final HashSet<String> tags,
                          JSONObject payload, long timestamp) {
        super(owner);
        // Copying the set means later changes to the caller's set cannot change which subscribers
        // are notified.
        this.tags = new HashSet<>(tags);
        this.payload = payload;
        this.timestamp = timestamp;
    }
}
