package androidx.compose.foundation.lazy.layout

import android.os.Build
import android.view.View
import com.elvalia.imagefxlib.ImageFxFragment
import com.elvalia.imagefxlib.zalvevex.FXBlendMode
import androidx.compose.ui.layout.Placeable

/**
 * Single-argument callback that runs one of several behaviours, chosen by [branch], against [target].
 * The other branches wait in src/pending/java (DispatchingCallback.2.kt) with their targets; until
 * they come in, nothing here builds them.
 */
class DispatchingCallback(
    val target: Any?,
    val branch: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?): Any? = when (branch) {
        10 -> ({
            result as FXBlendMode
            (target as ImageFxFragment).binding.overlayView.apply {
                // On API 29 and above the paint's blend mode is cleared first, so the xfermode set
                // next is the one that takes effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    overlayPaint.blendMode = null
                }
                overlayPaint.xfermode = result.porterDuff
                // When the layer type is fixed, it is changed only below API 28; otherwise it
                // follows the blend mode's software-layer requirement.
                if (!hardwareAccelerated || (hardwareAccelerated && Build.VERSION.SDK_INT < Build.VERSION_CODES.P)) {
                    if (result.isSoftwareLayerTypeNeeded) {
                        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                    } else {
                        setLayerType(View.LAYER_TYPE_HARDWARE, null)
                    }
                }

                invalidate()
            }
            Unit
        })()

        4 -> ({
            // Placement has to happen inside the placement scope; the target is always placed at
            // the origin with no offset.
            with(result as Placeable.PlacementScope) {
                (target as Placeable).place(0, 0)
            }
            Unit
        })()

        else -> Unit
    }

}
