/*
 * Starts a MarketBackendServer, asks a Zalvevex backed by a ZalvevexRepository for the fonts
 * endpoint, and keeps the shared observable it returns. While the first subscriber receives the
 * first non-loading resource, a second observer subscribes from inside doOnNext. That observer
 * must then receive the same single result and completion. The server is stopped in finally, so a
 * failed assertion does not leave it running.
 */
package app.vellevo

import app.result2.Resource
import app.zalvevex.ZalvevexRepository
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileCacheFactory
import com.elvalia.fontslib.model.FontResponse
import com.google.gson.Gson
import fonts.FontResponseMerger
import io.reactivex.observers.TestObserver
import java.util.concurrent.TimeUnit
import net.elvalia.marketlibrary.backend.MarketBackendServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A caller holding the shared request of a url (the font lookups subscribe on their own threads)
 * that subscribes while the result is being handed out still gets the result, not only the end.
 */
@RunWith(RobolectricTestRunner::class)
class ZalvevexLateCallerTest {
    @Test
    fun callerSubscribingAsTheResultArrivesGetsIt() {
        val app = RuntimeEnvironment.getApplication()
        val server = MarketBackendServer().start()
        try {
            val zalvevex = Zalvevex(ZalvevexRepository(app, FileCacheFactory.create(app, FileBoxConfig.createDefault()), Gson()))
            val shared = zalvevex.fetch(ApiEndpoint("fonts_data.json", server.baseUrl + "/fontslibdata_v2/fonts_data_v2.json",
                FontResponseMerger(), FontResponse::class.java))
            val late = TestObserver<Resource<FontResponse>>()
            // Subscribing inside doOnNext attaches the late observer at the moment the result is
            // being delivered; loading states are passed over without subscribing.
            val first = shared.doOnNext { if (!it.isLoading()) shared.subscribe(late) }
                .filter { !it.isLoading() }.timeout(15, TimeUnit.SECONDS).blockingFirst()
            late.awaitDone(15, TimeUnit.SECONDS)
            late.assertComplete()
            // The late observer must get exactly one value, with the same status as the first
            // subscriber's result, and no loading state before it.
            assertEquals(listOf(first.status), late.values().map { it.status })
        } finally {
            server.stop()
        }
    }
}
