/*
 * Builds a DeepLinkObject from a uri's last path segment and its query parameters.
 */
package app.deeplink

import android.net.Uri
import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkType

/**
 * Reads a link's type from its last path segment (a DeepLinkType name) and keeps its query
 * parameters; an unknown segment gives UNDEFINED.
 */
class DeepLinkParser {

    fun parse(uri: Uri): DeepLinkObject {
        val typeName = uri.lastPathSegment.orEmpty()
        // The first enum entry with a matching name wins.
        val deepLinkType = DeepLinkType.values().firstOrNull { it.deepLinkTypeName == typeName }
            ?: DeepLinkType.UNDEFINED
        val deepLinkMap = HashMap<String, String>()
        for (key in uri.queryParameterNames) {
            // A parameter repeated in the query keeps only its first value, as getQueryParameter
            // returns the first.
            uri.getQueryParameter(key)?.let { deepLinkMap[key] = it }
        }
        return DeepLinkObject(deepLinkType, deepLinkMap)
    }
}
