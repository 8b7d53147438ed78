/*
 * Acts as a one-argument function whose behaviour is picked by kind. Kind 0 calls first and then
 * second with the same argument. Kinds 1 to 4 cast first, second and the argument to fixed types
 * and pass them on: an image effect result, an activity, a font download response or a URI. Any
 * other kind calls first with null. The casts throw ClassCastException unless the constructor got
 * the types the chosen branch expects, and every branch returns Unit.
 */
package androidx.compose.runtime.snapshots

import android.app.Activity
import android.graphics.Typeface
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.fontslib.db.SavedFontDatabase
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.imagefxlib.ImageFXViewModel
import com.elvalia.imagefxlib.ImageFxRequestData
import com.elvalia.texteditorlib.ui.fragment.ResultHandler
import filterresult.FilterUriResult
import fontdownload.FontDownloadManager
import fxload.FxLoadResult
import app.fonts.SavedFontEntity
import themeutil.ActivityThemes

// One callback class for several unrelated callbacks, selected by kind.
class BranchingLambda(
	@JvmField val kind: Int,
	@JvmField val first: Any?,
	@JvmField val second: Any?
) : (Any?) -> Any? {

	@Suppress("UNCHECKED_CAST")
	override fun invoke(p1: Any?): Any? {
		when (kind) {
			0 -> {
				(first as (Any?) -> Any?).invoke(p1)
				(second as (Any?) -> Any?).invoke(p1)
			}
			1 -> {
				// A null argument passes the nullable cast and then fails at the double bang with
				// NullPointerException.
				val result = (p1 as FxLoadResult.Loaded?)!!
				(first as ImageFXViewModel).applyFxResult(result, second as ImageFxRequestData)
			}
			2 -> {
				val activity = p1 as AppCompatActivity
				val ui = com.telriro.premiumhelper.e_2.a_2.a().v.c()
				val host = first as Activity
				val relaunch = second as com.telriro.premiumhelper.ui.relaunch.h_2
				// Ordinal 1 builds a theme style and a ResultHandler for the host, ordinals 0 and
				// 2 give the relaunch object a callback, and any other ordinal throws.
				when (ui.ordinal) {
					1 -> {
						val premiumHelper = com.telriro.premiumhelper.e_2.a_2.a()
						val style = ActivityThemes.resolveStyle(host)
						val callback = ResultHandler(1, relaunch, host)
						premiumHelper.v.g(activity, style, callback)
					}
					2, 0 -> {
						val callback = androidx.compose.animation.core.d_2(3, relaunch, activity)
						relaunch.g(host, callback)
					}
					else -> throw NoWhenBranchMatchedException()
				}
			}
			3 -> {
				val response = p1 as FontDownloadResponse
				val emitter: qx.f_2<FontDownloadResponse> = first as qx.n_2<FontDownloadResponse>
				if (response is FontDownloadResponse.Loading) {
					emitter.c(response)
				} else if (response is FontDownloadResponse.Success) {
					val manager = second as FontDownloadManager
					val fontCache = manager.fontCache
					val fontId = response.fontItem.fontId
					val typeface: Typeface? = response.typeface
					// The cache map is written only while its lock is held; a null typeface leaves
					// the cache unchanged, but the font id is still saved below.
					synchronized(fontCache) {
						if (typeface != null) {
							(fontCache.fonts as HashMap<String, Typeface>).put(fontId, typeface)
						}
					}
					val savedFontId = response.fontItem.fontId
					val store = manager.savedFontStore
					(store.b as SavedFontDatabase).savedFontDao().saveFont(SavedFontEntity(savedFontId)).f(cy.a_2.b).d()
					// A Success response is passed on before onComplete, as in the Error branch,
					// while Loading is passed on without onComplete.
					emitter.c(response)
					emitter.onComplete()
				} else {
					// Only Loading, Success and Error are handled; any other response type throws
					// NoWhenBranchMatchedException.
					if (response !is FontDownloadResponse.Error) {
						throw NoWhenBranchMatchedException()
					}
					emitter.c(response)
					emitter.onComplete()
				}
			}
			4 -> {
				val uri = p1 as Uri?
				val filterId = (second as BaseFilterModel).filterId
				// A null uri throws NullPointerException here, so onSuccess is not reached.
				val result = FilterUriResult(filterId, uri!!)
				(first as qx.t_2<FilterUriResult>).onSuccess(result)
			}
			else -> {
				(first as kotlinx.coroutines.sync.a_2).c(null)
			}
		}
		return Unit
	}
}
