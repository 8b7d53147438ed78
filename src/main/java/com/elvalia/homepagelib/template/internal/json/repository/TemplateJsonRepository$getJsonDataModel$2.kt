/*
 * Runs as the body of a flow over one template: the remote source is asked first, and the asset
 * source, under the key in value, only when remote gives no success, so at most one template is
 * emitted.
 */
package com.elvalia.homepagelib.template.internal.json.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import template.json.TemplateJsonData
import template.json.TemplateResult

/**
 * The body of [TemplateJsonRepository.getJsonDataModel] (in no file: written from its caller and the
 * two data sources it holds): the template from remote config when it holds one that parses, else
 * the asset named by the key; each source that gives the template is logged. A template that
 * neither source gives emits nothing.
 */
internal class `TemplateJsonRepository$getJsonDataModel$2`(
    private val repository: TemplateJsonRepository,
    private val value: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (FlowCollector<TemplateJsonData>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<TemplateJsonData>) {
        val remote = repository.remoteDataSource.fetchJson()
        if (remote is TemplateResult.Success) {
            TemplateJsonRepository.logSource(repository, "remote")
            collector.emit(remote.templateJsonData)
            // Returning here keeps the asset source unread, so the collector never gets a second
            // template.
            return
        }
        // An asset failure also ends the flow with nothing emitted and no error.
        val asset = repository.dataSource.getJsonData(value)
        if (asset is TemplateResult.Success) {
            TemplateJsonRepository.logSource(repository, "asset")
            collector.emit(asset.templateJsonData)
        }
    }
}
