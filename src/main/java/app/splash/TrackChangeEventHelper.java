/*
 * Sets the audio sample rate on a TrackChangeEvent builder and ignores the builder that call
 * returns.
 */
package app.splash;

import android.media.metrics.TrackChangeEvent;

public final class TrackChangeEventHelper {
    public static void setSampleRate(TrackChangeEvent.Builder setter, int rate) {
        setter.setAudioSampleRate(rate);
    }
}
