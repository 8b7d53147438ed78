/*
 * Calls LayoutFactory.createLayout for 2 to 15 photos in a 300 by 200 box and checks that 16 gives
 * null. It also checks the dual mode for counts 1 and 10, which sets the factory's shared scale.
 * Each returned shape is cast to PolygonGroup, and its polygons and extras are walked.
 */
package app.mosaic

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The collage layouts: createLayout gives, for n photos, layouts of n polygons inside the box. */
@RunWith(RobolectricTestRunner::class)
class LayoutFactoryTest {
    @Test
    fun everyLayoutOfNPhotosHasNPolygonsInsideTheBox() {
        for (photos in 2..15) {
            val layout = LayoutFactory.createLayout(photos, 300, 200, false)
            assertTrue("no layouts for $photos", layout.shapes.size > 0)
            for ((g, group) in layout.shapes.withIndex()) {
                group as PolygonGroup
                assertEquals("layout $g for $photos photos", photos, group.polygons.size)
                for (polygon in group.polygons) for (p in polygon) {
                    // Vertices may lie up to 0.01 outside the box, so a point computed as 300.005
                    // still passes.
                    assertTrue("$photos: $p", p.x >= -0.01f && p.x <= 300.01f && p.y >= -0.01f && p.y <= 200.01f)
                }
                // Each extra is an IntPair, and its first value must be a valid photo index, below
                // the photo count.
                for (extra in group.extras) assertTrue((extra as IntPair).first < photos)
            }
        }
        assertNull(LayoutFactory.createLayout(16, 300, 200, false))
    }

    @Test
    fun dualLayoutPicksOneGroupAndSetsTheSharedScale() {
        val layout = LayoutFactory.createLayout(1, 100, 100, true)
        assertEquals(1, layout.shapes.size)
        assertEquals(0.7f, LayoutFactory.scale, 0f)
        assertEquals(0, LayoutFactory.createLayout(10, 100, 100, true).shapes.size)
    }
}
