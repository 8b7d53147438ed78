package com.elvalia.homepagelib.template.internal.json.datasource.asset

import android.content.Context
import android.content.res.AssetManager
import com.elvalia.homepagelib.template.internal.json.JsonModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import template.json.TemplateJsonData
import template.json.TemplateResult

/**
 *
 * TemplateJsonData model data source. Reads data from asset file.
 *
 * @property context Context.
 * @property jsonProvider Json data serializer.
 *
 */
internal class JsonAssetDataSource(
    private val context: Context,
    private val jsonProvider: JsonModule
) {

    /**
     *
     * Loads json data from asset file.
     *
     * @param assetFileName JSON asset file name.
     * @return Result of task as [TemplateResult].
     *
     */
    suspend fun getJsonData(
        assetFileName: String
    ): TemplateResult = withContext(Dispatchers.IO) {

        // Any failure, a missing asset or malformed JSON alike, is returned as
        // TemplateResult.Failed instead of thrown, so callers only need to check the result type.
        try {

            val jsonFileContent = context.assets.readAsset(assetFileName)
            val jsonData = jsonProvider.json.decodeFromString<TemplateJsonData>(jsonFileContent)
            TemplateResult.Success(jsonData)

        } catch (ex: Exception) {
            TemplateResult.Failed(ex)
        }

    }

    private fun AssetManager.readAsset(fileName: String): String = run {
        // The reader is closed by use even when reading throws; the whole file is read into memory
        // as one string.
        open(fileName).bufferedReader().use {
            it.readText()
        }
    }

}
