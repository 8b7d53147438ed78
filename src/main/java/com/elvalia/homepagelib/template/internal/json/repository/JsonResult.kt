package com.elvalia.homepagelib.template.internal.json.repository

import template.json.TemplateJsonData

/**
 *
 * Json Data Source Result.
 *
 */
internal sealed class JsonResult {

    /**
     *
     * Represents successful result with [TemplateJsonData] model.
     *
     * @param jsonDataModel [TemplateJsonData] model.
     *
     */
    data class Success(val jsonDataModel: TemplateJsonData) : JsonResult()

    /**
     *
     * Represents failed result with an error.
     *
     * @param error Error details.
     *
     */
    data class Failed(val error: Throwable) : JsonResult()

}
