/*
 * Runs one of five behaviours picked by caseId, casting the two captured values and the argument
 * to the types that behaviour expects; a wrong type for the chosen case throws ClassCastException.
 * The behaviours are: registering an annotator with a TextLinkScope, inserting sticker categories
 * over a database connection, updating one font's state in a font list, opening a mask editor over
 * an image poster screen, and turning a multiply-filter load result into stream emissions. Cases
 * 2, 3 and the fallback return Unit.
 */
package androidx.compose.foundation.text

import androidx.fragment.app.a_2
import com.elvalia.filterdatalib.zalvevex.model.MultiplyFilterModel
import com.elvalia.imageposterlib.ImagePosterActivity
import com.elvalia.imageposterlib.ui.ImagePosterFragment
import com.elvalia.imageposterlib.ui.MaskEditEvent
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryDao_Impl
import connection.DatabaseConnection
import download.cache.LoadResultState
import app.filter4.FilterState
import app.font3.ItemsState
import fontmarket.FontListViewModel
import fontmarket.FontListViewState
import helper.ActivityUtils
import imageposter.R
import maskedit.MaskEditFragment
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import stream.ObservableStreamEmitter
import stream.StreamEmitter

/**
 * Single-argument callback that runs one of several behaviours, chosen by [caseId],
 * on the two captured values.
 */
class MultiCaseLambda(
    val caseId: Int,
    val firstCaptured: Any?,
    val secondCaptured: Any?
) : (Any?) -> Any? {
    override operator fun invoke(arg: Any?): Any? {
        when (caseId) {
            0 -> {
                // The annotator is registered through scope.c before the returned
                // `TextLinkScope$a` is built from the same scope and annotator.
                val scope = firstCaptured as TextLinkScope
                @Suppress("UNCHECKED_CAST")
                val annotator = secondCaptured as (b0_2) -> Unit
                scope.c.add(annotator)
                return `TextLinkScope$a`(scope, annotator)
            }
            1 -> {
                // The DAO and the category list come from the captured values and the database
                // connection comes from the argument; the case returns whatever
                // insertCategoriesAction returns.
                @Suppress("UNCHECKED_CAST")
                return StickerCategoryDao_Impl.insertCategoriesAction(
                    firstCaptured as StickerCategoryDao_Impl,
                    secondCaptured as List<Nothing>,
                    arg as DatabaseConnection
                )
            }
            2 -> {
                val fontState = arg as ItemsState
                val viewModel = firstCaptured as FontListViewModel
                // Finds the first font whose marketGroupId equals the captured market font's and
                // overwrites its fontState in place; a null item list or no match leaves the state
                // untouched.
                val items = (viewModel.viewStateLiveData.d() as FontListViewState).fontList.items
                items?.firstOrNull { it.font.marketGroupId == (secondCaptured as MarketDetailModel.Font).marketItem.marketGroupId }?.also {
                    it.fontState = fontState
                }
                // The same FontListViewState object read from viewStateLiveData is passed back to
                // j, so the change made above travels inside an unchanged reference.
                viewModel.viewStateLiveData.j(viewModel.viewStateLiveData.d() as FontListViewState)
                return Unit
            }
            3 -> {
                val event = arg as MaskEditEvent
                val maskEditFragment = MaskEditFragment.newInstance(event.requestData)
                val activity = firstCaptured as ImagePosterActivity
                // The fragment must be stored on the activity first, because the transaction below
                // reads activity.maskEditFragment with !!, which would throw if the field were
                // still null.
                activity.maskEditFragment = maskEditFragment
                maskEditFragment.resultListener = event.resultListener
                maskEditFragment.cancelListener = event.cancelListener
                activity.showEditing(maskEditFragment)
                ActivityUtils.refresh(activity)
                val transaction = a_2(activity.supportFragmentManager)
                transaction.d(R.id.imagePosterFragmentContainer, activity.maskEditFragment!!, null, 1)
                transaction.c(null)
                transaction.k(secondCaptured as ImagePosterFragment)
                transaction.g(true)
                return Unit
            }
            else -> {
                // Every caseId other than 0 to 3 lands here, including negative values.
                val multiplyResult = arg as LoadResultState
                val model = firstCaptured as MultiplyFilterModel
                val emitter: StreamEmitter = secondCaptured as ObservableStreamEmitter
                // Loading sets a Ready filter state and emits without completing, so the emitter
                // stays open. Completed stores the downloaded file's path, and Failed stores the
                // throwable; both emit the model again and then complete. Any other
                // LoadResultState subtype emits nothing.
                if (multiplyResult is LoadResultState.Loading) {
                    model.setFilterLoadingState(FilterState.Ready())
                    emitter.emit(model)
                } else if (multiplyResult is LoadResultState.Completed) {
                    model.setFilterLoadingState(FilterState.Empty)
                    model.setFilterMultiplyFilePath(multiplyResult.file.path)
                    emitter.emit(model)
                    emitter.onComplete()
                } else if (multiplyResult is LoadResultState.Failed) {
                    model.setFilterLoadingState(FilterState.FilterError(multiplyResult.throwable))
                    emitter.emit(model)
                    emitter.onComplete()
                }
                return Unit
            }
        }
    }
}
