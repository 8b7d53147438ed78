/*
 * Binds a four-entry FontSet to a row of four frames, each with a white-tinted icon and a title
 * taken from resource ids. Dirty-flag handling matches the other bindings here: setters OR bits
 * into mDirtyFlags under a lock and request a rebind, and executeBindings() snapshots and clears
 * them before writing every view. The model's entries do not map to the views in declaration
 * order. Slot one feeds frameTwo, icon2 and title2, and slot four feeds frameOne, icon1 and
 * title1. A zero id or a null model clears the matching view.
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
import androidx.core.content.ContextCompat
import font.selection.FontSet
import androidx.core.graphics.drawable.DrawableCompat

class ModuleItemBinding private constructor(bindingComponent: DataBindingComponent?, view: View, mapBindings: Array<Any?>) : FourFrameBinding(bindingComponent, view,mapBindings[10] as FrameLayout,mapBindings[1] as FrameLayout,mapBindings[7] as FrameLayout,mapBindings[4] as FrameLayout) {

    /**
     * 13 slots: slot 0 is the root, slots 10, 1, 7 and 4 go to the superclass as frames, and the
     * icon/title pairs sit at 11/12, 2/3, 5/6 and 8/9. Any missing or wrongly typed slot makes the
     * casts in init throw.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) :
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, null, null))

    /**
     * Starts with every bit set, so hasPendingBindings() is true until executeBindings() runs once.
     */
    var mDirtyFlags: Long = -1
    /**
     * The icon1/title1 pair is at slots 11 and 12, after frame slot 10. The other three pairs
     * follow frames 1, 4 and 7.
     */
    val icon1: AppCompatImageView
    val icon2: AppCompatImageView
    val icon3: AppCompatImageView
    val icon4: AppCompatImageView
    val title1: AppCompatTextView
    val title2: AppCompatTextView
    val title3: AppCompatTextView
    val title4: AppCompatTextView

    init {
        // The frames come from the superclass. Their tags are cleared here along with every other
        // mapped view's.
        frameOne.setTag(null as Any?)
        frameTwo.setTag(null as Any?)
        frameThree.setTag(null as Any?)
        frameFour.setTag(null as Any?)

        (mapBindings[0] as LinearLayout).setTag(null as Any?)

        this.icon1 = mapBindings[11] as AppCompatImageView
        this.icon1.setTag(null as Any?)

        this.title1 = mapBindings[12] as AppCompatTextView
        this.title1.setTag(null as Any?)

        this.icon2 = mapBindings[2] as AppCompatImageView
        this.icon2.setTag(null as Any?)

        this.title2 = mapBindings[3] as AppCompatTextView
        this.title2.setTag(null as Any?)

        this.icon3 = mapBindings[5] as AppCompatImageView
        this.icon3.setTag(null as Any?)

        this.title3 = mapBindings[6] as AppCompatTextView
        this.title3.setTag(null as Any?)

        this.icon4 = mapBindings[8] as AppCompatImageView
        this.icon4.setTag(null as Any?)

        this.title4 = mapBindings[9] as AppCompatTextView
        this.title4.setTag(null as Any?)

        // invalidateAll() comes after all fields are assigned, so the rebind it schedules finds every view
        // set.
        this.setRootTag(view)
        this.invalidateAll()
    }

    /**
     * True whenever any bit is set, read under the lock shared with the setter and
     * executeBindings().
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true
            } else return false
        }
    }

    override fun invalidateAll() {
        // Replaces the flags with bit 2 only. That bit alone still satisfies the mask in executeBindings().
        synchronized(this) { this.mDirtyFlags = 2L }
        this.requestRebind()
    }

    override fun setViewModel(viewModel: FontSet?) {
        this.viewModel = viewModel
        synchronized(this) {
            // Bit 1 is ORed in so an invalidate bit already pending stays set until the next
            // executeBindings().
            mDirtyFlags = mDirtyFlags or 1L
        }
        this.notifyChange()
        this.requestRebind()
    }


    /**
     * The lock is held only to swap the flags for 0; all resource loading and view writes happen
     * outside it. A model change made mid-pass sets a new bit and requests another pass. Example:
     * a fresh instance holds 2 after init, so changed is 2 and all twelve views are written.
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

        var primaryBackground: Drawable? = null
        var secondaryBackground: Drawable? = null
        var quaternaryTitle: String? = null
        var tertiaryIcon: Drawable? = null
        var tertiaryBackground: Drawable? = null
        var secondaryTitle: String? = null
        var primaryTitle: String? = null
        var tertiaryTitle: String? = null
        var quaternaryIcon: Drawable? = null
        var secondaryIcon: Drawable? = null
        var quaternaryBackground: Drawable? = null
        var primaryIcon: Drawable? = null

        // A null model skips all twelve loads. Every background, icon and title is then set to
        // null below, which blanks the row instead of leaving stale content.
        if (changed != 0L && model != null) {

            val context = this.root.getContext()

            // Icons are tinted white.
            if (model.two.icon != 0) {
                // A null drawable from getDrawable skips the tint via ?.also, and the icon ends up
                // with no background.
                secondaryIcon = ContextCompat.getDrawable(context, model.two.icon)?.also { DrawableCompat.setTint(it, Color.WHITE) }
            }

            if (model.one.background.backgroundRes != 0) {
                primaryBackground = ContextCompat.getDrawable(context, model.one.background.backgroundRes)
            }

            if (model.two.background.backgroundRes != 0) {
                secondaryBackground = ContextCompat.getDrawable(context, model.two.background.backgroundRes)
            }

            if (model.four.title != 0) {
                quaternaryTitle = context.getString(model.four.title)
            }

            if (model.three.icon != 0) {
                tertiaryIcon = ContextCompat.getDrawable(context, model.three.icon)?.also { DrawableCompat.setTint(it, Color.WHITE) }
            }

            if (model.three.background.backgroundRes != 0) {
                tertiaryBackground = ContextCompat.getDrawable(context, model.three.background.backgroundRes)
            }

            if (model.two.title != 0) {
                secondaryTitle = context.getString(model.two.title)
            }

            if (model.one.title != 0) {
                primaryTitle = context.getString(model.one.title)
            }

            if (model.four.background.backgroundRes != 0) {
                quaternaryBackground = ContextCompat.getDrawable(context, model.four.background.backgroundRes)
            }

            if (model.three.title != 0) {
                tertiaryTitle = context.getString(model.three.title)
            }

            if (model.four.icon != 0) {
                quaternaryIcon = ContextCompat.getDrawable(context, model.four.icon)?.also { DrawableCompat.setTint(it, Color.WHITE) }
            }

            if (model.one.icon != 0) {
                primaryIcon = ContextCompat.getDrawable(context, model.one.icon)?.also { DrawableCompat.setTint(it, Color.WHITE) }
            }
        }

        // Views and model entries pair up as follows: frameOne, icon1 and title1 take four;
        // frameTwo, icon2 and title2 take one. icon3 and title3 take two, whose background goes to
        // frameFour; icon4 and title4 take three, whose background goes to frameThree. Reordering
        // the frames in the superclass call without changing these lines would put backgrounds
        // behind the wrong icons.
        if (changed != 0L) {
            this.frameOne.background = quaternaryBackground
            this.frameTwo.background = primaryBackground
            this.frameThree.background = tertiaryBackground
            this.frameFour.background = secondaryBackground
            this.icon1.background = quaternaryIcon
            // setText leaves the view alone when the text is unchanged, so repeated passes with
            // the same model do not reset the TextView.
            TextBindingAdapter.setText(title1, quaternaryTitle)
            this.icon2.background = primaryIcon
            TextBindingAdapter.setText(title2, primaryTitle)
            this.icon3.background = secondaryIcon
            TextBindingAdapter.setText(title3, secondaryTitle)
            this.icon4.background = tertiaryIcon
            TextBindingAdapter.setText(title4, tertiaryTitle)
        }
    }


}
