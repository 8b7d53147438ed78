/*
 * Routes one incoming item to a callback chosen by kind, casting the captured target and the item
 * to the types that kind expects. Most kinds act on a screen and return Unit. They clear the
 * double exposure save state on error, forward home page results, apply sticker picture states,
 * pass a back-press flag, apply a collage aspect ratio or select an overlay header. Kinds 12 and
 * 14 return a value instead: a collection membership test, and a row count read through a SQLite
 * connection. A wrong target or item type throws ClassCastException, and every unlisted kind falls
 * to the overlay header case.
 */
package app.callback

import com.elvalia.doubleexposurelib.ui.DoubleExposureFragment
import com.elvalia.doubleexposurelib.ui.DoubleExposureSaveViewState
import com.elvalia.imagefilterlib.ui.overlay.OverlayListView
import com.elvalia.imagestickerlib.ImageStickerFragment
import com.elvalia.imagestickerlib.PictureState
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import overlay.FilterHeaderItem
import android.os.Bundle
import android.widget.Toast
import com.elvalia.deeplinklib.LyrebirdDeepLink
import com.elvalia.homepagelib.container.HomePageContainerFragment
import com.elvalia.homepagelib.container.HomePageContainerFragmentResult
import com.elvalia.homepagelib.template.HomePageTemplateFragmentResult
import androidx.sqlite.SQLiteConnection as SqlConnection
import com.elvalia.doubleexposurelib.R
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioItemViewState
import com.elvalia.collagelib.CollageEditFragment

/**
 * One callback dispatched by [kind]; each kind casts target and item to its own types.
 * The other kinds wait in src/pending/java (DispatchAction.2.kt) with their targets; until they
 * come in, nothing here builds them.
 */
class DispatchAction(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: Any?): Any? = when (kind) {
        1 -> run {
            val error = item as Throwable
            val fragment = target as DoubleExposureFragment
            // Clears the save view state before the error is shown, so the save UI no longer
            // shows a pending state.
            fragment.binding.setSaveViewState(DoubleExposureSaveViewState(null))
            // Applies the cleared state to the views now rather than on the next scheduled binding
            // pass, so the reset is in place before the toast appears.
            fragment.binding.executePendingBindings()
            // The fragment has no error listener (the screen's activity sets none): the error is
            // shown where it happened.
            fragment.context?.let { Toast.makeText(it, R.string.error, Toast.LENGTH_SHORT).show() }
            Unit
        }
        3 -> run {
            val result = item as HomePageTemplateFragmentResult
            val containerFragment = target as HomePageContainerFragment
            when (result) {
                is HomePageTemplateFragmentResult.DeepLink -> {
                    // A raw deep link string is parsed before it is published, while
                    // DeepLinkResultData already holds a parsed result and is published as is.
                    containerFragment.publishDeepLinkResult(LyrebirdDeepLink.getInstance().parseDeepLink(result.deeplink))
                }
                is HomePageTemplateFragmentResult.DeepLinkResultData -> {
                    containerFragment.publishDeepLinkResult(result.result)
                }
                is HomePageTemplateFragmentResult.Media -> {
                    val bundle = Bundle()
                    val homePageContainerFragmentResult = HomePageContainerFragmentResult.Media(result.mediaUri)
                    // The media URI is rewrapped as a container result and sent through the parent
                    // fragment manager, so the bundle key and the request key must match the ones
                    // the receiving listener reads.
                    bundle.putParcelable("BUNDLE_KEY_HOME_PAGE_CONTAINER", homePageContainerFragmentResult)
                    containerFragment.parentFragmentManager.setFragmentResult(
                        "OBSERVE_KEY_HOME_PAGE_CONTAINER",
                        bundle
                    )
                }
            }
            Unit
        }
        6 -> run {
            val newState = item as PictureState
            val stickerFragment = target as ImageStickerFragment
            val isSelected = newState is PictureState.PictureSelected
            // Only PictureSelected shows a bitmap. Empty disables the back-press callback and
            // reports that no sticker is present, Cleared changes nothing, and any other state
            // throws.
            if (isSelected) {
                val orNull = stickerFragment.binding
                val bitmap = newState.bitmap
                orNull.stickerImageView.setImageBitmap(bitmap)
            } else {
                val empty = PictureState.Empty
                if (newState == empty) {
                    stickerFragment.backPressedCallback.isEnabled = false
                    stickerFragment.onStickerPresenceChanged?.invoke(false)
                } else {
                    val cleared = PictureState.Cleared
                    if (newState != cleared) {
                        throw kotlin.NoWhenBranchMatchedException()
                    }
                }
            }
            Unit
        }
        7 -> run {
            val b = item as Boolean
            val photoEditorFragment = target as PhotoEditorFragment
            photoEditorFragment.handleBackPress(b)
            Unit
        }
        12 -> run {
            val selectedMarketList = target as Collection<*>
            // The result is a Boolean from the collection's own contains, so equality follows the
            // element type's equals.
            selectedMarketList.contains(item)
        }
        14 -> run {
            val url: String = target as String
            val connection = item as SqlConnection
            // Returns the matching row count as an Int, or null when the step yields no row or the
            // column is NULL.
            val stmt = connection.prepare("SELECT COUNT(*) FROM record_entity WHERE url = ?")
            try {
              // Parameter indices start at 1.
              stmt.bindText(1, url)
              if (stmt.step() && !stmt.isNull(0)) stmt.getLong(0).toInt()
              else null
            } finally {
              // Closing in finally releases the statement even when binding or stepping throws.
              stmt.close()
            }
        }
        15 -> run {
            val viewState = item as AspectRatioItemViewState
            val key = viewState.aspectRatioItem
            // The ratios are stored on CollageEditFragment itself rather than on this instance, so
            // they are set even when collageView is null and no relayout runs; an item of 4:3
            // stores 4 and 3.
            CollageEditFragment.sizeRatioWidth = key.aspectRatio.widthRatio
            CollageEditFragment.sizeRatioHeight = key.aspectRatio.heightRatio
            (target as CollageEditFragment).collageView?.relayout()
            Unit
        }
        else -> run {
            val header = item as FilterHeaderItem
            val overlayListView = target as OverlayListView
            // The none-selected callback fires before the header is selected, so listeners see the
            // reset first.
            overlayListView.onOverlayNoneSelected?.invoke()
            overlayListView.selectItem(header)
            Unit
        }
    }
}
