// Stand-in for Firebase Crashlytics' controller (com.google.firebase:firebase-crashlytics), which
// is not available here. It sends nothing anywhere: its background worker keeps the log lines and
// the non-fatal exceptions handed to it, so the program's error reporting runs and tests can read
// what was recorded.
package app.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CrashlyticsController {

    public final long startTimeMillis = System.currentTimeMillis();
    public final Workers workers = new Workers();

    /** Log lines as "time message", time in milliseconds since the start. */
    public final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    public final List<Throwable> recordedExceptions = Collections.synchronizedList(new ArrayList<>());

    public static final class Workers {
        public final ExecutorService background = Executors.newSingleThreadExecutor();
    }
}
