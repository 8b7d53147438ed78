/*
 * Wraps a CrashlyticsController taken from the app's component container and forwards log messages
 * and exceptions to it as tasks on the controller's background worker, so the calling thread only
 * queues the work.
 */
package app.component;

import android.util.Log;

import app.core.CoreApp;
import app.crashlytics.CrashlyticsController;
import app.crashlytics.CrashlyticsExceptionTask;
import app.crashlytics.CrashlyticsLogTask;

import java.util.Collections;
import java.util.Map;

public class ErrorTracker {
    public final CrashlyticsController controller;

    public ErrorTracker(CrashlyticsController controller) {
        this.controller = controller;
    }

    /**
     * Throws NullPointerException instead of returning null when the container holds no
     * ErrorTracker.
     */
    public static ErrorTracker getInstance() {
        ErrorTracker firebaseCrashlytics = CoreApp.getInstance().get(ErrorTracker.class);
        if (firebaseCrashlytics != null) {
            return firebaseCrashlytics;
        }
        throw new NullPointerException("FirebaseCrashlytics component is not present.");
    }

    public final void log(String logString) {
        CrashlyticsController controller = this.controller;
        // The logged time is milliseconds since the controller's startTimeMillis, not wall-clock
        // time.
        long currentTime = System.currentTimeMillis() - controller.startTimeMillis;
        controller.workers.background.submit(new CrashlyticsLogTask(controller, currentTime, logString));
    }

    public final void recordException(Throwable throwable) {
        // A null throwable is logged as a warning and dropped instead of queued.
        if (throwable == null) {
            Log.w("FirebaseCrashlytics", "A null value was passed to recordException. Ignoring.", null);
            return;
        }

        Map stringMap = Collections.EMPTY_MAP;
        CrashlyticsController controller = this.controller;
        controller.workers.background.submit(new CrashlyticsExceptionTask(controller, throwable));
    }

}
