/*
 * map rebuilds the properties from JSON text, with null giving null properties; toJson writes a
 * map back.
 */
package net.elvalia.analyticslib.eventbox.internal.user

import org.json.JSONObject

/** Stores the user properties as one JSON text and reads them back. */
internal object UserPropertiesMapper {

    fun map(json: String?): UserPropertyData {
        json ?: return UserPropertyData(null)
        // Malformed text makes the JSONObject constructor throw JSONException.
        val jsonObject = JSONObject(json)
        return UserPropertyData(jsonObject.keys().asSequence().associateWith { jsonObject.get(it) })
    }

    fun toJson(userProperties: Map<String, Any>): String = JSONObject(userProperties).toString()
}
