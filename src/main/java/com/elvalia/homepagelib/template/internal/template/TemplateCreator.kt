package com.elvalia.homepagelib.template.internal.template

import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.json.repository.TemplateJsonRepository
import com.elvalia.homepagelib.template.internal.mapper.JsonDataToTemplateDataMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 *
 * Creates [HomePageTemplate] object from Json.
 *
 * @param repository Json repository.
 * @param mapper Mapper class to transform Json data to [HomePageTemplate].
 *
 */
internal class TemplateCreator(
    private val repository: TemplateJsonRepository,
    private val mapper: JsonDataToTemplateDataMapper
) {

    /**
     *
     * Creates template flow from the Json data of the given key.
     *
     * @param jsonKey Json key.
     * @return Flow of [HomePageTemplate].
     *
     */
    suspend fun createTemplate(jsonKey: String): Flow<HomePageTemplate> =
        repository.getJsonDataModel(jsonKey).map { mapper.convert(it) }.flowOn(Dispatchers.IO)

}
