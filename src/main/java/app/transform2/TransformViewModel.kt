/*
 * Keeps TransformFragment's transform state across configuration changes, starting from the
 * HORIZONTAL type.
 */
package app.transform2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.d0_2
import com.elvalia.imagetransformlib.ui.TransformationType

internal class TransformViewModel : ViewModel() {

    val transformState = d0_2<ImageTransformViewState>()

    init {
        transformState.j(ImageTransformViewState(TransformationType.HORIZONTAL))
    }
}
