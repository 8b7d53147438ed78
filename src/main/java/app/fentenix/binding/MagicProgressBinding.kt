/*
 * Binds an ImageDownloadDialogViewState to a download progress sheet. The sheet holds a title that
 * doubles as a close button, a progress bar, a status line, an error icon and a count line.
 * setItem ORs bit 1 into mDirtyFlags and invalidateAll sets the flags to 2. executeBindings takes
 * and clears the flags under lock, maps the item's progress state to texts and visibilities, and
 * applies them when either bit is set. The progress bar tint is applied only on a pass that
 * carries bit 2. The viewState setter writes the same views directly from another state type and
 * never touches the flags.
 */
package app.fentenix.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.fentenix.R
import app.progress.timer.ImageDownloadDialogViewState
import app.progress.timer.ImageDownloadProgressState
import androidx.databinding.adapters.TextViewBindingAdapter as TextBindingAdapter
import com.elvalia.fentenix.downloader.client.WrongDateError
import java.net.UnknownHostException
import java.util.Locale
import json.ProgressBinder

class MagicProgressBinding(
    collectionTabDataBindingComponent: DataBindingComponent?,
    collectionTabRoot: View,
    magicTitleView: AppCompatTextView,
    magicDownloadingProgressBar: ProgressBar,
    descriptionView: TextView,
    magicDownloadingIcon: AppCompatImageView,
    textView: TextView
) : MagicItemBinding(
    collectionTabDataBindingComponent,
    collectionTabRoot,
    magicTitleView,
    magicDownloadingProgressBar,
    descriptionView,
    magicDownloadingIcon,
    textView
) {

    /**
     * Maps the layout into 7 slots. Slot 6 holds the native ad container found by id, and slots 1
     * to 5 feed the private constructor.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds)
    )

    /**
     * Casts slots 1 to 5 in order to the title, progress bar, status text, icon and count text. A
     * layout whose tags put other view types in those slots fails here with a ClassCastException.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : this(
        bindingComponent, root, bindings[1] as AppCompatTextView, bindings[2] as ProgressBar,
        bindings[3] as TextView, bindings[4] as AppCompatImageView, bindings[5] as TextView
    )

    /**
     * Starts clean, and no constructor here schedules a bind. Nothing is pending until setItem or
     * invalidateAll runs.
     */
    var mDirtyFlags: Long = 0

    // The other progress sheet's (ImageDownloadDialogFragment's) forms: its ad container, its
    // close title, and its view state, which sets the same views from the state's own texts and
    // visibilities.
    val nativeAdContainer: FrameLayout get() = root.findViewById(R.id.native_ad_container)

    /**
     * This is the same view as titleView. The error pass that shows the title therefore also shows
     * the close action.
     */
    val closeButton: AppCompatTextView get() = titleView

    internal var viewState: com.elvalia.fentenix.ui.download.ImageDownloadDialogViewState? = null
        set(value) {
            field = value
            // A null state is stored but leaves the views as the last state set them.
            value ?: return
            progressBar.visibility = value.progressVisibility
            iconView.visibility = value.errorVisibility
            titleView.visibility = value.retryVisibility
            descriptionView.text = value.getStatusText(root.context)
            countView.text = value.getLabelText(root.context)
        }

    override fun invalidateAll() {
        // Replaces any pending item bit with bit 2. This also makes the next pass apply the
        // progress bar tint.
        synchronized(this) { mDirtyFlags = 2 }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) return true }
        return false
    }

    override fun setItem(item: ImageDownloadDialogViewState?) {
        this.item = item
        // Bit 1 alone refreshes texts and visibilities but not the tint.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
        notifyChange()
        super.requestRebind()
    }

    override fun executeBindings() {
        var currentBitString = 0L
        // Reads and clears the flags together. A change that arrives during the view updates sets
        // a new bit for the next pass.
        synchronized(this) {
            currentBitString = mDirtyFlags
            mDirtyFlags = 0L
        }

        val item = item
        var description: String? = null
        var preparing: String? = null
        var progressVisibility = 0
        var magicDownloadImageVisibility = 0
        var magicTitleVisibility = 0

        if (currentBitString and 0x3L != 0L && item != null) {
            val ctx = root.context
            val image = item.imageDownloadProgressState

            description = when (image) {
                is ImageDownloadProgressState.Progress -> {
                    val progress = image.progress
                    when {

                        // The ranges share their end values, and the first matching branch wins.
                        // Progress 15 gives the downloading text, 30 the applying-into text, 45
                        // preparing and 60 almost ready. Values below 0 or above 100 fall to else.
                        progress in 0..15 -> {
                            ctx.getString(R.string.magic_lib_downloading_magic)
                        }
                        progress in 15..30 -> {
                            ctx.getString(R.string.magic_lib_applying_into)
                        }
                        progress in 30..45 -> {
                            ctx.getString(R.string.magic_lib_preparing)
                        }
                        progress in 45..60 -> {
                            ctx.getString(R.string.magic_lib_almost_ready)
                        }
                        progress in 60..100 -> {
                            ctx.getString(R.string.magic_lib_completing)
                        }
                        else -> {
                            ctx.getString(R.string.magic_lib_completing)
                        }
                    }
                }
                is ImageDownloadProgressState.Idle -> {
                    ctx.getString(R.string.magic_lib_completed)
                }
                is ImageDownloadProgressState.Error -> {
                    // WrongDateError picks the datetime-adjust string and UnknownHostException
                    // picks the no-network string. Any other error gets the generic error string.
                    when (image.error) {
                        is WrongDateError -> {
                            ctx.getString(R.string.sketch_datetime_adjust)
                        }
                        is UnknownHostException -> {
                            ctx.getString(R.string.pip_lib_no_network)
                        }
                        else -> {
                            ctx.getString(R.string.error)
                        }
                    }
                }
            }

            // Progress shows the bar and Error shows the icon. INVISIBLE, unlike GONE, keeps their
            // space in the layout, so the sheet does not shift between states.
            val isImageDownloadProgressState = image is ImageDownloadProgressState.Progress
            val error = image is ImageDownloadProgressState.Error
            progressVisibility = if (isImageDownloadProgressState) View.VISIBLE else View.INVISIBLE
            magicDownloadImageVisibility = if (error) View.VISIBLE else View.INVISIBLE

            // Prefer the label in the device language, falling back to the default label
            val language = Locale.getDefault().language
            val magicItem = item.magicItem
            // Example: with device language "fr" and no "fr" key in labelMap, the plain label is
            // used. With a null magicItem the name is an empty string.
            val magicLabel = magicItem?.labelMap?.get(language) ?: magicItem?.label ?: ""
            // Example: progress 40 and label "Sky" give the applying text followed by " Sky
            // (%40)". Idle drops the percentage, and Error uses the error string in place of the
            // applying text.
            preparing = when (image) {
                is ImageDownloadProgressState.Progress -> {
                    ctx.getString(R.string.magic_lib_applying) + " " + magicLabel + " (%${image.progress})"
                }
                is ImageDownloadProgressState.Idle -> {
                    "${ctx.getString(R.string.magic_lib_applying)} " + magicLabel
                }
                is ImageDownloadProgressState.Error -> {
                    "${ctx.getString(R.string.error)} " + magicLabel
                }
            }
            // The title, which is also the close button, takes up space only after an error.
            magicTitleVisibility = if (error) View.VISIBLE else View.GONE
        }

        if (currentBitString and 0x3L != 0L) {
            this.progressBar.setVisibility(progressVisibility)
            TextBindingAdapter.setText(descriptionView, description)
            this.titleView.setVisibility(magicTitleVisibility)
            iconView.setVisibility(magicDownloadImageVisibility)

            TextBindingAdapter.setText(this.countView, preparing)

        }
        if (currentBitString and 2 != 0L) {

            // Runs only on a pass carrying bit 2. The white tint is set after invalidateAll, not
            // after setItem alone.
            ProgressBinder.setTint(this.progressBar, ViewDataBinding.getColorFromResource(this.progressBar, R.color.magic_lib_color_white))

        }
    }

    companion object {

        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            // Slot 6 is found by id, not by binding tag.
            sViewsWithIds.put(R.id.native_ad_container, 6)
        }
    }
}
