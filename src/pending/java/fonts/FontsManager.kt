/*
 * Wraps one collaborator chosen by the constructor, and each method assumes its form by casting
 * delegate. The ContextHolder constructor builds a chain of cached providers. The Context
 * constructor picks by mode: a state flow for 2, a list of font sources for 6, or a cached
 * remote-data repository for any other value. fetchRemoteFonts needs that repository and
 * resolveFontHandler needs the font-source list. Calling either on an instance built another way
 * fails on the cast, as does logEvent unless delegate is an ImageFilterConfig.
 */
package fonts

import analytics.EventLogger
import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.gestures.snapping.d_2
import androidx.compose.foundation.gestures.snapping.l_2
import androidx.compose.ui.graphics.p1_2
import androidx.compose.ui.input.pointer.p_2
import androidx.compose.ui.node.z_2
import app.font.source.AssetFontSource
import com.google.android.play.core.appupdate.f_2
import com.google.gson.Gson
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.fontslib.model.FontItem
import com.elvalia.fontslib.model.FontResponse
import di.CachedProvider
import download.cache.ImageFilterConfig
import filecache.CacheConfig
import font.download.RemoteFontLoader
import fonts2.FontRepository
import app.font3.FontDataSource
import app.zalvevex.ZalvevexRepository
import app.vellevo.ApiEndpoint
import app.vellevo.Zalvevex as ZalvevexCache
import launcher.ContextHolder
import measure.IntrinsicSizeMeasurable
import modules.ModuleFactory
import io.reactivex.Observable
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class FontsManager : EventLogger {

    // The collaborator chosen by the constructor: font sources, a data cache, a flow or an event sink.
    @JvmField
    var delegate: Any? = null

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    constructor(component: ContextHolder) {
        // Builds the cached provider chain for this component.
        val module = p1_2(component)
        // Each provider is wrapped by CachedProvider.of and passed into the next, so later
        // providers build on the earlier ones.
        val baseProvider = CachedProvider.of(ModuleFactory(module))
        val dependentProvider = CachedProvider.of(p_2(module, baseProvider))
        val secondaryProvider = CachedProvider.of(f_2(module))
        val combinedProvider = CachedProvider.of(IntrinsicSizeMeasurable(dependentProvider, secondaryProvider, module))
        delegate = CachedProvider.of(l_2(combinedProvider, 2))
    }

    constructor(context: Context, mode: Int) {
        when (mode) {
            2 -> {
                delegate = z_2.getInstance(context).proStateFlow
            }
            6 -> {
                // Order matters: resolveFontHandler takes the first source whose isDownloaded
                // accepts the font, so assets are checked before the remote loader and the
                // repository.
                val fontDataSources = ArrayList<FontDataSource>()
                fontDataSources.apply {
                    add(AssetFontSource(context))
                    add(RemoteFontLoader(context))
                    add(FontRepository(context))
                }
                delegate = fontDataSources
            }
            else -> {
                val appContext = context.applicationContext
                val httpClient =
                    d_2.t(
                        context,
                        CacheConfig((TimeUnit.DAYS.toMillis(7)), DirectoryType.EXTERNAL)
                    )
                val gson = Gson()
                val repository = ZalvevexRepository(appContext, httpClient, gson)
                delegate = ZalvevexCache(repository)
            }
        }
    }

    /**
     * Leaves delegate null, so every method that casts it fails until something assigns it.
     */
    constructor()

    override fun logEvent(bundle: Bundle?) {
        (delegate as ImageFilterConfig).logEvent("clx", "_ae", bundle)
    }

    fun fetchRemoteFonts(): Observable<*> {
        // The request URL is the CDN base URL with the versioned data path appended, and
        // FontResponseMerger reconciles the cached copy with the fetched one.
        val remoteJsonPath = z_2.getCdnBaseUrl()
            .plus("/fontslibdata_v2/fonts_data_v2.json")
        val fontApiEndpoint = ApiEndpoint(
            "fonts_data.json",
            remoteJsonPath,
            FontResponseMerger(),
            FontResponse::class.java
        )

        return (delegate as ZalvevexCache).fetch(fontApiEndpoint)
    }

    fun resolveFontHandler(fontItem: FontItem): Observable<*> {
        @Suppress("UNCHECKED_CAST")
        val fontDataSources = delegate as ArrayList<FontDataSource>
        // If no source matches, this throws IllegalArgumentException naming the font's URI instead
        // of returning an Observable.
        val fontSource = fontDataSources.firstOrNull { source ->
            source.isDownloaded(fontItem)
        } ?: throw IllegalArgumentException(
            "Can not handle this font uri ${fontItem.fontUri}"
        )

        return fontSource.downloadFont(fontItem)
    }
}
