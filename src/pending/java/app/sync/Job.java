/*
 * Start, cancel and active-check contract, plus a static HdrSyncManager holder.
 */
package app.sync;

public interface Job {
    void cancel();

    boolean isActive();

    void start();

    public final class Holder {
        /**
         * A static field that stays null until some code assigns it.
         */
        public static HdrSyncManager instance;
    }
}
