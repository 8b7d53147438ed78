/*
 * Binds a five-button ButtonsModel to five frames, six icons and five titles, turning the model's
 * resource ids into white-tinted icons, backgrounds and strings. Like the sibling bindings, it
 * keeps a dirty bitmask under a lock: setViewModel() and invalidateAll() set bits and request a
 * rebind, and executeBindings() swaps the mask for zero and writes every view in one pass. Buttons
 * are placed out of declaration order, and one icon (icon2) shows no button at all. Only its
 * visibility follows model.options.showIcon. Zero ids or a null model leave the matching views
 * cleared.
 */
package app.homepage

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

import androidx.databinding.adapters.TextViewBindingAdapter as TextBindingAdapter
import app.button.ButtonsModel
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

class StoryItemBinding2 private constructor(bindingComponent: DataBindingComponent?, view: View, mapBindings: Array<Any?>) :
    FrameGridBinding(bindingComponent, view, mapBindings[13] as FrameLayout, mapBindings[4] as FrameLayout, mapBindings[1] as FrameLayout, mapBindings[10] as FrameLayout, mapBindings[7] as FrameLayout){

    /**
     * 17 slots: slot 0 is the root LinearLayout, and slots 13, 4, 1, 10 and 7 go to the superclass
     * as frames. The remaining eleven hold six icons and five titles, and each cast in init throws
     * if its slot is null or of another type.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) :
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, null, null))

    /**
     * -1 sets every bit, so hasPendingBindings() reports pending work until the first executeBindings() clears it.
     */
    var mDirtyFlags: Long = -1
    /**
     * Six icons against five titles: icon2 (slot 14) has no paired title and is never given a
     * background.
     */
    val icon1: AppCompatImageView
    val icon2: AppCompatImageView
    val icon3: AppCompatImageView
    val icon4: AppCompatImageView
    val icon5: AppCompatImageView
    val icon6: AppCompatImageView
    val title1: AppCompatTextView
    val title2: AppCompatTextView
    val title3: AppCompatTextView
    val title4: AppCompatTextView
    val title5: AppCompatTextView

    init {
        frameOne.setTag(null as Any?)
        frameTwo.setTag(null as Any?)
        frameThree.setTag(null as Any?)
        frameFour.setTag(null as Any?)
        frameFive.setTag(null as Any?)

        (mapBindings[0] as LinearLayout).setTag(null as Any?)

        this.icon1 = mapBindings[11] as AppCompatImageView
        icon1.setTag(null as Any?)

        this.title1 = mapBindings[12] as AppCompatTextView
        title1.setTag(null as Any?)

        // icon2 and icon3 sit between title1 (slot 12) and title2 (slot 16). title2 therefore
        // belongs to icon3, not icon2.
        this.icon2 = mapBindings[14] as AppCompatImageView
        icon2.setTag(null as Any?)

        this.icon3 = mapBindings[15] as AppCompatImageView
        icon3.setTag(null as Any?)

        this.title2 = mapBindings[16] as AppCompatTextView
        title2.setTag(null as Any?)

        this.icon4 = mapBindings[2] as AppCompatImageView
        icon4.setTag(null as Any?)

        this.title3 = mapBindings[3] as AppCompatTextView
        title3.setTag(null as Any?)

        this.icon5 = mapBindings[5] as AppCompatImageView
        icon5.setTag(null as Any?)

        this.title4 = mapBindings[6] as AppCompatTextView
        title4.setTag(null as Any?)

        this.icon6 = mapBindings[8] as AppCompatImageView
        icon6.setTag(null as Any?)

        this.title5 = mapBindings[9] as AppCompatTextView
        title5.setTag(null as Any?)

        // invalidateAll() runs last, after every view field is assigned, so the full rebind it requests sees
        // initialised views.
        this.setRootTag(view)
        this.invalidateAll()

    }

    override fun setViewModel(viewModel: ButtonsModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            // ORing bit 1 keeps an earlier invalidate (bit 2) pending, so the next pass still runs
            // when either bit is set.
            mDirtyFlags = mDirtyFlags or 1L
        }
        this.notifyChange()
        this.requestRebind()
    }

    /**
     * Pending work means any bit set in the mask, read under the lock the writers use.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true
            } else return false
        }
    }

    override fun invalidateAll() {
        // Overwrites rather than ORs, so bit 1 is dropped. Bit 2 alone still passes the mask in
        // executeBindings(), so nothing is lost.
        synchronized(this) { this.mDirtyFlags = 2L }
        this.requestRebind()
    }

    /**
     * Snapshot-and-clear under the lock. A model set while views are being written raises a new
     * bit and triggers another pass. Example: after init the mask is 2, so changed is 2; a later
     * setViewModel() on a bound instance leaves 1, and changed is 1. Either way every view below
     * is rewritten.
     */
    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }

        val model = viewModel
        // Bit 1: model changed, bit 2: whole binding invalidated.
        val changed = dirtyFlags and 3L

        var firstIcon: Drawable? = null
        var thirdTitle: String? = null
        var fifthTitle: String? = null
        var fifthBackground: Drawable? = null
        var firstTitle: String? = null
        var fourthIcon: Drawable? = null
        var fifthIcon: Drawable? = null
        var fourthBackground: Drawable? = null
        var fourthTitle: String? = null
        var secondBackground: Drawable? = null
        // Starts at 0, which equals View.VISIBLE. With a null model, icon2 is shown, while every
        // other view is cleared.
        var iconVisibility: Int = 0
        var thirdIcon: Drawable? = null
        var secondTitle: String? = null
        var thirdBackground: Drawable? = null
        var secondIcon: Drawable? = null
        var firstBackground: Drawable? = null

        // A null model skips every load. All drawables and strings stay null, so every frame, icon
        // background and title is cleared, and icon2's visibility falls back to 0.
        if (changed != 0L && model != null) {

            val context = this.root.getContext()

            // Icons are tinted white.
            if (model.firstButton.icon != 0) {
                // When getDrawable returns null, ?.also skips the tint and icon4 loses its
                // background.
                firstIcon = ContextCompat.getDrawable(context, model.firstButton.icon)?.also { DrawableCompat.setTint(it, Color.WHITE) }
            }

            if (model.thirdButton.title != 0) {
                thirdTitle = context.getString(model.thirdButton.title)
            }

            if (model.fifthButton.title != 0) {
                fifthTitle = context.getString(model.fifthButton.title)
            }

            if (model.fifthButton.background.backgroundRes != 0) {
                fifthBackground = ContextCompat.getDrawable(context, model.fifthButton.background.backgroundRes)
            }

            if (model.firstButton.title != 0) {
                firstTitle = context.getString(model.firstButton.title)
            }

            if (model.fourthButton.icon != 0) {
                fourthIcon = ContextCompat.getDrawable(context, model.fourthButton.icon)?.also { DrawableCompat.setTint(it, Color.WHITE) }
            }

            if (model.fifthButton.icon != 0) {
                fifthIcon = ContextCompat.getDrawable(context, model.fifthButton.icon)?.also { DrawableCompat.setTint(it, Color.WHITE) }
            }

            if (model.fourthButton.background.backgroundRes != 0) {
                fourthBackground = ContextCompat.getDrawable(context, model.fourthButton.background.backgroundRes)
            }

            if (model.fourthButton.title != 0) {
                fourthTitle = context.getString(model.fourthButton.title)
            }

            if (model.secondButton.background.backgroundRes != 0) {
                secondBackground = ContextCompat.getDrawable(context, model.secondButton.background.backgroundRes)
            }

            // Only icon2 takes this value.
            if (model.options.showIcon) {
                // The only non-resource value in the model: a boolean that picks between VISIBLE
                // and GONE. GONE also frees icon2's layout space.
                iconVisibility = View.VISIBLE
            } else {
                iconVisibility = View.GONE
            }

            if (model.thirdButton.icon != 0) {
                thirdIcon = ContextCompat.getDrawable(context, model.thirdButton.icon)?.also { DrawableCompat.setTint(it, Color.WHITE) }
            }

            if (model.secondButton.title != 0) {
                secondTitle = context.getString(model.secondButton.title)
            }

            if (model.thirdButton.background.backgroundRes != 0) {
                thirdBackground = ContextCompat.getDrawable(context, model.thirdButton.background.backgroundRes)
            }

            if (model.secondButton.icon != 0) {
                secondIcon = ContextCompat.getDrawable(context, model.secondButton.icon)?.also { DrawableCompat.setTint(it, Color.WHITE) }
            }

            if (model.firstButton.background.backgroundRes != 0) {
                firstBackground = ContextCompat.getDrawable(context, model.firstButton.background.backgroundRes)
            }
        }

        // Placement: frameOne takes the fifth button's background, frameTwo the second, frameThree
        // the first, frameFour the fourth and frameFive the third. The icon/title pairs go 1 to
        // fourth, 3/2 to fifth, 4/3 to first, 5/4 to second and 6/5 to third. Changing the frame
        // order in the superclass call shifts backgrounds away from their icons.
        if (changed != 0L) {
            this.frameOne.background = fifthBackground
            this.frameTwo.background = secondBackground
            this.frameThree.background = firstBackground
            this.frameFour.background = fourthBackground
            this.frameFive.background = thirdBackground
            this.icon1.background = fourthIcon
            // setText skips the view when the text is unchanged, so rebinding the same model costs
            // no text layout.
            TextBindingAdapter.setText(title1, fourthTitle)
            this.icon2.visibility = iconVisibility
            this.icon3.background = fifthIcon
            TextBindingAdapter.setText(title2, fifthTitle)
            this.icon4.background = firstIcon
            TextBindingAdapter.setText(title3, firstTitle)
            this.icon5.background = secondIcon
            TextBindingAdapter.setText(title4, secondTitle)
            this.icon6.background = thirdIcon
            TextBindingAdapter.setText(title5, thirdTitle)
        }
    }


}
