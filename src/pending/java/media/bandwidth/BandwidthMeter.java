/*
 * Defines a bitrate estimator whose listeners are added together with a Handler and are sent
 * bandwidth samples; getTransferTracker exposes a TickMapper.
 */
package media.bandwidth;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

public interface BandwidthMeter {

    interface EventListener {

        public static final class ListenerHolder {

            /**
             * Copy-on-write list: iteration sees a snapshot, so adding or removing listeners
             * during a dispatch does not throw ConcurrentModificationException.
             */
            public final CopyOnWriteArrayList<HandlerListener> listeners = new CopyOnWriteArrayList<>();

            /**
             * Pairs a listener with the handler it is called on.
             */
            public static final class HandlerListener {

                public boolean released;
                public final Handler handler;
                public final EventListener listener;

                public HandlerListener(Handler handler, EventListener listener) {
                    this.handler = handler;
                    this.listener = listener;
                }
            }
        }
        /**
         * Receives one sample's bitrate, transferred bytes and elapsed milliseconds, in that
         * argument order.
         */
        void onBandwidthSample(int bitrate, long bytes, long elapsedMs);
    }
    long getBitrateEstimate();
    void removeEventListener(EventListener eventListener);
    void addEventListener(Handler eventHandler, EventListener eventListener);
    TickMapper getTransferTracker();
}
