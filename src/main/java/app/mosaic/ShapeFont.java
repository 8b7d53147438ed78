/*
 * Scales fourteen preset tilings to a width and height and builds them into the shapes list this
 * class inherits. Every vertex is a fixed fraction of the size, computed once into x and y locals,
 * so each tiling covers the rectangle from (0,0) to (width,height). Each tiling is nine PointF
 * outlines wrapped in a PolygonGroup. The constructor then passes that group and shapes to j_2.d
 * and adds the next tiling's outlines to the list that call returns, so the groups are built
 * strictly one after another. A few groups get enabled, locked or extras values right after they
 * are built.
 */
package app.mosaic;

import android.graphics.PointF;

import androidx.appcompat.app.j_2;
import androidx.collection.IntPairListHelper;

import java.util.ArrayList;

/**
 * Declares no fields of its own; everything it builds goes into the inherited shapes list, and the
 * constructor fills that list before it returns.
 */
public final class ShapeFont extends LayoutFactory {

    // Builds the polygon layouts, scaled to the given width and height.
    public ShapeFont(int width, int height) {
        // Assigns a fresh list rather than adding to an existing one, and does so before the first
        // j_2.d call below receives it.
        shapes = new ArrayList<>();

        // Converting to float first makes every product below a float multiply; int sizes up to
        // 16,777,216 convert exactly.
        float w = width;
        float h = height;

        // Horizontal anchors as fractions of the width; at width 1000, x25 is 250 and xFiveSixths
        // is about 833.3. The product with 0f gives 0 for any ordinary width.
        float x0 = w * 0f;
        // Half of x333, so at width 1000 it is 166.5, the midpoint of the first tiling's left
        // column, where its seams bend.
        float x1665 = w * .1665f;
        float xSixth = .16666667f * w;
        float x20 = .2f * w;
        float x25 = w * .25f;
        float x2727 = w * .27272728f;
        float x2735 = w * .27355373f;
        float x2752 = w * .27520663f;
        // The .333 and .666 anchors used only by the first tiling differ slightly from the exact
        // thirds: at width 1000, x333 is 333 while xThird is about 333.33, so its seams do not
        // coincide with those of the thirds-based tilings.
        float x333 = w * .333f;
        float xThird = w * .33333334f;
        float x375 = w * .375f;
        float x40 = .4f * w;
        float x4041 = w * .40413222f;
        float x4082 = w * .40826446f;
        float x416 = w * .416f;
        float xFiveTwelfths = .41666666f * w;
        // At width 1000 this is 499.5, the midpoint between x333 and x666, the centre of the first
        // tiling's middle column.
        float x4995 = w * .4995f;
        float x50 = w * .5f;
        float xSevenTwelfths = .5833333f * w;
        float x584 = w * .584f;
        float x5917 = w * .59173554f;
        float x5958 = w * .59586775f;
        // At width 1000 this gives about 600, within float precision of x20 plus x40; the ninth
        // tiling is the only one that uses it.
        float x60 = .59999996f * w;
        float x625 = w * .625f;
        float x666 = w * .666f;
        float xTwoThirds = w * .6666667f;
        float x7247 = w * .7247934f;
        float x7264 = w * .7264463f;
        float x7272 = w * .72727275f;
        float x75 = w * .75f;
        float x80 = .8f * w;
        float x8325 = w * .8325f;
        float xFiveSixths = .8333333f * w;
        float x100 = w * 1f;

        // Vertical anchors use the same fractions scaled by h, so a non-square size stretches each
        // tiling rather than cropping it. Fractions used only horizontally, such as .2, a sixth or
        // the twelfths, have no y counterpart.
        float y0 = 0f * h;
        float y25 = h * .25f;
        float y2727 = h * .27272728f;
        float y2735 = h * .27355373f;
        float y2752 = h * .27520663f;
        float y333 = .333f * h;
        float yThird = h * .33333334f;
        float y375 = h * .375f;
        float y4041 = h * .40413222f;
        float y4082 = h * .40826446f;
        float y416 = h * .416f;
        float y4995 = h * .4995f;
        float y50 = h * .5f;
        float y584 = h * .584f;
        float y5917 = h * .59173554f;
        float y5958 = h * .59586775f;
        float y625 = h * .625f;
        float y666 = h * .666f;
        float yTwoThirds = h * .6666667f;
        float y7247 = h * .7247934f;
        float y7264 = h * .7264463f;
        float y7272 = h * .72727275f;
        float y75 = h * .75f;
        float y100 = h * 1f;

        // Each outline is a PointF array traced vertex by vertex; the outlines below mix clockwise
        // and counter-clockwise orders and start from different corners.
        ArrayList<PointF[]> polygons = new ArrayList<>();
        // First tiling: a three-by-three split at .333 and .666 whose inner seams bend, with
        // neighbours listing the same bend point. This piece's bottom edge passes through (x1665,
        // y25), above the y333 seam, and the piece below starts its top edge with that same point,
        // so the two fit with no gap or overlap.
        polygons.add(new PointF[] { new PointF(x0, y0), new PointF(x333, y0), new PointF(x333, y333), new PointF(x1665, y25), new PointF(x0, y333) });
        polygons.add(new PointF[] { new PointF(x333, y0), new PointF(x666, y0), new PointF(x666, y333), new PointF(x4995, y416), new PointF(x333, y333) });
        polygons.add(new PointF[] { new PointF(x666, y0), new PointF(x100, y0), new PointF(x100, y333), new PointF(x8325, y25), new PointF(x666, y333) });
        // Middle-left piece: seven vertices that push outward on three sides, up to (x1665, y25),
        // right to (x416, y4995) and down to (x1665, y75), each point matching a neighbour's
        // indent.
        polygons.add(new PointF[] { new PointF(x0, y333), new PointF(x1665, y25), new PointF(x333, y333), new PointF(x416, y4995), new PointF(x333, y666), new PointF(x1665, y75), new PointF(x0, y666) });
        // Centre piece: all four edges are pulled about 0.083 of the size in from the seams, for
        // example the top edge dips to (x4995, y416), and each of the four edge neighbours lists
        // the same point, so they bulge into the centre.
        polygons.add(new PointF[] { new PointF(x333, y333), new PointF(x4995, y416), new PointF(x666, y333), new PointF(x584, y4995), new PointF(x666, y666), new PointF(x4995, y584), new PointF(x333, y666), new PointF(x416, y4995) });
        polygons.add(new PointF[] { new PointF(x666, y333), new PointF(x8325, y25), new PointF(x100, y333), new PointF(x100, y666), new PointF(x8325, y75), new PointF(x666, y666), new PointF(x584, y4995) });
        polygons.add(new PointF[] { new PointF(x0, y666), new PointF(x1665, y75), new PointF(x333, y666), new PointF(x333, y100), new PointF(x0, y100) });
        polygons.add(new PointF[] { new PointF(x333, y666), new PointF(x4995, y584), new PointF(x666, y666), new PointF(x666, y100), new PointF(x333, y100) });
        polygons.add(new PointF[] { new PointF(x666, y666), new PointF(x8325, y75), new PointF(x100, y666), new PointF(x100, y100), new PointF(x666, y100) });
        // The group's flags are set after construction and before the group is passed to j_2.d.
        PolygonGroup grid1 = new PolygonGroup(polygons);
        // Only this group sets locked; grid4, grid12 and grid13 also set enabled to false, and the
        // rest keep whatever PolygonGroup starts them with.
        grid1.enabled = false;
        grid1.locked = true;

        // The finished group and the shared shapes list go to j_2.d, and the list it returns
        // replaces polygons; the next tiling's nine outlines are added to that returned list,
        // which then builds the next PolygonGroup. The same pattern repeats for each later tiling.
        polygons = j_2.d(shapes, grid1);
        // Second tiling: a three-by-three split with 25 percent outer bands and a centre square
        // spanning x25 to x75 and y25 to y75, so at 1000 by 1000 the centre is 500 by 500 and each
        // corner 250 by 250.
        polygons.add(new PointF[] { new PointF(x0, y25), new PointF(x0, y0), new PointF(x25, y0), new PointF(x25, y25) });
        polygons.add(new PointF[] { new PointF(x25, y25), new PointF(x75, y25), new PointF(x75, y0), new PointF(x25, y0) });
        polygons.add(new PointF[] { new PointF(x75, y0), new PointF(x100, y0), new PointF(x100, y25), new PointF(x75, y25) });
        polygons.add(new PointF[] { new PointF(x0, y75), new PointF(x0, y25), new PointF(x25, y25), new PointF(x25, y75) });
        polygons.add(new PointF[] { new PointF(x0, y100), new PointF(x0, y75), new PointF(x25, y75), new PointF(x25, y100) });
        polygons.add(new PointF[] { new PointF(x25, y75), new PointF(x75, y75), new PointF(x75, y100), new PointF(x25, y100) });
        polygons.add(new PointF[] { new PointF(x75, y75), new PointF(x100, y75), new PointF(x100, y100), new PointF(x75, y100) });
        polygons.add(new PointF[] { new PointF(x75, y75), new PointF(x75, y25), new PointF(x100, y25), new PointF(x100, y75) });
        polygons.add(new PointF[] { new PointF(x75, y75), new PointF(x75, y25), new PointF(x25, y25), new PointF(x25, y75) });
        PolygonGroup grid2 = new PolygonGroup(polygons);

        polygons = j_2.d(shapes, grid2);
        // Third tiling: nine equal cells on exact thirds; at width 900 the vertical seams fall at
        // 300 and 600.
        polygons.add(new PointF[] { new PointF(x0, yThird), new PointF(x0, y0), new PointF(xThird, y0), new PointF(xThird, yThird) });
        polygons.add(new PointF[] { new PointF(xThird, yThird), new PointF(xTwoThirds, yThird), new PointF(xTwoThirds, y0), new PointF(xThird, y0) });
        polygons.add(new PointF[] { new PointF(xTwoThirds, y0), new PointF(x100, y0), new PointF(x100, yThird), new PointF(xTwoThirds, yThird) });
        polygons.add(new PointF[] { new PointF(x0, yTwoThirds), new PointF(x0, yThird), new PointF(xThird, yThird), new PointF(xThird, yTwoThirds) });
        polygons.add(new PointF[] { new PointF(x0, y100), new PointF(x0, yTwoThirds), new PointF(xThird, yTwoThirds), new PointF(xThird, y100) });
        polygons.add(new PointF[] { new PointF(xThird, yTwoThirds), new PointF(xTwoThirds, yTwoThirds), new PointF(xTwoThirds, y100), new PointF(xThird, y100) });
        polygons.add(new PointF[] { new PointF(xTwoThirds, yTwoThirds), new PointF(x100, yTwoThirds), new PointF(x100, y100), new PointF(xTwoThirds, y100) });
        polygons.add(new PointF[] { new PointF(xTwoThirds, yTwoThirds), new PointF(xTwoThirds, yThird), new PointF(x100, yThird), new PointF(x100, yTwoThirds) });
        polygons.add(new PointF[] { new PointF(xTwoThirds, yTwoThirds), new PointF(xTwoThirds, yThird), new PointF(xThird, yThird), new PointF(xThird, yTwoThirds) });
        PolygonGroup grid3 = new PolygonGroup(polygons);

        // Fourth tiling repeats the third's nine cells vertex for vertex; it differs only in the
        // extras entries and the enabled flag set below.
        polygons = j_2.d(shapes, grid3);
        polygons.add(new PointF[] { new PointF(x0, yThird), new PointF(x0, y0), new PointF(xThird, y0), new PointF(xThird, yThird) });
        polygons.add(new PointF[] { new PointF(xThird, yThird), new PointF(xTwoThirds, yThird), new PointF(xTwoThirds, y0), new PointF(xThird, y0) });
        polygons.add(new PointF[] { new PointF(xTwoThirds, y0), new PointF(x100, y0), new PointF(x100, yThird), new PointF(xTwoThirds, yThird) });
        polygons.add(new PointF[] { new PointF(x0, yTwoThirds), new PointF(x0, yThird), new PointF(xThird, yThird), new PointF(xThird, yTwoThirds) });
        polygons.add(new PointF[] { new PointF(x0, y100), new PointF(x0, yTwoThirds), new PointF(xThird, yTwoThirds), new PointF(xThird, y100) });
        polygons.add(new PointF[] { new PointF(xThird, yTwoThirds), new PointF(xTwoThirds, yTwoThirds), new PointF(xTwoThirds, y100), new PointF(xThird, y100) });
        polygons.add(new PointF[] { new PointF(xTwoThirds, yTwoThirds), new PointF(x100, yTwoThirds), new PointF(x100, y100), new PointF(xTwoThirds, y100) });
        polygons.add(new PointF[] { new PointF(xTwoThirds, yTwoThirds), new PointF(xTwoThirds, yThird), new PointF(x100, yThird), new PointF(x100, yTwoThirds) });
        polygons.add(new PointF[] { new PointF(xTwoThirds, yTwoThirds), new PointF(xTwoThirds, yThird), new PointF(xThird, yThird), new PointF(xThird, yTwoThirds) });
        PolygonGroup grid4 = new PolygonGroup(polygons);
        // every polygon of this layout starts with the value 0
        IntPairListHelper.addPair(grid4.extras, 0, 0);
        // Keys 1 to 8 continue from key 0 above, giving nine keys, the same count as the nine
        // outlines in this group.
        IntPairListHelper.addPair(grid4.extras, 1, 0);
        IntPairListHelper.addPair(grid4.extras, 2, 0);
        IntPairListHelper.addPair(grid4.extras, 3, 0);
        IntPairListHelper.addPair(grid4.extras, 4, 0);
        IntPairListHelper.addPair(grid4.extras, 5, 0);
        IntPairListHelper.addPair(grid4.extras, 6, 0);
        IntPairListHelper.addPair(grid4.extras, 7, 0);
        IntPairListHelper.addPair(grid4.extras, 8, 0);
        // Disabled like the first tiling, but not locked.
        grid4.enabled = false;

        polygons = j_2.d(shapes, grid4);
        // Fifth tiling: three rows of halves, at 0 to 25, 25 to 50 and 50 to 75 percent of the
        // height, over a bottom row of thirds, so at 1000 by 1000 the upper six cells are 500 by
        // 250 and the bottom three about 333 by 250.
        polygons.add(new PointF[] { new PointF(x0, y25), new PointF(x0, y0), new PointF(x50, y0), new PointF(x50, y25) });
        polygons.add(new PointF[] { new PointF(x50, y0), new PointF(x100, y0), new PointF(x100, y25), new PointF(x50, y25) });
        polygons.add(new PointF[] { new PointF(x0, y50), new PointF(x0, y25), new PointF(x50, y25), new PointF(x50, y50) });
        polygons.add(new PointF[] { new PointF(x50, y50), new PointF(x50, y25), new PointF(x100, y25), new PointF(x100, y50) });
        polygons.add(new PointF[] { new PointF(x0, y75), new PointF(x0, y50), new PointF(x50, y50), new PointF(x50, y75) });
        polygons.add(new PointF[] { new PointF(x50, y75), new PointF(x50, y50), new PointF(x100, y50), new PointF(x100, y75) });
        polygons.add(new PointF[] { new PointF(x0, y100), new PointF(x0, y75), new PointF(xThird, y75), new PointF(xThird, y100) });
        polygons.add(new PointF[] { new PointF(xThird, y100), new PointF(xTwoThirds, y100), new PointF(xTwoThirds, y75), new PointF(xThird, y75) });
        polygons.add(new PointF[] { new PointF(xTwoThirds, y100), new PointF(xTwoThirds, y75), new PointF(x100, y75), new PointF(x100, y100) });
        PolygonGroup grid5 = new PolygonGroup(polygons);

        polygons = j_2.d(shapes, grid5);
        // Sixth tiling: a pinwheel, a centre square from 25 to 75 percent ringed by eight strips,
        // two per side. The sides split at y375 on the left, x625 on top, y625 on the right and
        // x375 on the bottom, so the seams on opposite sides do not line up.
        polygons.add(new PointF[] { new PointF(x0, y375), new PointF(x0, y0), new PointF(x25, y0), new PointF(x25, y375) });
        polygons.add(new PointF[] { new PointF(x0, y75), new PointF(x0, y375), new PointF(x25, y375), new PointF(x25, y75) });
        polygons.add(new PointF[] { new PointF(x0, y100), new PointF(x0, y75), new PointF(x375, y75), new PointF(x375, y100) });
        polygons.add(new PointF[] { new PointF(x25, y25), new PointF(x625, y25), new PointF(x625, y0), new PointF(x25, y0) });
        polygons.add(new PointF[] { new PointF(x625, y25), new PointF(x100, y25), new PointF(x100, y0), new PointF(x625, y0) });
        polygons.add(new PointF[] { new PointF(x375, y75), new PointF(x75, y75), new PointF(x75, y100), new PointF(x375, y100) });
        polygons.add(new PointF[] { new PointF(x25, y75), new PointF(x25, y25), new PointF(x75, y25), new PointF(x75, y75) });
        polygons.add(new PointF[] { new PointF(x100, y25), new PointF(x75, y25), new PointF(x75, y625), new PointF(x100, y625) });
        polygons.add(new PointF[] { new PointF(x75, y100), new PointF(x100, y100), new PointF(x100, y625), new PointF(x75, y625) });
        PolygonGroup grid6 = new PolygonGroup(polygons);

        polygons = j_2.d(shapes, grid6);
        // Seventh tiling: a full-height left strip below the top third, two top cells split at one
        // third of the width, and two rows of quarter-width cells to the right of the strip.
        polygons.add(new PointF[] { new PointF(x0, y100), new PointF(x0, yThird), new PointF(x25, yThird), new PointF(x25, y100) });
        polygons.add(new PointF[] { new PointF(x0, yThird), new PointF(x0, y0), new PointF(xThird, y0), new PointF(xThird, yThird) });
        polygons.add(new PointF[] { new PointF(xThird, yThird), new PointF(x100, yThird), new PointF(x100, y0), new PointF(xThird, y0) });
        polygons.add(new PointF[] { new PointF(x25, yThird), new PointF(x50, yThird), new PointF(x50, yTwoThirds), new PointF(x25, yTwoThirds) });
        polygons.add(new PointF[] { new PointF(x50, yTwoThirds), new PointF(x50, yThird), new PointF(x75, yThird), new PointF(x75, yTwoThirds) });
        polygons.add(new PointF[] { new PointF(x75, yTwoThirds), new PointF(x75, yThird), new PointF(x100, yThird), new PointF(x100, yTwoThirds) });
        polygons.add(new PointF[] { new PointF(x25, y100), new PointF(x50, y100), new PointF(x50, yTwoThirds), new PointF(x25, yTwoThirds) });
        polygons.add(new PointF[] { new PointF(x50, y100), new PointF(x75, y100), new PointF(x75, yTwoThirds), new PointF(x50, yTwoThirds) });
        polygons.add(new PointF[] { new PointF(x75, y100), new PointF(x100, y100), new PointF(x100, yTwoThirds), new PointF(x75, yTwoThirds) });
        PolygonGroup grid7 = new PolygonGroup(polygons);

        polygons = j_2.d(shapes, grid7);
        // Eighth tiling: two rows of thirds filling the top half, then a block two thirds wide
        // covering the lower left, beside two stacked cells on the right.
        polygons.add(new PointF[] { new PointF(x0, y25), new PointF(x0, y0), new PointF(xThird, y0), new PointF(xThird, y25) });
        polygons.add(new PointF[] { new PointF(xThird, y0), new PointF(xTwoThirds, y0), new PointF(xTwoThirds, y25), new PointF(xThird, y25) });
        polygons.add(new PointF[] { new PointF(xTwoThirds, y25), new PointF(xTwoThirds, y0), new PointF(x100, y0), new PointF(x100, y25) });
        polygons.add(new PointF[] { new PointF(x0, y50), new PointF(x0, y25), new PointF(xThird, y25), new PointF(xThird, y50) });
        polygons.add(new PointF[] { new PointF(xThird, y50), new PointF(xTwoThirds, y50), new PointF(xTwoThirds, y25), new PointF(xThird, y25) });
        polygons.add(new PointF[] { new PointF(xTwoThirds, y50), new PointF(x100, y50), new PointF(x100, y25), new PointF(xTwoThirds, y25) });
        polygons.add(new PointF[] { new PointF(x0, y100), new PointF(x0, y50), new PointF(xTwoThirds, y50), new PointF(xTwoThirds, y100) });
        polygons.add(new PointF[] { new PointF(x100, y50), new PointF(xTwoThirds, y50), new PointF(xTwoThirds, y75), new PointF(x100, y75) });
        polygons.add(new PointF[] { new PointF(xTwoThirds, y100), new PointF(xTwoThirds, y75), new PointF(x100, y75), new PointF(x100, y100) });
        PolygonGroup grid8 = new PolygonGroup(polygons);

        polygons = j_2.d(shapes, grid8);
        // Ninth tiling: a full-height left strip 20 percent wide, then four 20 percent columns
        // split at half height, so at width 500 every column is 100 wide.
        polygons.add(new PointF[] { new PointF(x0, y0), new PointF(x0, y100), new PointF(x20, y100), new PointF(x20, y0) });
        polygons.add(new PointF[] { new PointF(x40, y0), new PointF(x20, y0), new PointF(x20, y50), new PointF(x40, y50) });
        // Every outline on this seam uses the same x60 value, so neighbouring cells share the edge
        // exactly even though x60 is not exactly 0.6 of the width.
        polygons.add(new PointF[] { new PointF(x60, y0), new PointF(x40, y0), new PointF(x40, y50), new PointF(x60, y50) });
        polygons.add(new PointF[] { new PointF(x80, y0), new PointF(x60, y0), new PointF(x60, y50), new PointF(x80, y50) });
        polygons.add(new PointF[] { new PointF(x80, y0), new PointF(x100, y0), new PointF(x100, y50), new PointF(x80, y50) });
        polygons.add(new PointF[] { new PointF(x20, y100), new PointF(x40, y100), new PointF(x40, y50), new PointF(x20, y50) });
        polygons.add(new PointF[] { new PointF(x40, y100), new PointF(x60, y100), new PointF(x60, y50), new PointF(x40, y50) });
        polygons.add(new PointF[] { new PointF(x60, y100), new PointF(x80, y100), new PointF(x80, y50), new PointF(x60, y50) });
        polygons.add(new PointF[] { new PointF(x80, y100), new PointF(x100, y100), new PointF(x100, y50), new PointF(x80, y50) });
        PolygonGroup grid9 = new PolygonGroup(polygons);

        polygons = j_2.d(shapes, grid9);
        // Tenth tiling: rows of one third of the height, with quarters on top, halves in the
        // middle and thirds at the bottom.
        polygons.add(new PointF[] { new PointF(x0, yThird), new PointF(x0, y0), new PointF(x25, y0), new PointF(x25, yThird) });
        polygons.add(new PointF[] { new PointF(x25, yThird), new PointF(x50, yThird), new PointF(x50, y0), new PointF(x25, y0) });
        polygons.add(new PointF[] { new PointF(x50, yThird), new PointF(x75, yThird), new PointF(x75, y0), new PointF(x50, y0) });
        polygons.add(new PointF[] { new PointF(x75, yThird), new PointF(x100, yThird), new PointF(x100, y0), new PointF(x75, y0) });
        polygons.add(new PointF[] { new PointF(x0, yTwoThirds), new PointF(x0, yThird), new PointF(x50, yThird), new PointF(x50, yTwoThirds) });
        polygons.add(new PointF[] { new PointF(x50, yTwoThirds), new PointF(x100, yTwoThirds), new PointF(x100, yThird), new PointF(x50, yThird) });
        polygons.add(new PointF[] { new PointF(x0, y100), new PointF(x0, yTwoThirds), new PointF(xThird, yTwoThirds), new PointF(xThird, y100) });
        polygons.add(new PointF[] { new PointF(xThird, y100), new PointF(xTwoThirds, y100), new PointF(xTwoThirds, yTwoThirds), new PointF(xThird, yTwoThirds) });
        polygons.add(new PointF[] { new PointF(xTwoThirds, y100), new PointF(x100, y100), new PointF(x100, yTwoThirds), new PointF(xTwoThirds, yTwoThirds) });
        PolygonGroup grid10 = new PolygonGroup(polygons);

        polygons = j_2.d(shapes, grid10);
        // Eleventh tiling keeps the top row of quarters but swaps the lower rows, with thirds in
        // the middle and halves at the bottom.
        polygons.add(new PointF[] { new PointF(x0, yThird), new PointF(x0, y0), new PointF(x25, y0), new PointF(x25, yThird) });
        polygons.add(new PointF[] { new PointF(x25, yThird), new PointF(x50, yThird), new PointF(x50, y0), new PointF(x25, y0) });
        polygons.add(new PointF[] { new PointF(x50, yThird), new PointF(x75, yThird), new PointF(x75, y0), new PointF(x50, y0) });
        polygons.add(new PointF[] { new PointF(x75, yThird), new PointF(x100, yThird), new PointF(x100, y0), new PointF(x75, y0) });
        polygons.add(new PointF[] { new PointF(x0, yTwoThirds), new PointF(x0, yThird), new PointF(xThird, yThird), new PointF(xThird, yTwoThirds) });
        polygons.add(new PointF[] { new PointF(xThird, yTwoThirds), new PointF(xTwoThirds, yTwoThirds), new PointF(xTwoThirds, yThird), new PointF(xThird, yThird) });
        polygons.add(new PointF[] { new PointF(xTwoThirds, yTwoThirds), new PointF(x100, yTwoThirds), new PointF(x100, yThird), new PointF(xTwoThirds, yThird) });
        polygons.add(new PointF[] { new PointF(x0, y100), new PointF(x0, yTwoThirds), new PointF(x50, yTwoThirds), new PointF(x50, y100) });
        polygons.add(new PointF[] { new PointF(x50, y100), new PointF(x100, y100), new PointF(x100, yTwoThirds), new PointF(x50, yTwoThirds) });
        PolygonGroup grid11 = new PolygonGroup(polygons);

        polygons = j_2.d(shapes, grid11);
        // Twelfth tiling: a centre square on exact thirds, listed first, with the frame around it
        // cut into eight four-sided pieces, each joining corners or edge midpoints of the area to
        // corners or edge midpoints of the square.
        polygons.add(new PointF[] { new PointF(xThird, yThird), new PointF(xTwoThirds, yThird), new PointF(xTwoThirds, yTwoThirds), new PointF(xThird, yTwoThirds) });
        // Top-left frame piece: joins (0,0) and (x50,0) on the top edge to (x50,yThird) and the
        // square's corner (xThird,yThird); at 900 by 900 that is (0,0), (450,0), (450,300) and
        // (300,300).
        polygons.add(new PointF[] { new PointF(x0, y0), new PointF(x50, y0), new PointF(x50, yThird), new PointF(xThird, yThird) });
        polygons.add(new PointF[] { new PointF(x50, y0), new PointF(x100, y0), new PointF(xTwoThirds, yThird), new PointF(x50, yThird) });
        polygons.add(new PointF[] { new PointF(x100, y0), new PointF(x100, y50), new PointF(xTwoThirds, y50), new PointF(xTwoThirds, yThird) });
        polygons.add(new PointF[] { new PointF(xTwoThirds, y50), new PointF(x100, y50), new PointF(x100, y100), new PointF(xTwoThirds, yTwoThirds) });
        polygons.add(new PointF[] { new PointF(xTwoThirds, yTwoThirds), new PointF(x100, y100), new PointF(x50, y100), new PointF(x50, yTwoThirds) });
        polygons.add(new PointF[] { new PointF(x50, yTwoThirds), new PointF(x50, y100), new PointF(x0, y100), new PointF(xThird, yTwoThirds) });
        polygons.add(new PointF[] { new PointF(x0, y100), new PointF(x0, y50), new PointF(xThird, y50), new PointF(xThird, yTwoThirds) });
        polygons.add(new PointF[] { new PointF(x0, y50), new PointF(x0, y0), new PointF(xThird, yThird), new PointF(xThird, y50) });
        PolygonGroup grid12 = new PolygonGroup(polygons);
        // Disabled, and unlike the first tiling not locked.
        grid12.enabled = false;

        polygons = j_2.d(shapes, grid12);
        // Thirteenth tiling: an octagon near the middle, listed last, surrounded by eight pieces
        // that meet the outer edges near 27 and 73 percent. The octagon maps onto itself under a
        // quarter turn, since (x2735, y4082) turned about the centre lands near (x5917, y2735),
        // but it has no mirror symmetry because values such as x2735 and x2752 differ.
        polygons.add(new PointF[] { new PointF(x0, y0), new PointF(x2727, y0), new PointF(x4041, y2752), new PointF(x2735, y4082), new PointF(x0, y2727) });
        polygons.add(new PointF[] { new PointF(x2727, y0), new PointF(x7272, y0), new PointF(x5917, y2735), new PointF(x4041, y2752) });
        polygons.add(new PointF[] { new PointF(x7272, y0), new PointF(x100, y0), new PointF(x100, y2727), new PointF(x7272, h * .4090909f), new PointF(x5917, y2735) });
        polygons.add(new PointF[] { new PointF(x100, y2727), new PointF(x100, y7272), new PointF(x7264, y5917), new PointF(x7247, y4041) });
        polygons.add(new PointF[] { new PointF(x7264, y5917), new PointF(x100, y7272), new PointF(x100, y100), new PointF(x7272, y100), new PointF(x5958, y7247) });
        polygons.add(new PointF[] { new PointF(x5958, y7247), new PointF(x7272, y100), new PointF(x2727, y100), new PointF(x4082, y7264) });
        polygons.add(new PointF[] { new PointF(x4082, y7264), new PointF(x2727, y100), new PointF(x0, y100), new PointF(x0, y7272), new PointF(x2752, y5958) });
        polygons.add(new PointF[] { new PointF(x0, y2727), new PointF(x2735, y4082), new PointF(x2752, y5958), new PointF(x0, y7272) });
        // The octagon's eight vertices are the inner vertices of the surrounding pieces, listed in
        // the same order around; at 1000 by 1000 its top edge runs from about (404.1, 275.2) to
        // (591.7, 273.6).
        polygons.add(new PointF[] { new PointF(x2735, y4082), new PointF(x4041, y2752), new PointF(x5917, y2735), new PointF(x7247, y4041), new PointF(x7264, y5917), new PointF(x5958, y7247), new PointF(x4082, y7264), new PointF(x2752, y5958) });
        PolygonGroup grid13 = new PolygonGroup(polygons);
        // Disabled, and not locked.
        grid13.enabled = false;

        polygons = j_2.d(shapes, grid13);
        // Fourteenth tiling: three rows of thirds whose column seams lean inward toward the
        // bottom. The left seam passes through xSixth, x25, xThird and xFiveTwelfths at heights 0,
        // one third, two thirds and 1, shifting a twelfth of the width per row; at width 1200 that
        // is 200, 300, 400 and 500.
        polygons.add(new PointF[] { new PointF(x0, y0), new PointF(xSixth, y0), new PointF(x25, yThird), new PointF(x0, yThird) });
        polygons.add(new PointF[] { new PointF(x0, yThird), new PointF(x25, yThird), new PointF(xThird, yTwoThirds), new PointF(x0, yTwoThirds) });
        polygons.add(new PointF[] { new PointF(x0, yTwoThirds), new PointF(xThird, yTwoThirds), new PointF(xFiveTwelfths, y100), new PointF(x0, y100) });
        // Right column mirrors the left: its seam runs through xFiveSixths, x75, xTwoThirds and
        // xSevenTwelfths, which is 1000, 900, 800 and 700 at width 1200.
        polygons.add(new PointF[] { new PointF(xFiveSixths, y0), new PointF(x100, y0), new PointF(x100, yThird), new PointF(x75, yThird) });
        polygons.add(new PointF[] { new PointF(x100, yThird), new PointF(x100, yTwoThirds), new PointF(xTwoThirds, yTwoThirds), new PointF(x75, yThird) });
        polygons.add(new PointF[] { new PointF(x100, yTwoThirds), new PointF(x100, y100), new PointF(xSevenTwelfths, y100), new PointF(xTwoThirds, yTwoThirds) });
        // Top middle trapezoid: at width 1200 it spans 200 to 1000 along its top edge and 300 to
        // 900 along its bottom.
        polygons.add(new PointF[] { new PointF(xFiveSixths, y0), new PointF(x75, yThird), new PointF(x25, yThird), new PointF(xSixth, y0) });
        polygons.add(new PointF[] { new PointF(x75, yThird), new PointF(xTwoThirds, yTwoThirds), new PointF(xThird, yTwoThirds), new PointF(x25, yThird) });
        // Bottom middle trapezoid: at width 1200 it spans 400 to 800 along its top edge and
        // narrows to 500 to 700 along the bottom.
        polygons.add(new PointF[] { new PointF(xTwoThirds, yTwoThirds), new PointF(xSevenTwelfths, y100), new PointF(xFiveTwelfths, y100), new PointF(xThird, yTwoThirds) });
        PolygonGroup grid14 = new PolygonGroup(polygons);

        // This last group is the only one added with shapes.add; the thirteen groups before it
        // were passed, together with shapes, to j_2.d instead.
        shapes.add(grid14);
    }
}
