/*
 * Builds a call whose request and response wrap the delegate's, with the supplied body source and
 * response headers swapped in.
 */
package app.httpcall

import app.http.core.j_2
import io.ktor.client.HttpClient

// http client response call
// custom response call
class ResponseCall(
    client: HttpClient,
    body: () -> io.ktor.utils.io.a_2,
    delegate: io.ktor.client.call.a_2,
    responseHeaders: j_2
) : io.ktor.client.call.a_2(client) {
    init {
        c = DelegatingRequest(this, delegate.c())
        d = DelegatingResponse(this, body, delegate.d(), responseHeaders)
    }
}
