/*
 * Binds two state objects to the text editor screen. A TextToolbarTitleViewState chooses the
 * localized string placed in hintText from the selected controller type. A TextStyleState decides
 * the apply button's background, label, icon and badge, and whether the rewarded container shows.
 * setStyleFragmentHandler marks bit 1, setTextFragmentHandler bit 2 and invalidateAll bit 4.
 * executeBindings snapshots and clears them, then refreshes hintText under mask 5 and the button
 * group under mask 6. The views come from a 15-slot array built by mapBindings, most of which are
 * passed to AddTextBaseBinding.
 */
package app.binding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.NonNull
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.lazy.layout.x0_2
import androidx.compose.ui.node.z_2
import androidx.databinding.DataBindingComponent
import com.elvalia.texteditorlib.sticker.StyleableTextView
import com.elvalia.texteditorlib.ui.fragment.TextStyleState
import com.elvalia.texteditorlib.ui.view.TextControllerType as TextToolbarTitleType
import com.elvalia.texteditorlib.ui.fragment.TextToolbarTitleViewState
import com.elvalia.texteditorlib.ui.view.TextControllerView
import com.elvalia.texteditorlib.ui.view.addtext.AddTextControllerView
import androidx.core.content.ContextCompat as PermissionCompat
import androidx.databinding.adapters.TextViewBindingAdapter as TextBindingAdapter
import com.telriro.premiumhelper.PremiumHelper
import com.elvalia.texteditorlib.R.drawable as DrawableIds
import com.elvalia.texteditorlib.R.id as ViewIds
import com.elvalia.texteditorlib.R.string as StringIds

/**
 * Casts nine mapped slots to the types the superclass constructor expects. A layout with a
 * different view type in any of these slots fails here with ClassCastException.
 */
