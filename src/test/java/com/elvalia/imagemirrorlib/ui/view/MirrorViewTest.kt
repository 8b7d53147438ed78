/*
 * Builds a horizontal mirror of two groups, a plain mask on the left and a horizontally flipped
 * mask on the right, lays the view out at 200 by 200, and checks two things: each group gets one
 * half, and the right mask maps a photo point to the mirror image of where the left mask puts it.
 */
package com.elvalia.imagemirrorlib.ui.view

import android.graphics.Bitmap
import android.graphics.RectF
import android.view.View
import com.elvalia.imagemirrorlib.data.MirrorWay
import com.elvalia.imagemirrorlib.data.Orientation
import mirror.MirrorGroup
import mirror.MirrorLayout
import mirror.MirrorMask
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Mirror: two side-by-side halves, the right one flipped, meet in a mirror line. */
@RunWith(RobolectricTestRunner::class)
class MirrorViewTest {
    @Test
    fun flippedHalfMirrorsThePhotoAboutTheSeam() {
        val left = MirrorGroup(MirrorWay.WAY_A, arrayListOf(MirrorMask()))
        val right = MirrorGroup(MirrorWay.WAY_B, arrayListOf(MirrorMask(flipHorizontal = true)))
        val view = MirrorView(RuntimeEnvironment.getApplication())
        view.setMirror(MirrorLayout(Orientation.HORIZONTAL, arrayListOf(left, right), null))
        view.setBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))
        val spec = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY)
        // Layout fills the group bounds checked below; exact 200-pixel specs give halves 100 wide.
        view.measure(spec, spec)
        view.layout(0, 0, 200, 200)

        assertEquals(RectF(0f, 0f, 100f, 200f), left.bounds)
        assertEquals(RectF(100f, 0f, 200f, 200f), right.bounds)

        // The same photo column lands the same distance either side of the seam at x = 100.
        val onLeft = floatArrayOf(60f, 50f)
        val onRight = floatArrayOf(60f, 50f)
        left.items[0].bitmapMatrix.mapPoints(onLeft)
        right.items[0].bitmapMatrix.mapPoints(onRight)
        // For example, x = 70 on the left must pair with x = 130 on the right, both 30 from the
        // seam; 0.01 absorbs float rounding.
        assertEquals(100f - onLeft[0], onRight[0] - 100f, 0.01f)
    }
}
