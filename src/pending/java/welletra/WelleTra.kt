package welletra

import android.app.Application
import io.reactivex.subjects.BehaviorSubject
import okhttp3.OkHttpClient

class WelleTra(val context: Application, val config: WelleTraConfig) {

    /**
     * The client is built on first use, so creating the cache costs no network setup.
     */
    val client by lazy {
        OkHttpClient
            .Builder()
            .build()
    }

    //region reactive
    val resultSubject: BehaviorSubject<SketchResult> = BehaviorSubject.create()
    //endregion

    var connection: okhttp3.internal.connection.e_2? = null

    init {
        // A BehaviorSubject replays its latest value, so early subscribers start from Loading.
        resultSubject.onNext(SketchResult.Loading)
    }
}
