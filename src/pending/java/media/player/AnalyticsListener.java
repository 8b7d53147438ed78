/*
 * Receives player events, with every callback given an empty default body so an implementer
 * overrides only the ones it needs. Events pairs a set of event flags with one EventTime per flag.
 * EventTime records the timeline, window, media period and positions for both the event and the
 * player's current state. Event objects such as PositionDiscontinuityEvent and RepeatModeEvent
 * cast a listener to this type and call one callback on it.
 */
package media.player;

import android.util.SparseArray;

import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.h0_2;
import androidx.media3.exoplayer.source.h_2;

import com.google.common.base.Objects;

import m3.b0_2;
import m3.u_2;

public interface AnalyticsListener{
	default void onEvents(h0_2 player, Events events){}

	default void onPlayerError(PlaybackException error){}

	default void onPositionDiscontinuity(int reason, long positionMs, EventTime eventTime){}

	default void onPlaybackParametersChanged(e4.k_2 playbackParameters){}

	default void onRepeatModeChanged(int repeatMode){}

	default void onTracksChanged(EventTime eventTime, e4.k_2 tracks){}

	default void onVideoEnabled(androidx.media3.exoplayer.f_2 decoderCounters){}

	default void onVideoSizeChanged(b0_2 videoSize){}

	final class Events{
		public final m3.k_2 flags;
		public final SparseArray<EventTime> eventTimes;

		/**
		 * Copies only the flagged entries: for each flag index i it looks up the EventTime under
		 * flags.a(i) and appends it. If flags hold 3 and 7 and eventTimes holds 3, 7 and 9, the
		 * copy holds only 3 and 7. A flag with no EventTime makes requireNonNull throw
		 * NullPointerException, so every flag must have an entry.
		 */
		public Events(m3.k_2 flags, SparseArray<EventTime> eventTimes){
			this.flags = flags;
			SparseArray<EventTime> eventTimesCopy = new SparseArray<EventTime>(flags.a.size());
			for(int i = 0; i < flags.a.size(); i++){
				int eventFlag = flags.a(i);
				EventTime eventTime = eventTimes.get(eventFlag);
				java.util.Objects.requireNonNull(eventTime);
				eventTimesCopy.append(eventFlag, eventTime);
			}
			this.eventTimes = eventTimesCopy;
		}


		/**
		 * Answers from the flags alone, so an event can report true here without being looked up
		 * in eventTimes.
		 */
		public final boolean contains(int event){
			return flags.a.get(event);
		}
	}

	/**
	 * Immutable snapshot whose ten fields all take part in equality.
	 */
	final class EventTime{
		public final long realtimeMs;
		public final u_2 timeline;
		public final int windowIndex;
		public final h_2.b_2 mediaPeriodId;
		public final long eventPositionMs;
		public final u_2 currentTimeline;
		public final int currentWindowIndex;
		public final h_2.b_2 currentMediaPeriodId;
		public final long currentPositionMs;
		public final long contentPositionMs;

		public EventTime(long realtimeMs, u_2 timeline, int windowIndex, 
						 h_2.b_2 mediaPeriodId, long eventPositionMs, u_2 currentTimeline,
						 int currentWindowIndex, h_2.b_2 currentMediaPeriodId, long currentPositionMs,
						 long contentPositionMs){
			this.realtimeMs = realtimeMs;
			this.timeline = timeline;
			this.windowIndex = windowIndex;
			this.mediaPeriodId = mediaPeriodId;
			this.eventPositionMs = eventPositionMs;
			this.currentTimeline = currentTimeline;
			this.currentWindowIndex = currentWindowIndex;
			this.currentMediaPeriodId = currentMediaPeriodId;
			this.currentPositionMs = currentPositionMs;
			this.contentPositionMs = contentPositionMs;
		}

		/**
		 * Two EventTimes are equal only if they have the same exact class and all ten fields
		 * match: primitives compared with ==, object fields with Guava's null-safe Objects.equal.
		 */
		@Override
		public final boolean equals(Object o){
			if(this == o){
				return true;
			}
			if(o == null || getClass() != o.getClass()){
				return false;
			}
			EventTime that = (EventTime) o;
			return realtimeMs == that.realtimeMs && windowIndex == that.windowIndex && eventPositionMs == that.eventPositionMs && currentWindowIndex == that.currentWindowIndex && currentPositionMs == that.currentPositionMs && contentPositionMs == that.contentPositionMs && Objects.equal(timeline, that.timeline) && Objects.equal(mediaPeriodId, that.mediaPeriodId) && Objects.equal(currentTimeline, that.currentTimeline) && Objects.equal(currentMediaPeriodId, that.currentMediaPeriodId);
		}

		/**
		 * Hashes the same ten fields that equals compares, so equal EventTimes always have equal
		 * hash codes.
		 */
		@Override
		public final int hashCode(){
			return Objects.hashCode(realtimeMs, timeline, windowIndex, mediaPeriodId, eventPositionMs, currentTimeline, currentWindowIndex, currentMediaPeriodId, currentPositionMs, contentPositionMs);
		}
	}
}
