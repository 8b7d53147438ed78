/*
 * Holds only a nullable last response, null until something assigns it. A response may lack info;
 * its code and time are plain values.
 */
package com.telriro.premiumhelper

/** The premium helper's config server: its last answer to a config request, when it gave one. */
class TotoApi {
    var lastGetConfigResponse: GetConfigResponse? = null

    /** An answer of the config server, with how it went. */
    class GetConfigResponse(val info: ResponseInfo?)

    class ResponseInfo(val responseCode: Int, val responseTime: Long)
}
