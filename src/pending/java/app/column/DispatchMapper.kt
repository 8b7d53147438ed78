/*
 * Maps one argument through a branch chosen by the integer fixed at construction, so a single
 * class can serve as many different function values. Each branch casts the argument to the type it
 * expects, so a mismatched object throws ClassCastException. Branches 0 and 6 only perform the
 * cast and return Unit.
 */
package app.column

import androidx.compose.ui.layout.j0_2
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.b0_2
import androidx.compose.ui.text.e_2
import androidx.compose.ui.text.l_2
import app.fonts.SavedFontEntity
import app.gl.tasks.BaseFilter
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.imagefilterlib.Resource
import com.elvalia.japperlib.data.Status
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryDao_Impl
import database.DbConnection
import drawing.ContentScope
import result.FilterFetchResult
import styling.StyleSet

// Several single-argument callbacks in one class; [kind] selects which one runs.
class DispatchMapper(
    val kind: Int
) : (Any?) -> Any? {

    /**
     * Any kind outside 0 through 8, including a negative one, falls to the last branch.
     */
    override fun invoke(target: Any?): Any? { return when (kind) {
        0 -> {
            target as j0_2.a_2
            Unit
        }
        1 -> {
            (target as ContentScope).drawContent()
            Unit
        }
        2 -> {
            (target as b0_2).a(SemanticsProperties.w, Unit)
            Unit
        }
        3 -> {
            val rows = target as List<SavedFontEntity>
            rows.map { entity -> entity.fontId }
        }
        // Gives true once the result is no longer loading.
        4 -> (target as FilterFetchResult<*>).isLoading().let { ok -> !ok }
        5 -> (target as DbConnection).let { db -> StickerCategoryDao_Impl.queryCategoryCount(db) }
        6 -> {
            target as String
            Unit
        }
        7 -> {
            val list = target as List<FontDownloadResponse>
            // The items keep the input order and size, with one optTab result per response.
            val items = list.mapTo(ArrayList()) { it.optTab() }
            val loading = list.any { it is FontDownloadResponse.Loading }
            val error = list.any { it is FontDownloadResponse.Error }
            val errorSource = list.firstOrNull { it is FontDownloadResponse.Error } as FontDownloadResponse.Error?
            val cause = errorSource?.throwable ?: Throwable("Can not download font")
            // Loading wins over error, so a list holding both gives LOADING with no cause. An
            // empty list gives SUCCESS with no items.
            when {
                loading -> FilterFetchResult(Status.LOADING, items.toList(), null)
                error -> FilterFetchResult(Status.ERROR, items.toList(), cause)
                else -> FilterFetchResult(Status.SUCCESS, items.toList(), null)
            }
        }
        // Throws NullPointerException when data is null, and ClassCastException when it is not a
        // BaseFilter.
        8 -> (target as Resource<*>).data!!.let { value -> value as BaseFilter }
        else -> {
            val args = target as List<Any?>
            // Expects at least two elements: a non-null text at index 0 and an optional style at
            // index 1.
            val text = (args[0] as String?)!!
            val maybeSpanStyle = args[1]
            // Both false and null mean no style. Any other value goes through restore and must
            // come back as a StyleSet.
            val style = if (maybeSpanStyle != false && maybeSpanStyle != null) l_2.j.restore.invoke(maybeSpanStyle) as StyleSet else null
            e_2.b_2(text, style)
        }
    } }
}
