// Part of the Crashlytics stand-in (see CrashlyticsController): the task that records one
// non-fatal exception.
package app.crashlytics;

public final class CrashlyticsExceptionTask implements Runnable {
    private final CrashlyticsController controller;
    private final Throwable throwable;

    public CrashlyticsExceptionTask(CrashlyticsController controller, Throwable throwable) {
        this.controller = controller;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        controller.recordedExceptions.add(throwable);
    }
}
