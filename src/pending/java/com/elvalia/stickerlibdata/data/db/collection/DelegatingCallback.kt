/*
 * One object that implements several callback interfaces, with each method casting source and
 * payload to whatever that method needs. d passes the same provider to both objects, and e saves a
 * collection through LocalCollectionDataSource. then stores a completed task on the source. b
 * serves a font download either from the cache or through the downloader, and records a saved-font
 * row when the result is a success.
 */
package com.elvalia.stickerlibdata.data.db.collection

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.elvalia.fontslib.db.SavedFontDatabase
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.model.FontItem
import fontrepository.FontRepository
import nd.a_2
import qx.n_2
import qx.o_2
import qx.t_2
import qx.v_2
import app.fonts.SavedFontEntity
import yads.af0
import yads.ff0
import yads.h73
import yads.if0

/** Delegates to two wrapped objects. */
class DelegatingCallback(val source: Any?, val payload: Any?) :
    v_2,
    o_2<FontDownloadResponse>,
    a_2.a_3,
    ff0,
    SuccessContinuation<Void?, com.google.firebase.remoteconfig.internal.b_2> {
  override fun d(provider: nd.b_2) {
    val source = source as a_2.a_3
    val payload = payload as a_2.a_3
    // source is called before payload, and both receive the same provider.
    source.d(provider)
    payload.d(provider)
  }

  override fun e(emitter: t_2) {
    val source = source as LocalCollectionDataSource
    val payload = payload as StickerCollectionEntity
    LocalCollectionDataSource.saveCollectionInternal(source, payload, emitter)
  }

  override fun a(i: Int, spec: h73, ints: IntArray): List<Any?> {
    val source = source as af0
    val payload = payload as IntArray
    return if0.a(source, payload, i, spec, ints)
  }

  override fun then(ignored: Void?): Task<com.google.firebase.remoteconfig.internal.b_2> {
    val source = source as yd.c_2
    val payload = payload as com.google.firebase.remoteconfig.internal.b_2
    val completedFetchTask = payload
    // The assignment happens under the source's lock. The stored task and the returned task both
    // complete with the same payload.
    synchronized(source) {
      source.c = Tasks.forResult(completedFetchTask)
    }
    return Tasks.forResult(completedFetchTask)
  }

  override fun b(emitter: n_2<FontDownloadResponse>) {
    val fontFileRepo = source as FontRepository
    val small = payload as FontItem
    // The cached path needs both an in-progress map entry for the font id and a cached typeface.
    // If either is missing, the font is fetched.
    if (
        (fontFileRepo.fontCache.fontDownloadInProgressMap as HashMap<String, *>)[small.fontId] != null &&
        fontFileRepo.fontCache.findTypeface(small.fontId) != null
    ) {
      (fontFileRepo.savedFontStore.b as SavedFontDatabase).savedFontDao().insert(SavedFontEntity(small.fontId))
          .f(cy.a_2.b)
          .d()

      val success = FontDownloadResponse.Success(small)
      success.typeface = fontFileRepo.fontCache.findTypeface(small.fontId)!!

      emitter.c(success)
      emitter.onComplete()
    } else {
      // Only a Success response inserts a saved-font row, but every response, failures included,
      // is passed to the emitter before onComplete.
      fontFileRepo.downloader.fetch(small)
          .m { fontDownloadResponse ->
            if (fontDownloadResponse is FontDownloadResponse.Success) {
              (fontFileRepo.savedFontStore.b as SavedFontDatabase).savedFontDao()
                  .insert(SavedFontEntity(fontDownloadResponse.fontItem.fontId))
                  .f(cy.a_2.b)
                  .d()
            }
            emitter.c(fontDownloadResponse)
            emitter.onComplete()
          }
    }
  }
}
