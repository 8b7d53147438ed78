/*
 * Data-binding class that draws one mirror list entry from a MirrorItemViewState onto views taken
 * from the mapped bindings array. setMirrorState stores the state and raises bit 0x1,
 * invalidateAll sets 0x2, and both request a rebind. executeBindings then snapshots and clears the
 * flags under the lock, computes every visibility, color, drawable and image from the state, and
 * writes them to the views in one pass. Views and superclass fields are fixed by array index, so
 * the layout's binding order must match those indices.
 */
package app.mirror2

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.image.transform.RoundedCornersTransformation
import com.elvalia.imagemirrorlib.R.color as MirrorColors
import com.elvalia.imagemirrorlib.R.dimen as MirrorDimens
import com.elvalia.imagemirrorlib.ui.mirrorlist.MirrorListType
import com.squareup.picasso.Picasso
import mirrorlist.MirrorItemViewState
import androidx.databinding.adapters.TextViewBindingAdapter as TextBindingAdapter
import androidx.core.content.ContextCompat

class MirrorItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : MirrorSettingsBinding(
    bindingComponent,
    root,
    bindings[1]as AppCompatImageView,
    bindings[4]as AppCompatImageView,
    bindings[2]as RelativeLayout
) {
    /**
     * Starts at -1 so every bit is set and hasPendingBindings reports true before the first pass;
     * after executeBindings clears it, only 0x1 (state set) and 0x2 (invalidateAll) are raised.
     */
    private var dirtyFlags: Long = -1
    private val imageView: AppCompatImageView

    private val divider: View

    private val titleText: AppCompatTextView

    init {
        imageView = bindings[3] as AppCompatImageView
        divider = bindings[5] as View
        titleText = bindings[6] as AppCompatTextView
        backButton.setTag(null)
        imageButton.setTag(null)
        container.setTag(null)
        val view3 = bindings[0]as LinearLayout
        view3.tag = null
        imageView.setTag(null)
        divider.setTag(null)
        titleText.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    constructor(
        component: DataBindingComponent?,
        view: View
    ) : this(component, view, ViewDataBinding.mapBindings(component, view, 7, null, null))

    public override fun executeBindings() {
        // Copying and zeroing under the lock means a setter running during this pass sets fresh
        // bits that cause another pass instead of being lost.
        val dirtyFlagsCopy: Long
        synchronized(this) {
            dirtyFlagsCopy = dirtyFlags
            dirtyFlags = 0
        }
        val viewState = mirrorState

        var mirrorId = 0
        var backButtonVisibility = 0
        var titleText: String? = null
        var titleTextColor = 0
        var containerVisibility = 0
        var gradientDrawable: GradientDrawable? = null
        var drawable: Drawable? = null
        var imageButtonVisibility = 0
        // If the state is null these defaults stay: 0 equals View.VISIBLE, so every view shows,
        // with no drawable, null text and text color 0.
        var dividerVisibility = 0

        if (dirtyFlagsCopy and 3L != 0L) {
            if (viewState != null) {
                mirrorId = viewState.mirrorPreview.mirrorId
                // A mirrorId of -1 shows only the image button, because the back button (TWO_D)
                // and the container (THREE_D) both also require mirrorId != -1.
                imageButtonVisibility = if (mirrorId == -1) View.VISIBLE else View.GONE

                backButtonVisibility =
                    if (viewState.mirrorType == MirrorListType.TWO_D && mirrorId != -1) View.VISIBLE else View.GONE

                val context = root.context
                val radius = context.resources.getDimensionPixelSize(MirrorDimens.radiusMirrorItem)
                val strokeSize =
                    context.resources.getDimensionPixelSize(MirrorDimens.strokeMirrorItem)
                gradientDrawable = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = radius.toFloat()
                    setStroke(strokeSize, ContextCompat.getColor(context, viewState.accentColorRes))
                }
                dividerVisibility = if (viewState.isSelected) View.VISIBLE else View.GONE

                val previewData = viewState.mirrorPreview
                // mirrorId is reused from here on to hold the preview drawable resource, which
                // both Picasso loads below use; the container check below reads the preview's own
                // mirrorId instead.
                mirrorId = previewData.previewRes

                containerVisibility =
                    if (viewState.mirrorType == MirrorListType.THREE_D && previewData.mirrorId != -1) View.VISIBLE else View.GONE

                titleText = root.context.getString(previewData.name)

                titleTextColor = if (viewState.isSelected) {
                    ContextCompat.getColor(root.context, viewState.accentColorRes)
                } else {
                    ContextCompat.getColor(root.context, MirrorColors.whiteAlpha)
                }

                drawable = ContextCompat.getDrawable(root.context, previewData.previewRes)
                drawable?.setColorFilter(
                    ContextCompat.getColor(root.context, viewState.iconFilterColorRes),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
        // executeWith
        if (dirtyFlagsCopy and 3L != 0L) {
            backButton.visibility = backButtonVisibility
            // A resource id of 0 means there is nothing to load, so Picasso is skipped and the
            // view keeps whatever image it already had.
            if (mirrorId != 0) {
                Picasso.get()
                    .load(mirrorId)
                    .transform(RoundedCornersTransformation())
                    .into(backButton)
            }

            imageButton.visibility = imageButtonVisibility
            if (mirrorId != 0) {
                Picasso.get()
                    .load(mirrorId)
                    .transform(RoundedCornersTransformation())
                    .into(imageButton)
            }

            container.visibility = containerVisibility
            imageView.setImageDrawable(drawable)
            divider.background = gradientDrawable
            divider.visibility = dividerVisibility

            // The local titleText shadows the view field, so this.titleText is needed to reach the
            // text view.
            TextBindingAdapter.setText(this.titleText, titleText)
            this.titleText.setTextColor(titleTextColor)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            dirtyFlags.let {
                return it != 0L
            }
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs the flags; 0x2 still meets the 0x3 mask, so a full rebind
            // follows.
            dirtyFlags = 0x2
        }
        requestRebind()
    }

    override fun setMirrorState(mirrorState: MirrorItemViewState?) {
        this.mirrorState = mirrorState
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1
        }
        notifyChange()
        requestRebind()
    }
}
