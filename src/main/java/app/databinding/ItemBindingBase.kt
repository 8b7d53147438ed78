package app.databinding

import android.view.View
import androidx.databinding.f_2
import colorpicker.ColorPickerItemViewState

/**
 * Binding of one colour swatch of the portrait colour picker (item_portrait_color_picker): the
 * swatch's state is its one variable.
 */
abstract class ItemBindingBase(root: View, localFieldCount: Int, bindingComponent: Any?) :
    f_2(root, localFieldCount, bindingComponent) {

    @JvmField
    var item: ColorPickerItemViewState? = null

    abstract fun setItem(item: ColorPickerItemViewState?)
}
