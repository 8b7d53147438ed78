package net.elvalia.analyticslib.eventbox.internal.tools;

import kotlinx.coroutines.flow.StateFlowImpl;
import kotlinx.coroutines.flow.c0_2;

import net.elvalia.analyticslib.eventbox.internal.tools.amplitude.AmplitudeTools;
import net.elvalia.analyticslib.eventbox.internal.tools.firebase.FirebaseTool;

/**
 * Holds the Amplitude and Firebase trackers plus a shared enabled flag that starts false.
 */
public final class AnalyticsTools {

    public AmplitudeTools amplitudeTracker;
    public FirebaseTool firebaseTracker;
    public final StateFlowImpl enabledState = c0_2.a(Boolean.FALSE);
    /**
     * Exposes the same state flow object as enabledState, so both fields always read the same
     * value.
     */
    public final StateFlowImpl enabled = enabledState;

}
