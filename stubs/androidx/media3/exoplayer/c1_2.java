// Part of the Crashlytics stand-in (see app.crashlytics.CrashlyticsController): the task that
// records one non-fatal exception (the shrinker left Crashlytics' task under this name).
package androidx.media3.exoplayer;

import app.crashlytics.CrashlyticsController;

public final class c1_2 implements Runnable {
    private final CrashlyticsController controller;
    private final Throwable throwable;

    public c1_2(CrashlyticsController controller, Throwable throwable) {
        this.controller = controller;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        controller.recordedExceptions.add(throwable);
    }
}
