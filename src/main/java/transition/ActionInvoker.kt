/*
 * Wraps a target object and a type code as a no-argument function that, when invoked, casts the
 * target to the class matching the code and performs one action on it.
 */
package transition

import android.view.View
import androidx.compose.runtime.d2_2
import com.elvalia.croppylib.cropview.CropView
import com.elvalia.doubleexposurelib.ui.SyvaVexView
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.homepagelib.template.internal.utils.views.beforeafter.BeforeAfterImageView
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.telriro.premium.base.PremiumActivity
import com.telriro.premiumhelper.R

/**
 * Cases 5 and 6 (a value holder's save and a class path's roots) wait in ActionInvoker.2.kt.
 */
class ActionInvoker(
    val target: Any,
    val type: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        // Type 4 returns the close button view and the other branches return Unit; any code other
        // than 0 to 4 treats the target as a CropView, so a target of the wrong class throws
        // ClassCastException.
        return when (type) {
            0 -> Unit.also { (target as BeforeAfterImageView).invalidate() }
            1 -> Unit.also { (target as SyvaVexView).invalidate() }
            2 -> Unit.also { d2_2.l((target as GalleryFragment).context) }
            // Does nothing when imageLoader is null.
            3 -> Unit.also { (target as TextEditorFragment).imageLoader?.invoke() }
            4 -> (target as PremiumActivity).findViewById<View>(R.id.btnClose)
            else -> (target as CropView).run {
                refresh(); invalidate()
            }
        }
    }
}
