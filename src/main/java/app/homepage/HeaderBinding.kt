/*
 * Binds a two-button model to a header layout: each side gets a frame background, a white-tinted
 * icon and a title, all read from resource ids in the model. The constructor maps the 7 tagged
 * views, keeps them in fields and calls invalidateAll(), so the first rebind fills every view.
 * setViewModel() and invalidateAll() only set bits in mDirtyFlags under a lock and ask for a
 * rebind. executeBindings() later takes and clears those bits, then writes all views in one pass.
 * A zero resource id, or a null model, leaves that view's background or text null.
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
import buttonpair.ButtonPairModel
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Binds two frames, two icons and two titles from a 7-slot view array.
 */
class HeaderBinding private constructor(bindingComponent: DataBindingComponent?, view: View, mapBindings: Array<Any?>) :
    TwoFrameBinding(bindingComponent, view, mapBindings[1] as FrameLayout,mapBindings[4] as FrameLayout) {

    /**
     * mapBindings returns an array of 7 slots: slot 0 is the root LinearLayout, slots 1 and 4 go
     * to the superclass as frames, and slots 2, 3, 5 and 6 hold the icons and titles. Each cast
     * throws if a slot is null or holds another view type.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) :
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, null))

    /**
     * -1 keeps hasPendingBindings() true until the first executeBindings().
     */
    var mDirtyFlags: Long = -1
    val icon1: AppCompatImageView
    val icon2: AppCompatImageView
    val title1: AppCompatTextView
    val title2: AppCompatTextView

    init {
        frameOne.setTag(null as Any?)
        frameTwo.setTag(null as Any?)

        (mapBindings[0] as LinearLayout).setTag(null as Any?)

        this.icon1 = mapBindings[2] as AppCompatImageView
        this.icon1.setTag(null as Any?)

        this.title1 = mapBindings[3] as AppCompatTextView
        this.title1.setTag(null as Any?)

        this.icon2 = mapBindings[5] as AppCompatImageView
        this.icon2.setTag(null as Any?)

        this.title2 = mapBindings[6] as AppCompatTextView
        this.title2.setTag(null as Any?)

        // invalidateAll() runs once all views are assigned.
        this.setRootTag(view)
        this.invalidateAll()
    }

    /**
     * Reads the flags under the same lock that setViewModel() and executeBindings() use, so it
     * never sees a half-updated value.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true
            } else return false
        }
    }

    override fun invalidateAll() {
        // Only bit 2 remains after this. executeBindings() still treats it as changed.
        synchronized(this) { this.mDirtyFlags = 2L }
        this.requestRebind()
    }

    override fun setViewModel(viewModel: ButtonPairModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            // OR rather than assignment, so a pending invalidate bit (2) survives a model change
            // made before the rebind runs.
            mDirtyFlags = mDirtyFlags or 1L
        }
        this.notifyChange()
        this.requestRebind()
    }


    /**
     * The flags are copied and zeroed under the lock. A setViewModel() that arrives during this
     * pass therefore sets a fresh bit and schedules another pass instead of being lost. Example:
     * right after construction the flags are 2, so changed is 2 and every view is written; a later
     * setViewModel(m) leaves the flags at 1 and the same full pass runs.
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

        var firstBackground: Drawable? = null
        var secondBackground: Drawable? = null
        var secondTitle: String? = null
        var firstTitle: String? = null
        var firstIcon: Drawable? = null
        var secondIcon: Drawable? = null

        // With a null model every load is skipped and all locals stay null, so the pass below
        // clears both frame backgrounds, both icons and both titles.
        if (changed != 0L && model != null) {

            val context = this.root.getContext()

            // Icons are tinted white.
            if (model.second.icon != 0) {
                // If getDrawable yields null, ?.also skips the tint and icon2's background is
                // cleared.
                secondIcon = ContextCompat.getDrawable(context, model.second.icon)?.also { DrawableCompat.setTint(it, Color.WHITE) }
            }

            if (model.first.background.backgroundRes != 0) {
                firstBackground = ContextCompat.getDrawable(context, model.first.background.backgroundRes)
            }

            if (model.second.background.backgroundRes != 0) {
                secondBackground = ContextCompat.getDrawable(context, model.second.background.backgroundRes)
            }

            if (model.second.title != 0) {
                secondTitle = context.getString(model.second.title)
            }

            if (model.first.title != 0) {
                firstTitle = context.getString(model.first.title)
            }

            if (model.first.icon != 0) {
                firstIcon = ContextCompat.getDrawable(context, model.first.icon)?.also { DrawableCompat.setTint(it, Color.WHITE) }
            }
        }

        if (changed != 0L) {
            this.frameOne.background = firstBackground
            this.frameTwo.background = secondBackground
            this.icon1.background = firstIcon
            // TextViewBindingAdapter.setText returns without touching the view when the new text
            // matches what is already shown.
            TextBindingAdapter.setText(title1, firstTitle)
            this.icon2.background = secondIcon
            TextBindingAdapter.setText(title2, secondTitle)
        }
    }
}
