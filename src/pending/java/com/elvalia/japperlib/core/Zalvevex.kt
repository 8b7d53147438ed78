/*
 * Hands out one shared Observable per request key, so concurrent fetches of the same request reuse
 * a single repository execution. fetch is synchronized: it returns the stored Observable if there
 * is one, otherwise it builds, shares and stores a new one. The entry is removed once a success or
 * error Resource passes through, so the next fetch starts a new execution. Builder creates the
 * repository from the application context, a FileBox and a Gson.
 */
package com.elvalia.japperlib.core

import android.content.Context
import app.repository.ContentRepository
import app.result2.Resource
import com.google.gson.Gson
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileCacheFactory
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap

class Zalvevex private constructor(private val repository: ContentRepository) {

    private val observables: ConcurrentHashMap<String, Observable<Resource<*>>> = ConcurrentHashMap()

    @Synchronized
    fun <DataModel> fetch(zalvevexRequest: ZalvevexRequest): Observable<Resource<DataModel>> {

        // A request that is still running is shared instead of started again
        if (observables.containsKey(zalvevexRequest.key)) {
            return observables[zalvevexRequest.key] as Observable<Resource<DataModel>>
        }

        // Loading resources leave the entry in place; only a final success or error frees the key.
        val handleResult: (Resource<*>) -> Unit = {

            if (it.isSuccess || it.isError) {
                if (observables.containsKey(zalvevexRequest.key)) {
                    observables.remove(zalvevexRequest.key)
                }
            }
        }

        // doOnNext sits before share(), so removal runs once per emission rather than once per
        // subscriber.
        val observable = repository
            .execute(zalvevexRequest)
            .subscribeOn(Schedulers.io())
            .doOnNext(handleResult)
            .share()

        observables[zalvevexRequest.key] = observable as Observable<Resource<*>>

        return observables[zalvevexRequest.key] as Observable<Resource<DataModel>>
    }

    fun clearCache() {
        repository.clearCache()
    }

    class Builder(context: Context) {

        /**
         * Only the application context is kept, not the Context passed in.
         */
        private val appContext: Context = context.applicationContext

        /**
         * The default FileBox is created as soon as the Builder is constructed, even if setFileBox
         * later replaces it.
         */
        private var fileBox: FileBox = FileCacheFactory.createFileCache(appContext, FileBoxConfig.createDefault())

        private var gson: Gson = Gson()

        fun setFileBox(fileBox: FileBox): Builder {
            this.fileBox = fileBox
            return this
        }

        fun setGson(gson: Gson): Builder {
            this.gson = gson
            return this
        }

        fun build(): Zalvevex {
            val repository = ContentRepository(
                appContext = appContext,
                fileBox = fileBox,
                gson = gson
            )

            return Zalvevex(
                repository = repository
            )
        }
    }
}
