/*
 * Sealed set of states for an image load: empty, loading, no image, or success with its saved
 * file.
 */
package bitmap.result

import android.graphics.Bitmap
import java.io.File

sealed class ImageStateContainer {

    object Empty : ImageStateContainer()

    object Loading : ImageStateContainer()

    object EmptyImageState : ImageStateContainer()

    data class Success(val bitmap: Bitmap?, val savedFile: File) : ImageStateContainer()
}
