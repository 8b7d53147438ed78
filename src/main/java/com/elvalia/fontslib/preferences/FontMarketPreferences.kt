/*
 * Keeps the ids of saved fonts in a database and exposes them as a stream of id lists. saveFont
 * writes one entity on the io scheduler. fetchSavedFontIds wraps the DAO's loadFonts stream in a
 * Flowable that first pushes an empty list, then forwards each database list mapped to its ids.
 * Disposing the Flowable disposes the DAO subscription.
 */
package com.elvalia.fontslib.preferences

import com.elvalia.fontslib.db.SavedFontDatabase
import app.fonts.SavedFontEntity
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.schedulers.Schedulers

class FontMarketPreferences(val savedFontDatabase: SavedFontDatabase) {

    fun saveFont(fontId: String): Completable {
        return savedFontDatabase.savedFontDao().save(SavedFontEntity(fontId)).subscribeOn(Schedulers.io())
    }

    private fun subscribeSavedFontIds(obs: FlowableEmitter<List<String>>) {
        // The empty list goes out before the database answers, so a combineLatest that consumes
        // this stream can fire without waiting for the first query.
        obs.onNext(arrayListOf())
        // Binding the DAO subscription to the emitter stops the database query when the Flowable's
        // subscriber disposes.
        obs.setDisposable(savedFontDatabase.savedFontDao().loadFonts().map {
            extractIds(it)
        }.subscribeOn(Schedulers.io()).subscribe({
            obs.onNext(it)
        }, {
            obs.onError(it)
        }))
    }

    private fun extractIds(it: List<SavedFontEntity>): List<String> {
        return it.map { savedFont ->
            savedFont.fontId
        }
    }

    fun fetchSavedFontIds(): Flowable<List<String>> {
        return Flowable.create<List<String>>(
            {
                subscribeSavedFontIds(it)
            },
            BackpressureStrategy.BUFFER
        )
    }
}
