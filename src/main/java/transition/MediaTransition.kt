/*
 * Models the kinds of media transition as a sealed hierarchy, so a when over MediaTransition can
 * cover every case without else. The three variants with parameters are data classes compared by
 * their properties, while the three parameterless variants define their own equality in which any
 * two instances of the same class are equal.
 */
package transition

import android.graphics.Bitmap
import media.model.MediaSource

sealed class MediaTransition {
    /**
     * Represents a fade out/in transition.
     */
    data class FadeInFadeOut(
        val placeholderMediaState: Bitmap?,
        val beforeImageMediaState: Bitmap?,
        val afterImageMediaState: Bitmap?,
        val startDelay: Long,
        val reverseDelay: Long
    ) : MediaTransition()

    /**
     * Represents a split sliding transition with divider line.
     */
    data class SlideHalfAndContinueWithDivider(
        val placeholderMediaState: Bitmap?,
        val beforeImageMediaState: Bitmap?,
        val afterImageMediaState: Bitmap?,
        val dividerWidthInPixel: Float,
        val startDelay: Long,
        val reverseDelay: Long
    ) : MediaTransition()

    /**
     * Represents a split sliding transition with divider line.
     */
    class SlideHalfAndBackWithDivider : MediaTransition() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is SlideHalfAndBackWithDivider
        }

        /**
         * 0.0f.hashCode() evaluates to 0, so this variant, ZoomAndSlideWithDivider and
         * ZoomOutWithCircleMask all hash to 0; equal instances still get equal hashes, which is
         * all the equals contract requires.
         */
        override fun hashCode(): Int {
            return 0.0f.hashCode()
        }

        /**
         * Returns a fixed string rather than reading any state, since the class holds none.
         */
        override fun toString(): String {
            return "SlideHalfAndBackWithDivider(beforeImageBitmap=null, afterImageBitmap=null, dividerWidthInPixel=0.0)"
        }
    }

    /**
     * Represents a zoom and slide transition with divider line.
     */
    class ZoomAndSlideWithDivider : MediaTransition() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is ZoomAndSlideWithDivider
        }

        override fun hashCode(): Int {
            return 0.0f.hashCode()
        }

        override fun toString(): String {
            return "ZoomAndSlideWithDivider(beforeImageBitmap=null, afterImageBitmap=null, dividerWidthInPixel=0.0)"
        }
    }

    /**
     * Represents a zoom out and circle mask out transition.
     */
    class ZoomOutWithCircleMask : MediaTransition() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is ZoomOutWithCircleMask
        }

        override fun hashCode(): Int {
            return 0
        }

        override fun toString(): String {
            return "ZoomOutWithCircleMask(beforeImageBitmap=null, afterImageBitmap=null)"
        }
    }

    /**
     * Generated equality compares foregroundMediaStates as a List, so order and length must match,
     * together with the two single MediaSource values.
     */
    data class MultipleImageFadeTransition(
        val placeHolderMediaState: MediaSource,
        val backgroundMediaState: MediaSource,
        val foregroundMediaStates: List<MediaSource>
    ) : MediaTransition()
}
