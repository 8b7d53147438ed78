/*
 * Turns a window width and height into ten alternative mosaic layouts, each a PolygonGroup of
 * fifteen axis-aligned rectangles stored as four-point PointF arrays. The constructor does all the
 * work. It scales fixed fractions of the width and height into edge coordinates and appends one
 * rectangle per tile to a working list. It then wraps that list in a PolygonGroup and passes the
 * group, with the inherited shapes list, to j_2.d, filling the list that call returns with the
 * next group's tiles. The tenth group is added to shapes directly, and every coordinate is
 * computed once, from winW and winH alone.
 */
package app.mosaic;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * Final subclass of LayoutFactory whose only behaviour is its constructor; all tile geometry comes
 * from hard-coded fractions, so changing a layout means editing a fraction and checking every quad
 * that reuses the resulting variable.
 */
@SuppressWarnings("all")
final public class MosaicPattern2 extends LayoutFactory {

	// Builds fixed tile layouts for a window of the given size; each group is a list of quads.
	public MosaicPattern2(int winW, int winH) {
		// A fresh list is assigned to the inherited shapes field before any group is built; each
		// later step passes this same list along, and the last group is added to it directly.
		shapes = new ArrayList<>();
		new ArrayList<>();
		ArrayList<PointF[]> seventhTiles = new ArrayList<>();
		// Widening to float lets every edge below be one float multiply; with a 700 by 1400
		// window, x2of7 comes out near 200 and y1of7 near 200. If winW or winH is 0, every
		// coordinate on that axis is 0 and the quads collapse to lines or points, though the group
		// and tile counts stay the same.
		float width = winW;
		float height = winH;
		// Multiplying by 0 leaves left at 0 for any finite width, so every quad touching the left
		// edge starts at x = 0; right and bottom likewise equal the full width and height.
		float left = width * 0.0F;
		float top = 0.0F * height;
		// The first group cuts the width at 2/7 and 5/7, giving side columns 2/7 wide and a centre
		// column 3/7 wide; with width 700 the columns span 0–200, 200–500 and 500–700.
		float x2of7 = width * 0.2857143F;
		float y1of7 = 0.14285715F * height;
		// Each quad lists its corners top-left, top-right, bottom-right, bottom-left, with y
		// growing downward. Neighbouring tiles reuse the same float variables for a shared edge,
		// so edges meet exactly and no rounding gap or overlap appears between them.
		seventhTiles.add(new PointF[]{new PointF(left, top), new PointF(x2of7, top), new PointF(x2of7, y1of7),
				new PointF(left, y1of7)});
		float y2of7 = 0.2857143F * height;
		seventhTiles.add(new PointF[]{new PointF(left, y1of7), new PointF(x2of7, y1of7), new PointF(x2of7, y2of7),
				new PointF(left, y2of7)});
		float x5of7 = width * 0.71428573F;
		// The top of the centre column is a single tile two sevenths tall, matching the combined
		// height of the two small tiles on either side of it.
		seventhTiles.add(new PointF[]{new PointF(x2of7, top), new PointF(x5of7, top), new PointF(x5of7, y2of7),
				new PointF(x2of7, y2of7)});
		float right = width * 1.0F;
		seventhTiles.add(new PointF[]{new PointF(x5of7, top), new PointF(right, top), new PointF(right, y1of7),
				new PointF(x5of7, y1of7)});
		seventhTiles.add(new PointF[]{new PointF(x5of7, y1of7), new PointF(right, y1of7), new PointF(right, y2of7),
				new PointF(x5of7, y2of7)});
		float y5of7 = height * 0.71428573F;
		// The right column is cut 1/7, 1/7, 3/7, 1/7, 1/7 from the top; the left column built in
		// the later steps uses the same cuts, so the two outer columns match.
		seventhTiles.add(new PointF[]{new PointF(x5of7, y2of7), new PointF(right, y2of7), new PointF(right, y5of7),
				new PointF(x5of7, y5of7)});
		float y6of7 = 0.85714287F * height;
		seventhTiles.add(new PointF[]{new PointF(x5of7, y5of7), new PointF(right, y5of7), new PointF(right, y6of7),
				new PointF(x5of7, y6of7)});
		float bottom = height * 1.0F;
		seventhTiles.add(new PointF[]{new PointF(x5of7, y6of7), new PointF(right, y6of7), new PointF(right, bottom),
				new PointF(x5of7, bottom)});
		// This bottom-centre tile spans x2of7 to x5of7 and y5of7 to bottom, but it lists its
		// corners starting at top-right and going clockwise, unlike the top-left start of its
		// neighbours; any reader of a fixed corner index gets a different corner for this quad.
		seventhTiles.add(new PointF[]{new PointF(x5of7, y5of7), new PointF(x5of7, bottom), new PointF(x2of7, bottom),
				new PointF(x2of7, y5of7)});
		seventhTiles.add(new PointF[]{new PointF(left, y5of7), new PointF(x2of7, y5of7), new PointF(x2of7, y6of7),
				new PointF(left, y6of7)});
		seventhTiles.add(new PointF[]{new PointF(left, y6of7), new PointF(x2of7, y6of7), new PointF(x2of7, bottom),
				new PointF(left, bottom)});
		// The tall left tile is added after the two bottom-left tiles, so the order of tiles in
		// the list does not follow their top-to-bottom order on screen.
		seventhTiles.add(new PointF[]{new PointF(left, y2of7), new PointF(x2of7, y2of7), new PointF(x2of7, y5of7),
				new PointF(left, y5of7)});
		// The centre block, from 2/7 to 5/7 on both axes, is divided at the halfway lines: two
		// tiles across its upper part and one full-width tile below. With a 700 by 700 window the
		// upper pair span x 200–350 and 350–500 and y 200–350, and the lower tile runs from y 350
		// to 500.
		float xHalf = width * 0.5F;
		float yHalf = 0.5F * height;
		seventhTiles.add(new PointF[]{new PointF(x2of7, y2of7), new PointF(xHalf, y2of7), new PointF(xHalf, yHalf),
				new PointF(x2of7, yHalf)});
		seventhTiles.add(new PointF[]{new PointF(xHalf, y2of7), new PointF(x5of7, y2of7), new PointF(x5of7, yHalf),
				new PointF(xHalf, yHalf)});
		seventhTiles.add(new PointF[]{new PointF(x2of7, yHalf), new PointF(x5of7, yHalf), new PointF(x5of7, y5of7),
				new PointF(x2of7, y5of7)});
		// Together the fifteen quads cover the whole window without gaps: each of the three
		// columns is covered from top to bottom by the tiles above.
		PolygonGroup seventhGroup = new PolygonGroup(seventhTiles);
		// stores the finished group and hands back the list for the next one
		ArrayList<PointF[]> sixthTiles = androidx.appcompat.app.j_2.d(shapes, seventhGroup);
		// The second group splits the window into left and right halves, each cut by sixths of the
		// height; with height 600 the row lines fall at 100, 200, 300, 400 and 500.
		float y1of6 = height * 0.16666667F;
		sixthTiles.add(new PointF[]{new PointF(left, top), new PointF(xHalf, top), new PointF(xHalf, y1of6),
				new PointF(left, y1of6)});
		float y2of6 = height * 0.33333334F;
		sixthTiles.add(new PointF[]{new PointF(left, y1of6), new PointF(xHalf, y1of6), new PointF(xHalf, y2of6),
				new PointF(left, y2of6)});
		float x1of4 = width * 0.25F;
		// The third sixth-row of the left half is halved again at x1of4, so two quarter-width
		// tiles sit side by side there, giving the left half seven tiles.
		sixthTiles.add(new PointF[]{new PointF(left, y2of6), new PointF(x1of4, y2of6), new PointF(x1of4, yHalf),
				new PointF(left, yHalf)});
		sixthTiles.add(new PointF[]{new PointF(x1of4, y2of6), new PointF(xHalf, y2of6), new PointF(xHalf, yHalf),
				new PointF(x1of4, yHalf)});
		float y4of6 = height * 0.6666667F;
		sixthTiles.add(new PointF[]{new PointF(left, yHalf), new PointF(xHalf, yHalf), new PointF(xHalf, y4of6),
				new PointF(left, y4of6)});
		float y5of6 = height * 0.8333333F;
		sixthTiles.add(new PointF[]{new PointF(left, y4of6), new PointF(xHalf, y4of6), new PointF(xHalf, y5of6),
				new PointF(left, y5of6)});
		sixthTiles.add(new PointF[]{new PointF(left, y5of6), new PointF(xHalf, y5of6), new PointF(xHalf, bottom),
				new PointF(left, bottom)});
		float x3of4 = width * 0.75F;
		// On the right half the top band is split at x3of4, and the 4/6 to 5/6 band is split the
		// same way further down, so this half has eight tiles against seven on the left.
		sixthTiles.add(new PointF[]{new PointF(xHalf, top), new PointF(x3of4, top), new PointF(x3of4, y1of6),
				new PointF(xHalf, y1of6)});
		sixthTiles.add(new PointF[]{new PointF(x3of4, top), new PointF(right, top), new PointF(right, y1of6),
				new PointF(x3of4, y1of6)});
		sixthTiles.add(new PointF[]{new PointF(xHalf, y1of6), new PointF(right, y1of6), new PointF(right, y2of6),
				new PointF(xHalf, y2of6)});
		sixthTiles.add(new PointF[]{new PointF(xHalf, y2of6), new PointF(right, y2of6), new PointF(right, yHalf),
				new PointF(xHalf, yHalf)});
		sixthTiles.add(new PointF[]{new PointF(xHalf, yHalf), new PointF(right, yHalf), new PointF(right, y4of6),
				new PointF(xHalf, y4of6)});
		sixthTiles.add(new PointF[]{new PointF(xHalf, y4of6), new PointF(x3of4, y4of6), new PointF(x3of4, y5of6),
				new PointF(xHalf, y5of6)});
		sixthTiles.add(new PointF[]{new PointF(x3of4, y4of6), new PointF(right, y4of6), new PointF(right, y5of6),
				new PointF(x3of4, y5of6)});
		sixthTiles.add(new PointF[]{new PointF(xHalf, y5of6), new PointF(right, y5of6), new PointF(right, bottom),
				new PointF(xHalf, bottom)});
		PolygonGroup sixthGroup = new PolygonGroup(sixthTiles);
		ArrayList<PointF[]> quarterRowTiles = androidx.appcompat.app.j_2.d(shapes, sixthGroup);
		// The third group uses columns with edges at 1/6, 2/6, 4/6 and 5/6, so the middle column
		// is twice as wide as the other four; rows are cut at 1/4, 1/2 and 3/4. With width 600 the
		// column lines sit at 100, 200, 400 and 500.
		float x1of6 = width * 0.16666667F;
		float y1of4 = height * 0.25F;
		// In the top half the first, third and fifth columns are cut at y1of4 into two tiles while
		// the second and fourth stay whole, giving eight tiles above the halfway line.
		quarterRowTiles.add(new PointF[]{new PointF(left, top), new PointF(x1of6, top),
				new PointF(x1of6, y1of4), new PointF(left, y1of4)});
		quarterRowTiles.add(new PointF[]{new PointF(left, y1of4), new PointF(x1of6, y1of4), new PointF(x1of6, yHalf),
				new PointF(left, yHalf)});
		float x2of6 = width * 0.33333334F;
		quarterRowTiles.add(new PointF[]{new PointF(x1of6, top), new PointF(x2of6, top), new PointF(x2of6, yHalf),
				new PointF(x1of6, yHalf)});
		float x4of6 = width * 0.6666667F;
		quarterRowTiles.add(new PointF[]{new PointF(x2of6, top), new PointF(x4of6, top), new PointF(x4of6, y1of4),
				new PointF(x2of6, y1of4)});
		quarterRowTiles.add(new PointF[]{new PointF(x2of6, y1of4), new PointF(x4of6, y1of4), new PointF(x4of6, yHalf),
				new PointF(x2of6, yHalf)});
		float x5of6 = width * 0.8333333F;
		quarterRowTiles.add(new PointF[]{new PointF(x4of6, top), new PointF(x5of6, top), new PointF(x5of6, yHalf),
				new PointF(x4of6, yHalf)});
		quarterRowTiles.add(new PointF[]{new PointF(x5of6, top), new PointF(right, top), new PointF(right, y1of4),
				new PointF(x5of6, y1of4)});
		quarterRowTiles.add(new PointF[]{new PointF(x5of6, y1of4), new PointF(right, y1of4), new PointF(right, yHalf),
				new PointF(x5of6, yHalf)});
		// The bottom half reverses the top half's pattern: the outer and middle columns stay whole
		// and the two narrow columns at 1/6–2/6 and 4/6–5/6 are cut at y3of4, giving seven tiles.
		quarterRowTiles.add(new PointF[]{new PointF(left, yHalf), new PointF(x1of6, yHalf), new PointF(x1of6, bottom),
				new PointF(left, bottom)});
		float y3of4 = height * 0.75F;
		quarterRowTiles.add(new PointF[]{new PointF(x1of6, yHalf), new PointF(x2of6, yHalf), new PointF(x2of6, y3of4),
				new PointF(x1of6, y3of4)});
		quarterRowTiles.add(new PointF[]{new PointF(x1of6, y3of4), new PointF(x2of6, y3of4), new PointF(x2of6, bottom),
				new PointF(x1of6, bottom)});
		quarterRowTiles.add(new PointF[]{new PointF(x2of6, yHalf), new PointF(x4of6, yHalf), new PointF(x4of6, bottom),
				new PointF(x2of6, bottom)});
		quarterRowTiles.add(new PointF[]{new PointF(x4of6, yHalf), new PointF(x5of6, yHalf), new PointF(x5of6, y3of4),
				new PointF(x4of6, y3of4)});
		quarterRowTiles.add(new PointF[]{new PointF(x4of6, y3of4), new PointF(x5of6, y3of4), new PointF(x5of6, bottom),
				new PointF(x4of6, bottom)});
		quarterRowTiles.add(new PointF[]{new PointF(x5of6, yHalf), new PointF(right, yHalf), new PointF(right, bottom),
				new PointF(x5of6, bottom)});
		PolygonGroup quarterRowGroup = new PolygonGroup(quarterRowTiles);
		// The fourth group reuses the same five columns but cuts each into three tiles. The outer
		// and middle columns break at 1/4 and 1/2, while the second and fourth columns break at
		// 5/12 and 17/24, so their seams are staggered against their neighbours.
		ArrayList<PointF[]> twelfthRowTiles = androidx.appcompat.app.j_2.d(shapes, quarterRowGroup);
		twelfthRowTiles.add(new PointF[]{new PointF(left, top), new PointF(x1of6, top), new PointF(x1of6, y1of4),
				new PointF(left, y1of4)});
		twelfthRowTiles.add(new PointF[]{new PointF(left, y1of4), new PointF(x1of6, y1of4), new PointF(x1of6, yHalf),
				new PointF(left, yHalf)});
		twelfthRowTiles.add(new PointF[]{new PointF(left, yHalf), new PointF(x1of6, yHalf), new PointF(x1of6, bottom),
				new PointF(left, bottom)});
		// y5of12 and y17of24 make the lower two tiles of the narrow columns equal: with height
		// 2400 the cuts fall at 1000 and 1700, giving tiles 1000, 700 and 700 tall.
		float y5of12 = 0.41666666F * height;
		twelfthRowTiles.add(new PointF[]{new PointF(x1of6, top), new PointF(x2of6, top), new PointF(x2of6, y5of12),
				new PointF(x1of6, y5of12)});
		float y17of24 = 0.7083333F * height;
		twelfthRowTiles.add(new PointF[]{new PointF(x1of6, y5of12), new PointF(x2of6, y5of12),
				new PointF(x2of6, y17of24), new PointF(x1of6, y17of24)});
		twelfthRowTiles.add(new PointF[]{new PointF(x1of6, y17of24), new PointF(x2of6, y17of24),
				new PointF(x2of6, bottom), new PointF(x1of6, bottom)});
		// The wide middle column breaks at the same quarter and half lines as the outer columns,
		// so only the two narrow columns are offset.
		twelfthRowTiles.add(new PointF[]{new PointF(x2of6, top), new PointF(x4of6, top), new PointF(x4of6, y1of4),
				new PointF(x2of6, y1of4)});
		twelfthRowTiles.add(new PointF[]{new PointF(x2of6, y1of4), new PointF(x4of6, y1of4), new PointF(x4of6, yHalf),
				new PointF(x2of6, yHalf)});
		twelfthRowTiles.add(new PointF[]{new PointF(x2of6, yHalf), new PointF(x4of6, yHalf), new PointF(x4of6, bottom),
				new PointF(x2of6, bottom)});
		twelfthRowTiles.add(new PointF[]{new PointF(x4of6, top), new PointF(x5of6, top), new PointF(x5of6, y5of12),
				new PointF(x4of6, y5of12)});
		twelfthRowTiles.add(new PointF[]{new PointF(x4of6, y5of12), new PointF(x5of6, y5of12),
				new PointF(x5of6, y17of24), new PointF(x4of6, y17of24)});
		twelfthRowTiles.add(new PointF[]{new PointF(x4of6, y17of24), new PointF(x5of6, y17of24),
				new PointF(x5of6, bottom), new PointF(x4of6, bottom)});
		twelfthRowTiles.add(new PointF[]{new PointF(x5of6, top), new PointF(right, top), new PointF(right, y1of4),
				new PointF(x5of6, y1of4)});
		twelfthRowTiles.add(new PointF[]{new PointF(x5of6, y1of4), new PointF(right, y1of4), new PointF(right, yHalf),
				new PointF(x5of6, yHalf)});
		twelfthRowTiles.add(new PointF[]{new PointF(x5of6, yHalf), new PointF(right, yHalf), new PointF(right, bottom),
				new PointF(x5of6, bottom)});
		PolygonGroup twelfthRowGroup = new PolygonGroup(twelfthRowTiles);
		ArrayList<PointF[]> twentySeventhTiles = androidx.appcompat.app.j_2.d(shapes,
				twelfthRowGroup);
		// The fifth group is five rows of three tiles, with each row cut at its own x positions.
		// Row heights in 27ths are 5, 5, 7, 5, 5, and tile widths per row are 10-9-8, 7-9-11,
		// 13-7-7, 8-8-11 and 10-9-8 again. With a 270 by 270 window the first-row tiles are 100,
		// 90 and 80 wide and 50 tall.
		float x10of27 = width * 0.37037036F;
		float y5of27 = height * 0.18518518F;
		twentySeventhTiles.add(new PointF[]{new PointF(left, top), new PointF(x10of27, top),
				new PointF(x10of27, y5of27), new PointF(left, y5of27)});
		float x19of27 = 0.7037037F * width;
		twentySeventhTiles.add(new PointF[]{new PointF(x10of27, top), new PointF(x19of27, top),
				new PointF(x19of27, y5of27), new PointF(x10of27, y5of27)});
		twentySeventhTiles.add(new PointF[]{new PointF(x19of27, top), new PointF(right, top),
				new PointF(right, y5of27), new PointF(x19of27, y5of27)});
		// The second row breaks at 7/27 and 16/27; x16of27 is reused in the fourth row, so those
		// two rows share one seam.
		float x7of27 = 0.25925925F * width;
		float y10of27 = height * 0.37037036F;
		twentySeventhTiles.add(new PointF[]{new PointF(left, y5of27), new PointF(x7of27, y5of27),
				new PointF(x7of27, y10of27), new PointF(left, y10of27)});
		float x16of27 = 0.5925926F * width;
		twentySeventhTiles.add(new PointF[]{new PointF(x7of27, y5of27), new PointF(x16of27, y5of27),
				new PointF(x16of27, y10of27), new PointF(x7of27, y10of27)});
		twentySeventhTiles.add(new PointF[]{new PointF(x16of27, y5of27), new PointF(right, y5of27),
				new PointF(right, y10of27), new PointF(x16of27, y10of27)});
		// The third row is the tall one, 7/27 high, running from y10of27 to y17of27 with its
		// widest tile on the left.
		float x13of27 = 0.4814815F * width;
		float y17of27 = 0.6296296F * height;
		twentySeventhTiles.add(new PointF[]{new PointF(left, y10of27), new PointF(x13of27, y10of27),
				new PointF(x13of27, y17of27), new PointF(left, y17of27)});
		float x20of27 = 0.7407407F * width;
		twentySeventhTiles.add(new PointF[]{new PointF(x13of27, y10of27), new PointF(x20of27, y10of27),
				new PointF(x20of27, y17of27), new PointF(x13of27, y17of27)});
		twentySeventhTiles.add(new PointF[]{new PointF(x20of27, y10of27), new PointF(right, y10of27),
				new PointF(right, y17of27), new PointF(x20of27, y17of27)});
		float x8of27 = 0.2962963F * width;
		float y22of27 = 0.8148148F * height;
		twentySeventhTiles.add(new PointF[]{new PointF(left, y17of27), new PointF(x8of27, y17of27),
				new PointF(x8of27, y22of27), new PointF(left, y22of27)});
		twentySeventhTiles.add(new PointF[]{new PointF(x8of27, y17of27), new PointF(x16of27, y17of27),
				new PointF(x16of27, y22of27), new PointF(x8of27, y22of27)});
		twentySeventhTiles.add(new PointF[]{new PointF(x16of27, y17of27), new PointF(right, y17of27),
				new PointF(right, y22of27), new PointF(x16of27, y22of27)});
		// The last row reuses the first row's cuts at 10/27 and 19/27, so the top and bottom rows
		// have the same widths.
		twentySeventhTiles.add(new PointF[]{new PointF(left, y22of27), new PointF(x10of27, y22of27),
				new PointF(x10of27, bottom), new PointF(left, bottom)});
		twentySeventhTiles.add(new PointF[]{new PointF(x10of27, y22of27), new PointF(x19of27, y22of27),
				new PointF(x19of27, bottom), new PointF(x10of27, bottom)});
		twentySeventhTiles.add(new PointF[]{new PointF(x19of27, y22of27), new PointF(right, y22of27),
				new PointF(right, bottom), new PointF(x19of27, bottom)});
		PolygonGroup twentySeventhGroup = new PolygonGroup(twentySeventhTiles);
		ArrayList<PointF[]> eighthTiles = androidx.appcompat.app.j_2.d(shapes, twentySeventhGroup);
		// The sixth group has three columns: the left half and two quarter-width columns. The left
		// half is cut into quarters of the height, the middle column into six rows at 1/8, 1/4,
		// 1/2, 3/4 and 7/8, and the right column into five at 1/4, 1/2, 5/8 and 3/4, for 4, 6 and
		// 5 tiles.
		eighthTiles.add(new PointF[]{new PointF(left, top), new PointF(xHalf, top), new PointF(xHalf, y1of4),
				new PointF(left, y1of4)});
		eighthTiles.add(new PointF[]{new PointF(left, y1of4), new PointF(xHalf, y1of4), new PointF(xHalf, yHalf),
				new PointF(left, yHalf)});
		eighthTiles.add(new PointF[]{new PointF(left, yHalf), new PointF(xHalf, yHalf), new PointF(xHalf, y3of4),
				new PointF(left, y3of4)});
		eighthTiles.add(new PointF[]{new PointF(left, y3of4), new PointF(xHalf, y3of4), new PointF(xHalf, bottom),
				new PointF(left, bottom)});
		// With height 800, y1of8 is 100, so the two top tiles of the middle column are 100 tall
		// each while the next two are 200 tall.
		float y1of8 = 0.125F * height;
		eighthTiles.add(new PointF[]{new PointF(xHalf, top), new PointF(x3of4, top), new PointF(x3of4, y1of8),
				new PointF(xHalf, y1of8)});
		eighthTiles.add(new PointF[]{new PointF(xHalf, y1of8), new PointF(x3of4, y1of8), new PointF(x3of4, y1of4),
				new PointF(xHalf, y1of4)});
		eighthTiles.add(new PointF[]{new PointF(xHalf, y1of4), new PointF(x3of4, y1of4), new PointF(x3of4, yHalf),
				new PointF(xHalf, yHalf)});
		eighthTiles.add(new PointF[]{new PointF(xHalf, yHalf), new PointF(x3of4, yHalf), new PointF(x3of4, y3of4),
				new PointF(xHalf, y3of4)});
		float y7of8 = 0.875F * height;
		eighthTiles.add(new PointF[]{new PointF(xHalf, y3of4), new PointF(x3of4, y3of4), new PointF(x3of4, y7of8),
				new PointF(xHalf, y7of8)});
		eighthTiles.add(new PointF[]{new PointF(xHalf, y7of8), new PointF(x3of4, y7of8), new PointF(x3of4, bottom),
				new PointF(xHalf, bottom)});
		eighthTiles.add(new PointF[]{new PointF(x3of4, top), new PointF(right, top), new PointF(right, y1of4),
				new PointF(x3of4, y1of4)});
		eighthTiles.add(new PointF[]{new PointF(x3of4, y1of4), new PointF(right, y1of4), new PointF(right, yHalf),
				new PointF(x3of4, yHalf)});
		// Only the right column is cut at 5/8, giving it two eighth-height tiles between the half
		// and three-quarter lines where the middle column has one quarter-height tile.
		float y5of8 = 0.625F * height;
		eighthTiles.add(new PointF[]{new PointF(x3of4, yHalf), new PointF(right, yHalf), new PointF(right, y5of8),
				new PointF(x3of4, y5of8)});
		eighthTiles.add(new PointF[]{new PointF(x3of4, y5of8), new PointF(right, y5of8), new PointF(right, y3of4),
				new PointF(x3of4, y3of4)});
		eighthTiles.add(new PointF[]{new PointF(x3of4, y3of4), new PointF(right, y3of4), new PointF(right, bottom),
				new PointF(x3of4, bottom)});
		PolygonGroup eighthGroup = new PolygonGroup(eighthTiles);
		ArrayList<PointF[]> sixteenthTiles = androidx.appcompat.app.j_2.d(shapes, eighthGroup);
		// The seventh group keeps the quartered left half of the sixth group but cuts the two
		// right columns by sixteenths: the middle column at 3/16, 3/8, 9/16 and 3/4, the right
		// column at 3/16, 5/16, 1/2, 11/16 and 13/16, giving 4, 5 and 6 tiles.
		sixteenthTiles.add(new PointF[]{new PointF(left, top), new PointF(xHalf, top), new PointF(xHalf, y1of4),
				new PointF(left, y1of4)});
		sixteenthTiles.add(new PointF[]{new PointF(left, y1of4), new PointF(xHalf, y1of4), new PointF(xHalf, yHalf),
				new PointF(left, yHalf)});
		sixteenthTiles.add(new PointF[]{new PointF(left, yHalf), new PointF(xHalf, yHalf), new PointF(xHalf, y3of4),
				new PointF(left, y3of4)});
		sixteenthTiles.add(new PointF[]{new PointF(left, y3of4), new PointF(xHalf, y3of4), new PointF(xHalf, bottom),
				new PointF(left, bottom)});
		// With height 1600 the middle column's first four tiles are 300 tall each (0–300, 300–600,
		// 600–900, 900–1200) and its last is 400 tall.
		float y3of16 = 0.1875F * height;
		sixteenthTiles.add(new PointF[]{new PointF(xHalf, top), new PointF(x3of4, top), new PointF(x3of4, y3of16),
				new PointF(xHalf, y3of16)});
		float y3of8 = 0.375F * height;
		sixteenthTiles.add(new PointF[]{new PointF(xHalf, y3of16), new PointF(x3of4, y3of16),
				new PointF(x3of4, y3of8), new PointF(xHalf, y3of8)});
		float y9of16 = 0.5625F * height;
		sixteenthTiles.add(new PointF[]{new PointF(xHalf, y3of8), new PointF(x3of4, y3of8), new PointF(x3of4, y9of16),
				new PointF(xHalf, y9of16)});
		sixteenthTiles.add(new PointF[]{new PointF(xHalf, y9of16), new PointF(x3of4, y9of16),
				new PointF(x3of4, y3of4), new PointF(xHalf, y3of4)});
		sixteenthTiles.add(new PointF[]{new PointF(xHalf, y3of4), new PointF(x3of4, y3of4), new PointF(x3of4, bottom),
				new PointF(xHalf, bottom)});
		sixteenthTiles.add(new PointF[]{new PointF(x3of4, top), new PointF(right, top), new PointF(right, y3of16),
				new PointF(x3of4, y3of16)});
		// The right column's heights in sixteenths run 3, 2, 3, 3, 2, 3 from the top, so apart
		// from the 3/16 line its inner seams never line up with the middle column's.
		float y5of16 = 0.3125F * height;
		sixteenthTiles.add(new PointF[]{new PointF(x3of4, y3of16), new PointF(right, y3of16),
				new PointF(right, y5of16), new PointF(x3of4, y5of16)});
		sixteenthTiles.add(new PointF[]{new PointF(x3of4, y5of16), new PointF(right, y5of16), new PointF(right, yHalf),
				new PointF(x3of4, yHalf)});
		float y11of16 = 0.6875F * height;
		sixteenthTiles.add(new PointF[]{new PointF(x3of4, yHalf), new PointF(right, yHalf), new PointF(right, y11of16),
				new PointF(x3of4, y11of16)});
		float y13of16 = 0.8125F * height;
		sixteenthTiles.add(new PointF[]{new PointF(x3of4, y11of16), new PointF(right, y11of16),
				new PointF(right, y13of16), new PointF(x3of4, y13of16)});
		sixteenthTiles.add(new PointF[]{new PointF(x3of4, y13of16), new PointF(right, y13of16),
				new PointF(right, bottom), new PointF(x3of4, bottom)});
		PolygonGroup sixteenthGroup = new PolygonGroup(sixteenthTiles);
		ArrayList<PointF[]> sixthColumnTiles = androidx.appcompat.app.j_2.d(shapes, sixteenthGroup);
		// The eighth group cuts the window into six equal columns at 1/6, 2/6, 1/2, 4/6 and 5/6
		// and into halves by height. In the top half the second and fifth columns are split at
		// y1of4, leaving eight tiles above the halfway line and seven below.
		sixthColumnTiles.add(new PointF[]{new PointF(left, top), new PointF(x1of6, top), new PointF(x1of6, yHalf),
				new PointF(left, yHalf)});
		sixthColumnTiles.add(new PointF[]{new PointF(x1of6, top), new PointF(x2of6, top), new PointF(x2of6, y1of4),
				new PointF(x1of6, y1of4)});
		sixthColumnTiles.add(new PointF[]{new PointF(x1of6, y1of4), new PointF(x2of6, y1of4), new PointF(x2of6, yHalf),
				new PointF(x1of6, yHalf)});
		sixthColumnTiles.add(new PointF[]{new PointF(x2of6, top), new PointF(xHalf, top), new PointF(xHalf, yHalf),
				new PointF(x2of6, yHalf)});
		sixthColumnTiles.add(new PointF[]{new PointF(xHalf, top), new PointF(x4of6, top), new PointF(x4of6, yHalf),
				new PointF(xHalf, yHalf)});
		sixthColumnTiles.add(new PointF[]{new PointF(x4of6, top), new PointF(x5of6, top), new PointF(x5of6, y1of4),
				new PointF(x4of6, y1of4)});
		sixthColumnTiles.add(new PointF[]{new PointF(x4of6, y1of4), new PointF(x5of6, y1of4), new PointF(x5of6, yHalf),
				new PointF(x4of6, yHalf)});
		sixthColumnTiles.add(new PointF[]{new PointF(x5of6, top), new PointF(right, top), new PointF(right, yHalf),
				new PointF(x5of6, yHalf)});
		sixthColumnTiles.add(new PointF[]{new PointF(left, yHalf), new PointF(x1of6, yHalf), new PointF(x1of6, bottom),
				new PointF(left, bottom)});
		sixthColumnTiles.add(new PointF[]{new PointF(x1of6, yHalf), new PointF(x2of6, yHalf),
				new PointF(x2of6, bottom), new PointF(x1of6, bottom)});
		// This is the only split in the bottom half of this group: the third column is cut at
		// three quarters of the height.
		sixthColumnTiles.add(new PointF[]{new PointF(x2of6, yHalf), new PointF(xHalf, yHalf), new PointF(xHalf, y3of4),
				new PointF(x2of6, y3of4)});
		sixthColumnTiles.add(new PointF[]{new PointF(x2of6, y3of4), new PointF(xHalf, y3of4),
				new PointF(xHalf, bottom), new PointF(x2of6, bottom)});
		sixthColumnTiles.add(new PointF[]{new PointF(xHalf, yHalf), new PointF(x4of6, yHalf),
				new PointF(x4of6, bottom), new PointF(xHalf, bottom)});
		sixthColumnTiles.add(new PointF[]{new PointF(x4of6, yHalf), new PointF(x5of6, yHalf),
				new PointF(x5of6, bottom), new PointF(x4of6, bottom)});
		sixthColumnTiles.add(new PointF[]{new PointF(x5of6, yHalf), new PointF(right, yHalf),
				new PointF(right, bottom), new PointF(x5of6, bottom)});
		PolygonGroup sixthColumnGroup = new PolygonGroup(sixthColumnTiles);
		ArrayList<PointF[]> thirteenthTiles = androidx.appcompat.app.j_2.d(shapes,
				sixthColumnGroup);
		// The ninth group works on a 13-part grid: a border 3/13 thick surrounds a centre block
		// from 3/13 to 10/13 on both axes. The top border is three tiles, each side a tall tile
		// plus a bottom corner, and the bottom span between the corners is split at 6/13. With a
		// 1300 by 1300 window the border is 300 thick and the centre block runs from 300 to 1000.
		float x3of13 = width * 0.23076923F;
		float y3of13 = 0.23076923F * height;
		thirteenthTiles.add(new PointF[]{new PointF(left, top), new PointF(x3of13, top),
				new PointF(x3of13, y3of13), new PointF(left, y3of13)});
		float x10of13 = width * 0.7692308F;
		thirteenthTiles.add(new PointF[]{new PointF(x3of13, top), new PointF(x10of13, top),
				new PointF(x10of13, y3of13), new PointF(x3of13, y3of13)});
		thirteenthTiles.add(new PointF[]{new PointF(x10of13, top), new PointF(right, top), new PointF(right, y3of13),
				new PointF(x10of13, y3of13)});
		float y10of13 = 0.7692308F * height;
		thirteenthTiles.add(new PointF[]{new PointF(left, y3of13), new PointF(x3of13, y3of13),
				new PointF(x3of13, y10of13), new PointF(left, y10of13)});
		thirteenthTiles.add(new PointF[]{new PointF(left, y10of13), new PointF(x3of13, y10of13),
				new PointF(x3of13, bottom), new PointF(left, bottom)});
		thirteenthTiles.add(new PointF[]{new PointF(x10of13, y3of13), new PointF(right, y3of13),
				new PointF(right, y10of13), new PointF(x10of13, y10of13)});
		thirteenthTiles.add(new PointF[]{new PointF(x10of13, y10of13), new PointF(right, y10of13),
				new PointF(right, bottom), new PointF(x10of13, bottom)});
		float x6of13 = width * 0.46153846F;
		thirteenthTiles.add(new PointF[]{new PointF(x3of13, y10of13), new PointF(x6of13, y10of13),
				new PointF(x6of13, bottom), new PointF(x3of13, bottom)});
		thirteenthTiles.add(new PointF[]{new PointF(x6of13, y10of13), new PointF(x10of13, y10of13),
				new PointF(x10of13, bottom), new PointF(x6of13, bottom)});
		// The centre block is cut into three bands, y3of13 to y6of13, y6of13 to y8of13 and y8of13
		// to y10of13, each split into two tiles. The top and bottom bands split at 7/13 and the
		// middle band at 6/13, so the seams alternate like brickwork; with size 1300 the bands are
		// 300, 200 and 200 tall.
		float y8of13 = 0.61538464F * height;
		float x7of13 = 0.53846157F * width;
		thirteenthTiles.add(new PointF[]{new PointF(x3of13, y8of13), new PointF(x7of13, y8of13),
				new PointF(x7of13, y10of13), new PointF(x3of13, y10of13)});
		thirteenthTiles.add(new PointF[]{new PointF(x7of13, y8of13), new PointF(x10of13, y8of13),
				new PointF(x10of13, y10of13), new PointF(x7of13, y10of13)});
		float y6of13 = height * 0.46153846F;
		// The middle band lists its right tile before its left one, so tile order here is not left
		// to right.
		thirteenthTiles.add(new PointF[]{new PointF(x6of13, y6of13), new PointF(x10of13, y6of13),
				new PointF(x10of13, y8of13), new PointF(x6of13, y8of13)});
		thirteenthTiles.add(new PointF[]{new PointF(x3of13, y6of13), new PointF(x6of13, y6of13),
				new PointF(x6of13, y8of13), new PointF(x3of13, y8of13)});
		thirteenthTiles.add(new PointF[]{new PointF(x3of13, y3of13), new PointF(x7of13, y3of13),
				new PointF(x7of13, y6of13), new PointF(x3of13, y6of13)});
		thirteenthTiles.add(new PointF[]{new PointF(x7of13, y3of13), new PointF(x10of13, y3of13),
				new PointF(x10of13, y6of13), new PointF(x7of13, y6of13)});
		PolygonGroup thirteenthGroup = new PolygonGroup(thirteenthTiles);
		ArrayList<PointF[]> halfColumnTiles = androidx.appcompat.app.j_2.d(shapes, thirteenthGroup);
		// The tenth group repeats the second group's left half exactly. On the right half it also
		// splits the top band, but it splits the bottom 5/6-to-1 band at x3of4 instead of the
		// 4/6-to-5/6 band. Each group builds its own quads, so editing one of these two groups
		// leaves the other unchanged.
		halfColumnTiles.add(new PointF[]{new PointF(left, top), new PointF(xHalf, top), new PointF(xHalf, y1of6),
				new PointF(left, y1of6)});
		halfColumnTiles.add(new PointF[]{new PointF(left, y1of6), new PointF(xHalf, y1of6), new PointF(xHalf, y2of6),
				new PointF(left, y2of6)});
		halfColumnTiles.add(new PointF[]{new PointF(left, y2of6), new PointF(x1of4, y2of6), new PointF(x1of4, yHalf),
				new PointF(left, yHalf)});
		halfColumnTiles.add(new PointF[]{new PointF(x1of4, y2of6), new PointF(xHalf, y2of6), new PointF(xHalf, yHalf),
				new PointF(x1of4, yHalf)});
		halfColumnTiles.add(new PointF[]{new PointF(left, yHalf), new PointF(xHalf, yHalf), new PointF(xHalf, y4of6),
				new PointF(left, y4of6)});
		halfColumnTiles.add(new PointF[]{new PointF(left, y4of6), new PointF(xHalf, y4of6), new PointF(xHalf, y5of6),
				new PointF(left, y5of6)});
		halfColumnTiles.add(new PointF[]{new PointF(left, y5of6), new PointF(xHalf, y5of6), new PointF(xHalf, bottom),
				new PointF(left, bottom)});
		halfColumnTiles.add(new PointF[]{new PointF(xHalf, top), new PointF(x3of4, top), new PointF(x3of4, y1of6),
				new PointF(xHalf, y1of6)});
		halfColumnTiles.add(new PointF[]{new PointF(x3of4, top), new PointF(right, top), new PointF(right, y1of6),
				new PointF(x3of4, y1of6)});
		halfColumnTiles.add(new PointF[]{new PointF(xHalf, y1of6), new PointF(right, y1of6), new PointF(right, y2of6),
				new PointF(xHalf, y2of6)});
		halfColumnTiles.add(new PointF[]{new PointF(xHalf, y2of6), new PointF(right, y2of6), new PointF(right, yHalf),
				new PointF(xHalf, yHalf)});
		halfColumnTiles.add(new PointF[]{new PointF(xHalf, yHalf), new PointF(right, yHalf), new PointF(right, y4of6),
				new PointF(xHalf, y4of6)});
		halfColumnTiles.add(new PointF[]{new PointF(xHalf, y4of6), new PointF(right, y4of6), new PointF(right, y5of6),
				new PointF(xHalf, y5of6)});
		// These two tiles are where this group differs from the second: the bottom sixth of the
		// right half is halved at x3of4, while the band above it stays one tile.
		halfColumnTiles.add(new PointF[]{new PointF(xHalf, y5of6), new PointF(x3of4, y5of6), new PointF(x3of4, bottom),
				new PointF(xHalf, bottom)});
		halfColumnTiles.add(new PointF[]{new PointF(x3of4, y5of6), new PointF(right, y5of6), new PointF(right, bottom),
				new PointF(x3of4, bottom)});
		PolygonGroup halfColumnGroup = new PolygonGroup(halfColumnTiles);
		// The tenth group goes straight into shapes with add; no group follows it, so there is no
		// call to j_2.d here and no further tile list.
		shapes.add(halfColumnGroup);
	}

}
