/*
 * Holds one downloader per filter kind, all but the last sharing the given file box. It answers
 * which downloader serves a filter model by asking each one in turn.
 */
package loader

import com.elvalia.filebox.core.FileBox
import com.elvalia.filterdatalib.downloader.impl.JustFilterDetailDownloader
import com.elvalia.filterdatalib.downloader.impl.LookUpFilterDetailDownloader
import com.elvalia.filterdatalib.downloader.impl.MultiplyFilterDetailDownloader
import com.elvalia.filterdatalib.downloader.impl.ScreenFilterDetailDownloader
import com.elvalia.filterdatalib.downloader.impl.ThreeInputFilterDetailDownloader
import com.elvalia.filterdatalib.downloader.impl.ToneCurveFilterDetailDownloader
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import downloader.FilterDetailDownloader

/**
 * Picks the downloader of a filter model: the first one that handles it. The fallback that takes
 * every model comes last (in no file, written from ImageFilterDataProvider's calls).
 */
class FilterLoaderProvider(fileBox: FileBox) {

    /**
     * Order decides the result because the first match wins. A downloader placed after one that
     * accepts the same models would never be chosen.
     */
    private val downloaders: List<FilterDetailDownloader> = listOf(
        LookUpFilterDetailDownloader(fileBox),
        ToneCurveFilterDetailDownloader(fileBox),
        MultiplyFilterDetailDownloader(fileBox),
        ScreenFilterDetailDownloader(fileBox),
        ThreeInputFilterDetailDownloader(fileBox),
        JustFilterDetailDownloader()
    )

    fun getLoader(filterModel: BaseFilterModel): FilterDetailDownloader? {
        // Null when no downloader's canHandle accepts the model.
        return downloaders.firstOrNull { it.canHandle(filterModel) }
    }
}
