/*
 * Carries a repeat mode change to a listener, keeping only the new mode for the
 * onRepeatModeChanged call.
 */
package media.player;

import m3.s_2;

public final class RepeatModeEvent implements p3.j_2.a_2{
	public final int repeatMode;

	public RepeatModeEvent(AnalyticsListener.EventTime eventTime, int repeatMode, s_2 oldState, s_2 newState){
		this.repeatMode = repeatMode;
	}

	@Override
	public final void invoke(Object obj){
		((AnalyticsListener) obj).getClass();
		((AnalyticsListener) obj).onRepeatModeChanged(this.repeatMode);
	}
}
