/*
 * Computes ten rectangle tilings of a width-by-height area, all inside the constructor. Every
 * fraction of the width and height is multiplied out once at the top, and each layout reads those
 * shared values to build ten axis-aligned quads that together cover the whole area with no gap or
 * overlap. The quads of one layout collect in the local polygons list, which is wrapped in a
 * PolygonGroup and passed with shapes to androidx.appcompat.app.j_2.d. The list that call returns
 * receives the next layout's quads. The last group skips that call and goes into shapes directly.
 */
package app.mosaic;

import android.graphics.PointF;

import androidx.collection.IntPairListHelper;

import java.util.ArrayList;

/**
 * Builds a fixed set of tile layouts, each a group of ten quads spanning the given width and height.
 */
public final class TileLayoutBuilder extends LayoutFactory {

    /**
     * width and height serve only as multipliers, converted to float, so the quads are in the same
     * units as the arguments; for width 1080 and height 1920, xQuarter is 270 and yQuarter is 480.
     * Neither value is checked. A zero collapses every quad onto a line, and each layout keeps its
     * proportions at whatever size is passed.
     */
    public TileLayoutBuilder(int width, int height) {
        super(0);
        // shapes has to be assigned before any group is built, because every hand-off below uses
        // this list, including the direct add at the end.
        shapes = new ArrayList<>();
        new ArrayList<>();
        // polygons starts empty and collects the quads of the layout being built. It is reassigned
        // after each group, so the next layout's quads never go into the list already given to the
        // previous group.
        ArrayList<PointF[]> polygons = new ArrayList<>();

        // Grid coordinates as fractions of the width and height
        float x0 = width * 0.0f, x1 = width * 1.0f;
        // Fractions are float literals, so thirds and sixths are approximate. For width 1080,
        // xTwoThirds lands close to 720 but is not guaranteed exact, while the halves and quarters
        // of such a width are exact. Shared edges still line up because both neighboring quads
        // read the same variable.
        float xHalf = width * 0.5f, xQuarter = width * 0.25f,
                xThreeQuarter = width * 0.75f, xTwoThirds = width * 0.6666667f,
                xThird = width * 0.33333334f, xFiveSixths = width * 0.8333333f;

        // x0 and y0 come from multiplying by zero, so they are 0 for any finite size; x1 and y1
        // equal the full width and height.
        float y0 = height * 0.0f, y1 = height * 1.0f;
        // yFiveSixths, xFiveSixths and xThird are read only by Layout #9, and yThird and
        // yTwoThirds only by Layouts #7 and #9.
        float yHalf = height * 0.5f, yQuarter = height * 0.25f, yThreeQuarter = height * 0.75f,
                yThird = height * 0.33333334f, yTwoThirds = height * 0.6666667f, yFiveSixths = height * 0.8333333f;

        // Layout #1
        {
            // Layout #1 has four bands, each a quarter of the height. The top and bottom bands
            // split into two halves, and each middle band splits into a quarter, a half and a
            // quarter of the width. Each quad lists its corners from the top-left going right,
            // down, then left.
            polygons.add(new PointF[]{
                    new PointF(x0, y0), new PointF(xHalf, y0),
                    new PointF(xHalf, yQuarter), new PointF(x0, yQuarter)});
            polygons.add(new PointF[]{
                    new PointF(xHalf, y0), new PointF(x1, y0),
                    new PointF(x1, yQuarter), new PointF(xHalf, yQuarter)});
            polygons.add(new PointF[]{
                    new PointF(x0, yQuarter), new PointF(xQuarter, yQuarter),
                    new PointF(xQuarter, yHalf), new PointF(x0, yHalf)});
            polygons.add(new PointF[]{
                    new PointF(xQuarter, yQuarter), new PointF(xThreeQuarter, yQuarter),
                    new PointF(xThreeQuarter, yHalf), new PointF(xQuarter, yHalf)});
            polygons.add(new PointF[]{
                    new PointF(xThreeQuarter, yQuarter), new PointF(x1, yQuarter),
                    new PointF(x1, yHalf), new PointF(xThreeQuarter, yHalf)});
            polygons.add(new PointF[]{
                    new PointF(x0, yHalf), new PointF(xQuarter, yHalf),
                    new PointF(xQuarter, yThreeQuarter), new PointF(x0, yThreeQuarter)});
            polygons.add(new PointF[]{
                    new PointF(xQuarter, yHalf), new PointF(xThreeQuarter, yHalf),
                    new PointF(xThreeQuarter, yThreeQuarter), new PointF(xQuarter, yThreeQuarter)});
            polygons.add(new PointF[]{
                    new PointF(xThreeQuarter, yHalf), new PointF(x1, yHalf),
                    new PointF(x1, yThreeQuarter), new PointF(xThreeQuarter, yThreeQuarter)});
            // Bottom band, mirroring the two top quads, so the ten quads fill the full height of
            // four quarters.
            polygons.add(new PointF[]{
                    new PointF(x0, yThreeQuarter), new PointF(xHalf, yThreeQuarter),
                    new PointF(xHalf, y1), new PointF(x0, y1)});
            polygons.add(new PointF[]{
                    new PointF(xHalf, yThreeQuarter), new PointF(x1, yThreeQuarter),
                    new PointF(x1, y1), new PointF(xHalf, y1)});

            // Wrap the quads in a group, hand it to shapes and continue with the returned list.
            PolygonGroup group = new PolygonGroup(polygons);
            // polygons becomes whatever list this call returns, and all of Layout #2 goes into
            // that list. The list passed to group is not touched again below.
            polygons = androidx.appcompat.app.j_2.d(shapes, group);

            // Layout #2
            polygons.add(new PointF[]{
                    new PointF(x0, y0), new PointF(xHalf, y0),
                    new PointF(xHalf, yHalf), new PointF(x0, yHalf)});
            // Layout #2 pairs a left half, split into top and bottom halves by the quad before
            // this one and this one, with a right half cut into two columns of four quarter-height
            // cells.
            polygons.add(new PointF[]{
                    new PointF(x0, yHalf), new PointF(xHalf, yHalf),
                    new PointF(xHalf, y1), new PointF(x0, y1)});
            polygons.add(new PointF[]{
                    new PointF(xHalf, y0), new PointF(xThreeQuarter, y0),
                    new PointF(xThreeQuarter, yQuarter), new PointF(xHalf, yQuarter)});
            // This quad, the next two in the same column and the second cell of the right column
            // start at the top-right corner and go down, left, then up. They trace the same
            // rectangle in the same rotational direction, but code reading the first vertex gets
            // the top-right corner for these quads instead of the top-left.
            polygons.add(new PointF[]{
                    new PointF(xThreeQuarter, yQuarter), new PointF(xThreeQuarter, yHalf),
                    new PointF(xHalf, yHalf), new PointF(xHalf, yQuarter)});
            polygons.add(new PointF[]{
                    new PointF(xThreeQuarter, yHalf), new PointF(xThreeQuarter, yThreeQuarter),
                    new PointF(xHalf, yThreeQuarter), new PointF(xHalf, yHalf)});
            polygons.add(new PointF[]{
                    new PointF(xThreeQuarter, yThreeQuarter), new PointF(xThreeQuarter, y1),
                    new PointF(xHalf, y1), new PointF(xHalf, yThreeQuarter)});
            polygons.add(new PointF[]{
                    new PointF(xThreeQuarter, y0), new PointF(x1, y0),
                    new PointF(x1, yQuarter), new PointF(xThreeQuarter, yQuarter)});
            polygons.add(new PointF[]{
                    new PointF(x1, yQuarter), new PointF(x1, yHalf),
                    new PointF(xThreeQuarter, yHalf), new PointF(xThreeQuarter, yQuarter)});
            polygons.add(new PointF[]{
                    new PointF(xThreeQuarter, yHalf), new PointF(x1, yHalf),
                    new PointF(x1, yThreeQuarter), new PointF(xThreeQuarter, yThreeQuarter)});
            polygons.add(new PointF[]{
                    new PointF(xThreeQuarter, yThreeQuarter), new PointF(x1, yThreeQuarter),
                    new PointF(x1, y1), new PointF(xThreeQuarter, y1)});

            // Wrap the quads in a group and set the value 0 for each of its ten indices.
            final PolygonGroup group2 = new PolygonGroup(polygons);
            {
                // The indices run 0 through 9, matching the count of quads added for Layout #2.
                IntPairListHelper.addPair(group2.extras, 0, 0);
                IntPairListHelper.addPair(group2.extras, 1, 0);
                IntPairListHelper.addPair(group2.extras, 2, 0);
                IntPairListHelper.addPair(group2.extras, 3, 0);
                IntPairListHelper.addPair(group2.extras, 4, 0);
                IntPairListHelper.addPair(group2.extras, 5, 0);
                IntPairListHelper.addPair(group2.extras, 6, 0);
                IntPairListHelper.addPair(group2.extras, 7, 0);
                IntPairListHelper.addPair(group2.extras, 8, 0);
                IntPairListHelper.addPair(group2.extras, 9, 0);
            }

            // Disable this group.
            group2.enabled = false;
            // The extras and the enabled flag are set before this call, so the group already
            // carries them when it is handed on with shapes.
            polygons = androidx.appcompat.app.j_2.d(shapes, group2);

            // Layout #3
            polygons.add(new PointF[]{
                    new PointF(x0, y0), new PointF(xHalf, y0),
                    new PointF(xHalf, yQuarter), new PointF(x0, yQuarter)});
            polygons.add(new PointF[]{
                    new PointF(xHalf, y0), new PointF(x1, y0),
                    new PointF(x1, yQuarter), new PointF(xHalf, yQuarter)});
            // Layout #3 keeps the half-width top and bottom bands of Layout #1. It puts a tall
            // quarter-width column on each side of the middle half of the height, with a
            // two-by-two block of quarter cells between them.
            polygons.add(new PointF[]{
                    new PointF(x0, yQuarter), new PointF(xQuarter, yQuarter),
                    new PointF(xQuarter, yThreeQuarter), new PointF(x0, yThreeQuarter)});
            polygons.add(new PointF[]{
                    new PointF(xQuarter, yQuarter), new PointF(xHalf, yQuarter),
                    new PointF(xHalf, yHalf), new PointF(xQuarter, yHalf)});
            // This lower-left cell of the central block lists its corners from the top-right, like
            // the reordered quads of Layout #2.
            polygons.add(new PointF[]{
                    new PointF(xHalf, yHalf), new PointF(xHalf, yThreeQuarter),
                    new PointF(xQuarter, yThreeQuarter), new PointF(xQuarter, yHalf)});
            polygons.add(new PointF[]{
                    new PointF(xHalf, yQuarter), new PointF(xThreeQuarter, yQuarter),
                    new PointF(xThreeQuarter, yHalf), new PointF(xHalf, yHalf)});
            polygons.add(new PointF[]{
                    new PointF(xHalf, yHalf), new PointF(xThreeQuarter, yHalf),
                    new PointF(xThreeQuarter, yThreeQuarter), new PointF(xHalf, yThreeQuarter)});
            polygons.add(new PointF[]{
                    new PointF(xThreeQuarter, yQuarter), new PointF(x1, yQuarter),
                    new PointF(x1, yThreeQuarter), new PointF(xThreeQuarter, yThreeQuarter)});
            polygons.add(new PointF[]{
                    new PointF(x0, yThreeQuarter), new PointF(xHalf, yThreeQuarter),
                    new PointF(xHalf, y1), new PointF(x0, y1)});
            polygons.add(new PointF[]{
                    new PointF(xHalf, yThreeQuarter), new PointF(x1, yThreeQuarter),
                    new PointF(x1, y1), new PointF(xHalf, y1)});

            // Only group2 gets extras or an enabled setting. This group and every later one in
            // this file are passed on as built.
            PolygonGroup group3 = new PolygonGroup(polygons);
            polygons = androidx.appcompat.app.j_2.d(shapes, group3);

            // Layout #4
            polygons.add(new PointF[]{
                    new PointF(x0, y0), new PointF(xQuarter, y0),
                    new PointF(xQuarter, yQuarter), new PointF(x0, yQuarter)});
            // Layout #4 splits the top band at a quarter of the width, both middle bands at a
            // quarter and at two thirds, and the bottom band at two thirds. For width 1200, the
            // middle-band cells are about 300, 500 and 400 wide, summing to 1200.
            polygons.add(new PointF[]{
                    new PointF(xQuarter, y0), new PointF(x1, y0),
                    new PointF(x1, yQuarter), new PointF(xQuarter, yQuarter)});
            polygons.add(new PointF[]{
                    new PointF(x0, yQuarter), new PointF(xQuarter, yQuarter),
                    new PointF(xQuarter, yHalf), new PointF(x0, yHalf)});
            polygons.add(new PointF[]{
                    new PointF(xQuarter, yQuarter), new PointF(xTwoThirds, yQuarter),
                    new PointF(xTwoThirds, yHalf), new PointF(xQuarter, yHalf)});
            polygons.add(new PointF[]{
                    new PointF(xTwoThirds, yQuarter), new PointF(x1, yQuarter),
                    new PointF(x1, yHalf), new PointF(xTwoThirds, yHalf)});
            polygons.add(new PointF[]{
                    new PointF(x0, yHalf), new PointF(xQuarter, yHalf),
                    new PointF(xQuarter, yThreeQuarter), new PointF(x0, yThreeQuarter)});
            polygons.add(new PointF[]{
                    new PointF(xQuarter, yHalf), new PointF(xTwoThirds, yHalf),
                    new PointF(xTwoThirds, yThreeQuarter), new PointF(xQuarter, yThreeQuarter)});
            polygons.add(new PointF[]{
                    new PointF(xTwoThirds, yHalf), new PointF(x1, yHalf),
                    new PointF(x1, yThreeQuarter), new PointF(xTwoThirds, yThreeQuarter)});
            // The bottom band reuses the two-thirds split of the middle bands, so its right quad
            // lines up with the right-hand column above.
            polygons.add(new PointF[]{
                    new PointF(x0, yThreeQuarter), new PointF(xTwoThirds, yThreeQuarter),
                    new PointF(xTwoThirds, y1), new PointF(x0, y1)});
            polygons.add(new PointF[]{
                    new PointF(xTwoThirds, yThreeQuarter), new PointF(x1, yThreeQuarter),
                    new PointF(x1, y1), new PointF(xTwoThirds, y1)});

            PolygonGroup group4 = new PolygonGroup(polygons);
            polygons = androidx.appcompat.app.j_2.d(shapes, group4);

            // Layout #5
            polygons.add(new PointF[]{
                    new PointF(x0, y0), new PointF(xQuarter, y0),
                    new PointF(xQuarter, yQuarter), new PointF(x0, yQuarter)});
            // Layout #5 has a quarter-width top-left cell beside a wide top strip and two stacked
            // quarter cells on the left. Two quarter-width columns in the middle span half the
            // height, two stacked cells sit on the right, and a wide bottom strip has a
            // quarter-width cell at its right end.
            polygons.add(new PointF[]{
                    new PointF(xQuarter, y0), new PointF(x1, y0),
                    new PointF(x1, yQuarter), new PointF(xQuarter, yQuarter)});
            polygons.add(new PointF[]{
                    new PointF(x0, yQuarter), new PointF(xQuarter, yQuarter),
                    new PointF(xQuarter, yHalf), new PointF(x0, yHalf)});
            // This cell and the lower-right cell of the right column start their corners at the
            // top-right.
            polygons.add(new PointF[]{
                    new PointF(xQuarter, yHalf), new PointF(xQuarter, yThreeQuarter),
                    new PointF(x0, yThreeQuarter), new PointF(x0, yHalf)});
            // Both middle columns run from a quarter to three quarters of the height, matching the
            // combined height of the two stacked cells on each side.
            polygons.add(new PointF[]{
                    new PointF(xQuarter, yQuarter), new PointF(xHalf, yQuarter),
                    new PointF(xHalf, yThreeQuarter), new PointF(xQuarter, yThreeQuarter)});
            polygons.add(new PointF[]{
                    new PointF(xHalf, yQuarter), new PointF(xThreeQuarter, yQuarter),
                    new PointF(xThreeQuarter, yThreeQuarter), new PointF(xHalf, yThreeQuarter)});
            polygons.add(new PointF[]{
                    new PointF(xThreeQuarter, yQuarter), new PointF(x1, yQuarter),
                    new PointF(x1, yHalf), new PointF(xThreeQuarter, yHalf)});
            polygons.add(new PointF[]{
                    new PointF(x1, yHalf), new PointF(x1, yThreeQuarter),
                    new PointF(xThreeQuarter, yThreeQuarter), new PointF(xThreeQuarter, yHalf)});
            // The bottom strip spans three quarters of the width, so with a height of 1920 and
            // width 1080 it is 810 by 480 and the last quad is 270 by 480.
            polygons.add(new PointF[]{
                    new PointF(x0, yThreeQuarter), new PointF(xThreeQuarter, yThreeQuarter),
                    new PointF(xThreeQuarter, y1), new PointF(x0, y1)});
            polygons.add(new PointF[]{
                    new PointF(xThreeQuarter, yThreeQuarter), new PointF(x1, yThreeQuarter),
                    new PointF(x1, y1), new PointF(xThreeQuarter, y1)});

            PolygonGroup group5 = new PolygonGroup(polygons);
            polygons = androidx.appcompat.app.j_2.d(shapes, group5);

            // Layout #6
            polygons.add(new PointF[]{
                    new PointF(x0, y0), new PointF(xQuarter, y0),
                    new PointF(xQuarter, yQuarter), new PointF(x0, yQuarter)});
            // Layout #6 frames a central half-width block with a ring. The top row splits into a
            // quarter, a half and a quarter, quarter-width columns on both sides span the middle
            // half of the height, and the bottom row matches the top. The central block splits
            // into two stacked quarter-height cells.
            polygons.add(new PointF[]{
                    new PointF(xQuarter, y0), new PointF(xThreeQuarter, y0),
                    new PointF(xThreeQuarter, yQuarter), new PointF(xQuarter, yQuarter)});
            polygons.add(new PointF[]{
                    new PointF(xThreeQuarter, y0), new PointF(x1, y0),
                    new PointF(x1, yQuarter), new PointF(xThreeQuarter, yQuarter)});
            polygons.add(new PointF[]{
                    new PointF(x0, yQuarter), new PointF(xQuarter, yQuarter),
                    new PointF(xQuarter, yThreeQuarter), new PointF(x0, yThreeQuarter)});
            // The two central cells stop at the side columns' edges, at a quarter and three
            // quarters of the width, so they share those edges exactly.
            polygons.add(new PointF[]{
                    new PointF(xQuarter, yQuarter), new PointF(xThreeQuarter, yQuarter),
                    new PointF(xThreeQuarter, yHalf), new PointF(xQuarter, yHalf)});
            polygons.add(new PointF[]{
                    new PointF(xThreeQuarter, yQuarter), new PointF(x1, yQuarter),
                    new PointF(x1, yThreeQuarter), new PointF(xThreeQuarter, yThreeQuarter)});
            polygons.add(new PointF[]{
                    new PointF(xQuarter, yHalf), new PointF(xThreeQuarter, yHalf),
                    new PointF(xThreeQuarter, yThreeQuarter), new PointF(xQuarter, yThreeQuarter)});
            polygons.add(new PointF[]{
                    new PointF(x0, yThreeQuarter), new PointF(xQuarter, yThreeQuarter),
                    new PointF(xQuarter, y1), new PointF(x0, y1)});
            polygons.add(new PointF[]{
                    new PointF(xQuarter, yThreeQuarter), new PointF(xThreeQuarter, yThreeQuarter),
                    new PointF(xThreeQuarter, y1), new PointF(xQuarter, y1)});
            polygons.add(new PointF[]{
                    new PointF(xThreeQuarter, yThreeQuarter), new PointF(x1, yThreeQuarter),
                    new PointF(x1, y1), new PointF(xThreeQuarter, y1)});

            PolygonGroup group6 = new PolygonGroup(polygons);
            polygons = androidx.appcompat.app.j_2.d(shapes, group6);

            // Layout #7
            polygons.add(new PointF[]{
                    new PointF(x0, y0), new PointF(xQuarter, y0),
                    new PointF(xQuarter, yThird), new PointF(x0, yThird)});
            // Layout #7 makes three rows from thirds of the height. The top and bottom rows split
            // into a quarter, a half and a quarter, and the middle row splits into four equal
            // quarters. For height 1920, each row is about 640 tall.
            polygons.add(new PointF[]{
                    new PointF(xQuarter, y0), new PointF(xThreeQuarter, y0),
                    new PointF(xThreeQuarter, yThird), new PointF(xQuarter, yThird)});
            polygons.add(new PointF[]{
                    new PointF(xThreeQuarter, y0), new PointF(x1, y0),
                    new PointF(x1, yThird), new PointF(xThreeQuarter, yThird)});
            // Middle row, bounded by yThird and yTwoThirds; the four cells are 270 wide each when
            // width is 1080.
            polygons.add(new PointF[]{
                    new PointF(x0, yThird), new PointF(xQuarter, yThird),
                    new PointF(xQuarter, yTwoThirds), new PointF(x0, yTwoThirds)});
            polygons.add(new PointF[]{
                    new PointF(xQuarter, yThird), new PointF(xHalf, yThird),
                    new PointF(xHalf, yTwoThirds), new PointF(xQuarter, yTwoThirds)});
            polygons.add(new PointF[]{
                    new PointF(xHalf, yThird), new PointF(xThreeQuarter, yThird),
                    new PointF(xThreeQuarter, yTwoThirds), new PointF(xHalf, yTwoThirds)});
            polygons.add(new PointF[]{
                    new PointF(xThreeQuarter, yThird), new PointF(x1, yThird),
                    new PointF(x1, yTwoThirds), new PointF(xThreeQuarter, yTwoThirds)});
            polygons.add(new PointF[]{
                    new PointF(x0, yTwoThirds), new PointF(xQuarter, yTwoThirds),
                    new PointF(xQuarter, y1), new PointF(x0, y1)});
            polygons.add(new PointF[]{
                    new PointF(xQuarter, yTwoThirds), new PointF(xThreeQuarter, yTwoThirds),
                    new PointF(xThreeQuarter, y1), new PointF(xQuarter, y1)});
            polygons.add(new PointF[]{
                    new PointF(xThreeQuarter, yTwoThirds), new PointF(x1, yTwoThirds),
                    new PointF(x1, y1), new PointF(xThreeQuarter, y1)});

            PolygonGroup group7 = new PolygonGroup(polygons);
            polygons = androidx.appcompat.app.j_2.d(shapes, group7);

            // Layout #8
            polygons.add(new PointF[]{
                    new PointF(x0, y0), new PointF(xHalf, y0),
                    new PointF(xHalf, yHalf), new PointF(x0, yHalf)});
            // Layout #8 splits the upper half into two half-width quads and the lower half into
            // two rows of four quarter cells.
            polygons.add(new PointF[]{
                    new PointF(xHalf, y0), new PointF(x1, y0),
                    new PointF(x1, yHalf), new PointF(xHalf, yHalf)});
            // The lower rows start at half the height, so with height 1920 they are 480 tall each,
            // matching the 960 of the top band in total.
            polygons.add(new PointF[]{
                    new PointF(x0, yHalf), new PointF(xQuarter, yHalf),
                    new PointF(xQuarter, yThreeQuarter), new PointF(x0, yThreeQuarter)});
            polygons.add(new PointF[]{
                    new PointF(xQuarter, yHalf), new PointF(xHalf, yHalf),
                    new PointF(xHalf, yThreeQuarter), new PointF(xQuarter, yThreeQuarter)});
            polygons.add(new PointF[]{
                    new PointF(xHalf, yHalf), new PointF(xThreeQuarter, yHalf),
                    new PointF(xThreeQuarter, yThreeQuarter), new PointF(xHalf, yThreeQuarter)});
            polygons.add(new PointF[]{
                    new PointF(xThreeQuarter, yHalf), new PointF(x1, yHalf),
                    new PointF(x1, yThreeQuarter), new PointF(xThreeQuarter, yThreeQuarter)});
            polygons.add(new PointF[]{
                    new PointF(x0, yThreeQuarter), new PointF(xQuarter, yThreeQuarter),
                    new PointF(xQuarter, y1), new PointF(x0, y1)});
            polygons.add(new PointF[]{
                    new PointF(xQuarter, yThreeQuarter), new PointF(xHalf, yThreeQuarter),
                    new PointF(xHalf, y1), new PointF(xQuarter, y1)});
            polygons.add(new PointF[]{
                    new PointF(xHalf, yThreeQuarter), new PointF(xThreeQuarter, yThreeQuarter),
                    new PointF(xThreeQuarter, y1), new PointF(xHalf, y1)});
            polygons.add(new PointF[]{
                    new PointF(xThreeQuarter, yThreeQuarter), new PointF(x1, yThreeQuarter),
                    new PointF(x1, y1), new PointF(xThreeQuarter, y1)});

            PolygonGroup group8 = new PolygonGroup(polygons);
            polygons = androidx.appcompat.app.j_2.d(shapes, group8);

            // Layout #9
            polygons.add(new PointF[]{
                    new PointF(x0, y0), new PointF(xTwoThirds, y0),
                    new PointF(xTwoThirds, yThird), new PointF(x0, yThird)});
            // Layout #9 splits the width at two thirds. The left part has two full-width rows,
            // each a third of the height. Its bottom third splits at one third of the width into a
            // left cell cut at five sixths of the height and a single cell to its right.
            polygons.add(new PointF[]{
                    new PointF(x0, yThird), new PointF(xTwoThirds, yThird),
                    new PointF(xTwoThirds, yTwoThirds), new PointF(x0, yTwoThirds)});
            // The left bottom cell is cut at yFiveSixths; for height 1920, this gives two quads
            // about 320 tall each.
            polygons.add(new PointF[]{
                    new PointF(x0, yTwoThirds), new PointF(xThird, yTwoThirds),
                    new PointF(xThird, yFiveSixths), new PointF(x0, yFiveSixths)});
            polygons.add(new PointF[]{
                    new PointF(x0, yFiveSixths), new PointF(xThird, yFiveSixths),
                    new PointF(xThird, y1), new PointF(x0, y1)});
            polygons.add(new PointF[]{
                    new PointF(xThird, yTwoThirds), new PointF(xTwoThirds, yTwoThirds),
                    new PointF(xTwoThirds, y1), new PointF(xThird, y1)});
            // The right third has one cell on its top row. Its middle row splits at five sixths of
            // the width, and its bottom row splits at five sixths of the height. For width 1200,
            // the middle-row cells are about 200 wide each, from 800 to 1000 and from 1000 to
            // 1200.
            polygons.add(new PointF[]{
                    new PointF(xTwoThirds, y0), new PointF(x1, y0),
                    new PointF(x1, yThird), new PointF(xTwoThirds, yThird)});
            polygons.add(new PointF[]{
                    new PointF(xTwoThirds, yThird), new PointF(xFiveSixths, yThird),
                    new PointF(xFiveSixths, yTwoThirds), new PointF(xTwoThirds, yTwoThirds)});
            polygons.add(new PointF[]{
                    new PointF(xFiveSixths, yThird), new PointF(x1, yThird),
                    new PointF(x1, yTwoThirds), new PointF(xFiveSixths, yTwoThirds)});
            polygons.add(new PointF[]{
                    new PointF(xTwoThirds, yTwoThirds), new PointF(x1, yTwoThirds),
                    new PointF(x1, yFiveSixths), new PointF(xTwoThirds, yFiveSixths)});
            polygons.add(new PointF[]{
                    new PointF(xTwoThirds, yFiveSixths), new PointF(x1, yFiveSixths),
                    new PointF(x1, y1), new PointF(xTwoThirds, y1)});

            // Group hand-off as before; the returned list receives Layout #10.
            PolygonGroup group9 = new PolygonGroup(polygons);
            polygons = androidx.appcompat.app.j_2.d(shapes, group9);

            // Layout #10
            polygons.add(new PointF[]{
                    new PointF(x0, y0), new PointF(xHalf, y0),
                    new PointF(xHalf, yHalf), new PointF(x0, yHalf)});
            // Layout #10 repeats the coordinates and corner order of Layout #2 quad for quad. Its
            // group is built without the extras and the enabled change applied to group2.
            polygons.add(new PointF[]{
                    new PointF(x0, yHalf), new PointF(xHalf, yHalf),
                    new PointF(xHalf, y1), new PointF(x0, y1)});
            polygons.add(new PointF[]{
                    new PointF(xHalf, y0), new PointF(xThreeQuarter, y0),
                    new PointF(xThreeQuarter, yQuarter), new PointF(xHalf, yQuarter)});
            // Corners start at the top-right here, as in the matching quad of Layout #2.
            polygons.add(new PointF[]{
                    new PointF(xThreeQuarter, yQuarter), new PointF(xThreeQuarter, yHalf),
                    new PointF(xHalf, yHalf), new PointF(xHalf, yQuarter)});
            polygons.add(new PointF[]{
                    new PointF(xThreeQuarter, yHalf), new PointF(xThreeQuarter, yThreeQuarter),
                    new PointF(xHalf, yThreeQuarter), new PointF(xHalf, yHalf)});
            polygons.add(new PointF[]{
                    new PointF(xThreeQuarter, yThreeQuarter), new PointF(xThreeQuarter, y1),
                    new PointF(xHalf, y1), new PointF(xHalf, yThreeQuarter)});
            polygons.add(new PointF[]{
                    new PointF(xThreeQuarter, y0), new PointF(x1, y0),
                    new PointF(x1, yQuarter), new PointF(xThreeQuarter, yQuarter)});
            polygons.add(new PointF[]{
                    new PointF(x1, yQuarter), new PointF(x1, yHalf),
                    new PointF(xThreeQuarter, yHalf), new PointF(xThreeQuarter, yQuarter)});
            polygons.add(new PointF[]{
                    new PointF(xThreeQuarter, yHalf), new PointF(x1, yHalf),
                    new PointF(x1, yThreeQuarter), new PointF(xThreeQuarter, yThreeQuarter)});
            polygons.add(new PointF[]{
                    new PointF(xThreeQuarter, yThreeQuarter), new PointF(x1, yThreeQuarter),
                    new PointF(x1, y1), new PointF(xThreeQuarter, y1)});

            PolygonGroup group10 = new PolygonGroup(polygons);

            // group10 goes into shapes directly instead of through the call used for the earlier
            // groups, so polygons is not reassigned and no further quad list is started.
            shapes.add(group10);
        }
    }
}
