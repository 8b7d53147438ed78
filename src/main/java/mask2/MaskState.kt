/*
 * States a mask job reports: nothing yet, a progress integer, or a finished mask with its file
 * path.
 */
package mask2

import android.graphics.Bitmap
import android.graphics.RectF

sealed class MaskState {

    class EmptyState : MaskState()

    class ProgressState(val progress: Int) : MaskState()

    class ReadyState(val bitmap: Bitmap?, val bounds: RectF?, val maskFilePath: String) : MaskState() {
        var maskBitmap: Bitmap? = null
    }
}
