/*
 * Maps two deep-link URIs to top-bar icon resource strings; the linked map keeps insertion order,
 * so settings comes before history when iterated.
 */
package app.deeplink4;

import com.elvalia.deeplinklib.DeepLinks;

import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class DeepLinkIconMap {

	public final LinkedHashMap<String, String> iconByUri =
		MapsKt.linkedMapOf(
			new Pair<>(
				DeepLinks.APP_SETTINGS.getUri(),
				"res://hpt_top_bar_icon"
			),
			new Pair<>(
				DeepLinks.AI_AVATAR_HISTORY.getUri(),
				"res://hpt_top_bar_history_icon"
			)
		);
}
