/*
 * Wraps Gson.fromJson so a failed parse yields null instead of an exception.
 */
package app.converter

import com.google.gson.Gson

/**
 * Reads a json string into an object of the given class with the Gson it is given.
 */
class GsonConverter(private val gson: Gson) {

    /**
     * Null when the string holds no json of that type.
     */
    fun convertJsonStringToObject(jsonString: String, classType: Class<*>): Any? {
        return try {
            gson.fromJson(jsonString, classType)
        } catch (e: Exception) {
            // Any Exception, not only a syntax error, ends up as null.
            null
        }
    }
}
