// Part of the Crashlytics stand-in (see CrashlyticsController): keeps one log line.
package app.crashlytics;

public final class CrashlyticsLogTask implements Runnable {
    private final CrashlyticsController controller;
    private final long time;
    private final String message;

    public CrashlyticsLogTask(CrashlyticsController controller, long time, String message) {
        this.controller = controller;
        this.time = time;
        this.message = message;
    }

    @Override
    public void run() {
        controller.logs.add(time + " " + message);
    }
}
