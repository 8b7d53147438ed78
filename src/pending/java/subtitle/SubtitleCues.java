/*
 * Exposes one fixed cue list as a single event at time 0: getCues returns the list for any time
 * from 0 on and an empty list before it, and the next event index is 0 only for negative times.
 */
package subtitle;

import util.ArrayUtils;

import cues.CueTimeline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final public class SubtitleCues implements CueTimeline{

    public final Object list;

    public SubtitleCues(){

        list = new ArrayList();
    }

    public SubtitleCues(List l){

        list = l;
    }

    @Override public int getEventCount(){

        return 1;
    }

    @Override public long getEventTime(int n){

        final long n0 = 0;
        ArrayUtils.checkArgument(n == n0);
        return n0;
    }

    @Override public int getNextEventTimeIndex(long timeUs){

        return (timeUs < 0) ? 0 : -1;
    }

    @Override public List getCues(long timeUs){

        return (timeUs >= 0) ? (List) list : Collections.emptyList();
    }
}
