/*
 * Builds the remote config defaults map on the IO dispatcher: entries from an optional XML
 * resource first, then the given default values on top. A parse failure goes to the optional error
 * listener and does not stop the given defaults from being added.
 */
package com.elvalia.remoteconfiglib

import android.content.Context
import configdefaults.RemoteConfigDefaults
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DefaultsProviderDataSource(
    private val context: Context,
    private val defaults: RemoteConfigDefaults,
    private val errorCallback: ErrorListener?
) {

    /**
     * Creates defaults bundle. Given defaults have higher priority then defaults xml.
     *
     * @return populated bundle with given defaults and remote config xml.
     */
    suspend fun createDefaultsMap(): Map<String, Any> =
        withContext(Dispatchers.IO) {
            val defaultsMap = mutableMapOf<String, Any>()

            if (defaults.xmlResId != null) {
                var onError = false

                try {
                    val resultMap = defaults.xmlResId?.let { DefaultsXmlParser.getDefaultsFromXml(context, it.toInt()) }
                    resultMap?.let {
                        defaultsMap.putAll(resultMap)
                    }
                } catch (e: TimeoutCancellationException) {
                    // TimeoutCancellationException extends CancellationException, so this earlier
                    // catch reports a timeout as a parse error; any other cancellation is rethrown
                    // so coroutine cancellation still works.
                    onError = true
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    onError = true
                } finally {
                    if (onError) {
                        errorCallback?.onError(
                            IllegalStateException("Can not parse given remote config defaults xml.")
                        )
                    }
                }
            }

            // This runs after the XML step, so given values replace XML entries with the same key:
            // XML a=1 plus defaults a=2 gives a=2.
            defaultsMap.putAll(defaults.defaultValues)

            return@withContext defaultsMap
        }
}
