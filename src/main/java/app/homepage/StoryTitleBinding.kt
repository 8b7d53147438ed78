/*
 * Shows one story's title and a circular preview image. The title's colour comes from the model's
 * mode, and the preview is loaded by resource id through Picasso. The dirty-flag scheme matches
 * the other bindings: setters mark bits and request a rebind, and executeBindings() swaps the mask
 * for zero and then writes the overlay image, text colour and text. With a null model the text is
 * cleared and the colour becomes 0. The image load is attempted with resource id 0.
 */
package app.homepage

import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

import app.storyfeed.StoryFeedItemViewState
import androidx.databinding.adapters.TextViewBindingAdapter as TextBindingAdapter
import com.elvalia.homepagelib.stories.detail.StoryData
import com.squareup.picasso.Picasso
import androidx.core.content.ContextCompat
import app.transform.CircleTransformation

class StoryTitleBinding private constructor(bindingComponent: DataBindingComponent?, view: View, mapBindings: Array<Any?>) :
    ImageOverlayBinding(bindingComponent, view,mapBindings[1] as AppCompatImageView) {

    /**
     * 3 slots: slot 0 is the root LinearLayout, slot 1 goes to the superclass as the overlay
     * image, and slot 2 is the title.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) :
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null))

    /**
     * All bits set, so hasPendingBindings() reports pending until executeBindings() runs.
     */
    var mDirtyFlags: Long = -1
    val titleView: AppCompatTextView

    init {
        this.overlayImage.setTag(null as Any?)
        (mapBindings[0] as LinearLayout).setTag(null as Any?)

        this.titleView = mapBindings[2] as AppCompatTextView
        this.titleView.setTag(null as Any?)
        this.setRootTag(view)
        this.invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true
            } else return false
        }
    }

    override fun invalidateAll() {
        // The mask is overwritten with bit 2, which alone satisfies the changed test in
        // executeBindings().
        synchronized(this) { this.mDirtyFlags = 2L }
        this.requestRebind()
    }

    override fun setViewModel(viewModel: StoryFeedItemViewState?) {
        this.viewModel = viewModel
        synchronized(this) {
            // OR keeps a pending invalidate bit alongside the new model bit.
            mDirtyFlags = mDirtyFlags or 1L
        }
        this.notifyChange()
        this.requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }

        val model = viewModel
        // Bit 1: model changed, bit 2: whole binding invalidated.
        val changed = dirtyFlags and 3L

        var titleText: String? = null
        var textColor: Int = 0
        var previewIconRes: Int = 0

        if (changed != 0L && model != null) {
            val context = this.root.getContext()
            // ContextCompat.getColor throws Resources.NotFoundException if the mode's colour id
            // does not resolve, which aborts the whole pass.
            textColor = ContextCompat.getColor(context, model.mode.textColor)

            val storyData: StoryData.ModuleStory = model.storyData
            titleText = storyData.storyName
            previewIconRes = storyData.previewIcon
        }

        // Picasso.into() loads asynchronously, so the catch only covers errors raised while
        // building or starting the request. Example: previewIconRes 0 (null model) makes load()
        // throw IllegalArgumentException, and the image view keeps whatever it showed before.
        if (changed != 0L) {
            val overlayView: AppCompatImageView = this.overlayImage
            try {
                val request = Picasso.get().load(previewIconRes)
                request.transform(CircleTransformation())
                request.into(overlayView)
            } catch (exception: Exception) {
                // Image loading failures are ignored.
            }

            // With a null model textColor stays 0, a fully transparent ARGB colour.
            titleView.setTextColor(textColor)
            TextBindingAdapter.setText(titleView, titleText)
        }
    }


}
