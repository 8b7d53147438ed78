/*
 * Builds the parameter map for a "home_viewed" analytics event, with the given type boxed as an
 * Integer under "type", merges it through EventParamsUtils with two empty maps, and passes both
 * maps to j_2.f.
 */
package com.elvalia.homepagelib.container;

import androidx.appcompat.app.j_2;

import com.elvalia.imagefxlib.EventParamsUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

import net.elvalia.analyticslib.eventbox.EventBox;

public final class HomePageViewTracker {
    public static void trackHomeViewed(int type) {
        EventBox eventBox = EventBox.INSTANCE;
        // Both extra sources are empty, so the "type" pair is the only content put into the event
        // parameters.
        Map<String, ? extends Object> maps = kotlin.collections.MapsKt.emptyMap();
        Map<String, ? extends Object> extras = kotlin.collections.MapsKt.emptyMap();
        LinkedHashMap params = new LinkedHashMap();
        Map finalMap = EventParamsUtils.mergeParams(params, maps, extras);
        Pair pair = new Pair("type", Integer.valueOf(type));
        params.put(pair.getFirst(), pair.getSecond());
        j_2.f("home_viewed", params, finalMap);
    }
}
