/*
 * Carries one position discontinuity to a listener. It stores the event time, reason and position,
 * then replays them as an onPositionDiscontinuity call in invoke.
 */
package media.player;

public final class PositionDiscontinuityEvent implements p3.j_2.a_2{
	public final AnalyticsListener.EventTime eventTime;
	public final int reason;
	public final long positionMs;

	public PositionDiscontinuityEvent(AnalyticsListener.EventTime eventTime, int reason, long positionMs, long extra){
		this.eventTime = eventTime;
		this.reason = reason;
		this.positionMs = positionMs;
	}

	@Override
	public final void invoke(Object obj){
		((AnalyticsListener) obj).onPositionDiscontinuity(this.reason, this.positionMs, this.eventTime);
	}
}
