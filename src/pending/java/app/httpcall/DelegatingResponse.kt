/*
 * Wraps an existing response. The headers, the owning call and the body channel come from the
 * values supplied here. The coroutine context and the other getters are read from the wrapped
 * response.
 */
package app.httpcall

import app.http.core.j_2
import app.http.core.s_2
import app.http.core.t_2
import kotlin.coroutines.CoroutineContext

class DelegatingResponse(
    val call: ResponseCall,
    val body: () -> io.ktor.utils.io.a_2,
    val response: io.ktor.client.statement.c_2,
    val headers: j_2
) : io.ktor.client.statement.c_2() {

    override val coroutineContext: CoroutineContext = response.coroutineContext

    override fun a(): j_2 {
        return headers
    }

    override fun b(): io.ktor.client.call.a_2 {
        return call
    }

    override fun c(): io.ktor.utils.io.a_2 {
        // The body factory runs anew on each read.
        return body()
    }

    override fun d(): kx.a_2 {
        return response.d()
    }

    override fun e(): kx.a_2 {
        return response.e()
    }

    override fun f(): t_2 {
        return response.f()
    }

    override fun g(): s_2 {
        return response.g()
    }
}
