package androidx.appcompat.app;

import java.util.ArrayList;
import java.util.Map;

import net.elvalia.analyticslib.eventbox.EventBox;
import net.elvalia.analyticslib.eventbox.EventRequest;

/**
 * Helpers the shrinker left under this name.
 */
public final class j_2 {
    /**
     * Appends the flag and the suffix, and gives the text.
     */
    public static String c(StringBuilder builder, boolean flag, String suffix) {
        builder.append(flag);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Adds the finished group to the list of layouts and gives a new list for the next group's
     * polygons.
     */
    public static ArrayList d(ArrayList shapes, Object group) {
        shapes.add(group);
        return new ArrayList();
    }

    /**
     * Sends the event with its parameters and its user properties through the app's event box.
     */
    public static void f(String eventName, Map params, Map extras) {
        EventBox.INSTANCE.sendEvent(new EventRequest(eventName, params, extras));
    }
}
