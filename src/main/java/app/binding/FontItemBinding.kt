/*
 * Binds a FontItemViewState to a font list row. The title text takes the font's typeface and a
 * blue or white color depending on selection, and a pro icon appears only for PRO fonts.
 * setViewModel sets bit 1 and invalidateAll sets bit 2. executeBindings treats either bit the same
 * way and rewrites all three properties.
 */
package app.binding

import android.graphics.Typeface
import android.view.View
import androidx.annotation.NonNull
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import com.elvalia.fontslib.model.AvailableType
import com.elvalia.texteditorlib.R.color as ColorIds
import com.elvalia.texteditorlib.ui.view.fonts.FontItemViewState
import androidx.core.content.ContextCompat

/**
 * The title view from slot 1 goes to TitleBaseBinding, which exposes it as titleText. Slot 2 holds
 * the pro icon.
 */
class FontItemBinding private constructor(
    component: DataBindingComponent?, view: View, os: Array<Any?>
) : TitleBaseBinding(component, view, os[1] as AppCompatTextView) {
    /**
     * Replaced with 2 by invalidateAll during init.
     */
    var mDirtyFlags: Long = -1

    val imgProIcon: AppCompatImageView = os[2] as AppCompatImageView

    init {
        titleText.tag = null
        (os[0] as ConstraintLayout).tag = null
        imgProIcon.tag = null
        setRootTag(view)
        invalidateAll()
    }

    constructor(component: DataBindingComponent?, @NonNull view: View) : this(
        component,
        view,
        mapBindings(
            component,
            view,
            3,
            null,
            null
        )
    )

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }

        val fontItemViewModel = viewModel
        // There is no bits-only work here, so one mask-3 test covers both the view model and the
        // full refresh.
        val dirtyFlagsAndViewModel = dirtyFlags and 3L

        var appCompatTextViewViewModelIsSelectedAndFontItemViewModelTestColorWhiteAlpha50AndButton = 0
        var typeFaceStringAndViewModelIsSelected: Typeface? = null
        var isProVisible = 0

        if (dirtyFlagsAndViewModel != 0L) {
            if (fontItemViewModel != null) {
                val localContext = root.context
                val isSelected = fontItemViewModel.isSelected
                // Selection changes only the text color: color_blue when selected, color_white
                // otherwise.
                if (isSelected) {
                    appCompatTextViewViewModelIsSelectedAndFontItemViewModelTestColorWhiteAlpha50AndButton =
                        ContextCompat.getColor(localContext, ColorIds.color_blue)
                } else {
                    appCompatTextViewViewModelIsSelectedAndFontItemViewModelTestColorWhiteAlpha50AndButton =
                        ContextCompat.getColor(localContext, ColorIds.color_white)
                }
                val fontItemDataFontItem = fontItemViewModel.textStyleFontData.fontItem
                // A null fontItem gives a null typeface. Its availableType then cannot equal PRO,
                // so the icon is GONE.
                typeFaceStringAndViewModelIsSelected = fontItemDataFontItem?.typeFace

                // The pro badge is shown only for fonts of type PRO
                isProVisible =
                    if (fontItemDataFontItem?.availableType == AvailableType.PRO) View.VISIBLE else View.GONE
            }
        }

        // With a null view model the defaults are written: text color 0, a null typeface, and 0
        // (VISIBLE) for the icon.
        if (dirtyFlagsAndViewModel != 0L) {
            titleText.setTextColor(appCompatTextViewViewModelIsSelectedAndFontItemViewModelTestColorWhiteAlpha50AndButton)

            titleText.typeface = typeFaceStringAndViewModelIsSelected

            imgProIcon.visibility = isProVisible
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * Sets bit 1 and schedules a rebind so that all three title properties are recomputed.
     */
    override fun setViewModel(fontItemUiState: FontItemViewState?) {
        viewModel = fontItemUiState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyChange()
        requestRebind()
    }
}
