/*
 * Builds, in one constructor, the polygon layouts that go into the inherited shapes list for a box
 * of the given width and height. Each block scales fractional corners by the width and height into
 * PointF arrays and collects them in the reused tiles list. It then wraps that list in a
 * PolygonGroup and may set the unit's enabled or locked flags or pass it to
 * IntPairListHelper.addPair, PolygonGroup.bind or select. Finally it hands the unit and shapes to
 * androidx.appcompat.app.j_2.d, whose returned list becomes tiles for the next block. Every
 * setting on a unit is made before the unit is handed on, and the last unit is appended with
 * shapes.add instead.
 */
package app.mosaic;

import android.graphics.PointF;

import androidx.collection.IntPairListHelper;


import java.util.ArrayList;

/**
 * Builds a fixed set of 37 PolygonGroup layouts, each made of exactly five polygons whose corners
 * are fractions of the given width and height. Units go into shapes in the order written, so
 * moving, inserting or removing a block shifts the position of every later unit in that list.
 */
public final class GlyphShapeSet extends LayoutFactory {
    /**
     * Takes only the two sizes and returns nothing; its result is the filled shapes field. The
     * sizes are not checked. A zero width puts every x coordinate at 0 and a zero height puts
     * every y at 0, so the polygons collapse to lines or a point. A negative size flips every
     * layout onto the negative side of that axis.
     */
    public GlyphShapeSet(int width, int height) {
        // Replaces whatever shapes held with a new empty ArrayList before any unit is built. From
        // here on, the only code in this constructor that receives shapes is the j_2.d calls and
        // the final shapes.add.
        shapes = new ArrayList<>();
        // Converted once to float, so every coordinate below is a float product of a fraction and
        // this value. An int width above 16,777,216 can lose precision in this cast.
        var h = (float) width;
        // Height does the same job for every y coordinate, so a box that is not square stretches
        // each layout. With width 300 and height 200, the corner PointF(0.5f * h, 0.25f * v) lands
        // at (150, 50).
        var v = (float) height;
        // Holds the corner arrays of the unit being built, one PointF array per polygon, in the
        // order they are added. The 4 passed to select and bind further down equals the zero-based
        // position of the fifth array added in those blocks.
        ArrayList<PointF[]> tiles = new ArrayList<>();
        // First unit: four bars, each 0.29166666 by 0.7083333 of the box, wind around a centre
        // square, and each bar touches one edge. The two fractions add up to about 1, so the bars
        // meet edge to edge. In a 240-by-240 box each bar is about 70 by 170, and the centre
        // square spans about 70 to 170 on both axes.
        tiles.add(new PointF[]{
            new PointF(0 * h, 1 * v),
            new PointF(0 * h, 0.7083333f * v),
            new PointF(0.7083333f * h, 0.7083333f * v),
            new PointF(0.7083333f * h, 1 * v)
        });
        // This left bar ends at y = 0.7083333 * v, the top edge of the bottom bar just added, so
        // the two share that line instead of overlapping.
        tiles.add(new PointF[]{
            new PointF(0 * h, 0 * v),
            new PointF(0.29166666f * h, 0 * v),
            new PointF(0.29166666f * h, 0.7083333f * v),
            new PointF(0 * h, 0.7083333f * v)
        });
        tiles.add(new PointF[]{
            new PointF(1 * h, 0 * v),
            new PointF(1 * h, 0.29166666f * v),
            new PointF(0.29166666f * h, 0.29166666f * v),
            new PointF(0.29166666f * h, 0 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.7083333f * h, 1 * v),
            new PointF(1 * h, 1 * v),
            new PointF(1 * h, 0.29166666f * v),
            new PointF(0.7083333f * h, 0.29166666f * v)
        });
        // The centre square is bounded by the inner ends of all four bars, so the five polygons
        // cover the whole box with no gap. Changing the width of any bar means moving the matching
        // side of this square as well.
        tiles.add(new PointF[]{
            new PointF(0.29166666f * h, 0.7083333f * v),
            new PointF(0.29166666f * h, 0.29166666f * v),
            new PointF(0.7083333f * h, 0.29166666f * v),
            new PointF(0.7083333f * h, 0.7083333f * v)
        });
        // Built from tiles once its five arrays are in place. This unit sets no flags and attaches
        // no extras before it is handed on.
        var unit = new PolygonGroup(tiles);
        // Registers the finished unit in shapes and hands back the list for the next one
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Second unit: four six-sided corner pieces and one eight-sided centre piece. Each corner
        // piece runs along the box from one edge midpoint, round a corner, to the next midpoint,
        // then turns inward through points such as (0.5, 0.2) and (0.2, 0.5). Together their inner
        // sides trace the outline of the centre piece.
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 0 * v),
            new PointF(0.5f * h, 0.2f * v),
            new PointF(0.38889167f * h, 0.38889167f * v),
            new PointF(0.2f * h, 0.5f * v),
            new PointF(0 * h, 0.5f * v),
            new PointF(0 * h, 0 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 0 * v),
            new PointF(1 * h, 0 * v),
            new PointF(1 * h, 0.5f * v),
            new PointF(0.8f * h, 0.5f * v),
            new PointF(0.61111087f * h, 0.38889167f * v),
            new PointF(0.5f * h, 0.2f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 1 * v),
            new PointF(0 * h, 0.5f * v),
            new PointF(0.2f * h, 0.5f * v),
            new PointF(0.38889167f * h, 0.6110833f * v),
            new PointF(0.5f * h, 0.8f * v),
            new PointF(0.5f * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 1 * v),
            new PointF(0.5f * h, 0.8f * v),
            new PointF(0.61110836f * h, 0.61110836f * v),
            new PointF(0.8f * h, 0.5f * v),
            new PointF(1 * h, 0.5f * v),
            new PointF(1 * h, 1 * v)
        });
        // The centre piece walks the inner corners of the four pieces above in turn: (0.5, 0.8) at
        // the bottom, (0.2, 0.5) on the left, (0.5, 0.2) at the top and (0.8, 0.5) on the right,
        // with a diagonal corner between each pair. These coordinates are repeated by value, not
        // shared, so editing one of them means editing the same number in the neighbouring corner
        // piece too.
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 0.8f * v),
            new PointF(0.38889167f * h, 0.6110833f * v),
            new PointF(0.2f * h, 0.5f * v),
            new PointF(0.38889167f * h, 0.38889167f * v),
            new PointF(0.5f * h, 0.2f * v),
            new PointF(0.61111087f * h, 0.38889167f * v),
            new PointF(0.8f * h, 0.5f * v),
            new PointF(0.61110836f * h, 0.61110836f * v)
        });
        // Nothing in this constructor clears tiles. Whether it holds only these five arrays
        // depends on the list that the previous j_2.d call returned.
        unit = new PolygonGroup(tiles);
        // This unit is the only one that sets enabled to false and locked to true. Units three to
        // ten and thirteen to seventeen also set enabled to false, while units eleven and twelve
        // set only locked.
        unit.enabled = false;
        unit.locked = true;
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Third unit: the four quarters of the box, split at 0.5 on both axes, plus a square from
        // 0.2 to 0.8 laid over the middle. The square overlaps all four quarters, so these
        // polygons do not tile the box the way the first two units do. For example, the point
        // (0.3, 0.3) lies both in the top-left quarter and in the square.
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.5f * v),
            new PointF(0.5f * h, 0.5f * v),
            new PointF(0.5f * h, 0 * v),
            new PointF(0 * h, 0 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 1 * v),
            new PointF(0.5f * h, 1 * v),
            new PointF(0.5f * h, 0.5f * v),
            new PointF(0 * h, 0.5f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 0.5f * v),
            new PointF(1 * h, 0.5f * v),
            new PointF(1 * h, 0 * v),
            new PointF(0.5f * h, 0 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 1 * v),
            new PointF(0.5f * h, 0.5f * v),
            new PointF(1 * h, 0.5f * v),
            new PointF(1 * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.2f * h, 0.2f * v),
            new PointF(0.2f * h, 0.8f * v),
            new PointF(0.8f * h, 0.8f * v),
            new PointF(0.8f * h, 0.2f * v)
        });
        unit = new PolygonGroup(tiles);
        unit.enabled = false;
        // Called with 4, 0, the unit's extras, the unit itself and 4, with no addPair call before
        // it. In the fourth and sixth units, the first argument equals the index after the last
        // addPair index, and the second is one more than the largest value passed.
        PolygonGroup.bind(4, 0, unit.extras, unit, 4);
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Fourth unit: four overlapping near-quarters and a centre square. Each quarter reaches
        // 0.5352 of the way across from its own side, so neighbouring quarters overlap in a band
        // from 0.4648 to 0.5352, 0.0704 of the box wide. With a 500-pixel width, that band runs
        // from about 232 to 268. Because 0.5352 + 0.4648 = 1, the band stays centred on 0.5.
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.5352f * v),
            new PointF(0.5352f * h, 0.5352f * v),
            new PointF(0.5352f * h, 0 * v),
            new PointF(0 * h, 0 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 1 * v),
            new PointF(0.5352f * h, 1 * v),
            new PointF(0.5352f * h, 0.4648f * v),
            new PointF(0 * h, 0.4648f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.4648f * h, 0.5352f * v),
            new PointF(1 * h, 0.5352f * v),
            new PointF(1 * h, 0 * v),
            new PointF(0.4648f * h, 0 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.4648f * h, 1 * v),
            new PointF(0.4648f * h, 0.4648f * v),
            new PointF(1 * h, 0.4648f * v),
            new PointF(1 * h, 1 * v),
        });
        // The centre square runs from 0.181 to 0.819, again symmetric about 0.5 since 0.181 +
        // 0.819 = 1. As in the third unit, it overlaps every quarter.
        tiles.add(new PointF[]{
            new PointF(0.181f * h, 0.181f * v),
            new PointF(0.181f * h, 0.819f * v),
            new PointF(0.819f * h, 0.819f * v),
            new PointF(0.819f * h, 0.181f * v)
        });
        unit = new PolygonGroup(tiles);
        unit.enabled = false;
        // Indices 0 to 3 are passed to IntPairListHelper.addPair one by one. The fillExtras call below then starts at
        // 4, the index after the last one used here.
        IntPairListHelper.addPair(unit.extras, 0, 97);
        IntPairListHelper.addPair(unit.extras, 1, 94);
        IntPairListHelper.addPair(unit.extras, 2, 96);
        IntPairListHelper.addPair(unit.extras, 3, 95);
        // The index arguments 0 to 3 run in ascending order, but the values 97, 94, 96 and 95 do
        // not. Swapping two of these lines changes which value each index gets. The 98 here is one
        // above the largest of those values.
        PolygonGroup.bind(4, 98, unit.extras, unit, 4);
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Fifth unit: five diamonds of equal size, each with tips 0.25 from its centre along each
        // axis. The first is centred at (0.5, 0.5) and the next four at (0.25, 0.25), (0.75,
        // 0.25), (0.25, 0.75) and (0.75, 0.75). Each side of the centre diamond coincides with a
        // side of one outer diamond. Triangles at the box corners and along the edges stay
        // uncovered; for example, (0, 0) and (0.5, 0) lie in none of the diamonds.
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 0.25f * v),
            new PointF(0.25f * h, 0.5f * v),
            new PointF(0.5f * h, 0.75f * v),
            new PointF(0.75f * h, 0.5f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.25f * h, 0 * v),
            new PointF(0 * h, 0.25f * v),
            new PointF(0.25f * h, 0.5f * v),
            new PointF(0.5f * h, 0.25f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.75f * h, 0 * v),
            new PointF(0.5f * h, 0.25f * v),
            new PointF(0.75f * h, 0.5f * v),
            new PointF(1 * h, 0.25f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.25f * h, 0.5f * v),
            new PointF(0 * h, 0.75f * v),
            new PointF(0.25f * h, 1 * v),
            new PointF(0.5f * h, 0.75f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.75f * h, 0.5f * v),
            new PointF(0.5f * h, 0.75f * v),
            new PointF(0.75f * h, 1 * v),
            new PointF(1 * h, 0.75f * v)
        });
        unit = new PolygonGroup(tiles);
        unit.enabled = false;
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Sixth unit: the same four quarters as the third unit, with a diamond instead of a square
        // over the middle. Its tips sit at 0.252 and 0.748, just inside the quarter points 0.25
        // and 0.75; in a 1000-pixel box the top tip is at y = 252.
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.5f * v),
            new PointF(0.5f * h, 0.5f * v),
            new PointF(0.5f * h, 0 * v),
            new PointF(0 * h, 0 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 1 * v),
            new PointF(0.5f * h, 1 * v),
            new PointF(0.5f * h, 0.5f * v),
            new PointF(0 * h, 0.5f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 0.5f * v),
            new PointF(1 * h, 0.5f * v),
            new PointF(1 * h, 0 * v),
            new PointF(0.5f * h, 0 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 1 * v),
            new PointF(0.5f * h, 0.5f * v),
            new PointF(1 * h, 0.5f * v),
            new PointF(1 * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 0.252f * v),
            new PointF(0.252f * h, 0.5f * v),
            new PointF(0.5f * h, 0.748f * v),
            new PointF(0.748f * h, 0.5f * v)
        });
        unit = new PolygonGroup(tiles);
        unit.enabled = false;
        IntPairListHelper.addPair(unit.extras, 0, 78);
        IntPairListHelper.addPair(unit.extras, 1, 79);
        IntPairListHelper.addPair(unit.extras, 2, 80);
        // Three pairs come first here, for indices 0 to 2 with values 78 to 80. So the first
        // argument is 3 and the second is 81, the index and value that follow the last pair. The
        // fourth unit follows the same pattern with 4 and 98.
        PolygonGroup.bind(3, 81, unit.extras, unit, 4);
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Seventh unit: quarters plus a centre square from 0.25 to 0.75. The square's corners
        // coincide with the centre points of the four quarters; in a 400-pixel box it spans 100 to
        // 300.
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.5f * v),
            new PointF(0.5f * h, 0.5f * v),
            new PointF(0.5f * h, 0 * v),
            new PointF(0 * h, 0 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 1 * v),
            new PointF(0.5f * h, 1 * v),
            new PointF(0.5f * h, 0.5f * v),
            new PointF(0 * h, 0.5f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 0.5f * v),
            new PointF(1 * h, 0.5f * v),
            new PointF(1 * h, 0 * v),
            new PointF(0.5f * h, 0 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 1 * v),
            new PointF(0.5f * h, 0.5f * v),
            new PointF(1 * h, 0.5f * v),
            new PointF(1 * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.25f * h, 0.25f * v),
            new PointF(0.25f * h, 0.75f * v),
            new PointF(0.75f * h, 0.75f * v),
            new PointF(0.75f * h, 0.25f * v)
        });
        unit = new PolygonGroup(tiles);
        unit.enabled = false;
        // Same argument layout as the third unit's call, but with 1 instead of 0 as the second
        // argument.
        PolygonGroup.bind(4, 1, unit.extras, unit, 4);
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Eighth unit: polygons identical, corner for corner, to the third unit. It differs only
        // in the four addPair calls below, after which bind is called with the same arguments as
        // in the third unit.
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.5f * v),
            new PointF(0.5f * h, 0.5f * v),
            new PointF(0.5f * h, 0 * v),
            new PointF(0 * h, 0 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 1 * v),
            new PointF(0.5f * h, 1 * v),
            new PointF(0.5f * h, 0.5f * v),
            new PointF(0 * h, 0.5f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 0.5f * v),
            new PointF(1 * h, 0.5f * v),
            new PointF(1 * h, 0 * v),
            new PointF(0.5f * h, 0 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 1 * v),
            new PointF(0.5f * h, 0.5f * v),
            new PointF(1 * h, 0.5f * v),
            new PointF(1 * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.2f * h, 0.2f * v),
            new PointF(0.2f * h, 0.8f * v),
            new PointF(0.8f * h, 0.8f * v),
            new PointF(0.8f * h, 0.2f * v)
        });
        unit = new PolygonGroup(tiles);
        unit.enabled = false;
        // All four pairs carry the value 0, so they differ only by index.
        IntPairListHelper.addPair(unit.extras, 0, 0);
        IntPairListHelper.addPair(unit.extras, 1, 0);
        IntPairListHelper.addPair(unit.extras, 2, 0);
        IntPairListHelper.addPair(unit.extras, 3, 0);
        PolygonGroup.bind(4, 0, unit.extras, unit, 4);
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Ninth unit: the same five polygons as the seventh unit, with select(4) in place of bind.
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.5f * v),
            new PointF(0.5f * h, 0.5f * v),
            new PointF(0.5f * h, 0 * v),
            new PointF(0 * h, 0 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 1 * v),
            new PointF(0.5f * h, 1 * v),
            new PointF(0.5f * h, 0.5f * v),
            new PointF(0 * h, 0.5f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 0.5f * v),
            new PointF(1 * h, 0.5f * v),
            new PointF(1 * h, 0 * v),
            new PointF(0.5f * h, 0 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 1 * v),
            new PointF(0.5f * h, 0.5f * v),
            new PointF(1 * h, 0.5f * v),
            new PointF(1 * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.25f * h, 0.25f * v),
            new PointF(0.25f * h, 0.75f * v),
            new PointF(0.75f * h, 0.75f * v),
            new PointF(0.75f * h, 0.25f * v)
        });
        unit = new PolygonGroup(tiles);
        unit.enabled = false;
        // The 4 here is the zero-based position of the centre square, the last of the five arrays
        // added for this unit.
        unit.select(4);
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Tenth unit: four trapezoids framing a centre square whose corners sit at the thirds,
        // 0.33333334 and 0.6666667. Each trapezoid runs along one full edge of the box and narrows
        // to one side of the centre square. At each box corner, two trapezoids meet along a
        // diagonal. In a 300-pixel box the centre square spans 100 to 200.
        tiles.add(new PointF[]{
            new PointF(0 * h, 0 * v),
            new PointF(1 * h, 0 * v),
            new PointF(0.6666667f * h, 0.33333334f * v),
            new PointF(0.33333334f * h, 0.33333334f * v)
        });
        tiles.add(new PointF[]{
            new PointF(1 * h, 0 * v),
            new PointF(1 * h, 1 * v),
            new PointF(0.6666667f * h, 0.6666667f * v),
            new PointF(0.6666667f * h, 0.33333334f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.6666667f * h, 0.6666667f * v),
            new PointF(1 * h, 1 * v),
            new PointF(0 * h, 1 * v),
            new PointF(0.33333334f * h, 0.6666667f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0 * v),
            new PointF(0.33333334f * h, 0.33333334f * v),
            new PointF(0.33333334f * h, 0.6666667f * v),
            new PointF(0 * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.33333334f * h, 0.33333334f * v),
            new PointF(0.6666667f * h, 0.33333334f * v),
            new PointF(0.6666667f * h, 0.6666667f * v),
            new PointF(0.33333334f * h, 0.6666667f * v)
        });
        unit = new PolygonGroup(tiles);
        unit.enabled = false;
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Eleventh unit: a three-by-three grid at the thirds, merged into five pieces. There is an
        // L of three cells at the top-left corner, a matching L of three cells around the
        // bottom-right corner, and single cells at the top-right corner, the centre and the
        // bottom-left corner. Together they cover all nine cells exactly once.
        tiles.add(new PointF[]{
            new PointF(0 * h, 0 * v),
            new PointF(0.6666667f * h, 0 * v),
            new PointF(0.6666667f * h, 0.33333334f * v),
            new PointF(0.33333334f * h, 0.33333334f * v),
            new PointF(0.33333334f * h, 0.6666667f * v),
            new PointF(0 * h, 0.6666667f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.6666667f * h, 0.33333334f * v),
            new PointF(1 * h, 0.33333334f * v),
            new PointF(1 * h, 1 * v),
            new PointF(0.33333334f * h, 1 * v),
            new PointF(0.33333334f * h, 0.6666667f * v),
            new PointF(0.6666667f * h, 0.6666667f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.6666667f * h, 0 * v),
            new PointF(1 * h, 0 * v),
            new PointF(1 * h, 0.33333334f * v),
            new PointF(0.6666667f * h, 0.33333334f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.33333334f * h, 0.33333334f * v),
            new PointF(0.6666667f * h, 0.33333334f * v),
            new PointF(0.6666667f * h, 0.6666667f * v),
            new PointF(0.33333334f * h, 0.6666667f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.6666667f * v),
            new PointF(0.33333334f * h, 0.6666667f * v),
            new PointF(0.33333334f * h, 1 * v),
            new PointF(0 * h, 1 * v)
        });
        unit = new PolygonGroup(tiles);
        // Sets locked without touching enabled, so enabled keeps whatever value PolygonGroup
        // starts with. The twelfth unit does the same.
        unit.locked = true;
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Twelfth unit: the eleventh unit mirrored left to right. The L pieces sit around the
        // bottom-left and top-right corners, and the single cells are at the top-left corner, the
        // centre and the bottom-right corner.
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.33333334f * v),
            new PointF(0.33333334f * h, 0.33333334f * v),
            new PointF(0.33333334f * h, 0.6666667f * v),
            new PointF(0.6666667f * h, 0.6666667f * v),
            new PointF(0.6666667f * h, 1 * v),
            new PointF(0 * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.33333334f * h, 0.33333334f * v),
            new PointF(0.33333334f * h, 0 * v),
            new PointF(1 * h, 0 * v),
            new PointF(1 * h, 0.6666667f * v),
            new PointF(0.6666667f * h, 0.6666667f * v),
            new PointF(0.6666667f * h, 0.33333334f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.33333334f * v),
            new PointF(0 * h, 0 * v),
            new PointF(0.33333334f * h, 0 * v),
            new PointF(0.33333334f * h, 0.33333334f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.33333334f * h, 0.33333334f * v),
            new PointF(0.6666667f * h, 0.33333334f * v),
            new PointF(0.6666667f * h, 0.6666667f * v),
            new PointF(0.33333334f * h, 0.6666667f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.6666667f * h, 0.6666667f * v),
            new PointF(1 * h, 0.6666667f * v),
            new PointF(1 * h, 1 * v),
            new PointF(0.6666667f * h, 1 * v)
        });
        unit = new PolygonGroup(tiles);
        unit.locked = true;
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Thirteenth unit: lines joining neighbouring edge midpoints cut a right triangle off each
        // corner and enclose a diamond between them. The pieces tile the box, and the diamond
        // takes half its area. These triangles are the only three-corner arrays in this
        // constructor.
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 0 * v),
            new PointF(1 * h, 0 * v),
            new PointF(1 * h, 0.5f * v)
        });
        tiles.add(new PointF[]{
            new PointF(1 * h, 0.5f * v),
            new PointF(1 * h, 1 * v),
            new PointF(0.5f * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 1 * v),
            new PointF(0 * h, 1 * v),
            new PointF(0 * h, 0.5f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.5f * v),
            new PointF(0 * h, 0 * v),
            new PointF(0.5f * h, 0 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.5f * v),
            new PointF(0.5f * h, 0 * v),
            new PointF(1 * h, 0.5f * v),
            new PointF(0.5f * h, 1 * v)
        });
        unit = new PolygonGroup(tiles);
        unit.enabled = false;
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Fourteenth unit: four five-sided corner pieces and a centre diamond with tips at 0.25
        // and 0.75. Each corner piece is a quarter of the box minus that quarter's share of the
        // diamond, so the five pieces tile the box. The diamond covers 0.125 of the area, for
        // example 5,000 of 40,000 square pixels in a 200-by-200 box.
        tiles.add(new PointF[]{
            new PointF(0 * h, 0 * v),
            new PointF(0.5f * h, 0 * v),
            new PointF(0.5f * h, 0.25f * v),
            new PointF(0.25f * h, 0.5f * v),
            new PointF(0 * h, 0.5f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 0 * v),
            new PointF(1 * h, 0 * v),
            new PointF(1 * h, 0.5f * v),
            new PointF(0.75f * h, 0.5f * v),
            new PointF(0.5f * h, 0.25f * v)
        });
        tiles.add(new PointF[]{
            new PointF(1 * h, 0.5f * v),
            new PointF(1 * h, 1 * v),
            new PointF(0.5f * h, 1 * v),
            new PointF(0.5f * h, 0.75f * v),
            new PointF(0.75f * h, 0.5f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.5f * v),
            new PointF(0.25f * h, 0.5f * v),
            new PointF(0.5f * h, 0.75f * v),
            new PointF(0.5f * h, 1 * v),
            new PointF(0 * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 0.25f * v),
            new PointF(0.75f * h, 0.5f * v),
            new PointF(0.5f * h, 0.75f * v),
            new PointF(0.25f * h, 0.5f * v)
        });
        unit = new PolygonGroup(tiles);
        unit.enabled = false;
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Fifteenth unit: a centre square at the thirds, ringed by four four-sided pieces. The top
        // and right pieces meet along a diagonal from (1, 0) to (0.6666667, 0.33333334). The left
        // and bottom pieces meet along one from (0, 1) to (0.33333334, 0.6666667). Every other
        // join is a straight horizontal or vertical cut.
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.33333334f * v),
            new PointF(0 * h, 0 * v),
            new PointF(1 * h, 0 * v),
            new PointF(0.6666667f * h, 0.33333334f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.6666667f * h, 0.33333334f * v),
            new PointF(1 * h, 0 * v),
            new PointF(1 * h, 1 * v),
            new PointF(0.6666667f * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.33333334f * v),
            new PointF(0.33333334f * h, 0.33333334f * v),
            new PointF(0.33333334f * h, 0.6666667f * v),
            new PointF(0 * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.33333334f * h, 0.6666667f * v),
            new PointF(0.6666667f * h, 0.6666667f * v),
            new PointF(0.6666667f * h, 1 * v),
            new PointF(0 * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.33333334f * h, 0.6666667f * v),
            new PointF(0.33333334f * h, 0.33333334f * v),
            new PointF(0.6666667f * h, 0.33333334f * v),
            new PointF(0.6666667f * h, 0.6666667f * v)
        });
        unit = new PolygonGroup(tiles);
        unit.enabled = false;
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Sixteenth unit: a pinwheel of four quadrilaterals around a centre diamond with tips at
        // the quarter points. Each quadrilateral starts at a box corner and reaches three quarters
        // of the way along one edge. For example, the first runs from (0, 0) to (0.75, 0) on the
        // top edge and from (0, 0) to (0, 0.25) on the left.
        tiles.add(new PointF[]{
            new PointF(0 * h, 0 * v),
            new PointF(0.75f * h, 0 * v),
            new PointF(0.25f * h, 0.5f * v),
            new PointF(0 * h, 0.25f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.75f * h, 0 * v),
            new PointF(1 * h, 0 * v),
            new PointF(1 * h, 0.75f * v),
            new PointF(0.5f * h, 0.25f * v)
        });
        tiles.add(new PointF[]{
            new PointF(1 * h, 0.75f * v),
            new PointF(1 * h, 1 * v),
            new PointF(0.25f * h, 1 * v),
            new PointF(0.75f * h, 0.5f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.25f * v),
            new PointF(0.5f * h, 0.75f * v),
            new PointF(0.25f * h, 1 * v),
            new PointF(0 * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 0.25f * v),
            new PointF(0.75f * h, 0.5f * v),
            new PointF(0.5f * h, 0.75f * v),
            new PointF(0.25f * h, 0.5f * v)
        });
        unit = new PolygonGroup(tiles);
        unit.enabled = false;
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Seventeenth unit: a tall diamond spanning the full height, with tips at (0.5, 0), (0.75,
        // 0.5), (0.5, 1) and (0.25, 0.5). The rest of the box is split at y = 0.5 into four
        // pieces, two on each side of the diamond.
        tiles.add(new PointF[]{
            new PointF(0 * h, 0 * v),
            new PointF(0.5f * h, 0 * v),
            new PointF(0.25f * h, 0.5f * v),
            new PointF(0 * h, 0.5f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.5f * v),
            new PointF(0.25f * h, 0.5f * v),
            new PointF(0.5f * h, 1 * v),
            new PointF(0 * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 0 * v),
            new PointF(1 * h, 0 * v),
            new PointF(1 * h, 0.5f * v),
            new PointF(0.75f * h, 0.5f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.75f * h, 0.5f * v),
            new PointF(1 * h, 0.5f * v),
            new PointF(1 * h, 1 * v),
            new PointF(0.5f * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 0 * v),
            new PointF(0.75f * h, 0.5f * v),
            new PointF(0.5f * h, 1 * v),
            new PointF(0.25f * h, 0.5f * v)
        });
        unit = new PolygonGroup(tiles);
        // This is the last flag assignment in the constructor. From the eighteenth unit on, no
        // unit sets enabled or locked, so both keep PolygonGroup's starting values.
        unit.enabled = false;
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Eighteenth unit: plain rectangles. The left half is cut at half the height into two
        // quarters, and the right half into three bands at the thirds of the height. They are
        // listed bottom-left, top-left, bottom-right, top-right, then middle-right, so the middle
        // band comes last even though it sits between the other two.
        tiles.add(new PointF[]{
            new PointF(0 * h, 1 * v),
            new PointF(0.5f * h, 1 * v),
            new PointF(0.5f * h, 0.5f * v),
            new PointF(0 * h, 0.5f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0 * v),
            new PointF(0 * h, 0.5f * v),
            new PointF(0.5f * h, 0.5f * v),
            new PointF(0.5f * h, 0 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 1 * v),
            new PointF(1 * h, 1 * v),
            new PointF(1 * h, 0.6666667f * v),
            new PointF(0.5f * h, 0.6666667f * v)
        });
        tiles.add(new PointF[]{
            new PointF(1 * h, 0 * v),
            new PointF(0.5f * h, 0 * v),
            new PointF(0.5f * h, 0.33333334f * v),
            new PointF(1 * h, 0.33333334f * v)
        });
        tiles.add(new PointF[]{
            new PointF(1 * h, 0.6666667f * v),
            new PointF(1 * h, 0.33333334f * v),
            new PointF(0.5f * h, 0.33333334f * v),
            new PointF(0.5f * h, 0.6666667f * v)
        });
        unit = new PolygonGroup(tiles);
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Nineteenth unit: the bottom half is split at x = 0.5, and the top half at the thirds of
        // the width into three equal columns. With a 600-pixel width the top cuts fall at 200 and
        // 400.
        tiles.add(new PointF[]{
            new PointF(0 * h, 1 * v),
            new PointF(0 * h, 0.5f * v),
            new PointF(0.5f * h, 0.5f * v),
            new PointF(0.5f * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(1 * h, 1 * v),
            new PointF(1 * h, 0.5f * v),
            new PointF(0.5f * h, 0.5f * v),
            new PointF(0.5f * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0 * v),
            new PointF(0 * h, 0.5f * v),
            new PointF(0.33333334f * h, 0.5f * v),
            new PointF(0.33333334f * h, 0 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.6666667f * h, 0 * v),
            new PointF(0.33333334f * h, 0 * v),
            new PointF(0.33333334f * h, 0.5f * v),
            new PointF(0.6666667f * h, 0.5f * v)
        });
        tiles.add(new PointF[]{
            new PointF(1 * h, 0 * v),
            new PointF(0.6666667f * h, 0 * v),
            new PointF(0.6666667f * h, 0.5f * v),
            new PointF(1 * h, 0.5f * v)
        });
        unit = new PolygonGroup(tiles);
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Twentieth unit: three bands at the thirds of the height, with the full-width middle band
        // third in the list. The bottom band splits at one third of the width and the top band at
        // two thirds, so the two cuts do not line up.
        tiles.add(new PointF[]{
            new PointF(0 * h, 1 * v),
            new PointF(0 * h, 0.6666667f * v),
            new PointF(0.33333334f * h, 0.6666667f * v),
            new PointF(0.33333334f * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(1 * h, 1 * v),
            new PointF(1 * h, 0.6666667f * v),
            new PointF(0.33333334f * h, 0.6666667f * v),
            new PointF(0.33333334f * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.33333334f * v),
            new PointF(1 * h, 0.33333334f * v),
            new PointF(1 * h, 0.6666667f * v),
            new PointF(0 * h, 0.6666667f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.33333334f * v),
            new PointF(0 * h, 0 * v),
            new PointF(0.6666667f * h, 0 * v),
            new PointF(0.6666667f * h, 0.33333334f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.6666667f * h, 0 * v),
            new PointF(1 * h, 0 * v),
            new PointF(1 * h, 0.33333334f * v),
            new PointF(0.6666667f * h, 0.33333334f * v)
        });
        unit = new PolygonGroup(tiles);
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Twenty-first unit: the same bands as the twentieth with the cuts swapped. The bottom
        // band splits at two thirds of the width and the top band at one third.
        tiles.add(new PointF[]{
            new PointF(0 * h, 1 * v),
            new PointF(0 * h, 0.6666667f * v),
            new PointF(0.6666667f * h, 0.6666667f * v),
            new PointF(0.6666667f * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(1 * h, 1 * v),
            new PointF(1 * h, 0.6666667f * v),
            new PointF(0.6666667f * h, 0.6666667f * v),
            new PointF(0.6666667f * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.33333334f * v),
            new PointF(1 * h, 0.33333334f * v),
            new PointF(1 * h, 0.6666667f * v),
            new PointF(0 * h, 0.6666667f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.33333334f * v),
            new PointF(0 * h, 0 * v),
            new PointF(0.33333334f * h, 0 * v),
            new PointF(0.33333334f * h, 0.33333334f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.33333334f * h, 0 * v),
            new PointF(1 * h, 0 * v),
            new PointF(1 * h, 0.33333334f * v),
            new PointF(0.33333334f * h, 0.33333334f * v)
        });
        unit = new PolygonGroup(tiles);
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Twenty-second unit: a left column one third wide, cut at half the height. Beside it is a
        // block running from one third of the width to the right edge and from the top down to two
        // thirds of the height. The strip under that block splits at two thirds of the width into
        // two pieces.
        tiles.add(new PointF[]{
            new PointF(0 * h, 1 * v),
            new PointF(0.33333334f * h, 1 * v),
            new PointF(0.33333334f * h, 0.5f * v),
            new PointF(0 * h, 0.5f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0 * v),
            new PointF(0 * h, 0.5f * v),
            new PointF(0.33333334f * h, 0.5f * v),
            new PointF(0.33333334f * h, 0 * v)
        });
        tiles.add(new PointF[]{
            new PointF(1 * h, 0.6666667f * v),
            new PointF(1 * h, 0 * v),
            new PointF(0.33333334f * h, 0 * v),
            new PointF(0.33333334f * h, 0.6666667f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.33333334f * h, 1 * v),
            new PointF(0.33333334f * h, 0.6666667f * v),
            new PointF(0.6666667f * h, 0.6666667f * v),
            new PointF(0.6666667f * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(1 * h, 1 * v),
            new PointF(1 * h, 0.6666667f * v),
            new PointF(0.6666667f * h, 0.6666667f * v),
            new PointF(0.6666667f * h, 1 * v)
        });
        unit = new PolygonGroup(tiles);
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Twenty-third unit: identical to the twenty-second, except that the left column is cut at
        // one third of the height instead of half, so the upper piece of that column is the
        // shorter one.
        tiles.add(new PointF[]{
            new PointF(0 * h, 1 * v),
            new PointF(0.33333334f * h, 1 * v),
            new PointF(0.33333334f * h, 0.33333334f * v),
            new PointF(0 * h, 0.33333334f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0 * v),
            new PointF(0 * h, 0.33333334f * v),
            new PointF(0.33333334f * h, 0.33333334f * v),
            new PointF(0.33333334f * h, 0 * v)
        });
        tiles.add(new PointF[]{
            new PointF(1 * h, 0.6666667f * v),
            new PointF(1 * h, 0 * v),
            new PointF(0.33333334f * h, 0 * v),
            new PointF(0.33333334f * h, 0.6666667f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.33333334f * h, 1 * v),
            new PointF(0.33333334f * h, 0.6666667f * v),
            new PointF(0.6666667f * h, 0.6666667f * v),
            new PointF(0.6666667f * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(1 * h, 1 * v),
            new PointF(1 * h, 0.6666667f * v),
            new PointF(0.6666667f * h, 0.6666667f * v),
            new PointF(0.6666667f * h, 1 * v)
        });
        unit = new PolygonGroup(tiles);
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Twenty-fourth unit: the lower two thirds split at 0.5833333 of the width. The wide left
        // part stays whole, and the narrow right part is cut at two thirds of the height. The top
        // third splits at 0.41666666 instead. The two fractions add up to about 1, so the two
        // vertical cuts sit the same distance either side of the middle: at about 500 and 700 in a
        // 1200-pixel width.
        tiles.add(new PointF[]{
            new PointF(0 * h, 1 * v),
            new PointF(0.5833333f * h, 1 * v),
            new PointF(0.5833333f * h, 0.33333334f * v),
            new PointF(0 * h, 0.33333334f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5833333f * h, 1 * v),
            new PointF(1 * h, 1 * v),
            new PointF(1 * h, 0.6666667f * v),
            new PointF(0.5833333f * h, 0.6666667f * v)
        });
        tiles.add(new PointF[]{
            new PointF(1 * h, 0.33333334f * v),
            new PointF(0.5833333f * h, 0.33333334f * v),
            new PointF(0.5833333f * h, 0.6666667f * v),
            new PointF(1 * h, 0.6666667f * v)
        });
        tiles.add(new PointF[]{
            new PointF(1 * h, 0 * v),
            new PointF(0.41666666f * h, 0 * v),
            new PointF(0.41666666f * h, 0.33333334f * v),
            new PointF(1 * h, 0.33333334f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0 * v),
            new PointF(0.41666666f * h, 0 * v),
            new PointF(0.41666666f * h, 0.33333334f * v),
            new PointF(0 * h, 0.33333334f * v)
        });
        unit = new PolygonGroup(tiles);
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Twenty-fifth unit: a full-height left column one third wide, and a two-by-two grid over
        // the rest, cut at two thirds of the width and at half the height.
        tiles.add(new PointF[]{
            new PointF(0 * h, 1 * v),
            new PointF(0.33333334f * h, 1 * v),
            new PointF(0.33333334f * h, 0 * v),
            new PointF(0 * h, 0 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.6666667f * h, 0 * v),
            new PointF(0.33333334f * h, 0 * v),
            new PointF(0.33333334f * h, 0.5f * v),
            new PointF(0.6666667f * h, 0.5f * v)
        });
        tiles.add(new PointF[]{
            new PointF(1 * h, 0 * v),
            new PointF(0.6666667f * h, 0 * v),
            new PointF(0.6666667f * h, 0.5f * v),
            new PointF(1 * h, 0.5f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.6666667f * h, 1 * v),
            new PointF(0.6666667f * h, 0.5f * v),
            new PointF(0.33333334f * h, 0.5f * v),
            new PointF(0.33333334f * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(1 * h, 1 * v),
            new PointF(1 * h, 0.5f * v),
            new PointF(0.6666667f * h, 0.5f * v),
            new PointF(0.6666667f * h, 1 * v)
        });
        unit = new PolygonGroup(tiles);
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Twenty-sixth unit: a top strip down to 0.41666666 of the height, cut into three equal
        // columns at the thirds. The bottom strip below it is cut only at two thirds, so its left
        // piece is as wide as the first two top pieces together.
        tiles.add(new PointF[]{
            new PointF(0 * h, 0 * v),
            new PointF(0 * h, 0.41666666f * v),
            new PointF(0.33333334f * h, 0.41666666f * v),
            new PointF(0.33333334f * h, 0 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.6666667f * h, 0 * v),
            new PointF(0.6666667f * h, 0.41666666f * v),
            new PointF(0.33333334f * h, 0.41666666f * v),
            new PointF(0.33333334f * h, 0 * v)
        });
        tiles.add(new PointF[]{
            new PointF(1 * h, 0 * v),
            new PointF(0.6666667f * h, 0 * v),
            new PointF(0.6666667f * h, 0.41666666f * v),
            new PointF(1 * h, 0.41666666f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 1 * v),
            new PointF(0.6666667f * h, 1 * v),
            new PointF(0.6666667f * h, 0.41666666f * v),
            new PointF(0 * h, 0.41666666f * v)
        });
        tiles.add(new PointF[]{
            new PointF(1 * h, 1 * v),
            new PointF(1 * h, 0.41666666f * v),
            new PointF(0.6666667f * h, 0.41666666f * v),
            new PointF(0.6666667f * h, 1 * v)
        });
        unit = new PolygonGroup(tiles);
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Twenty-seventh unit: a full-height left piece reaching 0.5833333 of the width. The
        // remaining column splits into four equal rows at 0.25, 0.5 and 0.75 of the height; with a
        // height of 800 each row is 200 tall.
        tiles.add(new PointF[]{
            new PointF(0 * h, 1 * v),
            new PointF(0 * h, 0 * v),
            new PointF(0.5833333f * h, 0 * v),
            new PointF(0.5833333f * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(1 * h, 0 * v),
            new PointF(0.5833333f * h, 0 * v),
            new PointF(0.5833333f * h, 0.25f * v),
            new PointF(1 * h, 0.25f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5833333f * h, 0.25f * v),
            new PointF(0.5833333f * h, 0.5f * v),
            new PointF(1 * h, 0.5f * v),
            new PointF(1 * h, 0.25f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5833333f * h, 0.5f * v),
            new PointF(0.5833333f * h, 0.75f * v),
            new PointF(1 * h, 0.75f * v),
            new PointF(1 * h, 0.5f * v)
        });
        tiles.add(new PointF[]{
            new PointF(1 * h, 1 * v),
            new PointF(1 * h, 0.75f * v),
            new PointF(0.5833333f * h, 0.75f * v),
            new PointF(0.5833333f * h, 1 * v)
        });
        unit = new PolygonGroup(tiles);
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Twenty-eighth unit: a full-width top band down to one third of the height, with a
        // two-by-two grid below it. The grid is cut at half the width and at two thirds of the
        // height, so both of its rows are a third tall.
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.33333334f * v),
            new PointF(0 * h, 0 * v),
            new PointF(1 * h, 0 * v),
            new PointF(1 * h, 0.33333334f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.33333334f * v),
            new PointF(0 * h, 0.6666667f * v),
            new PointF(0.5f * h, 0.6666667f * v),
            new PointF(0.5f * h, 0.33333334f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 0.6666667f * v),
            new PointF(1 * h, 0.6666667f * v),
            new PointF(1 * h, 0.33333334f * v),
            new PointF(0.5f * h, 0.33333334f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 1 * v),
            new PointF(0.5f * h, 1 * v),
            new PointF(0.5f * h, 0.6666667f * v),
            new PointF(0 * h, 0.6666667f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 1 * v),
            new PointF(1 * h, 1 * v),
            new PointF(1 * h, 0.6666667f * v),
            new PointF(0.5f * h, 0.6666667f * v)
        });
        unit = new PolygonGroup(tiles);
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Twenty-ninth unit: the twenty-eighth turned upside down. Two rows of halves, cut at one
        // third and two thirds of the height, sit on top of a full-width bottom band.
        tiles.add(new PointF[]{
            new PointF(0 * h, 0 * v),
            new PointF(0 * h, 0.33333334f * v),
            new PointF(0.5f * h, 0.33333334f * v),
            new PointF(0.5f * h, 0 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 0.33333334f * v),
            new PointF(1 * h, 0.33333334f * v),
            new PointF(1 * h, 0 * v),
            new PointF(0.5f * h, 0 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.6666667f * v),
            new PointF(0.5f * h, 0.6666667f * v),
            new PointF(0.5f * h, 0.33333334f * v),
            new PointF(0 * h, 0.33333334f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 0.6666667f * v),
            new PointF(1 * h, 0.6666667f * v),
            new PointF(1 * h, 0.33333334f * v),
            new PointF(0.5f * h, 0.33333334f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 1 * v),
            new PointF(0 * h, 0.6666667f * v),
            new PointF(1 * h, 0.6666667f * v),
            new PointF(1 * h, 1 * v)
        });
        unit = new PolygonGroup(tiles);
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Thirtieth unit: three bands at the thirds of the height. The middle band splits at
        // 0.41666666 of the width, the bottom band stays whole, and the top band splits at
        // 0.5833333. The cuts in the two split bands therefore do not line up.
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.6666667f * v),
            new PointF(0.41666666f * h, 0.6666667f * v),
            new PointF(0.41666666f * h, 0.33333334f * v),
            new PointF(0 * h, 0.33333334f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.41666666f * h, 0.6666667f * v),
            new PointF(1 * h, 0.6666667f * v),
            new PointF(1 * h, 0.33333334f * v),
            new PointF(0.41666666f * h, 0.33333334f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 1 * v),
            new PointF(0 * h, 0.6666667f * v),
            new PointF(1 * h, 0.6666667f * v),
            new PointF(1 * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.33333334f * v),
            new PointF(0 * h, 0 * v),
            new PointF(0.5833333f * h, 0 * v),
            new PointF(0.5833333f * h, 0.33333334f * v)
        });
        tiles.add(new PointF[]{
            new PointF(1 * h, 0.33333334f * v),
            new PointF(1 * h, 0 * v),
            new PointF(0.5833333f * h, 0 * v),
            new PointF(0.5833333f * h, 0.33333334f * v)
        });
        unit = new PolygonGroup(tiles);
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Thirty-first unit: the top band splits at 0.5833333, the bottom band at 0.41666666, and
        // the middle band stays whole.
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.33333334f * v),
            new PointF(0 * h, 0 * v),
            new PointF(0.5833333f * h, 0 * v),
            new PointF(0.5833333f * h, 0.33333334f * v)
        });
        tiles.add(new PointF[]{
            new PointF(1 * h, 0.33333334f * v),
            new PointF(1 * h, 0 * v),
            new PointF(0.5833333f * h, 0 * v),
            new PointF(0.5833333f * h, 0.33333334f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 1 * v),
            new PointF(0 * h, 0.6666667f * v),
            new PointF(0.41666666f * h, 0.6666667f * v),
            new PointF(0.41666666f * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.41666666f * h, 0.6666667f * v),
            new PointF(1 * h, 0.6666667f * v),
            new PointF(1 * h, 1 * v),
            new PointF(0.41666666f * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.6666667f * v),
            new PointF(0 * h, 0.33333334f * v),
            new PointF(1 * h, 0.33333334f * v),
            new PointF(1 * h, 0.6666667f * v)
        });
        unit = new PolygonGroup(tiles);
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Thirty-second unit: the top and bottom bands each split at half the width around a whole
        // middle band, so both cuts line up at x = 0.5.
        tiles.add(new PointF[]{
            new PointF(0 * h, 1 * v),
            new PointF(0 * h, 0.6666667f * v),
            new PointF(0.5f * h, 0.6666667f * v),
            new PointF(0.5f * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(1 * h, 1 * v),
            new PointF(1 * h, 0.6666667f * v),
            new PointF(0.5f * h, 0.6666667f * v),
            new PointF(0.5f * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.33333334f * v),
            new PointF(1 * h, 0.33333334f * v),
            new PointF(1 * h, 0.6666667f * v),
            new PointF(0 * h, 0.6666667f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.33333334f * v),
            new PointF(0 * h, 0 * v),
            new PointF(0.5f * h, 0 * v),
            new PointF(0.5f * h, 0.33333334f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5f * h, 0 * v),
            new PointF(1 * h, 0 * v),
            new PointF(1 * h, 0.33333334f * v),
            new PointF(0.5f * h, 0.33333334f * v)
        });
        unit = new PolygonGroup(tiles);
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Thirty-third unit: a slanted line from (0.5833333, 0) down to (0.5, 0.5) splits the top
        // half. Lines from (0.25, 0.5) to (0.33333334, 1) and from (0.75, 0.5) to (0.6666667, 1)
        // cut the bottom half into three. The middle piece narrows from half the width at its top
        // to a third at the bottom edge.
        tiles.add(new PointF[]{
            new PointF(0 * h, 0 * v),
            new PointF(0.5833333f * h, 0 * v),
            new PointF(0.5f * h, 0.5f * v),
            new PointF(0 * h, 0.5f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5833333f * h, 0 * v),
            new PointF(1 * h, 0 * v),
            new PointF(1 * h, 0.5f * v),
            new PointF(0.5f * h, 0.5f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.75f * h, 0.5f * v),
            new PointF(1 * h, 0.5f * v),
            new PointF(1 * h, 1 * v),
            new PointF(0.6666667f * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.5f * v),
            new PointF(0.25f * h, 0.5f * v),
            new PointF(0.33333334f * h, 1 * v),
            new PointF(0 * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.25f * h, 0.5f * v),
            new PointF(0.75f * h, 0.5f * v),
            new PointF(0.6666667f * h, 1 * v),
            new PointF(0.33333334f * h, 1 * v)
        });
        unit = new PolygonGroup(tiles);
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Thirty-fourth unit: two slanted lines cross the box, the upper from (0, 0.16666667) to
        // (1, 0.41666666) and the lower from (0, 0.8333333) to (1, 0.5833333). The band between
        // them is cut at the thirds of the width, and each inner corner lies on those lines. At x
        // = 0.33333334 the upper line is at 0.16666667 + 0.25 / 3 = 0.25 and the lower at 0.75,
        // the values used below, so the band narrows from left to right.
        tiles.add(new PointF[]{
            new PointF(0 * h, 1 * v),
            new PointF(0 * h, 0.8333333f * v),
            new PointF(1 * h, 0.5833333f * v),
            new PointF(1 * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.16666667f * v),
            new PointF(0 * h, 0 * v),
            new PointF(1 * h, 0 * v),
            new PointF(1 * h, 0.41666666f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.8333333f * v),
            new PointF(0 * h, 0.16666667f * v),
            new PointF(0.33333334f * h, 0.25f * v),
            new PointF(0.33333334f * h, 0.75f * v)
        });
        // At x = 0.6666667 both slanted lines have moved another 0.25 / 3 toward the middle, which
        // gives this piece's right side the span 0.33333334 to 0.6666667.
        tiles.add(new PointF[]{
            new PointF(0.33333334f * h, 0.25f * v),
            new PointF(0.6666667f * h, 0.33333334f * v),
            new PointF(0.6666667f * h, 0.6666667f * v),
            new PointF(0.33333334f * h, 0.75f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.6666667f * h, 0.33333334f * v),
            new PointF(1 * h, 0.41666666f * v),
            new PointF(1 * h, 0.5833333f * v),
            new PointF(0.6666667f * h, 0.6666667f * v)
        });
        unit = new PolygonGroup(tiles);
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Thirty-fifth unit: the thirty-fourth mirrored left to right. The slanted lines now run
        // from (0, 0.41666666) to (1, 0.16666667) and from (0, 0.5833333) to (1, 0.8333333), so
        // the middle band widens from left to right. At x = 0.33333334 the lines sit at 0.33333334
        // and 0.6666667.
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.41666666f * v),
            new PointF(0 * h, 0 * v),
            new PointF(1 * h, 0 * v),
            new PointF(1 * h, 0.16666667f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.5833333f * v),
            new PointF(1 * h, 0.8333333f * v),
            new PointF(1 * h, 1 * v),
            new PointF(0 * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.5833333f * v),
            new PointF(0 * h, 0.41666666f * v),
            new PointF(0.33333334f * h, 0.33333334f * v),
            new PointF(0.33333334f * h, 0.6666667f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.33333334f * h, 0.33333334f * v),
            new PointF(0.6666667f * h, 0.25f * v),
            new PointF(0.6666667f * h, 0.75f * v),
            new PointF(0.33333334f * h, 0.6666667f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.6666667f * h, 0.25f * v),
            new PointF(1 * h, 0.16666667f * v),
            new PointF(1 * h, 0.8333333f * v),
            new PointF(0.6666667f * h, 0.75f * v)
        });
        unit = new PolygonGroup(tiles);
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Thirty-sixth unit: a whole middle band between the thirds of the height. A slanted line
        // from (0.33333334, 0) to (0.41666666, 0.33333334) cuts the top band, and one from
        // (0.5833333, 0.6666667) to (0.6666667, 1) cuts the bottom band.
        tiles.add(new PointF[]{
            new PointF(0 * h, 0 * v),
            new PointF(0.33333334f * h, 0 * v),
            new PointF(0.41666666f * h, 0.33333334f * v),
            new PointF(0 * h, 0.33333334f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.33333334f * h, 0 * v),
            new PointF(1 * h, 0 * v),
            new PointF(1 * h, 0.33333334f * v),
            new PointF(0.41666666f * h, 0.33333334f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.33333334f * v),
            new PointF(1 * h, 0.33333334f * v),
            new PointF(1 * h, 0.6666667f * v),
            new PointF(0 * h, 0.6666667f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.6666667f * v),
            new PointF(0.5833333f * h, 0.6666667f * v),
            new PointF(0.6666667f * h, 1 * v),
            new PointF(0 * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.5833333f * h, 0.6666667f * v),
            new PointF(1 * h, 0.6666667f * v),
            new PointF(1 * h, 1 * v),
            new PointF(0.6666667f * h, 1 * v)
        });
        unit = new PolygonGroup(tiles);
        tiles = androidx.appcompat.app.j_2.d(shapes, unit);

        // Last unit: whole top and bottom bands, with the middle band cut at the thirds of the
        // width into three pieces. In a 300-by-300 box the middle cells are 100-pixel squares.
        tiles.add(new PointF[]{
            new PointF(0 * h, 0 * v),
            new PointF(1 * h, 0 * v),
            new PointF(1 * h, 0.33333334f * v),
            new PointF(0 * h, 0.33333334f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.6666667f * v),
            new PointF(1 * h, 0.6666667f * v),
            new PointF(1 * h, 1 * v),
            new PointF(0 * h, 1 * v)
        });
        tiles.add(new PointF[]{
            new PointF(0 * h, 0.33333334f * v),
            new PointF(0.33333334f * h, 0.33333334f * v),
            new PointF(0.33333334f * h, 0.6666667f * v),
            new PointF(0 * h, 0.6666667f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.33333334f * h, 0.33333334f * v),
            new PointF(0.6666667f * h, 0.33333334f * v),
            new PointF(0.6666667f * h, 0.6666667f * v),
            new PointF(0.33333334f * h, 0.6666667f * v)
        });
        tiles.add(new PointF[]{
            new PointF(0.6666667f * h, 0.33333334f * v),
            new PointF(1 * h, 0.33333334f * v),
            new PointF(1 * h, 0.6666667f * v),
            new PointF(0.6666667f * h, 0.6666667f * v)
        });
        unit = new PolygonGroup(tiles);
        // This unit goes straight into shapes instead of through androidx.appcompat.app.j_2.d, and
        // tiles is not reassigned afterwards. A block added after this one would start with tiles
        // still holding this unit's five arrays, because nothing here resets the list.
        shapes.add(unit);
    }
}
