/*
 * Declares the three views the mask cell binds, plus an item field; subclasses implement setItem.
 */
package card

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import maskselection.ImageMaskItemViewState

/**
 * Base of the double exposure mask cell's binding (item_mask_image; in no file, written from its
 * implementation CardItemBinding and the mask list's adapter): the cell's container, the divider
 * of a selected cell and the mask's icon, which the adapter loads; the item is set through
 * [setItem].
 */
abstract class MaskImageItemBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
    @JvmField val containerItem: FrameLayout,
    @JvmField val dividerView: View,
    @JvmField val imageView: AppCompatImageView
) : ViewDataBinding(root, 0, bindingComponent) {

    /**
     * A public Java field that stays null until an item is stored; the base class never writes it.
     */
    @JvmField
    var item: ImageMaskItemViewState? = null

    /**
     * Abstract, so each concrete binding decides how the item reaches containerItem, dividerView
     * and imageView.
     */
    abstract fun setItem(item: ImageMaskItemViewState?)
}
