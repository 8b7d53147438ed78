/*
 * Builds thirteen fixed mosaic layouts for one pixel size. Each layout is a list of fourteen
 * axis-aligned rectangular cells, and each cell is a four-corner PointF array. All the work
 * happens in the constructor, which fills one ArrayList of cells at a time. It wraps each finished
 * list in a PolygonGroup and passes that group, with the inherited shapes list, to j_2.d; the list
 * that call returns is the next one filled. The thirteenth group goes into shapes directly. Every
 * coordinate is a fixed fraction times width or height, so the stored points are pixel positions
 * for one size only, and a different size needs a new instance.
 */
package app.mosaic;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * Fixed set of mosaic layouts. Each layout is a list of quadrilateral cells whose corners are
 * fractions of the given width and height.
 */
public final class MosaicPattern extends LayoutFactory {

    /**
     * Nothing here checks width and height. If either is zero, every cell collapses to a line or a
     * point. For example, width 1080 and height 1920 put the first layout's top-left cell at
     * (0,0)-(432,537.6), since 0.4×1080 = 432 and 0.28×1920 = 537.6.
     */
    public MosaicPattern(int width, int height) {
        // shapes is a field from LayoutFactory. Giving it a new list here means each instance
        // starts with no groups before the groups below are built.
        this.shapes = new ArrayList();
        new ArrayList();
        // cells1 holds the first layout, one four-corner array per cell. All of its cells are
        // added before it is wrapped in a PolygonGroup further down.
        ArrayList cells1 = new ArrayList();
        // Each coordinate is a float product. Where two neighbouring cells share an edge, both use
        // the same literal times the same w or h, so they get identical values and rounding opens
        // no gap or overlap between them.
        float w = width;
        float h = height;
        // Layout one cuts the width at 0.4 and 0.68 into three bands. The left band, 0 to 0.4, has
        // one cell across its top down to 0.28, then two sub-columns split at 0.2. The middle
        // band, 0.4 to 0.68, has four rows and the right band, 0.68 to 1, has three. Like every
        // layout here, its fourteen cells cover the whole rectangle with no gap or overlap.
        cells1.add(new PointF[]{new PointF(0.0f * w, 0.0f * h), new PointF(0.4f * w, 0.0f * h), new PointF(0.4f * w, 0.28f * h), new PointF(0.0f * w, 0.28f * h)});
        cells1.add(new PointF[]{new PointF(0.0f * w, 0.28f * h), new PointF(0.2f * w, 0.28f * h), new PointF(0.2f * w, 0.56f * h), new PointF(0.0f * w, 0.56f * h)});
        cells1.add(new PointF[]{new PointF(0.0f * w, 0.56f * h), new PointF(0.2f * w, 0.56f * h), new PointF(0.2f * w, 0.8f * h), new PointF(0.0f * w, 0.8f * h)});
        cells1.add(new PointF[]{new PointF(0.0f * w, 0.8f * h), new PointF(0.2f * w, 0.8f * h), new PointF(0.2f * w, 1.0f * h), new PointF(0.0f * w, 1.0f * h)});
        cells1.add(new PointF[]{new PointF(0.2f * w, 0.28f * h), new PointF(0.4f * w, 0.28f * h), new PointF(0.4f * w, 0.52f * h), new PointF(0.2f * w, 0.52f * h)});
        cells1.add(new PointF[]{new PointF(0.2f * w, 0.52f * h), new PointF(0.4f * w, 0.52f * h), new PointF(0.4f * w, 0.76f * h), new PointF(0.2f * w, 0.76f * h)});
        // This cell's corners start at the top-right and run down, left, then up, not from the
        // top-left like its neighbours. The winding is still clockwise on screen; only the corner
        // at index 0 differs.
        cells1.add(new PointF[]{new PointF(0.4f * w, 0.76f * h), new PointF(0.4f * w, 1.0f * h), new PointF(0.2f * w, 1.0f * h), new PointF(0.2f * w, 0.76f * h)});
        cells1.add(new PointF[]{new PointF(0.4f * w, 0.0f * h), new PointF(0.68f * w, 0.0f * h), new PointF(0.68f * w, 0.32f * h), new PointF(0.4f * w, 0.32f * h)});
        cells1.add(new PointF[]{new PointF(0.4f * w, 0.32f * h), new PointF(0.68f * w, 0.32f * h), new PointF(0.68f * w, 0.48f * h), new PointF(0.4f * w, 0.48f * h)});
        cells1.add(new PointF[]{new PointF(0.4f * w, 0.48f * h), new PointF(0.68f * w, 0.48f * h), new PointF(0.68f * w, 0.72f * h), new PointF(0.4f * w, 0.72f * h)});
        cells1.add(new PointF[]{new PointF(0.4f * w, 0.72f * h), new PointF(0.68f * w, 0.72f * h), new PointF(0.68f * w, 1.0f * h), new PointF(0.4f * w, 1.0f * h)});
        cells1.add(new PointF[]{new PointF(0.68f * w, 0.0f * h), new PointF(1.0f * w, 0.0f * h), new PointF(1.0f * w, 0.28f * h), new PointF(0.68f * w, 0.28f * h)});
        cells1.add(new PointF[]{new PointF(0.68f * w, 0.28f * h), new PointF(1.0f * w, 0.28f * h), new PointF(1.0f * w, 0.64f * h), new PointF(0.68f * w, 0.64f * h)});
        cells1.add(new PointF[]{new PointF(0.68f * w, 0.64f * h), new PointF(1.0f * w, 0.64f * h), new PointF(1.0f * w, 1.0f * h), new PointF(0.68f * w, 1.0f * h)});
        // cells1 is complete at this point. It is wrapped in a PolygonGroup and passed with shapes
        // to j_2.d, and the returned list becomes cells2 for the second layout. The same hand-off
        // follows every layout, so adding a layout means inserting one block of cells and one such
        // line.
        ArrayList cells2 = androidx.appcompat.app.j_2.d(this.shapes, new PolygonGroup(cells1));
        // Layout two has a left column, 0 to 0.28, in four rows, and a top strip to 0.24 split at
        // 0.6. A right column from 0.8 holds three rows below 0.24. The centre block from 0.28 to
        // 0.8 has four rows, and only its row from 0.44 to 0.64 is split, at 0.56.
        cells2.add(new PointF[]{new PointF(0.0f * w, 0.0f * h), new PointF(0.28f * w, 0.0f * h), new PointF(0.28f * w, 0.32f * h), new PointF(0.0f * w, 0.32f * h)});
        cells2.add(new PointF[]{new PointF(0.0f * w, 0.32f * h), new PointF(0.28f * w, 0.32f * h), new PointF(0.28f * w, 0.52f * h), new PointF(0.0f * w, 0.52f * h)});
        cells2.add(new PointF[]{new PointF(0.0f * w, 0.52f * h), new PointF(0.28f * w, 0.52f * h), new PointF(0.28f * w, 0.76f * h), new PointF(0.0f * w, 0.76f * h)});
        cells2.add(new PointF[]{new PointF(0.0f * w, 0.76f * h), new PointF(0.28f * w, 0.76f * h), new PointF(0.28f * w, 1.0f * h), new PointF(0.0f * w, 1.0f * h)});
        cells2.add(new PointF[]{new PointF(0.28f * w, 0.0f * h), new PointF(0.6f * w, 0.0f * h), new PointF(0.6f * w, 0.24f * h), new PointF(0.28f * w, 0.24f * h)});
        cells2.add(new PointF[]{new PointF(0.6f * w, 0.0f * h), new PointF(1.0f * w, 0.0f * h), new PointF(1.0f * w, 0.24f * h), new PointF(0.6f * w, 0.24f * h)});
        cells2.add(new PointF[]{new PointF(0.28f * w, 0.24f * h), new PointF(0.8f * w, 0.24f * h), new PointF(0.8f * w, 0.44f * h), new PointF(0.28f * w, 0.44f * h)});
        cells2.add(new PointF[]{new PointF(0.28f * w, 0.44f * h), new PointF(0.56f * w, 0.44f * h), new PointF(0.56f * w, 0.64f * h), new PointF(0.28f * w, 0.64f * h)});
        cells2.add(new PointF[]{new PointF(0.56f * w, 0.44f * h), new PointF(0.8f * w, 0.44f * h), new PointF(0.8f * w, 0.64f * h), new PointF(0.56f * w, 0.64f * h)});
        cells2.add(new PointF[]{new PointF(0.28f * w, 0.64f * h), new PointF(0.8f * w, 0.64f * h), new PointF(0.8f * w, 0.8f * h), new PointF(0.28f * w, 0.8f * h)});
        cells2.add(new PointF[]{new PointF(0.28f * w, 0.8f * h), new PointF(0.8f * w, 0.8f * h), new PointF(0.8f * w, 1.0f * h), new PointF(0.28f * w, 1.0f * h)});
        cells2.add(new PointF[]{new PointF(0.8f * w, 0.24f * h), new PointF(1.0f * w, 0.24f * h), new PointF(1.0f * w, 0.52f * h), new PointF(0.8f * w, 0.52f * h)});
        cells2.add(new PointF[]{new PointF(0.8f * w, 0.52f * h), new PointF(1.0f * w, 0.52f * h), new PointF(1.0f * w, 0.76f * h), new PointF(0.8f * w, 0.76f * h)});
        cells2.add(new PointF[]{new PointF(0.8f * w, 0.76f * h), new PointF(1.0f * w, 0.76f * h), new PointF(1.0f * w, 1.0f * h), new PointF(0.8f * w, 1.0f * h)});
        ArrayList cells3 = androidx.appcompat.app.j_2.d(this.shapes, new PolygonGroup(cells2));
        // Layout three has a top strip to 0.2 split at 0.48 and 0.76. Its right-hand cell runs
        // down to 0.28 instead, to meet the right column's rows, which are cut at 0.52 and 0.8.
        // The centre band, 0.28 to 0.76, has four equal rows 0.2 high.
        cells3.add(new PointF[]{new PointF(0.0f * w, 0.0f * h), new PointF(0.48f * w, 0.0f * h), new PointF(0.48f * w, 0.2f * h), new PointF(0.0f * w, 0.2f * h)});
        cells3.add(new PointF[]{new PointF(0.48f * w, 0.0f * h), new PointF(0.76f * w, 0.0f * h), new PointF(0.76f * w, 0.2f * h), new PointF(0.48f * w, 0.2f * h)});
        cells3.add(new PointF[]{new PointF(0.76f * w, 0.0f * h), new PointF(1.0f * w, 0.0f * h), new PointF(1.0f * w, 0.28f * h), new PointF(0.76f * w, 0.28f * h)});
        cells3.add(new PointF[]{new PointF(0.0f * w, 0.2f * h), new PointF(0.28f * w, 0.2f * h), new PointF(0.28f * w, 0.48f * h), new PointF(0.0f * w, 0.48f * h)});
        // Only the left column's band from 0.48 to 0.76 is split, at 0.16, which gives two narrow
        // cells side by side.
        cells3.add(new PointF[]{new PointF(0.0f * w, 0.48f * h), new PointF(0.16f * w, 0.48f * h), new PointF(0.16f * w, 0.76f * h), new PointF(0.0f * w, 0.76f * h)});
        cells3.add(new PointF[]{new PointF(0.16f * w, 0.48f * h), new PointF(0.28f * w, 0.48f * h), new PointF(0.28f * w, 0.76f * h), new PointF(0.16f * w, 0.76f * h)});
        cells3.add(new PointF[]{new PointF(0.0f * w, 0.76f * h), new PointF(0.28f * w, 0.76f * h), new PointF(0.28f * w, 1.0f * h), new PointF(0.0f * w, 1.0f * h)});
        cells3.add(new PointF[]{new PointF(0.28f * w, 0.2f * h), new PointF(0.76f * w, 0.2f * h), new PointF(0.76f * w, 0.4f * h), new PointF(0.28f * w, 0.4f * h)});
        cells3.add(new PointF[]{new PointF(0.28f * w, 0.4f * h), new PointF(0.76f * w, 0.4f * h), new PointF(0.76f * w, 0.6f * h), new PointF(0.28f * w, 0.6f * h)});
        cells3.add(new PointF[]{new PointF(0.28f * w, 0.6f * h), new PointF(0.76f * w, 0.6f * h), new PointF(0.76f * w, 0.8f * h), new PointF(0.28f * w, 0.8f * h)});
        cells3.add(new PointF[]{new PointF(0.28f * w, 0.8f * h), new PointF(0.76f * w, 0.8f * h), new PointF(0.76f * w, 1.0f * h), new PointF(0.28f * w, 1.0f * h)});
        cells3.add(new PointF[]{new PointF(0.76f * w, 0.28f * h), new PointF(1.0f * w, 0.28f * h), new PointF(1.0f * w, 0.52f * h), new PointF(0.76f * w, 0.52f * h)});
        cells3.add(new PointF[]{new PointF(0.76f * w, 0.52f * h), new PointF(1.0f * w, 0.52f * h), new PointF(1.0f * w, 0.8f * h), new PointF(0.76f * w, 0.8f * h)});
        cells3.add(new PointF[]{new PointF(0.76f * w, 0.8f * h), new PointF(1.0f * w, 0.8f * h), new PointF(1.0f * w, 1.0f * h), new PointF(0.76f * w, 1.0f * h)});
        ArrayList cells4 = androidx.appcompat.app.j_2.d(this.shapes, new PolygonGroup(cells3));
        // Layout four has a left band, 0 to 0.4, that mixes full-width rows with pairs split at
        // 0.2. A middle column, 0.4 to 0.64, and a right column, 0.64 to 1, each have four rows.
        // The three bands use different horizontal cuts (0.2/0.56/0.72, 0.24/0.6/0.8 and
        // 0.32/0.52/0.76), so no row line runs across the whole picture.
        cells4.add(new PointF[]{new PointF(0.0f * w, 0.0f * h), new PointF(0.4f * w, 0.0f * h), new PointF(0.4f * w, 0.2f * h), new PointF(0.0f * w, 0.2f * h)});
        cells4.add(new PointF[]{new PointF(0.0f * w, 0.2f * h), new PointF(0.2f * w, 0.2f * h), new PointF(0.2f * w, 0.56f * h), new PointF(0.0f * w, 0.56f * h)});
        cells4.add(new PointF[]{new PointF(0.2f * w, 0.2f * h), new PointF(0.4f * w, 0.2f * h), new PointF(0.4f * w, 0.56f * h), new PointF(0.2f * w, 0.56f * h)});
        cells4.add(new PointF[]{new PointF(0.0f * w, 0.56f * h), new PointF(0.4f * w, 0.56f * h), new PointF(0.4f * w, 0.72f * h), new PointF(0.0f * w, 0.72f * h)});
        cells4.add(new PointF[]{new PointF(0.0f * w, 0.72f * h), new PointF(0.2f * w, 0.72f * h), new PointF(0.2f * w, 1.0f * h), new PointF(0.0f * w, 1.0f * h)});
        cells4.add(new PointF[]{new PointF(0.2f * w, 0.72f * h), new PointF(0.4f * w, 0.72f * h), new PointF(0.4f * w, 1.0f * h), new PointF(0.2f * w, 1.0f * h)});
        cells4.add(new PointF[]{new PointF(0.4f * w, 0.0f * h), new PointF(0.64f * w, 0.0f * h), new PointF(0.64f * w, 0.24f * h), new PointF(0.4f * w, 0.24f * h)});
        cells4.add(new PointF[]{new PointF(0.4f * w, 0.24f * h), new PointF(0.64f * w, 0.24f * h), new PointF(0.64f * w, 0.6f * h), new PointF(0.4f * w, 0.6f * h)});
        cells4.add(new PointF[]{new PointF(0.4f * w, 0.6f * h), new PointF(0.64f * w, 0.6f * h), new PointF(0.64f * w, 0.8f * h), new PointF(0.4f * w, 0.8f * h)});
        cells4.add(new PointF[]{new PointF(0.4f * w, 0.8f * h), new PointF(0.64f * w, 0.8f * h), new PointF(0.64f * w, 1.0f * h), new PointF(0.4f * w, 1.0f * h)});
        cells4.add(new PointF[]{new PointF(0.64f * w, 0.0f * h), new PointF(1.0f * w, 0.0f * h), new PointF(1.0f * w, 0.32f * h), new PointF(0.64f * w, 0.32f * h)});
        cells4.add(new PointF[]{new PointF(0.64f * w, 0.32f * h), new PointF(1.0f * w, 0.32f * h), new PointF(1.0f * w, 0.52f * h), new PointF(0.64f * w, 0.52f * h)});
        cells4.add(new PointF[]{new PointF(0.64f * w, 0.52f * h), new PointF(1.0f * w, 0.52f * h), new PointF(1.0f * w, 0.76f * h), new PointF(0.64f * w, 0.76f * h)});
        cells4.add(new PointF[]{new PointF(0.64f * w, 0.76f * h), new PointF(1.0f * w, 0.76f * h), new PointF(1.0f * w, 1.0f * h), new PointF(0.64f * w, 1.0f * h)});
        ArrayList cells5 = androidx.appcompat.app.j_2.d(this.shapes, new PolygonGroup(cells4));
        // Layout five is a frame with a centre, on a grid of fourteenths. 0.21428572 and
        // 0.78571427 are 3/14 and 11/14 rounded to float; 0.35714287 and 0.64285713 are 5/14 and
        // 9/14. Four corner cells, four edge strips and six inner cells fill the rectangle. With
        // width 1400 the frame is about 300 pixels thick and the inner area runs from about 300 to
        // 1100.
        cells5.add(new PointF[]{new PointF(0.0f * w, 0.0f * h), new PointF(0.21428572f * w, 0.0f * h), new PointF(0.21428572f * w, 0.21428572f * h), new PointF(0.0f * w, 0.21428572f * h)});
        cells5.add(new PointF[]{new PointF(0.78571427f * w, 0.0f * h), new PointF(1.0f * w, 0.0f * h), new PointF(1.0f * w, 0.21428572f * h), new PointF(0.78571427f * w, 0.21428572f * h)});
        cells5.add(new PointF[]{new PointF(0.0f * w, 0.78571427f * h), new PointF(0.21428572f * w, 0.78571427f * h), new PointF(0.21428572f * w, 1.0f * h), new PointF(0.0f * w, 1.0f * h)});
        cells5.add(new PointF[]{new PointF(0.78571427f * w, 0.78571427f * h), new PointF(1.0f * w, 0.78571427f * h), new PointF(1.0f * w, 1.0f * h), new PointF(0.78571427f * w, 1.0f * h)});
        cells5.add(new PointF[]{new PointF(0.78571427f * w, 0.21428572f * h), new PointF(1.0f * w, 0.21428572f * h), new PointF(1.0f * w, 0.78571427f * h), new PointF(0.78571427f * w, 0.78571427f * h)});
        cells5.add(new PointF[]{new PointF(0.21428572f * w, 0.0f * h), new PointF(0.78571427f * w, 0.0f * h), new PointF(0.78571427f * w, 0.21428572f * h), new PointF(0.21428572f * w, 0.21428572f * h)});
        cells5.add(new PointF[]{new PointF(0.0f * w, 0.21428572f * h), new PointF(0.21428572f * w, 0.21428572f * h), new PointF(0.21428572f * w, 0.78571427f * h), new PointF(0.0f * w, 0.78571427f * h)});
        cells5.add(new PointF[]{new PointF(0.21428572f * w, 0.78571427f * h), new PointF(0.78571427f * w, 0.78571427f * h), new PointF(0.78571427f * w, 1.0f * h), new PointF(0.21428572f * w, 1.0f * h)});
        // The inner area is cut at 0.5 both ways. Its top-left quarter is split at 5/14 and its
        // bottom-right quarter at 9/14; the other two quarters stay whole.
        cells5.add(new PointF[]{new PointF(0.21428572f * w, 0.21428572f * h), new PointF(0.5f * w, 0.21428572f * h), new PointF(0.5f * w, 0.35714287f * h), new PointF(0.21428572f * w, 0.35714287f * h)});
        cells5.add(new PointF[]{new PointF(0.21428572f * w, 0.35714287f * h), new PointF(0.5f * w, 0.35714287f * h), new PointF(0.5f * w, 0.5f * h), new PointF(0.21428572f * w, 0.5f * h)});
        cells5.add(new PointF[]{new PointF(0.5f * w, 0.21428572f * h), new PointF(0.78571427f * w, 0.21428572f * h), new PointF(0.78571427f * w, 0.5f * h), new PointF(0.5f * w, 0.5f * h)});
        cells5.add(new PointF[]{new PointF(0.21428572f * w, 0.5f * h), new PointF(0.5f * w, 0.5f * h), new PointF(0.5f * w, 0.78571427f * h), new PointF(0.21428572f * w, 0.78571427f * h)});
        cells5.add(new PointF[]{new PointF(0.5f * w, 0.5f * h), new PointF(0.78571427f * w, 0.5f * h), new PointF(0.78571427f * w, 0.64285713f * h), new PointF(0.5f * w, 0.64285713f * h)});
        cells5.add(new PointF[]{new PointF(0.5f * w, 0.64285713f * h), new PointF(0.78571427f * w, 0.64285713f * h), new PointF(0.78571427f * w, 0.78571427f * h), new PointF(0.5f * w, 0.78571427f * h)});
        ArrayList cells6 = androidx.appcompat.app.j_2.d(this.shapes, new PolygonGroup(cells5));
        // Layout six keeps layout five's frame, listed in a different order, and mirrors its inner
        // area. Here the top-right quarter splits at 5/14 and the bottom-left at 9/14, while the
        // top-left and bottom-right quarters stay whole.
        cells6.add(new PointF[]{new PointF(0.0f * w, 0.0f * h), new PointF(0.21428572f * w, 0.0f * h), new PointF(0.21428572f * w, 0.21428572f * h), new PointF(0.0f * w, 0.21428572f * h)});
        cells6.add(new PointF[]{new PointF(0.78571427f * w, 0.0f * h), new PointF(1.0f * w, 0.0f * h), new PointF(1.0f * w, 0.21428572f * h), new PointF(0.78571427f * w, 0.21428572f * h)});
        cells6.add(new PointF[]{new PointF(0.21428572f * w, 0.0f * h), new PointF(0.78571427f * w, 0.0f * h), new PointF(0.78571427f * w, 0.21428572f * h), new PointF(0.21428572f * w, 0.21428572f * h)});
        cells6.add(new PointF[]{new PointF(0.78571427f * w, 0.21428572f * h), new PointF(1.0f * w, 0.21428572f * h), new PointF(1.0f * w, 0.78571427f * h), new PointF(0.78571427f * w, 0.78571427f * h)});
        cells6.add(new PointF[]{new PointF(0.78571427f * w, 0.78571427f * h), new PointF(1.0f * w, 0.78571427f * h), new PointF(1.0f * w, 1.0f * h), new PointF(0.78571427f * w, 1.0f * h)});
        cells6.add(new PointF[]{new PointF(0.21428572f * w, 0.78571427f * h), new PointF(0.78571427f * w, 0.78571427f * h), new PointF(0.78571427f * w, 1.0f * h), new PointF(0.21428572f * w, 1.0f * h)});
        cells6.add(new PointF[]{new PointF(0.0f * w, 0.78571427f * h), new PointF(0.21428572f * w, 0.78571427f * h), new PointF(0.21428572f * w, 1.0f * h), new PointF(0.0f * w, 1.0f * h)});
        cells6.add(new PointF[]{new PointF(0.0f * w, 0.21428572f * h), new PointF(0.21428572f * w, 0.21428572f * h), new PointF(0.21428572f * w, 0.78571427f * h), new PointF(0.0f * w, 0.78571427f * h)});
        cells6.add(new PointF[]{new PointF(0.21428572f * w, 0.21428572f * h), new PointF(0.5f * w, 0.21428572f * h), new PointF(0.5f * w, 0.5f * h), new PointF(0.21428572f * w, 0.5f * h)});
        cells6.add(new PointF[]{new PointF(0.5f * w, 0.21428572f * h), new PointF(0.78571427f * w, 0.21428572f * h), new PointF(0.78571427f * w, 0.35714287f * h), new PointF(0.5f * w, 0.35714287f * h)});
        cells6.add(new PointF[]{new PointF(0.5f * w, 0.35714287f * h), new PointF(0.78571427f * w, 0.35714287f * h), new PointF(0.78571427f * w, 0.5f * h), new PointF(0.5f * w, 0.5f * h)});
        cells6.add(new PointF[]{new PointF(0.5f * w, 0.5f * h), new PointF(0.78571427f * w, 0.5f * h), new PointF(0.78571427f * w, 0.78571427f * h), new PointF(0.5f * w, 0.78571427f * h)});
        cells6.add(new PointF[]{new PointF(0.21428572f * w, 0.5f * h), new PointF(0.5f * w, 0.5f * h), new PointF(0.5f * w, 0.64285713f * h), new PointF(0.21428572f * w, 0.64285713f * h)});
        cells6.add(new PointF[]{new PointF(0.21428572f * w, 0.64285713f * h), new PointF(0.5f * w, 0.64285713f * h), new PointF(0.5f * w, 0.78571427f * h), new PointF(0.21428572f * w, 0.78571427f * h)});
        ArrayList cells7 = androidx.appcompat.app.j_2.d(this.shapes, new PolygonGroup(cells6));
        // Layout seven works in sixteenths: 0.1875, 0.3125, 0.4375, 0.5625, 0.6875 and 0.8125 are
        // 3/16 to 13/16, exact in float. With width 1600 the first cell ends at x 500. Six cells
        // fill the top, down to 0.5 on the left and 7/16 on the right. Below them, a wide cell
        // from 0 to 9/16 and two cells to its right reach down to 0.75. The bottom quarter is five
        // cells split at 0.25, 0.5, 11/16 and 13/16.
        cells7.add(new PointF[]{new PointF(0.0f * w, 0.0f * h), new PointF(0.3125f * w, 0.0f * h), new PointF(0.3125f * w, 0.25f * h), new PointF(0.0f * w, 0.25f * h)});
        // Corners start at the top-right and go down, left, then up. The winding is the same as
        // the other cells; only the first corner differs.
        cells7.add(new PointF[]{new PointF(0.3125f * w, 0.25f * h), new PointF(0.3125f * w, 0.5f * h), new PointF(0.0f * w, 0.5f * h), new PointF(0.0f * w, 0.25f * h)});
        cells7.add(new PointF[]{new PointF(0.3125f * w, 0.0f * h), new PointF(0.5625f * w, 0.0f * h), new PointF(0.5625f * w, 0.5f * h), new PointF(0.3125f * w, 0.5f * h)});
        cells7.add(new PointF[]{new PointF(0.5625f * w, 0.0f * h), new PointF(1.0f * w, 0.0f * h), new PointF(1.0f * w, 0.1875f * h), new PointF(0.5625f * w, 0.1875f * h)});
        cells7.add(new PointF[]{new PointF(0.5625f * w, 0.1875f * h), new PointF(0.75f * w, 0.1875f * h), new PointF(0.75f * w, 0.4375f * h), new PointF(0.5625f * w, 0.4375f * h)});
        cells7.add(new PointF[]{new PointF(0.75f * w, 0.1875f * h), new PointF(1.0f * w, 0.1875f * h), new PointF(1.0f * w, 0.4375f * h), new PointF(0.75f * w, 0.4375f * h)});
        cells7.add(new PointF[]{new PointF(0.0f * w, 0.5f * h), new PointF(0.5625f * w, 0.5f * h), new PointF(0.5625f * w, 0.75f * h), new PointF(0.0f * w, 0.75f * h)});
        cells7.add(new PointF[]{new PointF(0.0f * w, 0.75f * h), new PointF(0.25f * w, 0.75f * h), new PointF(0.25f * w, 1.0f * h), new PointF(0.0f * w, 1.0f * h)});
        cells7.add(new PointF[]{new PointF(0.25f * w, 0.75f * h), new PointF(0.5f * w, 0.75f * h), new PointF(0.5f * w, 1.0f * h), new PointF(0.25f * w, 1.0f * h)});
        cells7.add(new PointF[]{new PointF(0.5f * w, 0.75f * h), new PointF(0.6875f * w, 0.75f * h), new PointF(0.6875f * w, 1.0f * h), new PointF(0.5f * w, 1.0f * h)});
        // These two cells start at 7/16 rather than 0.5, so they fill the space under the cells
        // that stop at 7/16 and sit beside the wide cell from 0.5 to 0.75.
        cells7.add(new PointF[]{new PointF(0.5625f * w, 0.4375f * h), new PointF(0.8125f * w, 0.4375f * h), new PointF(0.8125f * w, 0.75f * h), new PointF(0.5625f * w, 0.75f * h)});
        cells7.add(new PointF[]{new PointF(0.8125f * w, 0.4375f * h), new PointF(1.0f * w, 0.4375f * h), new PointF(1.0f * w, 0.75f * h), new PointF(0.8125f * w, 0.75f * h)});
        cells7.add(new PointF[]{new PointF(0.6875f * w, 0.75f * h), new PointF(0.8125f * w, 0.75f * h), new PointF(0.8125f * w, 1.0f * h), new PointF(0.6875f * w, 1.0f * h)});
        cells7.add(new PointF[]{new PointF(0.8125f * w, 0.75f * h), new PointF(1.0f * w, 0.75f * h), new PointF(1.0f * w, 1.0f * h), new PointF(0.8125f * w, 1.0f * h)});
        ArrayList cells8 = androidx.appcompat.app.j_2.d(this.shapes, new PolygonGroup(cells7));
        // Layout eight is three columns split at 0.3 and 0.7. Each outer column has five rows of
        // 0.2 and the middle column has four rows of 0.25, so no middle cut lines up with an outer
        // cut except at 0 and 1.
        cells8.add(new PointF[]{new PointF(0.0f * w, 0.0f * h), new PointF(0.3f * w, 0.0f * h), new PointF(0.3f * w, 0.2f * h), new PointF(0.0f * w, 0.2f * h)});
        cells8.add(new PointF[]{new PointF(0.0f * w, 0.2f * h), new PointF(0.3f * w, 0.2f * h), new PointF(0.3f * w, 0.4f * h), new PointF(0.0f * w, 0.4f * h)});
        cells8.add(new PointF[]{new PointF(0.0f * w, 0.4f * h), new PointF(0.3f * w, 0.4f * h), new PointF(0.3f * w, 0.6f * h), new PointF(0.0f * w, 0.6f * h)});
        cells8.add(new PointF[]{new PointF(0.0f * w, 0.6f * h), new PointF(0.3f * w, 0.6f * h), new PointF(0.3f * w, 0.8f * h), new PointF(0.0f * w, 0.8f * h)});
        cells8.add(new PointF[]{new PointF(0.0f * w, 0.8f * h), new PointF(0.3f * w, 0.8f * h), new PointF(0.3f * w, 1.0f * h), new PointF(0.0f * w, 1.0f * h)});
        cells8.add(new PointF[]{new PointF(0.3f * w, 0.0f * h), new PointF(0.7f * w, 0.0f * h), new PointF(0.7f * w, 0.25f * h), new PointF(0.3f * w, 0.25f * h)});
        cells8.add(new PointF[]{new PointF(0.3f * w, 0.25f * h), new PointF(0.7f * w, 0.25f * h), new PointF(0.7f * w, 0.5f * h), new PointF(0.3f * w, 0.5f * h)});
        cells8.add(new PointF[]{new PointF(0.3f * w, 0.5f * h), new PointF(0.7f * w, 0.5f * h), new PointF(0.7f * w, 0.75f * h), new PointF(0.3f * w, 0.75f * h)});
        cells8.add(new PointF[]{new PointF(0.3f * w, 0.75f * h), new PointF(0.7f * w, 0.75f * h), new PointF(0.7f * w, 1.0f * h), new PointF(0.3f * w, 1.0f * h)});
        cells8.add(new PointF[]{new PointF(0.7f * w, 0.0f * h), new PointF(1.0f * w, 0.0f * h), new PointF(1.0f * w, 0.2f * h), new PointF(0.7f * w, 0.2f * h)});
        cells8.add(new PointF[]{new PointF(0.7f * w, 0.2f * h), new PointF(1.0f * w, 0.2f * h), new PointF(1.0f * w, 0.4f * h), new PointF(0.7f * w, 0.4f * h)});
        cells8.add(new PointF[]{new PointF(0.7f * w, 0.4f * h), new PointF(1.0f * w, 0.4f * h), new PointF(1.0f * w, 0.6f * h), new PointF(0.7f * w, 0.6f * h)});
        cells8.add(new PointF[]{new PointF(0.7f * w, 0.6f * h), new PointF(1.0f * w, 0.6f * h), new PointF(1.0f * w, 0.8f * h), new PointF(0.7f * w, 0.8f * h)});
        cells8.add(new PointF[]{new PointF(0.7f * w, 0.8f * h), new PointF(1.0f * w, 0.8f * h), new PointF(1.0f * w, 1.0f * h), new PointF(0.7f * w, 1.0f * h)});
        ArrayList cells9 = androidx.appcompat.app.j_2.d(this.shapes, new PolygonGroup(cells8));
        // Layout nine frames a centre block. A top strip to 0.2 is split at 0.2 and 0.55, and a
        // bottom strip from 0.8 is split at 0.4 and 0.8. Left and right columns between the strips
        // are split at 0.45 and 0.55 respectively. A four-cell centre runs from 0.2 to 0.8.
        cells9.add(new PointF[]{new PointF(0.0f * w, 0.0f * h), new PointF(0.2f * w, 0.0f * h), new PointF(0.2f * w, 0.2f * h), new PointF(0.0f * w, 0.2f * h)});
        cells9.add(new PointF[]{new PointF(0.2f * w, 0.0f * h), new PointF(0.55f * w, 0.0f * h), new PointF(0.55f * w, 0.2f * h), new PointF(0.2f * w, 0.2f * h)});
        cells9.add(new PointF[]{new PointF(0.55f * w, 0.0f * h), new PointF(1.0f * w, 0.0f * h), new PointF(1.0f * w, 0.2f * h), new PointF(0.55f * w, 0.2f * h)});
        // The bottom strip and the right column list their corners from other starting points:
        // top-right here, and bottom-right or bottom-left in the right column. The order stays
        // clockwise on screen, but index 0 is not the top-left corner for these cells.
        cells9.add(new PointF[]{new PointF(1.0f * w, 0.8f * h), new PointF(1.0f * w, 1.0f * h), new PointF(0.8f * w, 1.0f * h), new PointF(0.8f * w, 0.8f * h)});
        cells9.add(new PointF[]{new PointF(0.8f * w, 0.8f * h), new PointF(0.8f * w, 1.0f * h), new PointF(0.4f * w, 1.0f * h), new PointF(0.4f * w, 0.8f * h)});
        cells9.add(new PointF[]{new PointF(0.4f * w, 0.8f * h), new PointF(0.4f * w, 1.0f * h), new PointF(0.0f * w, 1.0f * h), new PointF(0.0f * w, 0.8f * h)});
        cells9.add(new PointF[]{new PointF(0.0f * w, 0.2f * h), new PointF(0.2f * w, 0.2f * h), new PointF(0.2f * w, 0.45f * h), new PointF(0.0f * w, 0.45f * h)});
        cells9.add(new PointF[]{new PointF(0.0f * w, 0.45f * h), new PointF(0.2f * w, 0.45f * h), new PointF(0.2f * w, 0.8f * h), new PointF(0.0f * w, 0.8f * h)});
        cells9.add(new PointF[]{new PointF(1.0f * w, 0.8f * h), new PointF(0.8f * w, 0.8f * h), new PointF(0.8f * w, 0.55f * h), new PointF(1.0f * w, 0.55f * h)});
        cells9.add(new PointF[]{new PointF(0.8f * w, 0.55f * h), new PointF(0.8f * w, 0.2f * h), new PointF(1.0f * w, 0.2f * h), new PointF(1.0f * w, 0.55f * h)});
        // The centre's cuts are staggered: the top row splits at 0.45, the bottom row at 0.55, and
        // the two rows meet at y 0.45.
        cells9.add(new PointF[]{new PointF(0.2f * w, 0.2f * h), new PointF(0.45f * w, 0.2f * h), new PointF(0.45f * w, 0.45f * h), new PointF(0.2f * w, 0.45f * h)});
        cells9.add(new PointF[]{new PointF(0.45f * w, 0.2f * h), new PointF(0.8f * w, 0.2f * h), new PointF(0.8f * w, 0.45f * h), new PointF(0.45f * w, 0.45f * h)});
        cells9.add(new PointF[]{new PointF(0.2f * w, 0.45f * h), new PointF(0.55f * w, 0.45f * h), new PointF(0.55f * w, 0.8f * h), new PointF(0.2f * w, 0.8f * h)});
        cells9.add(new PointF[]{new PointF(0.55f * w, 0.45f * h), new PointF(0.8f * w, 0.45f * h), new PointF(0.8f * w, 0.8f * h), new PointF(0.55f * w, 0.8f * h)});
        ArrayList cells10 = androidx.appcompat.app.j_2.d(this.shapes, new PolygonGroup(cells9));
        // Layout ten uses seventeenths: 0.23529412, 0.4117647, 0.47058824, 0.5294118, 0.64705884
        // and 0.7647059 are 4/17, 7/17, 8/17, 9/17, 11/17 and 13/17 rounded to float. A frame of
        // ten cells, 4/17 thick, surrounds a four-cell centre from 4/17 to 13/17. With width 1700
        // the first cell ends near x 400.
        cells10.add(new PointF[]{new PointF(0.0f * w, 0.0f * h), new PointF(0.23529412f * w, 0.0f * h), new PointF(0.23529412f * w, 0.23529412f * h), new PointF(0.0f * w, 0.23529412f * h)});
        cells10.add(new PointF[]{new PointF(0.0f * w, 0.23529412f * h), new PointF(0.23529412f * w, 0.23529412f * h), new PointF(0.23529412f * w, 0.5294118f * h), new PointF(0.0f * w, 0.5294118f * h)});
        cells10.add(new PointF[]{new PointF(0.0f * w, 0.5294118f * h), new PointF(0.23529412f * w, 0.5294118f * h), new PointF(0.23529412f * w, 0.7647059f * h), new PointF(0.0f * w, 0.7647059f * h)});
        cells10.add(new PointF[]{new PointF(0.0f * w, 0.7647059f * h), new PointF(0.4117647f * w, 0.7647059f * h), new PointF(0.4117647f * w, 1.0f * h), new PointF(0.0f * w, 1.0f * h)});
        cells10.add(new PointF[]{new PointF(0.23529412f * w, 0.0f * h), new PointF(0.64705884f * w, 0.0f * h), new PointF(0.64705884f * w, 0.23529412f * h), new PointF(0.23529412f * w, 0.23529412f * h)});
        cells10.add(new PointF[]{new PointF(0.64705884f * w, 0.0f * h), new PointF(1.0f * w, 0.0f * h), new PointF(1.0f * w, 0.23529412f * h), new PointF(0.64705884f * w, 0.23529412f * h)});
        // This cell and the next start at the bottom-right and bottom-left corners respectively.
        // The order is still clockwise on screen.
        cells10.add(new PointF[]{new PointF(1.0f * w, 1.0f * h), new PointF(0.7647059f * w, 1.0f * h), new PointF(0.7647059f * w, 0.7647059f * h), new PointF(1.0f * w, 0.7647059f * h)});
        cells10.add(new PointF[]{new PointF(0.7647059f * w, 0.7647059f * h), new PointF(0.7647059f * w, 0.5294118f * h), new PointF(1.0f * w, 0.5294118f * h), new PointF(1.0f * w, 0.7647059f * h)});
        cells10.add(new PointF[]{new PointF(0.7647059f * w, 0.23529412f * h), new PointF(1.0f * w, 0.23529412f * h), new PointF(1.0f * w, 0.5294118f * h), new PointF(0.7647059f * w, 0.5294118f * h)});
        cells10.add(new PointF[]{new PointF(0.4117647f * w, 0.7647059f * h), new PointF(0.7647059f * w, 0.7647059f * h), new PointF(0.7647059f * w, 1.0f * h), new PointF(0.4117647f * w, 1.0f * h)});
        // The centre is staggered like layout nine's: the top row splits at 8/17, the bottom row
        // at 9/17, and the rows meet at y 8/17.
        cells10.add(new PointF[]{new PointF(0.23529412f * w, 0.23529412f * h), new PointF(0.47058824f * w, 0.23529412f * h), new PointF(0.47058824f * w, 0.47058824f * h), new PointF(0.23529412f * w, 0.47058824f * h)});
        cells10.add(new PointF[]{new PointF(0.47058824f * w, 0.23529412f * h), new PointF(0.7647059f * w, 0.23529412f * h), new PointF(0.7647059f * w, 0.47058824f * h), new PointF(0.47058824f * w, 0.47058824f * h)});
        cells10.add(new PointF[]{new PointF(0.23529412f * w, 0.47058824f * h), new PointF(0.5294118f * w, 0.47058824f * h), new PointF(0.5294118f * w, 0.7647059f * h), new PointF(0.23529412f * w, 0.7647059f * h)});
        cells10.add(new PointF[]{new PointF(0.5294118f * w, 0.47058824f * h), new PointF(0.7647059f * w, 0.47058824f * h), new PointF(0.7647059f * w, 0.7647059f * h), new PointF(0.5294118f * w, 0.7647059f * h)});
        ArrayList cells11 = androidx.appcompat.app.j_2.d(this.shapes, new PolygonGroup(cells10));
        // Layout eleven has a left column, 0 to 0.36, and a right column, 0.76 to 1, that share
        // row cuts at 0.2, 0.4 and 0.8. The middle band has pairs of cells split at 0.56 at its
        // top (down to 0.28) and its bottom (from 0.76). Between the pairs are two full-width rows
        // cut at 0.52.
        cells11.add(new PointF[]{new PointF(0.0f * w, 0.0f * h), new PointF(0.36f * w, 0.0f * h), new PointF(0.36f * w, 0.2f * h), new PointF(0.0f * w, 0.2f * h)});
        cells11.add(new PointF[]{new PointF(0.0f * w, 0.2f * h), new PointF(0.36f * w, 0.2f * h), new PointF(0.36f * w, 0.4f * h), new PointF(0.0f * w, 0.4f * h)});
        // Both outer columns make their third row double height, from 0.4 to 0.8.
        cells11.add(new PointF[]{new PointF(0.0f * w, 0.4f * h), new PointF(0.36f * w, 0.4f * h), new PointF(0.36f * w, 0.8f * h), new PointF(0.0f * w, 0.8f * h)});
        cells11.add(new PointF[]{new PointF(0.0f * w, 0.8f * h), new PointF(0.36f * w, 0.8f * h), new PointF(0.36f * w, 1.0f * h), new PointF(0.0f * w, 1.0f * h)});
        cells11.add(new PointF[]{new PointF(0.76f * w, 0.0f * h), new PointF(1.0f * w, 0.0f * h), new PointF(1.0f * w, 0.2f * h), new PointF(0.76f * w, 0.2f * h)});
        cells11.add(new PointF[]{new PointF(0.76f * w, 0.2f * h), new PointF(1.0f * w, 0.2f * h), new PointF(1.0f * w, 0.4f * h), new PointF(0.76f * w, 0.4f * h)});
        cells11.add(new PointF[]{new PointF(0.76f * w, 0.4f * h), new PointF(1.0f * w, 0.4f * h), new PointF(1.0f * w, 0.8f * h), new PointF(0.76f * w, 0.8f * h)});
        cells11.add(new PointF[]{new PointF(0.76f * w, 0.8f * h), new PointF(1.0f * w, 0.8f * h), new PointF(1.0f * w, 1.0f * h), new PointF(0.76f * w, 1.0f * h)});
        cells11.add(new PointF[]{new PointF(0.36f * w, 0.0f * h), new PointF(0.56f * w, 0.0f * h), new PointF(0.56f * w, 0.28f * h), new PointF(0.36f * w, 0.28f * h)});
        cells11.add(new PointF[]{new PointF(0.56f * w, 0.0f * h), new PointF(0.76f * w, 0.0f * h), new PointF(0.76f * w, 0.28f * h), new PointF(0.56f * w, 0.28f * h)});
        cells11.add(new PointF[]{new PointF(0.36f * w, 0.28f * h), new PointF(0.76f * w, 0.28f * h), new PointF(0.76f * w, 0.52f * h), new PointF(0.36f * w, 0.52f * h)});
        cells11.add(new PointF[]{new PointF(0.36f * w, 0.52f * h), new PointF(0.76f * w, 0.52f * h), new PointF(0.76f * w, 0.76f * h), new PointF(0.36f * w, 0.76f * h)});
        cells11.add(new PointF[]{new PointF(0.36f * w, 0.76f * h), new PointF(0.56f * w, 0.76f * h), new PointF(0.56f * w, 1.0f * h), new PointF(0.36f * w, 1.0f * h)});
        cells11.add(new PointF[]{new PointF(0.56f * w, 0.76f * h), new PointF(0.76f * w, 0.76f * h), new PointF(0.76f * w, 1.0f * h), new PointF(0.56f * w, 1.0f * h)});
        ArrayList cells12 = androidx.appcompat.app.j_2.d(this.shapes, new PolygonGroup(cells11));
        // Layout twelve has a left column to 0.2 in four rows. A middle band from 0.2 to 0.6 has
        // three rows down to 0.76. A right column from 0.6 has three rows down to 0.76. Below
        // 0.76, a strip from 0.2 to 1 is split at 0.44 and 0.68, and its last cell is halved at
        // 0.88.
        cells12.add(new PointF[]{new PointF(0.0f * w, 0.0f * h), new PointF(0.2f * w, 0.0f * h), new PointF(0.2f * w, 0.24f * h), new PointF(0.0f * w, 0.24f * h)});
        cells12.add(new PointF[]{new PointF(0.0f * w, 0.24f * h), new PointF(0.2f * w, 0.24f * h), new PointF(0.2f * w, 0.44f * h), new PointF(0.0f * w, 0.44f * h)});
        cells12.add(new PointF[]{new PointF(0.0f * w, 0.44f * h), new PointF(0.2f * w, 0.44f * h), new PointF(0.2f * w, 0.68f * h), new PointF(0.0f * w, 0.68f * h)});
        cells12.add(new PointF[]{new PointF(0.0f * w, 0.68f * h), new PointF(0.2f * w, 0.68f * h), new PointF(0.2f * w, 1.0f * h), new PointF(0.0f * w, 1.0f * h)});
        cells12.add(new PointF[]{new PointF(0.2f * w, 0.0f * h), new PointF(0.6f * w, 0.0f * h), new PointF(0.6f * w, 0.28f * h), new PointF(0.2f * w, 0.28f * h)});
        cells12.add(new PointF[]{new PointF(0.2f * w, 0.28f * h), new PointF(0.6f * w, 0.28f * h), new PointF(0.6f * w, 0.52f * h), new PointF(0.2f * w, 0.52f * h)});
        cells12.add(new PointF[]{new PointF(0.2f * w, 0.52f * h), new PointF(0.6f * w, 0.52f * h), new PointF(0.6f * w, 0.76f * h), new PointF(0.2f * w, 0.76f * h)});
        cells12.add(new PointF[]{new PointF(0.2f * w, 0.76f * h), new PointF(0.44f * w, 0.76f * h), new PointF(0.44f * w, 1.0f * h), new PointF(0.2f * w, 1.0f * h)});
        // This cell spans 0.44 to 0.68 and so crosses the 0.6 edge between the middle band and the
        // right column above. That lets the bottom strip close the area under both.
        cells12.add(new PointF[]{new PointF(0.44f * w, 0.76f * h), new PointF(0.68f * w, 0.76f * h), new PointF(0.68f * w, 1.0f * h), new PointF(0.44f * w, 1.0f * h)});
        cells12.add(new PointF[]{new PointF(0.68f * w, 0.76f * h), new PointF(1.0f * w, 0.76f * h), new PointF(1.0f * w, 0.88f * h), new PointF(0.68f * w, 0.88f * h)});
        cells12.add(new PointF[]{new PointF(0.68f * w, 0.88f * h), new PointF(1.0f * w, 0.88f * h), new PointF(1.0f * w, 1.0f * h), new PointF(0.68f * w, 1.0f * h)});
        cells12.add(new PointF[]{new PointF(0.6f * w, 0.0f * h), new PointF(1.0f * w, 0.0f * h), new PointF(1.0f * w, 0.2f * h), new PointF(0.6f * w, 0.2f * h)});
        cells12.add(new PointF[]{new PointF(0.6f * w, 0.2f * h), new PointF(1.0f * w, 0.2f * h), new PointF(1.0f * w, 0.4f * h), new PointF(0.6f * w, 0.4f * h)});
        // This right-column cell is the tallest there, 0.4 to 0.76, and ends on the bottom strip's
        // top edge.
        cells12.add(new PointF[]{new PointF(0.6f * w, 0.4f * h), new PointF(1.0f * w, 0.4f * h), new PointF(1.0f * w, 0.76f * h), new PointF(0.6f * w, 0.76f * h)});
        ArrayList cells13 = androidx.appcompat.app.j_2.d(this.shapes, new PolygonGroup(cells12));
        // Layout thirteen has a left band, 0 to 0.48, built from full-width rows and from pairs
        // split at 0.24 and at 0.2. A middle column, 0.48 to 0.76, has three rows and a right
        // column from 0.76 has four.
        cells13.add(new PointF[]{new PointF(0.0f * w, 0.0f * h), new PointF(0.48f * w, 0.0f * h), new PointF(0.48f * w, 0.2f * h), new PointF(0.0f * w, 0.2f * h)});
        cells13.add(new PointF[]{new PointF(0.0f * w, 0.2f * h), new PointF(0.24f * w, 0.2f * h), new PointF(0.24f * w, 0.36f * h), new PointF(0.0f * w, 0.36f * h)});
        cells13.add(new PointF[]{new PointF(0.24f * w, 0.2f * h), new PointF(0.48f * w, 0.2f * h), new PointF(0.48f * w, 0.36f * h), new PointF(0.24f * w, 0.36f * h)});
        cells13.add(new PointF[]{new PointF(0.0f * w, 0.36f * h), new PointF(0.2f * w, 0.36f * h), new PointF(0.2f * w, 0.56f * h), new PointF(0.0f * w, 0.56f * h)});
        cells13.add(new PointF[]{new PointF(0.2f * w, 0.36f * h), new PointF(0.48f * w, 0.36f * h), new PointF(0.48f * w, 0.56f * h), new PointF(0.2f * w, 0.56f * h)});
        cells13.add(new PointF[]{new PointF(0.0f * w, 0.56f * h), new PointF(0.48f * w, 0.56f * h), new PointF(0.48f * w, 0.8f * h), new PointF(0.0f * w, 0.8f * h)});
        cells13.add(new PointF[]{new PointF(0.0f * w, 0.8f * h), new PointF(0.48f * w, 0.8f * h), new PointF(0.48f * w, 1.0f * h), new PointF(0.0f * w, 1.0f * h)});
        cells13.add(new PointF[]{new PointF(0.48f * w, 0.0f * h), new PointF(0.76f * w, 0.0f * h), new PointF(0.76f * w, 0.44f * h), new PointF(0.48f * w, 0.44f * h)});
        cells13.add(new PointF[]{new PointF(0.48f * w, 0.44f * h), new PointF(0.76f * w, 0.44f * h), new PointF(0.76f * w, 0.68f * h), new PointF(0.48f * w, 0.68f * h)});
        cells13.add(new PointF[]{new PointF(0.48f * w, 0.68f * h), new PointF(0.76f * w, 0.68f * h), new PointF(0.76f * w, 1.0f * h), new PointF(0.48f * w, 1.0f * h)});
        cells13.add(new PointF[]{new PointF(0.76f * w, 0.0f * h), new PointF(1.0f * w, 0.0f * h), new PointF(1.0f * w, 0.24f * h), new PointF(0.76f * w, 0.24f * h)});
        cells13.add(new PointF[]{new PointF(0.76f * w, 0.24f * h), new PointF(1.0f * w, 0.24f * h), new PointF(1.0f * w, 0.44f * h), new PointF(0.76f * w, 0.44f * h)});
        cells13.add(new PointF[]{new PointF(0.76f * w, 0.44f * h), new PointF(1.0f * w, 0.44f * h), new PointF(1.0f * w, 0.68f * h), new PointF(0.76f * w, 0.68f * h)});
        cells13.add(new PointF[]{new PointF(0.76f * w, 0.68f * h), new PointF(1.0f * w, 0.68f * h), new PointF(1.0f * w, 1.0f * h), new PointF(0.76f * w, 1.0f * h)});
        // The last list is wrapped and added to shapes with add directly. No further list is
        // requested from j_2.d, since no layout follows.
        this.shapes.add(new PolygonGroup(cells13));
    }
}
