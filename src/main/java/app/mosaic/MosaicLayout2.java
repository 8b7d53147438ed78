/*
 * Builds a fixed set of mosaic layouts for a frame of the given width and height, each layout a
 * PolygonGroup of eight polygons whose corners come from one shared grid of fractional lines. The
 * constructor fills one polygon list per layout, then passes it in a new PolygonGroup, together
 * with the inherited shapes list, to j_2.d, and carries on with the list that call returns.
 * Sixteen layouts are rectangles that cover the frame without overlap and go through that call.
 * The seventeenth is made of triangles and is added to shapes directly. The order of the blocks is
 * the order in which groups are handed over.
 */
package app.mosaic;

import android.graphics.PointF;

import java.util.ArrayList;

public final class MosaicLayout2 extends LayoutFactory {
   /**
    * wi and hi are only used as the frame's width and height and nothing checks them: with 0,
    * every corner collapses to the origin, and a negative value mirrors the grid to the other side
    * of that axis.
    */
   public MosaicLayout2(final int wi, final int hi) {
      // shapes is inherited and is replaced before any group is built, so every j_2.d call below,
      // and the final shapes.add, receive this new list.
      shapes = new ArrayList<>();
      // Converted to float once, so every grid line below is a float product; int sizes above 2^24
      // lose precision in this step.
      final float maxX = wi, maxY = hi;
      // Holds the polygons of the layout being built; each PointF[] is one polygon's corners in
      // order, four for a rectangle and three for a triangle.
      ArrayList<PointF[]> polygons;

      // grid lines as fractions of the width
      final float x0 = maxX * 0.0F, x25 = maxX * 0.25F, x29 = maxX * 0.29166666F, x33 = maxX * 0.33333334F,
            x50 = 0.5F * maxX, x58 = maxX * 0.5833333F, x67 = maxX * 0.6666667F, x75 = maxX * 0.75F,
            x100 = maxX * 1.0F;
      // grid lines as fractions of the height
      final float y0 = 0.0F * maxY, y25 = 0.25F * maxY, y29 = maxY * 0.29166666F, y33 = maxY * 0.33333334F,
            y50 = maxY * 0.5F, y58 = maxY * 0.5833333F, y67 = maxY * 0.6666667F, y71 = 0.7083333F * maxY,
            y75 = maxY * 0.75F, y100 = maxY * 1.0F;

      // Every corner below reuses these precomputed values, so neighbouring tiles share edges
      // exactly instead of recomputing them. For example, with wi = 1080 and hi = 1920: x33 ≈ 360,
      // x67 ≈ 720, y25 = 480, y29 ≈ 560, y71 ≈ 1360, y75 = 1440.
      polygons = new ArrayList<>();
      // Layout 1: the top half is split into two quarter-width columns on the left and two
      // quarter-height rows on the right. The bottom half is split into two rows on the left and
      // two columns on the right. Corners run around each rectangle's edge, but the starting
      // corner and direction vary from quad to quad.
      polygons.add(new PointF[] { new PointF(x0, y50), new PointF(x25, y50), new PointF(x25, y0), new PointF(x0, y0) });
      polygons.add(new PointF[] { new PointF(x50, y0), new PointF(x25, y0), new PointF(x25, y50), new PointF(x50, y50) });
      polygons.add(new PointF[] { new PointF(x100, y0), new PointF(x50, y0), new PointF(x50, y25), new PointF(x100, y25) });
      polygons.add(new PointF[] { new PointF(x50, y50), new PointF(x100, y50), new PointF(x100, y25), new PointF(x50, y25) });
      polygons.add(new PointF[] { new PointF(x0, y75), new PointF(x0, y50), new PointF(x50, y50), new PointF(x50, y75) });
      polygons.add(new PointF[] { new PointF(x0, y100), new PointF(x0, y75), new PointF(x50, y75), new PointF(x50, y100) });
      polygons.add(new PointF[] { new PointF(x50, y100), new PointF(x75, y100), new PointF(x75, y50), new PointF(x50, y50) });
      polygons.add(new PointF[] { new PointF(x75, y100), new PointF(x100, y100), new PointF(x100, y50), new PointF(x75, y50) });
      // stores the group and hands back a fresh polygon list
      polygons = androidx.appcompat.app.j_2.d(shapes, new PolygonGroup(polygons));

      // Layout 2: three rows of a third of the height holding three, two and three cells; the
      // middle row splits at x50, while the outer rows split at x33 and x67.
      polygons.add(new PointF[] { new PointF(x0, y33), new PointF(x0, y0), new PointF(x33, y0), new PointF(x33, y33) });
      polygons.add(new PointF[] { new PointF(x33, y33), new PointF(x67, y33), new PointF(x67, y0), new PointF(x33, y0) });
      polygons.add(new PointF[] { new PointF(x67, y33), new PointF(x100, y33), new PointF(x100, y0), new PointF(x67, y0) });
      polygons.add(new PointF[] { new PointF(x0, y67), new PointF(x0, y33), new PointF(x50, y33), new PointF(x50, y67) });
      polygons.add(new PointF[] { new PointF(x50, y67), new PointF(x100, y67), new PointF(x100, y33), new PointF(x50, y33) });
      polygons.add(new PointF[] { new PointF(x0, y100), new PointF(x0, y67), new PointF(x33, y67), new PointF(x33, y100) });
      polygons.add(new PointF[] { new PointF(x67, y67), new PointF(x33, y67), new PointF(x33, y100), new PointF(x67, y100) });
      polygons.add(new PointF[] { new PointF(x67, y67), new PointF(x100, y67), new PointF(x100, y100), new PointF(x67, y100) });
      // PolygonGroup keeps the list it is given, so the returned list, not the one just passed in,
      // is what the next layout fills. Without this assignment before the next add, the next
      // polygons would land in the previous group's list.
      polygons = androidx.appcompat.app.j_2.d(shapes, new PolygonGroup(polygons));

      // Layout 3: the two outer third-width columns are each cut into three equal rows; the middle
      // column is cut once at y50, giving two tall cells.
      polygons.add(new PointF[] { new PointF(x0, y33), new PointF(x0, y0), new PointF(x33, y0), new PointF(x33, y33) });
      polygons.add(new PointF[] { new PointF(x0, y67), new PointF(x0, y33), new PointF(x33, y33), new PointF(x33, y67) });
      polygons.add(new PointF[] { new PointF(x0, y100), new PointF(x0, y67), new PointF(x33, y67), new PointF(x33, y100) });
      polygons.add(new PointF[] { new PointF(x33, y100), new PointF(x33, y50), new PointF(x67, y50), new PointF(x67, y100) });
      polygons.add(new PointF[] { new PointF(x67, y50), new PointF(x67, y0), new PointF(x33, y0), new PointF(x33, y50) });
      polygons.add(new PointF[] { new PointF(x67, y100), new PointF(x100, y100), new PointF(x100, y67), new PointF(x67, y67) });
      polygons.add(new PointF[] { new PointF(x67, y67), new PointF(x67, y33), new PointF(x100, y33), new PointF(x100, y67) });
      polygons.add(new PointF[] { new PointF(x100, y33), new PointF(x100, y0), new PointF(x67, y0), new PointF(x67, y33) });
      polygons = androidx.appcompat.app.j_2.d(shapes, new PolygonGroup(polygons));

      // Layout 4: rows break at y29 and y71, which lie the same distance from the top and bottom
      // edges (0.2917 and 1 − 0.7083), so the top and bottom rows match in height. The top row
      // splits at x25 and x50, the middle row at x50 and the bottom row at x50 and x75. With hi =
      // 1920 the rows are about 560, 800 and 560 high.
      polygons.add(new PointF[] { new PointF(x0, y29), new PointF(x25, y29), new PointF(x25, y0), new PointF(x0, y0) });
      polygons.add(new PointF[] { new PointF(x25, y29), new PointF(x50, y29), new PointF(x50, y0), new PointF(x25, y0) });
      polygons.add(new PointF[] { new PointF(x100, y0), new PointF(x50, y0), new PointF(x50, y29), new PointF(x100, y29) });
      polygons.add(new PointF[] { new PointF(x0, y71), new PointF(x50, y71), new PointF(x50, y29), new PointF(x0, y29) });
      polygons.add(new PointF[] { new PointF(x50, y71), new PointF(x50, y29), new PointF(x100, y29), new PointF(x100, y71) });
      polygons.add(new PointF[] { new PointF(x0, y100), new PointF(x0, y71), new PointF(x50, y71), new PointF(x50, y100) });
      polygons.add(new PointF[] { new PointF(x50, y100), new PointF(x75, y100), new PointF(x75, y71), new PointF(x50, y71) });
      polygons.add(new PointF[] { new PointF(x75, y100), new PointF(x75, y71), new PointF(x100, y71), new PointF(x100, y100) });
      polygons = androidx.appcompat.app.j_2.d(shapes, new PolygonGroup(polygons));

      // Layout 5: four quarter-width columns, each cut once; columns one and three are cut at y25,
      // and columns two and four at y75, so the cuts are staggered across the frame.
      polygons.add(new PointF[] { new PointF(x0, y25), new PointF(x0, y0), new PointF(x25, y0), new PointF(x25, y25) });
      polygons.add(new PointF[] { new PointF(x0, y100), new PointF(x25, y100), new PointF(x25, y25), new PointF(x0, y25) });
      polygons.add(new PointF[] { new PointF(x25, y75), new PointF(x50, y75), new PointF(x50, y0), new PointF(x25, y0) });
      polygons.add(new PointF[] { new PointF(x25, y100), new PointF(x25, y75), new PointF(x50, y75), new PointF(x50, y100) });
      polygons.add(new PointF[] { new PointF(x50, y100), new PointF(x75, y100), new PointF(x75, y25), new PointF(x50, y25) });
      polygons.add(new PointF[] { new PointF(x50, y25), new PointF(x50, y0), new PointF(x75, y0), new PointF(x75, y25) });
      polygons.add(new PointF[] { new PointF(x75, y100), new PointF(x100, y100), new PointF(x100, y75), new PointF(x75, y75) });
      polygons.add(new PointF[] { new PointF(x100, y75), new PointF(x100, y0), new PointF(x75, y0), new PointF(x75, y75) });
      polygons = androidx.appcompat.app.j_2.d(shapes, new PolygonGroup(polygons));

      // Layout 6: a plain grid of four equal columns by two equal rows, the same columns as layout
      // 5 but with every cut at y50.
      polygons.add(new PointF[] { new PointF(x0, y50), new PointF(x0, y0), new PointF(x25, y0), new PointF(x25, y50) });
      polygons.add(new PointF[] { new PointF(x0, y100), new PointF(x25, y100), new PointF(x25, y50), new PointF(x0, y50) });
      polygons.add(new PointF[] { new PointF(x25, y50), new PointF(x50, y50), new PointF(x50, y0), new PointF(x25, y0) });
      polygons.add(new PointF[] { new PointF(x25, y100), new PointF(x25, y50), new PointF(x50, y50), new PointF(x50, y100) });
      polygons.add(new PointF[] { new PointF(x50, y100), new PointF(x75, y100), new PointF(x75, y50), new PointF(x50, y50) });
      polygons.add(new PointF[] { new PointF(x50, y50), new PointF(x50, y0), new PointF(x75, y0), new PointF(x75, y50) });
      polygons.add(new PointF[] { new PointF(x75, y100), new PointF(x100, y100), new PointF(x100, y50), new PointF(x75, y50) });
      polygons.add(new PointF[] { new PointF(x100, y50), new PointF(x100, y0), new PointF(x75, y0), new PointF(x75, y50) });
      polygons = androidx.appcompat.app.j_2.d(shapes, new PolygonGroup(polygons));

      // Layout 7: the left block, up to x58, has one cell over the top half and a two-by-two grid
      // below it, split at x29 and y75. The right strip from x58 is cut into three equal rows. x29
      // is half of x58 (0.2917 against 0.5833), so the small cells are equal: with wi = 1080 both
      // columns are about 315 wide.
      polygons.add(new PointF[] { new PointF(x0, y50), new PointF(x0, y0), new PointF(x58, y0), new PointF(x58, y50) });
      polygons.add(new PointF[] { new PointF(x0, y75), new PointF(x0, y50), new PointF(x29, y50), new PointF(x29, y75) });
      polygons.add(new PointF[] { new PointF(x29, y75), new PointF(x29, y50), new PointF(x58, y50), new PointF(x58, y75) });
      polygons.add(new PointF[] { new PointF(x0, y100), new PointF(x0, y75), new PointF(x29, y75), new PointF(x29, y100) });
      polygons.add(new PointF[] { new PointF(x29, y100), new PointF(x29, y75), new PointF(x58, y75), new PointF(x58, y100) });
      polygons.add(new PointF[] { new PointF(x58, y0), new PointF(x100, y0), new PointF(x100, y33), new PointF(x58, y33) });
      polygons.add(new PointF[] { new PointF(x100, y33), new PointF(x58, y33), new PointF(x58, y67), new PointF(x100, y67) });
      polygons.add(new PointF[] { new PointF(x58, y100), new PointF(x58, y67), new PointF(x100, y67), new PointF(x100, y100) });
      polygons = androidx.appcompat.app.j_2.d(shapes, new PolygonGroup(polygons));

      // Layout 8: same right strip as layout 7; the left block has two cells above y25, two
      // between y25 and y58, and one wide cell below y58, with its columns splitting at x29.
      polygons.add(new PointF[] { new PointF(x0, y25), new PointF(x0, y0), new PointF(x29, y0), new PointF(x29, y25) });
      polygons.add(new PointF[] { new PointF(x29, y25), new PointF(x29, y0), new PointF(x58, y0), new PointF(x58, y25) });
      polygons.add(new PointF[] { new PointF(x58, y0), new PointF(x100, y0), new PointF(x100, y33), new PointF(x58, y33) });
      polygons.add(new PointF[] { new PointF(x100, y33), new PointF(x58, y33), new PointF(x58, y67), new PointF(x100, y67) });
      polygons.add(new PointF[] { new PointF(x58, y100), new PointF(x58, y67), new PointF(x100, y67), new PointF(x100, y100) });
      polygons.add(new PointF[] { new PointF(x0, y100), new PointF(x0, y58), new PointF(x58, y58), new PointF(x58, y100) });
      polygons.add(new PointF[] { new PointF(x29, y25), new PointF(x29, y58), new PointF(x0, y58), new PointF(x0, y25) });
      polygons.add(new PointF[] { new PointF(x29, y58), new PointF(x29, y25), new PointF(x58, y25), new PointF(x58, y58) });
      polygons = androidx.appcompat.app.j_2.d(shapes, new PolygonGroup(polygons));

      // Layout 9: the right third is cut into four quarter-height cells; left of x67, the top
      // quarter splits at x33 and the rest is two wide cells split at y67.
      polygons.add(new PointF[] { new PointF(x67, y0), new PointF(x100, y0), new PointF(x100, y25), new PointF(x67, y25) });
      polygons.add(new PointF[] { new PointF(x100, y25), new PointF(x67, y25), new PointF(x67, y50), new PointF(x100, y50) });
      polygons.add(new PointF[] { new PointF(x67, y75), new PointF(x67, y50), new PointF(x100, y50), new PointF(x100, y75) });
      polygons.add(new PointF[] { new PointF(x67, y75), new PointF(x67, y100), new PointF(x100, y100), new PointF(x100, y75) });
      polygons.add(new PointF[] { new PointF(x67, y25), new PointF(x33, y25), new PointF(x33, y0), new PointF(x67, y0) });
      polygons.add(new PointF[] { new PointF(x0, y25), new PointF(x0, y0), new PointF(x33, y0), new PointF(x33, y25) });
      polygons.add(new PointF[] { new PointF(x0, y100), new PointF(x0, y67), new PointF(x67, y67), new PointF(x67, y100) });
      polygons.add(new PointF[] { new PointF(x0, y67), new PointF(x0, y25), new PointF(x67, y25), new PointF(x67, y67) });
      polygons = androidx.appcompat.app.j_2.d(shapes, new PolygonGroup(polygons));

      // Layout 10: the top half holds two quarter-height rows of three third-width cells each, and
      // the bottom half is split at x67 into a wide cell and a narrow cell.
      polygons.add(new PointF[] { new PointF(x67, y0), new PointF(x100, y0), new PointF(x100, y25), new PointF(x67, y25) });
      polygons.add(new PointF[] { new PointF(x67, y25), new PointF(x33, y25), new PointF(x33, y0), new PointF(x67, y0) });
      polygons.add(new PointF[] { new PointF(x0, y25), new PointF(x0, y0), new PointF(x33, y0), new PointF(x33, y25) });
      polygons.add(new PointF[] { new PointF(x0, y50), new PointF(x0, y25), new PointF(x33, y25), new PointF(x33, y50) });
      polygons.add(new PointF[] { new PointF(x67, y50), new PointF(x67, y25), new PointF(x33, y25), new PointF(x33, y50) });
      polygons.add(new PointF[] { new PointF(x100, y50), new PointF(x100, y25), new PointF(x67, y25), new PointF(x67, y50) });
      polygons.add(new PointF[] { new PointF(x0, y100), new PointF(x0, y50), new PointF(x67, y50), new PointF(x67, y100) });
      polygons.add(new PointF[] { new PointF(x67, y100), new PointF(x100, y100), new PointF(x100, y50), new PointF(x67, y50) });
      polygons = androidx.appcompat.app.j_2.d(shapes, new PolygonGroup(polygons));

      // Layout 11: two equal columns, each cut into four quarter-height rows.
      polygons.add(new PointF[] { new PointF(x0, y25), new PointF(x0, y0), new PointF(x50, y0), new PointF(x50, y25) });
      polygons.add(new PointF[] { new PointF(x0, y50), new PointF(x0, y25), new PointF(x50, y25), new PointF(x50, y50) });
      polygons.add(new PointF[] { new PointF(x0, y75), new PointF(x0, y50), new PointF(x50, y50), new PointF(x50, y75) });
      polygons.add(new PointF[] { new PointF(x0, y100), new PointF(x0, y75), new PointF(x50, y75), new PointF(x50, y100) });
      polygons.add(new PointF[] { new PointF(x50, y0), new PointF(x100, y0), new PointF(x100, y25), new PointF(x50, y25) });
      polygons.add(new PointF[] { new PointF(x50, y50), new PointF(x50, y25), new PointF(x100, y25), new PointF(x100, y50) });
      polygons.add(new PointF[] { new PointF(x50, y75), new PointF(x50, y50), new PointF(x100, y50), new PointF(x100, y75) });
      polygons.add(new PointF[] { new PointF(x50, y100), new PointF(x50, y75), new PointF(x100, y75), new PointF(x100, y100) });
      polygons = androidx.appcompat.app.j_2.d(shapes, new PolygonGroup(polygons));

      // Layout 12: the top half matches layout 11; below it, the y50–y75 row splits at x67 and the
      // bottom row at x33, so the two lower cuts are offset in opposite directions.
      polygons.add(new PointF[] { new PointF(x0, y25), new PointF(x0, y0), new PointF(x50, y0), new PointF(x50, y25) });
      polygons.add(new PointF[] { new PointF(x0, y50), new PointF(x0, y25), new PointF(x50, y25), new PointF(x50, y50) });
      polygons.add(new PointF[] { new PointF(x0, y100), new PointF(x0, y75), new PointF(x33, y75), new PointF(x33, y100) });
      polygons.add(new PointF[] { new PointF(x50, y0), new PointF(x100, y0), new PointF(x100, y25), new PointF(x50, y25) });
      polygons.add(new PointF[] { new PointF(x50, y50), new PointF(x50, y25), new PointF(x100, y25), new PointF(x100, y50) });
      polygons.add(new PointF[] { new PointF(x33, y100), new PointF(x33, y75), new PointF(x100, y75), new PointF(x100, y100) });
      polygons.add(new PointF[] { new PointF(x0, y75), new PointF(x0, y50), new PointF(x67, y50), new PointF(x67, y75) });
      polygons.add(new PointF[] { new PointF(x67, y75), new PointF(x67, y50), new PointF(x100, y50), new PointF(x100, y75) });
      polygons = androidx.appcompat.app.j_2.d(shapes, new PolygonGroup(polygons));

      // Layout 13: four quarter-height rows that split alternately, rows one and three at x67 and
      // rows two and four at x33.
      polygons.add(new PointF[] { new PointF(x0, y50), new PointF(x0, y25), new PointF(x33, y25), new PointF(x33, y50) });
      polygons.add(new PointF[] { new PointF(x0, y100), new PointF(x0, y75), new PointF(x33, y75), new PointF(x33, y100) });
      polygons.add(new PointF[] { new PointF(x33, y50), new PointF(x33, y25), new PointF(x100, y25), new PointF(x100, y50) });
      polygons.add(new PointF[] { new PointF(x33, y100), new PointF(x33, y75), new PointF(x100, y75), new PointF(x100, y100) });
      polygons.add(new PointF[] { new PointF(x0, y75), new PointF(x0, y50), new PointF(x67, y50), new PointF(x67, y75) });
      polygons.add(new PointF[] { new PointF(x67, y75), new PointF(x67, y50), new PointF(x100, y50), new PointF(x100, y75) });
      polygons.add(new PointF[] { new PointF(x0, y25), new PointF(x0, y0), new PointF(x67, y0), new PointF(x67, y25) });
      polygons.add(new PointF[] { new PointF(x100, y25), new PointF(x100, y0), new PointF(x67, y0), new PointF(x67, y25) });
      polygons = androidx.appcompat.app.j_2.d(shapes, new PolygonGroup(polygons));

      // Layout 14: four quarter-height rows; the top and bottom rows split into thirds, and the
      // two middle rows each span the full width.
      polygons.add(new PointF[] { new PointF(x0, y25), new PointF(x0, y0), new PointF(x33, y0), new PointF(x33, y25) });
      polygons.add(new PointF[] { new PointF(x33, y25), new PointF(x33, y0), new PointF(x67, y0), new PointF(x67, y25) });
      polygons.add(new PointF[] { new PointF(x67, y0), new PointF(x100, y0), new PointF(x100, y25), new PointF(x67, y25) });
      polygons.add(new PointF[] { new PointF(x0, y50), new PointF(x0, y25), new PointF(x100, y25), new PointF(x100, y50) });
      polygons.add(new PointF[] { new PointF(x0, y75), new PointF(x0, y50), new PointF(x100, y50), new PointF(x100, y75) });
      polygons.add(new PointF[] { new PointF(x0, y100), new PointF(x0, y75), new PointF(x33, y75), new PointF(x33, y100) });
      polygons.add(new PointF[] { new PointF(x33, y100), new PointF(x67, y100), new PointF(x67, y75), new PointF(x33, y75) });
      polygons.add(new PointF[] { new PointF(x67, y100), new PointF(x67, y75), new PointF(x100, y75), new PointF(x100, y100) });
      polygons = androidx.appcompat.app.j_2.d(shapes, new PolygonGroup(polygons));

      // Layout 15: three third-height rows; the top and bottom rows split into thirds, and the
      // middle row splits at x33 into a narrow left cell and a wide right cell.
      polygons.add(new PointF[] { new PointF(x0, y33), new PointF(x0, y0), new PointF(x33, y0), new PointF(x33, y33) });
      polygons.add(new PointF[] { new PointF(x33, y33), new PointF(x33, y0), new PointF(x67, y0), new PointF(x67, y33) });
      polygons.add(new PointF[] { new PointF(x67, y0), new PointF(x100, y0), new PointF(x100, y33), new PointF(x67, y33) });
      polygons.add(new PointF[] { new PointF(x0, y100), new PointF(x0, y67), new PointF(x33, y67), new PointF(x33, y100) });
      polygons.add(new PointF[] { new PointF(x33, y100), new PointF(x67, y100), new PointF(x67, y67), new PointF(x33, y67) });
      polygons.add(new PointF[] { new PointF(x67, y100), new PointF(x67, y67), new PointF(x100, y67), new PointF(x100, y100) });
      polygons.add(new PointF[] { new PointF(x33, y67), new PointF(x33, y33), new PointF(x100, y33), new PointF(x100, y67) });
      polygons.add(new PointF[] { new PointF(x0, y67), new PointF(x0, y33), new PointF(x33, y33), new PointF(x33, y67) });
      polygons = androidx.appcompat.app.j_2.d(shapes, new PolygonGroup(polygons));

      // Layout 16: same as layout 15, except that the middle row splits at x67, which puts the
      // wide cell on the left.
      polygons.add(new PointF[] { new PointF(x0, y33), new PointF(x0, y0), new PointF(x33, y0), new PointF(x33, y33) });
      polygons.add(new PointF[] { new PointF(x33, y33), new PointF(x33, y0), new PointF(x67, y0), new PointF(x67, y33) });
      polygons.add(new PointF[] { new PointF(x67, y0), new PointF(x100, y0), new PointF(x100, y33), new PointF(x67, y33) });
      polygons.add(new PointF[] { new PointF(x0, y100), new PointF(x0, y67), new PointF(x33, y67), new PointF(x33, y100) });
      polygons.add(new PointF[] { new PointF(x33, y100), new PointF(x67, y100), new PointF(x67, y67), new PointF(x33, y67) });
      polygons.add(new PointF[] { new PointF(x67, y100), new PointF(x67, y67), new PointF(x100, y67), new PointF(x100, y100) });
      polygons.add(new PointF[] { new PointF(x0, y67), new PointF(x0, y33), new PointF(x67, y33), new PointF(x67, y67) });
      polygons.add(new PointF[] { new PointF(x67, y67), new PointF(x100, y67), new PointF(x100, y33), new PointF(x67, y33) });
      polygons = androidx.appcompat.app.j_2.d(shapes, new PolygonGroup(polygons));

      // the last layout is made of triangles and starts disabled
      polygons.add(new PointF[] { new PointF(x0, y0), new PointF(x50, y0), new PointF(x50, y50) });
      // Every triangle has a corner at the centre (x50, y50). Each quarter of the frame is halved
      // by the line from its outer corner to the centre, so these cuts form the frame's two
      // diagonals, and the eight triangles cover the frame without overlap.
      polygons.add(new PointF[] { new PointF(x50, y0), new PointF(x100, y0), new PointF(x50, y50) });
      polygons.add(new PointF[] { new PointF(x100, y0), new PointF(x100, y50), new PointF(x50, y50) });
      polygons.add(new PointF[] { new PointF(x0, y0), new PointF(x50, y50), new PointF(x0, y50) });
      polygons.add(new PointF[] { new PointF(x50, y50), new PointF(x100, y50), new PointF(x100, y100) });
      polygons.add(new PointF[] { new PointF(x50, y50), new PointF(x100, y100), new PointF(x50, y100) });
      polygons.add(new PointF[] { new PointF(x0, y50), new PointF(x50, y50), new PointF(x0, y100) });
      polygons.add(new PointF[] { new PointF(x50, y50), new PointF(x50, y100), new PointF(x0, y100) });
      // Building the group here, rather than inside a j_2.d call, gives a handle on which enabled
      // can be cleared before shapes.add stores it. The polygons list is the one returned by the
      // sixteenth call.
      final PolygonGroup last = new PolygonGroup(polygons);
      // Groups made with new PolygonGroup start with enabled true; this is the only one cleared in
      // this constructor.
      last.enabled = false;
      // Added last, so it comes after anything the sixteen j_2.d calls placed in shapes.
      shapes.add(last);
   }
}
