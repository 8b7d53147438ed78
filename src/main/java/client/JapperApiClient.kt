/*
 * Loading bundled json takes two calls: readAssetJson returns the asset's text, then convert turns
 * it into the target class through the converter.
 */
package client

import android.content.Context
import app.converter.GsonConverter

/**
 * Reads the json files bundled in the app's assets into their model classes.
 */
class JapperApiClient(context: Context, private val gsonConverter: GsonConverter) {

    private val appContext: Context = context.applicationContext

    /**
     * The file's text, or null when the asset can not be read.
     */
    fun readAssetJson(assetJsonPath: String): String? {
        return try {
            // The whole file is read as UTF-8 into one string, and use closes the reader even when
            // reading throws.
            appContext.assets.open(assetJsonPath).bufferedReader(Charsets.UTF_8).use { it.readText() }
        } catch (e: Exception) {
            null
        }
    }

    fun convert(jsonString: String, classType: Class<*>): Any? {
        // The result is typed Any?, so callers cast it to classType themselves.
        return gsonConverter.convertJsonStringToObject(jsonString, classType)
    }
}
