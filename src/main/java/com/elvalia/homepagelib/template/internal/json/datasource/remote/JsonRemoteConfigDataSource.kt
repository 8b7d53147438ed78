/*
 * Reads the home page template JSON from a remote configuration object, decodes it into
 * TemplateJsonData and wraps the outcome in a TemplateResult. When decoding succeeds, the raw JSON
 * text is also written to private shared preferences under "config", so this class stores only
 * text that decoded.
 */
package com.elvalia.homepagelib.template.internal.json.datasource.remote

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.gestures.snapping.d_2
import androidx.core.content.edit
import com.elvalia.homepagelib.template.internal.json.JsonModule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import template.json.TemplateJsonData
import template.json.TemplateResult

/**
 *
 * Json Data source class. Fetches data from remote config.
 *
 *
 * @param context               Context used to open shared preferences.
 * @param jsonProvider          Json serializer.
 */

internal class JsonRemoteConfigDataSource(
    context: Context,
    private val jsonProvider: JsonModule
) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("home_page_template", Context.MODE_PRIVATE)

    /**
     * Returns null when the "KEY_HOME_PAGE" value is blank, throws IllegalStateException via
     * error() when d_2.b is null, and otherwise returns Success or Failed.
     */
    fun fetchJson(): TemplateResult? {
        val homePageConfig = d_2.b
            ?: error("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
        val json = homePageConfig.getString("KEY_HOME_PAGE").takeIf { it.isNotBlank() }
            ?: return null
        return json.parseJson().also {
            if (it is TemplateResult.Success) {
                sharedPreferences.edit {
                    putString("config", json)
                }
            }
        }
    }

    fun observeRemoteJsonData(): Flow<TemplateResult> = flow { }

    /**
     * Catches Throwable, so any decoding failure becomes Failed instead of propagating to
     * fetchJson's caller.
     */
    private fun String.parseJson() = try {
        TemplateResult.Success(
            jsonProvider.json
                .decodeFromString<TemplateJsonData>(this)
        )
    } catch (e: Throwable) {
        TemplateResult.Failed(e)
    }

}