class TextEditorBinding private constructor(
    component: DataBindingComponent?, view: View, os: Array<Any?>
) : AddTextBaseBinding(
    component,
    view,
    os[14] as AddTextControllerView,
    os[8] as AppCompatImageView,
    os[9] as AppCompatImageView,
    os[3] as LinearLayout,
    os[5] as AppCompatTextView,
    os[2] as FrameLayout,
    os[12] as StyleableTextView,
    os[13] as TextControllerView,
    os[1] as AppCompatTextView
) {
    /**
     * Bit 1 is the title state, bit 2 the style state and bit 4 a full refresh. The initial -1 is
     * replaced by 4 in init.
     */
    var mDirtyFlags: Long = -1L

    @NonNull
    val imgRewardedIcon: AppCompatImageView = os[4] as AppCompatImageView

    @NonNull
    val textBadge: AppCompatTextView = os[6] as AppCompatTextView

    init {
        toolsLayout.tag = null
        titleText.tag = null
        containerLayout.tag = null
        (os[0] as RelativeLayout).tag = null
        imgRewardedIcon.tag = null
        textBadge.tag = null
        hintText.tag = null
        setRootTag(view)
        invalidateAll()
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray().apply {
            put(ViewIds.toolbar, 7)
            put(ViewIds.imageViewCancelButton, 8)
            put(ViewIds.imgRewarded, 9)
            put(ViewIds.cardBannerAd, 10)
            put(ViewIds.bannerAd, 11)
            put(ViewIds.styleableTextView, 12)
            put(ViewIds.textControllerView, 13)
            put(ViewIds.addTextControllerView, 14)
        }
    }

    /**
     * Builds the view array with the id table and no included layouts before the private
     * constructor reads it by index.
     */
    @JvmOverloads
    constructor(component: DataBindingComponent?, @NonNull view: View) : this(
        component,
        view,
        mapBindings(
            component,
            view,
            15,
            null,
            sViewsWithIds,
        )
    )

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var styleFragmentHandlerHintText: String? = null
        var numStyleFragmentHandlerText = 0
        var textBadgeVisibility = 0
        // The local names are crossed. textFragmentHandler holds the styleFragmentHandler title
        // state, and textHandler below holds the TextStyleState property.
        val textFragmentHandler = styleFragmentHandler
        var stringTextFontAndRootTextFontAndStyleDrawableLvAndTextHandler: String? = null
        var drawableStyleFragmentHandlerTextButton: Drawable? = null
        var numTextHandlerIsCancelButtonVisibleAndRootTextFontAndStyleLvTextAndTextHandler = 0
        val textHandler = this.textFragmentHandler

        // Mask 5 is the title-state bit plus the full-refresh bit.
        if (dirtyFlags and 5 != 0L) {
            if (textFragmentHandler != null) {
                val localContext = root.context
                stringTextFontAndRootTextFontAndStyleDrawableLvAndTextHandler =
                    when (textFragmentHandler.selectedType) {
                        TextToolbarTitleType.ADD_TEXT -> localContext.getString(StringIds.text_editor_lib_add_text)
                        TextToolbarTitleType.PRESET -> localContext.getString(StringIds.text_editor_lib_presets)
                        TextToolbarTitleType.FONT -> localContext.getString(StringIds.text_lib_menu_font)
                        TextToolbarTitleType.COLOR -> localContext.getString(StringIds.text_lib_menu_color)
                        TextToolbarTitleType.SHADOW -> localContext.getString(StringIds.effect_lib_shadows)
                        TextToolbarTitleType.ALIGNMENT -> localContext.getString(StringIds.text_lib_menu_align)
                    }
            }
        }

        // Mask 6 is the style-state bit plus the full-refresh bit. All five button properties are
        // derived together.
        if ((dirtyFlags and 6) != 0L) {
            if (textHandler != null) {
                val localContext = root.context
                // There are three outcomes. If isValidAll is true or the z_2.isCacheUsable check
                // passes, the button uses the apply look. Otherwise hasAllStyles picks the pro
                // look, and without it the apply look is used. For example, isValidAll false, the
                // check false and hasAllStyles true give bg_pro_lib, the crown icon, "PRO" and a
                // visible badge (0).
                drawableStyleFragmentHandlerTextButton =
                    if (textHandler.isValidAll || z_2.isCacheUsable(localContext)) PermissionCompat.getDrawable(
                        localContext, DrawableIds.bg_apply_lib
                    )
                    else if (textHandler.hasAllStyles) PermissionCompat.getDrawable(
                        localContext, DrawableIds.bg_pro_lib
                    ) else PermissionCompat.getDrawable(
                        localContext, DrawableIds.bg_apply_lib
                    )

                numStyleFragmentHandlerText =
                    if (textHandler.isValidAll || z_2.isCacheUsable(localContext)) DrawableIds.ic_check_lib
                    else if (textHandler.hasAllStyles) DrawableIds.ic_crown_premium_lib else DrawableIds.ic_check_lib

                // 1 when the rewarded container is to be shown
                numTextHandlerIsCancelButtonVisibleAndRootTextFontAndStyleLvTextAndTextHandler =
                    if (!z_2.isCacheUsable(localContext)) {
                        // The container is hidden whenever the cache check passes or isValidAll
                        // holds. Otherwise it is shown only when PremiumHelper reports no active
                        // purchase.
                        if (textHandler.isValidAll) 0
                        else if (PremiumHelper.getInstance().hasActivePurchase()) 0 else 1
                    } else {
                        0
                    }

                styleFragmentHandlerHintText =
                    if (textHandler.isValidAll || z_2.isCacheUsable(localContext)) localContext.getString(StringIds.apply)
                    else if (textHandler.hasAllStyles) "PRO" else localContext.getString(StringIds.apply)

                textBadgeVisibility =
                    if (textHandler.isValidAll || z_2.isCacheUsable(localContext) || !textHandler.hasAllStyles) 8 else 0
            }

            if ((dirtyFlags and 6) != 0L) {
                dirtyFlags = if (numTextHandlerIsCancelButtonVisibleAndRootTextFontAndStyleLvTextAndTextHandler != 0) {
                    dirtyFlags or 16
                } else {
                    dirtyFlags or 8
                }
            }
            // Converts the 0/1 flag into a visibility: 1 becomes 0 (VISIBLE) and 0 becomes 8
            // (GONE), including when the style state is null.
            if (numTextHandlerIsCancelButtonVisibleAndRootTextFontAndStyleLvTextAndTextHandler != 0) {
                numTextHandlerIsCancelButtonVisibleAndRootTextFontAndStyleLvTextAndTextHandler =
                    0
            } else numTextHandlerIsCancelButtonVisibleAndRootTextFontAndStyleLvTextAndTextHandler = 8
        }
        // Writes all five derived values together. A null style state leaves a null background and
        // text, and the badge at 0.
        if (dirtyFlags and 6 != 0L) {
            toolsLayout.background = drawableStyleFragmentHandlerTextButton
            TextBindingAdapter.setText(titleText, styleFragmentHandlerHintText)
            containerLayout.setVisibility(numTextHandlerIsCancelButtonVisibleAndRootTextFontAndStyleLvTextAndTextHandler)
            // Passes the chosen icon resource id to x0_2.j together with imgRewardedIcon.
            x0_2.j(imgRewardedIcon, numStyleFragmentHandlerText)
            textBadge.setVisibility(textBadgeVisibility)
        }
        // Rewritten only for the title state or a full refresh.
        if (dirtyFlags and 5L != 0L) {
            TextBindingAdapter.setText(hintText, stringTextFontAndRootTextFontAndStyleDrawableLvAndTextHandler)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Sets only bit 4, which falls inside both masks, so every view is refreshed on the next pass.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    /**
     * Sets bit 2, so only the button group under mask 6 is recomputed.
     */
    override fun setTextFragmentHandler(data: TextStyleState?) {
        textFragmentHandler = data
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyChange()
        requestRebind()
    }

    /**
     * Sets bit 1, so only hintText under mask 5 is recomputed.
     */
    override fun setStyleFragmentHandler(data: TextToolbarTitleViewState?) {
        styleFragmentHandler = data
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyChange()
        requestRebind()
    }


}
