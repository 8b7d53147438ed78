/*
 * Holds analytics trackers and an observable enabled flag that starts false; setup takes the
 * Firebase Analytics instance from the application context and only then sets the flag true, so
 * observers see it true only after the Firebase tracker is assigned.
 */
package net.elvalia.analyticslib.eventbox.internal.tools;

import android.content.Context;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.List;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import net.elvalia.analyticslib.eventbox.EventProvider;
import net.elvalia.analyticslib.eventbox.internal.tools.amplitude.AmplitudeTools;

public final class AnalyticsTools {

    public AmplitudeTools amplitudeTracker;
    public FirebaseAnalytics firebaseTracker;
    public final MutableStateFlow<Boolean> enabledState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /**
     * Same object as enabledState, not a copy.
     */
    public final MutableStateFlow<Boolean> enabled = enabledState;

    /**
     * Takes the Firebase Analytics instance for the configs' Firebase reporters and marks the
     * tools enabled.
     */
    public void setup(Context context, List<EventProvider> eventConfigs) {
        firebaseTracker = FirebaseAnalytics.getInstance(context.getApplicationContext());
        enabledState.setValue(Boolean.TRUE);
    }

}
