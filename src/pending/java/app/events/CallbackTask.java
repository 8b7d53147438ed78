/*
 * Base for owner-bound background tasks: on completion, an attached listener gets its c field
 * cleared and a called.
 */
package app.events;

import android.os.AsyncTask;

import androidx.compose.foundation.lazy.layout.c1_2;

public abstract class CallbackTask extends AsyncTask<Object, Void, String> {

    public interface TaskOwner {}

    public final TaskOwner owner;
    public c1_2 listener;

    public CallbackTask(TaskOwner owner) { this.owner = owner; }

    @Override public void onPostExecute(String s) {
        // With no listener set, completion does nothing more.
        if (listener != null) {
            listener.c = null;
            listener.a();
        }
    }
}
