/*
 * Builds thirteen mosaic layouts for a width by height area. Each layout is a PolygonGroup of
 * eleven four-corner polygons, and every corner is a fixed fraction of the size, so the same
 * patterns scale to any dimensions. All the work happens in the constructor, in straight-line code
 * with no branches or loops. Each edge coordinate is computed once as a float and reused by every
 * quad on that edge, so neighbouring cells share exactly equal edge values. After each set of
 * eleven quads, the list is wrapped in a PolygonGroup and passed with shapes to j_2.d, and the
 * list it returns collects the next set; the thirteenth group is added to shapes directly.
 */
package app.mosaic;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * Declares no fields; its only state is shapes, which the constructor fills once. The stored
 * layouts therefore match the size passed at construction, and a different size needs a new
 * instance.
 */
public final class MosaicLayout extends LayoutFactory {
    // Builds every mosaic layout as a group of quads scaled to the given size.
    public MosaicLayout(int width, final int height) {
        // shapes gets a new list before any group is built, because every j_2.d call below and the
        // final add take this same list; whatever shapes held before is replaced, not appended to.
        shapes = new ArrayList<>();
        new ArrayList<>();
        // Holds the quads of the current group. Each entry is a PointF[4] listed top-left,
        // top-right, bottom-right, bottom-left in screen coordinates, where y grows downward.
        ArrayList<PointF[]> polygons = new ArrayList<>();

        // Coordinates are float products of the int size, so they may be fractional: a width of
        // 1000 gives xMid 285.7143. For any finite size, left and yTop are 0, and yBot and xRightB
        // equal the full size. A zero width or height collapses every quad to a line, and nothing
        // here rejects it.
        final float left = width * 0.0f;
        final float yTop = 0.0f * height;
        // First group: three columns. For a 1400 by 1400 area, xMid is 400, yMid1 is 500 and yMid2
        // is 900, so the left column holds three stacked cells with heights 500, 400 and 500.
        final float xMid = 0.2857143f * width;
        final float yMid1 = 0.35714287f * height;
        polygons.add(new PointF[] {new PointF(left, yTop), new PointF(xMid, yTop), new PointF(xMid, yMid1), new PointF(left, yMid1)});
        final float yMid2 = 0.64285713f * height;
        polygons.add(new PointF[] {new PointF(left, yMid1), new PointF(xMid, yMid1), new PointF(xMid, yMid2), new PointF(left, yMid2)});
        final float yBot = height * 1.0f;
        polygons.add(new PointF[] {new PointF(left, yMid2), new PointF(xMid, yMid2), new PointF(xMid, yBot), new PointF(left, yBot)});

        // The middle column runs from xMid to xRightA (400 to 1000 at 1400 wide) and is cut into
        // five rows. At a height of 1400 the cuts fall at 300, 600, 900 and 1100; 900 is yMid2
        // again, so this row edge lines up with the left column's.
        final float xRightA = 0.71428573f * width;
        final float ySecondA = 0.21428572f * height;
        final float ySecondB = 0.42857143f * height;
        final float yThirdB = height * 0.78571427f;
        polygons.add(new PointF[] {new PointF(xMid, yTop), new PointF(xRightA, yTop), new PointF(xRightA, ySecondA), new PointF(xMid, ySecondA)});
        polygons.add(new PointF[] {new PointF(xMid, ySecondA), new PointF(xRightA, ySecondA), new PointF(xRightA, ySecondB), new PointF(xMid, ySecondB)});
        polygons.add(new PointF[] {new PointF(xMid, ySecondB), new PointF(xRightA, ySecondB), new PointF(xRightA, yMid2), new PointF(xMid, yMid2)});
        polygons.add(new PointF[] {new PointF(xMid, yMid2), new PointF(xRightA, yMid2), new PointF(xRightA, yThirdB), new PointF(xMid, yThirdB)});
        polygons.add(new PointF[] {new PointF(xMid, yThirdB), new PointF(xRightA, yThirdB), new PointF(xRightA, yBot), new PointF(xMid, yBot)});
        // The right column runs from xRightA to the full width and has three rows cut at ySecondB
        // and yMid2 (600 and 900 at height 1400), sharing both cuts with the middle column.
        final float xRightB = width * 1.0f;
        polygons.add(new PointF[] {new PointF(xRightA, yTop), new PointF(xRightB, yTop), new PointF(xRightB, ySecondB), new PointF(xRightA, ySecondB)});
        polygons.add(new PointF[] {new PointF(xRightA, ySecondB), new PointF(xRightB, ySecondB), new PointF(xRightB, yMid2), new PointF(xRightA, yMid2)});
        polygons.add(new PointF[] {new PointF(xRightA, yMid2), new PointF(xRightB, yMid2), new PointF(xRightB, yBot), new PointF(xRightA, yBot)});

        // Stores the finished group and continues with a fresh polygon list.
        polygons = androidx.appcompat.app.j_2.d(shapes, new PolygonGroup(polygons));

        // Second group: a frame around a centre block. At 1600 by 1600 the side columns span 0 to
        // 300 and 1300 to 1600; each is split at y 500 and ends at 1200. The bottom strip from
        // 1200 to 1600 is halved at x 800.
        final float x3of16 = width * 0.1875f;
        final float y5of16 = height * 0.3125f;
        final float y3of4 = height * 0.75f;
        final float xHalf = width * 0.5f;
        final float x13of16 = 0.8125f * width;
        final float y3of16 = height * 0.1875f;
        final float y7of16 = 0.4375f * height;
        polygons.add(new PointF[] {new PointF(left, yTop), new PointF(x3of16, yTop), new PointF(x3of16, y5of16), new PointF(left, y5of16)});
        polygons.add(new PointF[] {new PointF(left, y5of16), new PointF(x3of16, y5of16), new PointF(x3of16, y3of4), new PointF(left, y3of4)});
        polygons.add(new PointF[] {new PointF(left, y3of4), new PointF(xHalf, y3of4), new PointF(xHalf, yBot), new PointF(left, yBot)});
        polygons.add(new PointF[] {new PointF(xHalf, y3of4), new PointF(xRightB, y3of4), new PointF(xRightB, yBot), new PointF(xHalf, yBot)});
        polygons.add(new PointF[] {new PointF(x13of16, yTop), new PointF(xRightB, yTop), new PointF(xRightB, y5of16), new PointF(x13of16, y5of16)});
        polygons.add(new PointF[] {new PointF(x13of16, y5of16), new PointF(xRightB, y5of16), new PointF(xRightB, y3of4), new PointF(x13of16, y3of4)});
        // The top band lies between the side columns, from y 0 to 300 at 1600 high. Below it, the
        // centre from y 300 to 1200 is cut at xHalf and y7of16 (800 and 700), and the lower-left
        // cell is added last.
        polygons.add(new PointF[] {new PointF(x3of16, yTop), new PointF(x13of16, yTop), new PointF(x13of16, y3of16), new PointF(x3of16, y3of16)});
        polygons.add(new PointF[] {new PointF(x3of16, y3of16), new PointF(xHalf, y3of16), new PointF(xHalf, y7of16), new PointF(x3of16, y7of16)});
        polygons.add(new PointF[] {new PointF(xHalf, y3of16), new PointF(x13of16, y3of16), new PointF(x13of16, y7of16), new PointF(xHalf, y7of16)});
        polygons.add(new PointF[] {new PointF(xHalf, y7of16), new PointF(x13of16, y7of16), new PointF(x13of16, y3of4), new PointF(xHalf, y3of4)});
        polygons.add(new PointF[] {new PointF(x3of16, y7of16), new PointF(xHalf, y7of16), new PointF(xHalf, y3of4), new PointF(x3of16, y3of4)});

        // Every later group is handed to j_2.d the same way, and the quads that follow go into the
        // list it returns. This call must therefore sit between the last add of one group and the
        // first add of the next, or quads would land in the wrong group.
        polygons = androidx.appcompat.app.j_2.d(shapes, new PolygonGroup(polygons));

        // Third group reuses xMid, ySecondA, ySecondB and y3of4 from earlier groups, so those
        // edges get identical float values. At 2800 wide, xMid is 800, x15of28 is 1500 and x11of14
        // is 2200. The left column is cut into four rows, and the top middle, from 0 to ySecondB,
        // is split into two cells at x15of28.
        final float x15of28 = 0.53571427f * width;
        final float x11of14 = width * 0.78571427f;
        final float y5of28 = 0.17857143f * height;
        final float y19of28 = 0.6785714f * height;
        polygons.add(new PointF[] {new PointF(left, yTop), new PointF(xMid, yTop), new PointF(xMid, ySecondA), new PointF(left, ySecondA)});
        polygons.add(new PointF[] {new PointF(left, ySecondA), new PointF(xMid, ySecondA), new PointF(xMid, ySecondB), new PointF(left, ySecondB)});
        polygons.add(new PointF[] {new PointF(left, ySecondB), new PointF(xMid, ySecondB), new PointF(xMid, y3of4), new PointF(left, y3of4)});
        polygons.add(new PointF[] {new PointF(left, y3of4), new PointF(xMid, y3of4), new PointF(xMid, yBot), new PointF(left, yBot)});
        polygons.add(new PointF[] {new PointF(xMid, yTop), new PointF(x15of28, yTop), new PointF(x15of28, ySecondB), new PointF(xMid, ySecondB)});
        polygons.add(new PointF[] {new PointF(x15of28, yTop), new PointF(x11of14, yTop), new PointF(x11of14, ySecondB), new PointF(x15of28, ySecondB)});
        // The right column, from x11of14 to the full width, has its own cuts at y5of28 and y19of28
        // (500 and 1900 at height 2800), which no other column shares.
        polygons.add(new PointF[] {new PointF(x11of14, yTop), new PointF(xRightB, yTop), new PointF(xRightB, y5of28), new PointF(x11of14, y5of28)});
        polygons.add(new PointF[] {new PointF(x11of14, y5of28), new PointF(xRightB, y5of28), new PointF(xRightB, y19of28), new PointF(x11of14, y19of28)});
        polygons.add(new PointF[] {new PointF(x11of14, y19of28), new PointF(xRightB, y19of28), new PointF(xRightB, yBot), new PointF(x11of14, yBot)});
        // Below ySecondB, the middle span from xMid to x11of14 is split only once, at y3of4.
        polygons.add(new PointF[] {new PointF(xMid, ySecondB), new PointF(x11of14, ySecondB), new PointF(x11of14, y3of4), new PointF(xMid, y3of4)});
        polygons.add(new PointF[] {new PointF(xMid, y3of4), new PointF(x11of14, y3of4), new PointF(x11of14, yBot), new PointF(xMid, yBot)});

        polygons = androidx.appcompat.app.j_2.d(shapes, new PolygonGroup(polygons));

        // Fourth group: the top half has columns starting at 0, x3of8 and x5of8 (0, 600 and 1000
        // at 1600 wide). Each column is split at a different height (300, 500 and 400 at 1600
        // high), so no row edge crosses the whole top half.
        final float x3of8 = 0.375f * width;
        final float yHalf = height * 0.5f;
        final float x5of8 = 0.625f * width;
        final float yQuarter = height * 0.25f;
        polygons.add(new PointF[] {new PointF(left, yTop), new PointF(x3of8, yTop), new PointF(x3of8, y3of16), new PointF(left, y3of16)});
        polygons.add(new PointF[] {new PointF(left, y3of16), new PointF(x3of8, y3of16), new PointF(x3of8, yHalf), new PointF(left, yHalf)});
        polygons.add(new PointF[] {new PointF(x3of8, yTop), new PointF(x5of8, yTop), new PointF(x5of8, y5of16), new PointF(x3of8, y5of16)});
        polygons.add(new PointF[] {new PointF(x3of8, y5of16), new PointF(x5of8, y5of16), new PointF(x5of8, yHalf), new PointF(x3of8, yHalf)});
        polygons.add(new PointF[] {new PointF(x5of8, yTop), new PointF(xRightB, yTop), new PointF(xRightB, yQuarter), new PointF(x5of8, yQuarter)});
        polygons.add(new PointF[] {new PointF(x5of8, yQuarter), new PointF(xRightB, yQuarter), new PointF(xRightB, yHalf), new PointF(x5of8, yHalf)});
        // The band from yHalf to y3of4 is two halves, and the bottom row repeats the top's column
        // edges at x3of8 and x5of8.
        polygons.add(new PointF[] {new PointF(left, yHalf), new PointF(xHalf, yHalf), new PointF(xHalf, y3of4), new PointF(left, y3of4)});
        polygons.add(new PointF[] {new PointF(xHalf, yHalf), new PointF(xRightB, yHalf), new PointF(xRightB, y3of4), new PointF(xHalf, y3of4)});
        polygons.add(new PointF[] {new PointF(left, y3of4), new PointF(x3of8, y3of4), new PointF(x3of8, yBot), new PointF(left, yBot)});
        polygons.add(new PointF[] {new PointF(x3of8, y3of4), new PointF(x5of8, y3of4), new PointF(x5of8, yBot), new PointF(x3of8, yBot)});
        polygons.add(new PointF[] {new PointF(x5of8, y3of4), new PointF(xRightB, y3of4), new PointF(xRightB, yBot), new PointF(x5of8, yBot)});

        polygons = androidx.appcompat.app.j_2.d(shapes, new PolygonGroup(polygons));

        // Fifth group is four rows. The top row is split at x5of16 and x5of8 (500 and 1000 at 1600
        // wide), the second is halved, the third has four equal cells cut at xQuarter, xHalf and
        // x3of4, and the bottom row is halved.
        final float x5of16 = width * 0.3125f;
        final float xQuarter = width * 0.25f;
        final float x3of4 = width * 0.75f;
        polygons.add(new PointF[] {new PointF(left, yTop), new PointF(x5of16, yTop), new PointF(x5of16, yQuarter), new PointF(left, yQuarter)});
        polygons.add(new PointF[] {new PointF(x5of16, yTop), new PointF(x5of8, yTop), new PointF(x5of8, yQuarter), new PointF(x5of16, yQuarter)});
        polygons.add(new PointF[] {new PointF(x5of8, yTop), new PointF(xRightB, yTop), new PointF(xRightB, yQuarter), new PointF(x5of8, yQuarter)});
        polygons.add(new PointF[] {new PointF(left, yQuarter), new PointF(xHalf, yQuarter), new PointF(xHalf, yHalf), new PointF(left, yHalf)});
        polygons.add(new PointF[] {new PointF(xHalf, yQuarter), new PointF(xRightB, yQuarter), new PointF(xRightB, yHalf), new PointF(xHalf, yHalf)});
        polygons.add(new PointF[] {new PointF(left, yHalf), new PointF(xQuarter, yHalf), new PointF(xQuarter, y3of4), new PointF(left, y3of4)});
        polygons.add(new PointF[] {new PointF(xQuarter, yHalf), new PointF(xHalf, yHalf), new PointF(xHalf, y3of4), new PointF(xQuarter, y3of4)});
        polygons.add(new PointF[] {new PointF(xHalf, yHalf), new PointF(x3of4, yHalf), new PointF(x3of4, y3of4), new PointF(xHalf, y3of4)});
        polygons.add(new PointF[] {new PointF(x3of4, yHalf), new PointF(xRightB, yHalf), new PointF(xRightB, y3of4), new PointF(x3of4, y3of4)});
        polygons.add(new PointF[] {new PointF(left, y3of4), new PointF(xHalf, y3of4), new PointF(xHalf, yBot), new PointF(left, yBot)});
        polygons.add(new PointF[] {new PointF(xHalf, y3of4), new PointF(xRightB, y3of4), new PointF(xRightB, yBot), new PointF(xHalf, yBot)});

        polygons = androidx.appcompat.app.j_2.d(shapes, new PolygonGroup(polygons));

        // Sixth group works in elevenths: at 1100 by 1100 the x cuts are 300, 500, 600 and 800 and
        // the y cuts are 200, 400, 600 and 700. Its cells don't form a grid; the wide left cell
        // from y 400 to 700 reaches x 500, past the 300 edge of the cells above and below it.
        final float x3of11 = 0.27272728f * width;
        final float y4of11 = height * 0.36363637f;
        final float x5of11 = 0.45454547f * width;
        final float y7of11 = height * 0.6363636f;
        final float x8of11 = 0.72727275f * width;
        final float x6of11 = width * 0.54545456f;
        final float y6of11 = height * 0.54545456f;
        final float y2of11 = 0.18181819f * height;
        polygons.add(new PointF[] {new PointF(left, yTop), new PointF(x3of11, yTop), new PointF(x3of11, y4of11), new PointF(left, y4of11)});
        polygons.add(new PointF[] {new PointF(left, y4of11), new PointF(x5of11, y4of11), new PointF(x5of11, y7of11), new PointF(left, y7of11)});
        polygons.add(new PointF[] {new PointF(left, y7of11), new PointF(x3of11, y7of11), new PointF(x3of11, yBot), new PointF(left, yBot)});
        polygons.add(new PointF[] {new PointF(x5of11, y4of11), new PointF(x8of11, y4of11), new PointF(x8of11, y7of11), new PointF(x5of11, y7of11)});
        polygons.add(new PointF[] {new PointF(x3of11, y7of11), new PointF(x6of11, y7of11), new PointF(x6of11, yBot), new PointF(x3of11, yBot)});
        polygons.add(new PointF[] {new PointF(x6of11, y7of11), new PointF(x8of11, y7of11), new PointF(x8of11, yBot), new PointF(x6of11, yBot)});
        // The right column from x8of11 is added bottom cell first, then the one above; the order
        // of entries in a group is simply the order of these add calls.
        polygons.add(new PointF[] {new PointF(x8of11, y6of11), new PointF(xRightB, y6of11), new PointF(xRightB, yBot), new PointF(x8of11, yBot)});
        polygons.add(new PointF[] {new PointF(x8of11, y4of11), new PointF(xRightB, y4of11), new PointF(xRightB, y6of11), new PointF(x8of11, y6of11)});
        // The top middle, from x3of11 to x8of11, is split at y2of11. Its lower half fills the gap
        // between the top-left cell and the wide left cell below.
        polygons.add(new PointF[] {new PointF(x3of11, yTop), new PointF(x8of11, yTop), new PointF(x8of11, y2of11), new PointF(x3of11, y2of11)});
        polygons.add(new PointF[] {new PointF(x3of11, y2of11), new PointF(x8of11, y2of11), new PointF(x8of11, y4of11), new PointF(x3of11, y4of11)});
        polygons.add(new PointF[] {new PointF(x8of11, yTop), new PointF(xRightB, yTop), new PointF(xRightB, y4of11), new PointF(x8of11, y4of11)});

        polygons = androidx.appcompat.app.j_2.d(shapes, new PolygonGroup(polygons));

        // Seventh group has slanted edges, so some quads are trapezoids rather than rectangles. At
        // 1600 wide, the left divider runs from x 600 at the top through 500 at yQuarter to 400 at
        // yHalf, then back out through 500 at y3of4 to 600 at the bottom. The right divider
        // mirrors it through 1000, 1100 and 1200.
        final float x11of16 = 0.6875f * width;
        polygons.add(new PointF[] {new PointF(left, yTop), new PointF(x3of8, yTop), new PointF(x5of16, yQuarter), new PointF(left, yQuarter)});
        polygons.add(new PointF[] {new PointF(x3of8, yTop), new PointF(x5of8, yTop), new PointF(x11of16, yQuarter), new PointF(x5of16, yQuarter)});
        polygons.add(new PointF[] {new PointF(x5of8, yTop), new PointF(xRightB, yTop), new PointF(xRightB, yQuarter), new PointF(x11of16, yQuarter)});
        polygons.add(new PointF[] {new PointF(left, yQuarter), new PointF(x5of16, yQuarter), new PointF(xQuarter, yHalf), new PointF(left, yHalf)});
        polygons.add(new PointF[] {new PointF(x5of16, yQuarter), new PointF(x11of16, yQuarter), new PointF(x3of4, yHalf), new PointF(xQuarter, yHalf)});
        polygons.add(new PointF[] {new PointF(x11of16, yQuarter), new PointF(xRightB, yQuarter), new PointF(xRightB, yHalf), new PointF(x3of4, yHalf)});
        polygons.add(new PointF[] {new PointF(left, yHalf), new PointF(xQuarter, yHalf), new PointF(x5of16, y3of4), new PointF(left, y3of4)});
        polygons.add(new PointF[] {new PointF(left, y3of4), new PointF(x5of16, y3of4), new PointF(x3of8, yBot), new PointF(left, yBot)});
        polygons.add(new PointF[] {new PointF(x3of4, yHalf), new PointF(xRightB, yHalf), new PointF(xRightB, y3of4), new PointF(x11of16, y3of4)});
        polygons.add(new PointF[] {new PointF(x11of16, y3of4), new PointF(xRightB, y3of4), new PointF(xRightB, yBot), new PointF(x5of8, yBot)});
        // The centre trapezoid spans yHalf to the bottom; for a 1600 width it is 400 to 1200 wide
        // at its top and 600 to 1000 at its base. Its points start at the bottom-right corner but
        // turn in the same direction as the other quads.
        polygons.add(new PointF[] {new PointF(x5of8, yBot), new PointF(x3of8, yBot), new PointF(xQuarter, yHalf), new PointF(x3of4, yHalf)});

        polygons = androidx.appcompat.app.j_2.d(shapes, new PolygonGroup(polygons));

        // Eighth group, at 2500 by 2500: a left block up to x 1500 has two full-width rows cut at
        // y 700 and 1500, then a row split at x 700 and a bottom row split at x 800. The right
        // column from x 1500 has its top cell halved at x 2000, with three rows cut at y 1200 and
        // 1800 below it.
        final float x3of5 = width * 0.6f;
        final float y7of25 = height * 0.28f;
        final float y3of5 = height * 0.6f;
        final float x7of25 = width * 0.28f;
        final float y4of5 = height * 0.8f;
        final float x8of25 = 0.32f * width;
        final float x4of5 = width * 0.8f;
        final float y12of25 = 0.48f * height;
        final float y18of25 = 0.72f * height;
        polygons.add(new PointF[] {new PointF(left, yTop), new PointF(x3of5, yTop), new PointF(x3of5, y7of25), new PointF(left, y7of25)});
        polygons.add(new PointF[] {new PointF(left, y7of25), new PointF(x3of5, y7of25), new PointF(x3of5, y3of5), new PointF(left, y3of5)});
        polygons.add(new PointF[] {new PointF(left, y3of5), new PointF(x7of25, y3of5), new PointF(x7of25, y4of5), new PointF(left, y4of5)});
        polygons.add(new PointF[] {new PointF(x7of25, y3of5), new PointF(x3of5, y3of5), new PointF(x3of5, y4of5), new PointF(x7of25, y4of5)});
        polygons.add(new PointF[] {new PointF(left, y4of5), new PointF(x8of25, y4of5), new PointF(x8of25, yBot), new PointF(left, yBot)});
        polygons.add(new PointF[] {new PointF(x8of25, y4of5), new PointF(x3of5, y4of5), new PointF(x3of5, yBot), new PointF(x8of25, yBot)});
        polygons.add(new PointF[] {new PointF(x3of5, yTop), new PointF(x4of5, yTop), new PointF(x4of5, y7of25), new PointF(x3of5, y7of25)});
        polygons.add(new PointF[] {new PointF(x4of5, yTop), new PointF(xRightB, yTop), new PointF(xRightB, y7of25), new PointF(x4of5, y7of25)});
        polygons.add(new PointF[] {new PointF(x3of5, y7of25), new PointF(xRightB, y7of25), new PointF(xRightB, y12of25), new PointF(x3of5, y12of25)});
        // Unlike its neighbours, this quad starts at the top-right corner; its corners still go
        // round in the same direction.
        polygons.add(new PointF[] {new PointF(xRightB, y12of25), new PointF(xRightB, y18of25), new PointF(x3of5, y18of25), new PointF(x3of5, y12of25)});
        polygons.add(new PointF[] {new PointF(x3of5, y18of25), new PointF(xRightB, y18of25), new PointF(xRightB, yBot), new PointF(x3of5, yBot)});

        polygons = androidx.appcompat.app.j_2.d(shapes, new PolygonGroup(polygons));

        // Ninth group, at 1800 by 1800: the top third (to y 600) has side cells ending at x 500
        // and starting at 1300. Between them, the top middle is cut at y 300 and its lower part is
        // halved at x 900. The band from 600 to 1000 is halved, and below it a left column to x
        // 700, cut at y 1400, sits beside two tall cells split at x 1300.
        final float x5of18 = 0.2777778f * width;
        final float yThird = height * 0.33333334f;
        final float x13of18 = 0.7222222f * width;
        final float ySixth = 0.16666667f * height;
        final float y5of9 = 0.5555556f * height;
        final float x7of18 = 0.3888889f * width;
        final float y7of9 = height * 0.7777778f;
        polygons.add(new PointF[] {new PointF(left, yTop), new PointF(x5of18, yTop), new PointF(x5of18, yThird), new PointF(left, yThird)});
        polygons.add(new PointF[] {new PointF(x5of18, yTop), new PointF(x13of18, yTop), new PointF(x13of18, ySixth), new PointF(x5of18, ySixth)});
        polygons.add(new PointF[] {new PointF(x5of18, ySixth), new PointF(xHalf, ySixth), new PointF(xHalf, yThird), new PointF(x5of18, yThird)});
        polygons.add(new PointF[] {new PointF(xHalf, ySixth), new PointF(x13of18, ySixth), new PointF(x13of18, yThird), new PointF(xHalf, yThird)});
        polygons.add(new PointF[] {new PointF(x13of18, yTop), new PointF(xRightB, yTop), new PointF(xRightB, yThird), new PointF(x13of18, yThird)});
        polygons.add(new PointF[] {new PointF(left, yThird), new PointF(xHalf, yThird), new PointF(xHalf, y5of9), new PointF(left, y5of9)});
        polygons.add(new PointF[] {new PointF(xHalf, yThird), new PointF(xRightB, yThird), new PointF(xRightB, y5of9), new PointF(xHalf, y5of9)});
        polygons.add(new PointF[] {new PointF(left, y5of9), new PointF(x7of18, y5of9), new PointF(x7of18, y7of9), new PointF(left, y7of9)});
        polygons.add(new PointF[] {new PointF(left, y7of9), new PointF(x7of18, y7of9), new PointF(x7of18, yBot), new PointF(left, yBot)});
        polygons.add(new PointF[] {new PointF(x7of18, y5of9), new PointF(x13of18, y5of9), new PointF(x13of18, yBot), new PointF(x7of18, yBot)});
        polygons.add(new PointF[] {new PointF(x13of18, y5of9), new PointF(xRightB, y5of9), new PointF(xRightB, yBot), new PointF(x13of18, yBot)});

        polygons = androidx.appcompat.app.j_2.d(shapes, new PolygonGroup(polygons));

        // Tenth group: a top row halved at yQuarter, then rows of three cells. At 1000 wide, the
        // second row splits at 300 and 700, the third at 300 and 600, and the bottom row at 300
        // and 600 as well.
        final float x3of10 = 0.3f * width;
        final float x7of10 = 0.7f * width;
        polygons.add(new PointF[] {new PointF(left, yTop), new PointF(xHalf, yTop), new PointF(xHalf, yQuarter), new PointF(left, yQuarter)});
        polygons.add(new PointF[] {new PointF(xHalf, yTop), new PointF(xRightB, yTop), new PointF(xRightB, yQuarter), new PointF(xHalf, yQuarter)});
        polygons.add(new PointF[] {new PointF(left, yQuarter), new PointF(x3of10, yQuarter), new PointF(x3of10, yHalf), new PointF(left, yHalf)});
        polygons.add(new PointF[] {new PointF(x3of10, yQuarter), new PointF(x7of10, yQuarter), new PointF(x7of10, yHalf), new PointF(x3of10, yHalf)});
        polygons.add(new PointF[] {new PointF(x7of10, yQuarter), new PointF(xRightB, yQuarter), new PointF(xRightB, yHalf), new PointF(x7of10, yHalf)});
        polygons.add(new PointF[] {new PointF(left, yHalf), new PointF(x3of10, yHalf), new PointF(x3of10, y3of4), new PointF(left, y3of4)});
        polygons.add(new PointF[] {new PointF(x3of10, yHalf), new PointF(x3of5, yHalf), new PointF(x3of5, y3of4), new PointF(x3of10, y3of4)});
        polygons.add(new PointF[] {new PointF(x3of5, yHalf), new PointF(xRightB, yHalf), new PointF(xRightB, y3of4), new PointF(x3of5, y3of4)});
        polygons.add(new PointF[] {new PointF(left, y3of4), new PointF(x3of10, y3of4), new PointF(x3of10, yBot), new PointF(left, yBot)});
        polygons.add(new PointF[] {new PointF(x3of10, y3of4), new PointF(x3of5, y3of4), new PointF(x3of5, yBot), new PointF(x3of10, yBot)});
        polygons.add(new PointF[] {new PointF(x3of5, y3of4), new PointF(xRightB, y3of4), new PointF(xRightB, yBot), new PointF(x3of5, yBot)});

        polygons = androidx.appcompat.app.j_2.d(shapes, new PolygonGroup(polygons));

        // Eleventh group keeps the tenth's top and bottom rows but moves the middle splits. For a
        // 1000 width, the second row now cuts at 300 and 600 and the third at 400 and 700, so the
        // cuts of rows two and three don't line up.
        polygons.add(new PointF[] {new PointF(left, yTop), new PointF(xHalf, yTop), new PointF(xHalf, yQuarter), new PointF(left, yQuarter)});
        polygons.add(new PointF[] {new PointF(xHalf, yTop), new PointF(xRightB, yTop), new PointF(xRightB, yQuarter), new PointF(xHalf, yQuarter)});
        polygons.add(new PointF[] {new PointF(left, yQuarter), new PointF(x3of10, yQuarter), new PointF(x3of10, yHalf), new PointF(left, yHalf)});
        polygons.add(new PointF[] {new PointF(x3of10, yQuarter), new PointF(x3of5, yQuarter), new PointF(x3of5, yHalf), new PointF(x3of10, yHalf)});
        polygons.add(new PointF[] {new PointF(x3of5, yQuarter), new PointF(xRightB, yQuarter), new PointF(xRightB, yHalf), new PointF(x3of5, yHalf)});
        final float x2of5 = 0.4f * width;
        polygons.add(new PointF[] {new PointF(left, yHalf), new PointF(x2of5, yHalf), new PointF(x2of5, y3of4), new PointF(left, y3of4)});
        polygons.add(new PointF[] {new PointF(x2of5, yHalf), new PointF(x7of10, yHalf), new PointF(x7of10, y3of4), new PointF(x2of5, y3of4)});
        polygons.add(new PointF[] {new PointF(x7of10, yHalf), new PointF(xRightB, yHalf), new PointF(xRightB, y3of4), new PointF(x7of10, y3of4)});
        polygons.add(new PointF[] {new PointF(left, y3of4), new PointF(x3of10, y3of4), new PointF(x3of10, yBot), new PointF(left, yBot)});
        polygons.add(new PointF[] {new PointF(x3of10, y3of4), new PointF(x3of5, y3of4), new PointF(x3of5, yBot), new PointF(x3of10, yBot)});
        polygons.add(new PointF[] {new PointF(x3of5, y3of4), new PointF(xRightB, y3of4), new PointF(xRightB, yBot), new PointF(x3of5, yBot)});

        polygons = androidx.appcompat.app.j_2.d(shapes, new PolygonGroup(polygons));

        // Twelfth group is a three-by-three grid of thirds whose middle column is cut further. At
        // 600 by 600, the middle column's rows end at 100, 200, 400, 500 and 600, giving five
        // cells there and three in each side column.
        final float xThird = width * 0.33333334f;
        final float yTwoThirds = height * 0.6666667f;
        final float xTwoThirds = width * 0.6666667f;
        final float y5of6 = 0.8333333f * height;
        polygons.add(new PointF[] {new PointF(left, yTop), new PointF(xThird, yTop), new PointF(xThird, yThird), new PointF(left, yThird)});
        polygons.add(new PointF[] {new PointF(left, yThird), new PointF(xThird, yThird), new PointF(xThird, yTwoThirds), new PointF(left, yTwoThirds)});
        polygons.add(new PointF[] {new PointF(left, yTwoThirds), new PointF(xThird, yTwoThirds), new PointF(xThird, yBot), new PointF(left, yBot)});
        polygons.add(new PointF[] {new PointF(xThird, yTop), new PointF(xTwoThirds, yTop), new PointF(xTwoThirds, ySixth), new PointF(xThird, ySixth)});
        polygons.add(new PointF[] {new PointF(xThird, ySixth), new PointF(xTwoThirds, ySixth), new PointF(xTwoThirds, yThird), new PointF(xThird, yThird)});
        polygons.add(new PointF[] {new PointF(xThird, yThird), new PointF(xTwoThirds, yThird), new PointF(xTwoThirds, yTwoThirds), new PointF(xThird, yTwoThirds)});
        polygons.add(new PointF[] {new PointF(xThird, yTwoThirds), new PointF(xTwoThirds, yTwoThirds), new PointF(xTwoThirds, y5of6), new PointF(xThird, y5of6)});
        polygons.add(new PointF[] {new PointF(xThird, y5of6), new PointF(xTwoThirds, y5of6), new PointF(xTwoThirds, yBot), new PointF(xThird, yBot)});
        polygons.add(new PointF[] {new PointF(xTwoThirds, yTop), new PointF(xRightB, yTop), new PointF(xRightB, yThird), new PointF(xTwoThirds, yThird)});
        polygons.add(new PointF[] {new PointF(xTwoThirds, yThird), new PointF(xRightB, yThird), new PointF(xRightB, yTwoThirds), new PointF(xTwoThirds, yTwoThirds)});
        polygons.add(new PointF[] {new PointF(xTwoThirds, yTwoThirds), new PointF(xRightB, yTwoThirds), new PointF(xRightB, yBot), new PointF(xTwoThirds, yBot)});

        polygons = androidx.appcompat.app.j_2.d(shapes, new PolygonGroup(polygons));

        // Thirteenth group reuses the seventh group's slanted dividers but joins the cells
        // differently. The top centre trapezoid runs from y 0 to yHalf, 600 to 1000 wide at the
        // top and 400 to 1200 at yHalf for a 1600 width. The side columns above yHalf are split at
        // yQuarter, and the lower centre is cut at y3of4 into two trapezoids.
        polygons.add(new PointF[] {new PointF(left, yTop), new PointF(x3of8, yTop), new PointF(x5of16, yQuarter), new PointF(left, yQuarter)});
        polygons.add(new PointF[] {new PointF(left, yQuarter), new PointF(x5of16, yQuarter), new PointF(xQuarter, yHalf), new PointF(left, yHalf)});
        polygons.add(new PointF[] {new PointF(x3of8, yTop), new PointF(x5of8, yTop), new PointF(x3of4, yHalf), new PointF(xQuarter, yHalf)});
        polygons.add(new PointF[] {new PointF(x5of8, yTop), new PointF(xRightB, yTop), new PointF(xRightB, yQuarter), new PointF(x11of16, yQuarter)});
        polygons.add(new PointF[] {new PointF(x11of16, yQuarter), new PointF(xRightB, yQuarter), new PointF(xRightB, yHalf), new PointF(x3of4, yHalf)});
        polygons.add(new PointF[] {new PointF(left, yHalf), new PointF(xQuarter, yHalf), new PointF(x5of16, y3of4), new PointF(left, y3of4)});
        polygons.add(new PointF[] {new PointF(left, y3of4), new PointF(x5of16, y3of4), new PointF(x3of8, yBot), new PointF(left, yBot)});
        polygons.add(new PointF[] {new PointF(x3of4, yHalf), new PointF(xRightB, yHalf), new PointF(xRightB, y3of4), new PointF(x11of16, y3of4)});
        polygons.add(new PointF[] {new PointF(x11of16, y3of4), new PointF(xRightB, y3of4), new PointF(xRightB, yBot), new PointF(x5of8, yBot)});
        polygons.add(new PointF[] {new PointF(x5of16, y3of4), new PointF(x11of16, y3of4), new PointF(x5of8, yBot), new PointF(x3of8, yBot)});
        polygons.add(new PointF[] {new PointF(xQuarter, yHalf), new PointF(x3of4, yHalf), new PointF(x11of16, y3of4), new PointF(x5of16, y3of4)});

        // The last group goes straight into shapes through ArrayList.add rather than through
        // j_2.d, because no further quads are added and nothing needs a returned list.
        shapes.add(new PolygonGroup(polygons));
    }
}
