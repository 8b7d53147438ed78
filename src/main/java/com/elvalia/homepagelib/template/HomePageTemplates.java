/*
 * Builds two read-only-by-convention lookup tables of home page button templates once, when the
 * class loads, from every HomePageButtonType constant. The first map is keyed by each constant's
 * deeplink; the second is built from the first map's values and keyed by module. Both are
 * LinkedHashMaps, so iteration follows enum declaration order.
 */
package com.elvalia.homepagelib.template;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import com.elvalia.deeplinklib.DeepLinks;
import com.elvalia.homepagelib.remoteconfig.model.HomePageButtonType;

import java.util.LinkedHashMap;

import kotlin.Pair;

public final class HomePageTemplates {
    public static final LinkedHashMap<DeepLinks, HomePageTemplateEntry> buttonsByDeeplink;
    public static final LinkedHashMap<String, HomePageTemplateEntry> buttonsByModule;

    static {
        HomePageButtonType[] values = HomePageButtonType.values();
        int capacity = MapsKt.mapCapacity(values.length);
        // Kotlin's mapCapacity turns n expected entries into a capacity that avoids rehashing,
        // e.g. 10 values give 14, which this floor raises to 16.
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        for (HomePageButtonType homePageButtonType : values) {
            DeepLinks deepLinks = homePageButtonType.getDeeplink();
            HomePageTemplateEntry entry = new HomePageTemplateEntry(homePageButtonType.getModule(), homePageButtonType.getDeeplink(), homePageButtonType.getTitle(), homePageButtonType.getIcon(), homePageButtonType.getStoryIcon(), homePageButtonType.getStoryItems());
            Pair pair = new Pair(deepLinks, entry);
            // Two constants sharing a deeplink leave only the later entry here, and the earlier
            // one never reaches buttonsByModule.
            linkedHashMap.put(pair.getFirst(), pair.getSecond());
        }
        buttonsByDeeplink = linkedHashMap;
        Iterable listUtils = (Iterable) buttonsByDeeplink.values();
        int entriesCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(listUtils, 10));
        LinkedHashMap linkedHashMap2 = new LinkedHashMap(entriesCapacity < 16 ? 16 : entriesCapacity);
        for (Object obj : listUtils) {
            // Entries sharing a module overwrite each other, so the later one in deeplink-map
            // order wins.
            linkedHashMap2.put(((HomePageTemplateEntry) obj).module, obj);
        }
        buttonsByModule = linkedHashMap2;
    }
}
