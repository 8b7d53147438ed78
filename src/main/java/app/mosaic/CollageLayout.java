/*
 * Precomputes nine collage templates for a given pixel size, each made of twelve four-cornered
 * cells whose corners are fixed fractions of the width and height. The constructor widens the size
 * to float once and derives each fraction it needs as a named coordinate. It then reuses those
 * variables, so neighbouring cells share identical edge values. Each finished cell list is wrapped
 * in a PolygonGroup. The first eight groups are passed with shapes to j_2.d, whose returned list
 * collects the next template's cells, and the ninth is added to shapes directly.
 */
package app.mosaic;

import android.graphics.PointF;

import androidx.appcompat.app.j_2;

import java.util.ArrayList;

/**
 * Declares no fields of its own: shapes comes from LayoutFactory and is filled entirely during
 * construction, so an instance's templates stay fixed to the width and height it was built with,
 * and another size needs another instance.
 */
public final class CollageLayout extends LayoutFactory {
    // Builds the layout templates; each PolygonGroup holds the quadrilateral cells of one template.
    public CollageLayout(int width, int height) {
        super(0);
        // Replaces the shapes list with a fresh one before any group is built, so the templates
        // assembled below go into a list created by this constructor.
        this.shapes = new ArrayList();
        new ArrayList();
        ArrayList gridCells = new ArrayList();
        // Every corner below is w or h times a fixed fraction, so the cells scale with the size.
        // For width 800 and height 600, xQuarter is 200 and yThird is about 200, giving a first
        // cell from (0,0) to (200,200). A width or height of zero is not rejected and collapses
        // every cell to zero area.
        float w = ((float) width);
        float h = ((float) height);
        // x0 and y0 come out as 0, and xFull and yFull further down equal w and h, so the
        // outermost cell edges lie on the bounds of the area.
        float x0 = w * 0.0f;
        float y0 = 0.0f * h;
        float xQuarter = w * 0.25f;
        // 0.33333334f is the float nearest one third. Each line position is computed once and
        // reused by every cell that touches it, so adjacent cells get exactly the same value and
        // no seam opens from separate rounding.
        float yThird = 0.33333334f * h;
        // First template: a plain grid of four columns and three rows. Its cells list corners
        // top-left, top-right, bottom-right, bottom-left, which runs clockwise on screen because y
        // grows downward.
        gridCells.add(new PointF[]{new PointF(x0, y0), new PointF(xQuarter, y0), new PointF(xQuarter, yThird), new PointF(x0, yThird)});
        float xHalf = w * 0.5f;
        gridCells.add(new PointF[]{new PointF(xQuarter, y0), new PointF(xHalf, y0), new PointF(xHalf, yThird), new PointF(xQuarter, yThird)});
        float xThreeQuarters = w * 0.75f;
        gridCells.add(new PointF[]{new PointF(xHalf, y0), new PointF(xThreeQuarters, y0), new PointF(xThreeQuarters, yThird), new PointF(xHalf, yThird)});
        float xFull = w * 1.0f;
        gridCells.add(new PointF[]{new PointF(xThreeQuarters, y0), new PointF(xFull, y0), new PointF(xFull, yThird), new PointF(xThreeQuarters, yThird)});
        float yTwoThirds = 0.6666667f * h;
        // Second row, yThird to yTwoThirds. Cells go in row by row from the top, and left to right
        // within each row.
        gridCells.add(new PointF[]{new PointF(x0, yThird), new PointF(xQuarter, yThird), new PointF(xQuarter, yTwoThirds), new PointF(x0, yTwoThirds)});
        gridCells.add(new PointF[]{new PointF(xQuarter, yThird), new PointF(xHalf, yThird), new PointF(xHalf, yTwoThirds), new PointF(xQuarter, yTwoThirds)});
        gridCells.add(new PointF[]{new PointF(xHalf, yThird), new PointF(xThreeQuarters, yThird), new PointF(xThreeQuarters, yTwoThirds), new PointF(xHalf, yTwoThirds)});
        gridCells.add(new PointF[]{new PointF(xThreeQuarters, yThird), new PointF(xFull, yThird), new PointF(xFull, yTwoThirds), new PointF(xThreeQuarters, yTwoThirds)});
        float yFull = h * 1.0f;
        gridCells.add(new PointF[]{new PointF(x0, yTwoThirds), new PointF(xQuarter, yTwoThirds), new PointF(xQuarter, yFull), new PointF(x0, yFull)});
        gridCells.add(new PointF[]{new PointF(xQuarter, yTwoThirds), new PointF(xHalf, yTwoThirds), new PointF(xHalf, yFull), new PointF(xQuarter, yFull)});
        gridCells.add(new PointF[]{new PointF(xHalf, yTwoThirds), new PointF(xThreeQuarters, yTwoThirds), new PointF(xThreeQuarters, yFull), new PointF(xHalf, yFull)});
        gridCells.add(new PointF[]{new PointF(xThreeQuarters, yTwoThirds), new PointF(xFull, yTwoThirds), new PointF(xFull, yFull), new PointF(xThreeQuarters, yFull)});
        // The grid's twelve cells are wrapped in a PolygonGroup and passed with shapes to j_2.d.
        // Every later block writes the next template's cells into the list that call returns, so
        // each block relies on getting back a list that accepts additions.
        ArrayList splitMiddleCells = j_2.d(this.shapes, new PolygonGroup(gridCells));
        // Second template keeps the grid's top and bottom rows but replaces its middle row with
        // four half-width cells, two above yHalf and two below it.
        splitMiddleCells.add(new PointF[]{new PointF(x0, y0), new PointF(xQuarter, y0), new PointF(xQuarter, yThird), new PointF(x0, yThird)});
        splitMiddleCells.add(new PointF[]{new PointF(xQuarter, y0), new PointF(xHalf, y0), new PointF(xHalf, yThird), new PointF(xQuarter, yThird)});
        splitMiddleCells.add(new PointF[]{new PointF(xHalf, y0), new PointF(xThreeQuarters, y0), new PointF(xThreeQuarters, yThird), new PointF(xHalf, yThird)});
        splitMiddleCells.add(new PointF[]{new PointF(xThreeQuarters, y0), new PointF(xFull, y0), new PointF(xFull, yThird), new PointF(xThreeQuarters, yThird)});
        float yHalf = h * 0.5f;
        // With height 600 these middle cells run from y 200 to 300 and from 300 to 400. That is
        // half the height of the quarter-width cells above and below, while their width doubles to
        // w/2.
        splitMiddleCells.add(new PointF[]{new PointF(x0, yThird), new PointF(xHalf, yThird), new PointF(xHalf, yHalf), new PointF(x0, yHalf)});
        splitMiddleCells.add(new PointF[]{new PointF(xHalf, yThird), new PointF(xFull, yThird), new PointF(xFull, yHalf), new PointF(xHalf, yHalf)});
        splitMiddleCells.add(new PointF[]{new PointF(x0, yHalf), new PointF(xHalf, yHalf), new PointF(xHalf, yTwoThirds), new PointF(x0, yTwoThirds)});
        splitMiddleCells.add(new PointF[]{new PointF(xHalf, yHalf), new PointF(xFull, yHalf), new PointF(xFull, yTwoThirds), new PointF(xHalf, yTwoThirds)});
        splitMiddleCells.add(new PointF[]{new PointF(x0, yTwoThirds), new PointF(xQuarter, yTwoThirds), new PointF(xQuarter, yFull), new PointF(x0, yFull)});
        splitMiddleCells.add(new PointF[]{new PointF(xQuarter, yTwoThirds), new PointF(xHalf, yTwoThirds), new PointF(xHalf, yFull), new PointF(xQuarter, yFull)});
        splitMiddleCells.add(new PointF[]{new PointF(xHalf, yTwoThirds), new PointF(xThreeQuarters, yTwoThirds), new PointF(xThreeQuarters, yFull), new PointF(xHalf, yFull)});
        splitMiddleCells.add(new PointF[]{new PointF(xThreeQuarters, yTwoThirds), new PointF(xFull, yTwoThirds), new PointF(xFull, yFull), new PointF(xThreeQuarters, yFull)});
        ArrayList cornerSplitCells = j_2.d(this.shapes, new PolygonGroup(splitMiddleCells));
        // Third template: a quarter grid in which the top-left pair of cells merges into a
        // half-width block split at ySixth. The bottom-right pair merges the same way, split at
        // yFiveSixths, still giving twelve cells.
        float ySixth = 0.16666667f * h;
        cornerSplitCells.add(new PointF[]{new PointF(x0, y0), new PointF(xHalf, y0), new PointF(xHalf, ySixth), new PointF(x0, ySixth)});
        // This cell starts at its top-right corner rather than its top-left, still running
        // clockwise on screen. Several later cells also start elsewhere, so corner 0 of a cell is
        // not always its top-left.
        cornerSplitCells.add(new PointF[]{new PointF(xHalf, ySixth), new PointF(xHalf, yThird), new PointF(x0, yThird), new PointF(x0, ySixth)});
        cornerSplitCells.add(new PointF[]{new PointF(xHalf, y0), new PointF(xThreeQuarters, y0), new PointF(xThreeQuarters, yThird), new PointF(xHalf, yThird)});
        cornerSplitCells.add(new PointF[]{new PointF(xThreeQuarters, y0), new PointF(xFull, y0), new PointF(xFull, yThird), new PointF(xThreeQuarters, yThird)});
        cornerSplitCells.add(new PointF[]{new PointF(x0, yThird), new PointF(xQuarter, yThird), new PointF(xQuarter, yTwoThirds), new PointF(x0, yTwoThirds)});
        cornerSplitCells.add(new PointF[]{new PointF(xQuarter, yThird), new PointF(xHalf, yThird), new PointF(xHalf, yTwoThirds), new PointF(xQuarter, yTwoThirds)});
        cornerSplitCells.add(new PointF[]{new PointF(xHalf, yThird), new PointF(xThreeQuarters, yThird), new PointF(xThreeQuarters, yTwoThirds), new PointF(xHalf, yTwoThirds)});
        cornerSplitCells.add(new PointF[]{new PointF(xThreeQuarters, yThird), new PointF(xFull, yThird), new PointF(xFull, yTwoThirds), new PointF(xThreeQuarters, yTwoThirds)});
        cornerSplitCells.add(new PointF[]{new PointF(x0, yTwoThirds), new PointF(xQuarter, yTwoThirds), new PointF(xQuarter, yFull), new PointF(x0, yFull)});
        cornerSplitCells.add(new PointF[]{new PointF(xQuarter, yTwoThirds), new PointF(xHalf, yTwoThirds), new PointF(xHalf, yFull), new PointF(xQuarter, yFull)});
        float yFiveSixths = 0.8333333f * h;
        // Bottom-right half-width block, cut at yFiveSixths into two cells h/6 tall, matching the
        // top-left split on the opposite corner.
        cornerSplitCells.add(new PointF[]{new PointF(xHalf, yTwoThirds), new PointF(xFull, yTwoThirds), new PointF(xFull, yFiveSixths), new PointF(xHalf, yFiveSixths)});
        cornerSplitCells.add(new PointF[]{new PointF(xHalf, yFiveSixths), new PointF(xFull, yFiveSixths), new PointF(xFull, yFull), new PointF(xHalf, yFull)});
        ArrayList offsetCells = j_2.d(this.shapes, new PolygonGroup(cornerSplitCells));
        // Fourth template mixes sixteenths and eighths of the width with quarters of the height.
        // Its column lines therefore change from band to band instead of forming one grid.
        float xSevenSixteenths = 0.4375f * w;
        float yQuarter = h * 0.25f;
        // The top band, y 0 to yQuarter, is cut at 7/16 and 3/4 of the width. For width 800 its
        // three cells are 350, 250 and 200 wide.
        offsetCells.add(new PointF[]{new PointF(x0, y0), new PointF(xSevenSixteenths, y0), new PointF(xSevenSixteenths, yQuarter), new PointF(x0, yQuarter)});
        offsetCells.add(new PointF[]{new PointF(xSevenSixteenths, y0), new PointF(xThreeQuarters, y0), new PointF(xThreeQuarters, yQuarter), new PointF(xSevenSixteenths, yQuarter)});
        offsetCells.add(new PointF[]{new PointF(xThreeQuarters, y0), new PointF(xFull, y0), new PointF(xFull, yQuarter), new PointF(xThreeQuarters, yQuarter)});
        float xFiveEighths = 0.625f * w;
        // The right column runs from xFiveEighths to the edge and holds two quarter-height cells.
        // Below yThreeQuarters it is cut again at xThirteenSixteenths into two narrower cells.
        offsetCells.add(new PointF[]{new PointF(xFiveEighths, yQuarter), new PointF(xFull, yQuarter), new PointF(xFull, yHalf), new PointF(xFiveEighths, yHalf)});
        float yThreeQuarters = h * 0.75f;
        offsetCells.add(new PointF[]{new PointF(xFiveEighths, yHalf), new PointF(xFull, yHalf), new PointF(xFull, yThreeQuarters), new PointF(xFiveEighths, yThreeQuarters)});
        float xThirteenSixteenths = 0.8125f * w;
        offsetCells.add(new PointF[]{new PointF(xFiveEighths, yThreeQuarters), new PointF(xThirteenSixteenths, yThreeQuarters), new PointF(xThirteenSixteenths, yFull), new PointF(xFiveEighths, yFull)});
        offsetCells.add(new PointF[]{new PointF(xThirteenSixteenths, yThreeQuarters), new PointF(xFull, yThreeQuarters), new PointF(xFull, yFull), new PointF(xThirteenSixteenths, yFull)});
        float xFiveSixteenths = 0.3125f * w;
        // The left column, 0 to xFiveSixteenths, has three cells each h/4 tall, filling the height
        // under the top band.
        offsetCells.add(new PointF[]{new PointF(x0, yQuarter), new PointF(xFiveSixteenths, yQuarter), new PointF(xFiveSixteenths, yHalf), new PointF(x0, yHalf)});
        offsetCells.add(new PointF[]{new PointF(x0, yHalf), new PointF(xFiveSixteenths, yHalf), new PointF(xFiveSixteenths, yThreeQuarters), new PointF(x0, yThreeQuarters)});
        offsetCells.add(new PointF[]{new PointF(x0, yThreeQuarters), new PointF(xFiveSixteenths, yThreeQuarters), new PointF(xFiveSixteenths, yFull), new PointF(x0, yFull)});
        float yElevenSixteenths = h * 0.6875f;
        // The centre column between xFiveSixteenths and xFiveEighths is split at
        // yElevenSixteenths. Its upper cell is 7/16 of the height and its lower one 5/16, and with
        // the other columns the twelve cells cover the area without gaps.
        offsetCells.add(new PointF[]{new PointF(xFiveSixteenths, yQuarter), new PointF(xFiveEighths, yQuarter), new PointF(xFiveEighths, yElevenSixteenths), new PointF(xFiveSixteenths, yElevenSixteenths)});
        offsetCells.add(new PointF[]{new PointF(xFiveSixteenths, yElevenSixteenths), new PointF(xFiveEighths, yElevenSixteenths), new PointF(xFiveEighths, yFull), new PointF(xFiveSixteenths, yFull)});
        ArrayList slantedCells = j_2.d(this.shapes, new PolygonGroup(offsetCells));
        // Fifth template: three columns per band whose inner edges slant, so most cells are
        // trapezoids. The centre column spans 3/8 to 5/8 of the width at the top, widens to
        // 5/16–11/16 at yQuarter and 1/4–3/4 at yHalf, then narrows back the same way to the
        // bottom.
        float xThreeEighths = 0.375f * w;
        // Each slanted edge uses the same pair of points in both neighbouring cells, here
        // (xThreeEighths, 0) to (xFiveSixteenths, yQuarter), so the two cells meet along one exact
        // line.
        slantedCells.add(new PointF[]{new PointF(x0, y0), new PointF(xThreeEighths, y0), new PointF(xFiveSixteenths, yQuarter), new PointF(x0, yQuarter)});
        float xElevenSixteenths = w * 0.6875f;
        slantedCells.add(new PointF[]{new PointF(xThreeEighths, y0), new PointF(xFiveEighths, y0), new PointF(xElevenSixteenths, yQuarter), new PointF(xFiveSixteenths, yQuarter)});
        slantedCells.add(new PointF[]{new PointF(xFiveEighths, y0), new PointF(xFull, y0), new PointF(xFull, yQuarter), new PointF(xElevenSixteenths, yQuarter)});
        slantedCells.add(new PointF[]{new PointF(x0, yQuarter), new PointF(xFiveSixteenths, yQuarter), new PointF(xQuarter, yHalf), new PointF(x0, yHalf)});
        // Centre cells are widest at yHalf: for width 800 this one is 300 wide along its top edge
        // and 400 along its bottom.
        slantedCells.add(new PointF[]{new PointF(xFiveSixteenths, yQuarter), new PointF(xElevenSixteenths, yQuarter), new PointF(xThreeQuarters, yHalf), new PointF(xQuarter, yHalf)});
        slantedCells.add(new PointF[]{new PointF(xElevenSixteenths, yQuarter), new PointF(xFull, yQuarter), new PointF(xFull, yHalf), new PointF(xThreeQuarters, yHalf)});
        slantedCells.add(new PointF[]{new PointF(x0, yHalf), new PointF(xQuarter, yHalf), new PointF(xFiveSixteenths, yThreeQuarters), new PointF(x0, yThreeQuarters)});
        slantedCells.add(new PointF[]{new PointF(x0, yThreeQuarters), new PointF(xFiveSixteenths, yThreeQuarters), new PointF(xThreeEighths, yFull), new PointF(x0, yFull)});
        slantedCells.add(new PointF[]{new PointF(xThreeQuarters, yHalf), new PointF(xFull, yHalf), new PointF(xFull, yThreeQuarters), new PointF(xElevenSixteenths, yThreeQuarters)});
        slantedCells.add(new PointF[]{new PointF(xElevenSixteenths, yThreeQuarters), new PointF(xFull, yThreeQuarters), new PointF(xFull, yFull), new PointF(xFiveEighths, yFull)});
        // This bottom-centre cell lists its corners from the bottom-right, clockwise on screen. It
        // spans 5/16 to 11/16 of the width at yThreeQuarters and narrows to 3/8 to 5/8 at the
        // bottom edge.
        slantedCells.add(new PointF[]{new PointF(xFiveEighths, yFull), new PointF(xThreeEighths, yFull), new PointF(xFiveSixteenths, yThreeQuarters), new PointF(xElevenSixteenths, yThreeQuarters)});
        // Added last although it sits between yHalf and yThreeQuarters, so the order of cells
        // within this template does not follow their position.
        slantedCells.add(new PointF[]{new PointF(xQuarter, yHalf), new PointF(xThreeQuarters, yHalf), new PointF(xElevenSixteenths, yThreeQuarters), new PointF(xFiveSixteenths, yThreeQuarters)});
        ArrayList zigzagCells = j_2.d(this.shapes, new PolygonGroup(slantedCells));
        // Sixth template: four columns on the quarter lines, each split into three cells by two
        // lines that bend instead of running straight.
        zigzagCells.add(new PointF[]{new PointF(x0, yQuarter), new PointF(x0, y0), new PointF(xQuarter, y0), new PointF(xQuarter, yThird)});
        // The upper bend line passes through heights 1/4, 1/3, 5/12, 1/3 and 1/4 at x 0, 1/4, 1/2,
        // 3/4 and 1, dipping at the centre. The lower line mirrors it through 3/4, 2/3, 7/12, 2/3
        // and 3/4.
        float yFiveTwelfths = h * 0.41666666f;
        zigzagCells.add(new PointF[]{new PointF(xQuarter, y0), new PointF(xHalf, y0), new PointF(xHalf, yFiveTwelfths), new PointF(xQuarter, yThird)});
        zigzagCells.add(new PointF[]{new PointF(xHalf, y0), new PointF(xThreeQuarters, y0), new PointF(xThreeQuarters, yThird), new PointF(xHalf, yFiveTwelfths)});
        zigzagCells.add(new PointF[]{new PointF(xThreeQuarters, y0), new PointF(xFull, y0), new PointF(xFull, yQuarter), new PointF(xThreeQuarters, yThird)});
        zigzagCells.add(new PointF[]{new PointF(x0, yQuarter), new PointF(xQuarter, yThird), new PointF(xQuarter, yTwoThirds), new PointF(x0, yThreeQuarters)});
        zigzagCells.add(new PointF[]{new PointF(x0, yThreeQuarters), new PointF(xQuarter, yTwoThirds), new PointF(xQuarter, yFull), new PointF(x0, yFull)});
        float ySevenTwelfths = 0.5833333f * h;
        // The middle band is pinched at the centre: at xHalf it spans 5/12 to 7/12, only h/6 tall,
        // while at the outer edges it is h/2 tall. For height 600 that is 100 against 300.
        zigzagCells.add(new PointF[]{new PointF(xHalf, yFiveTwelfths), new PointF(xHalf, ySevenTwelfths), new PointF(xQuarter, yTwoThirds), new PointF(xQuarter, yThird)});
        zigzagCells.add(new PointF[]{new PointF(xHalf, ySevenTwelfths), new PointF(xHalf, yFull), new PointF(xQuarter, yFull), new PointF(xQuarter, yTwoThirds)});
        zigzagCells.add(new PointF[]{new PointF(xHalf, yFiveTwelfths), new PointF(xThreeQuarters, yThird), new PointF(xThreeQuarters, yTwoThirds), new PointF(xHalf, ySevenTwelfths)});
        zigzagCells.add(new PointF[]{new PointF(xThreeQuarters, yTwoThirds), new PointF(xThreeQuarters, yFull), new PointF(xHalf, yFull), new PointF(xHalf, ySevenTwelfths)});
        zigzagCells.add(new PointF[]{new PointF(xThreeQuarters, yThird), new PointF(xFull, yQuarter), new PointF(xFull, yThreeQuarters), new PointF(xThreeQuarters, yTwoThirds)});
        zigzagCells.add(new PointF[]{new PointF(xThreeQuarters, yTwoThirds), new PointF(xFull, yThreeQuarters), new PointF(xFull, yFull), new PointF(xThreeQuarters, yFull)});
        ArrayList frameCells = j_2.d(this.shapes, new PolygonGroup(zigzagCells));
        // Seventh template: a ring of ten cells around the centre, namely four quarter cells
        // across the top, four across the bottom, and two side cells h/2 tall. The centre, half
        // the width, is split at yHalf into two cells.
        frameCells.add(new PointF[]{new PointF(x0, y0), new PointF(xQuarter, y0), new PointF(xQuarter, yQuarter), new PointF(x0, yQuarter)});
        frameCells.add(new PointF[]{new PointF(xQuarter, y0), new PointF(xHalf, y0), new PointF(xHalf, yQuarter), new PointF(xQuarter, yQuarter)});
        frameCells.add(new PointF[]{new PointF(xHalf, y0), new PointF(xThreeQuarters, y0), new PointF(xThreeQuarters, yQuarter), new PointF(xHalf, yQuarter)});
        frameCells.add(new PointF[]{new PointF(xThreeQuarters, y0), new PointF(xFull, y0), new PointF(xFull, yQuarter), new PointF(xThreeQuarters, yQuarter)});
        frameCells.add(new PointF[]{new PointF(x0, yQuarter), new PointF(xQuarter, yQuarter), new PointF(xQuarter, yThreeQuarters), new PointF(x0, yThreeQuarters)});
        // These two centre cells span xQuarter to xThreeQuarters and are the only cells in this
        // template wider than w/4.
        frameCells.add(new PointF[]{new PointF(xQuarter, yQuarter), new PointF(xThreeQuarters, yQuarter), new PointF(xThreeQuarters, yHalf), new PointF(xQuarter, yHalf)});
        frameCells.add(new PointF[]{new PointF(xQuarter, yHalf), new PointF(xThreeQuarters, yHalf), new PointF(xThreeQuarters, yThreeQuarters), new PointF(xQuarter, yThreeQuarters)});
        frameCells.add(new PointF[]{new PointF(xThreeQuarters, yQuarter), new PointF(xFull, yQuarter), new PointF(xFull, yThreeQuarters), new PointF(xThreeQuarters, yThreeQuarters)});
        frameCells.add(new PointF[]{new PointF(x0, yThreeQuarters), new PointF(xQuarter, yThreeQuarters), new PointF(xQuarter, yFull), new PointF(x0, yFull)});
        frameCells.add(new PointF[]{new PointF(xQuarter, yThreeQuarters), new PointF(xHalf, yThreeQuarters), new PointF(xHalf, yFull), new PointF(xQuarter, yFull)});
        frameCells.add(new PointF[]{new PointF(xHalf, yThreeQuarters), new PointF(xThreeQuarters, yThreeQuarters), new PointF(xThreeQuarters, yFull), new PointF(xHalf, yFull)});
        frameCells.add(new PointF[]{new PointF(xThreeQuarters, yThreeQuarters), new PointF(xFull, yThreeQuarters), new PointF(xFull, yFull), new PointF(xThreeQuarters, yFull)});
        ArrayList wideCenterCells = j_2.d(this.shapes, new PolygonGroup(frameCells));
        // Eighth template: four bands each h/4 tall, each made of a quarter-width cell, a
        // half-width cell and another quarter-width cell, so the centre column is twice as wide as
        // either side.
        wideCenterCells.add(new PointF[]{new PointF(x0, y0), new PointF(xQuarter, y0), new PointF(xQuarter, yQuarter), new PointF(x0, yQuarter)});
        wideCenterCells.add(new PointF[]{new PointF(xQuarter, y0), new PointF(xThreeQuarters, y0), new PointF(xThreeQuarters, yQuarter), new PointF(xQuarter, yQuarter)});
        wideCenterCells.add(new PointF[]{new PointF(xThreeQuarters, y0), new PointF(xFull, y0), new PointF(xFull, yQuarter), new PointF(xThreeQuarters, yQuarter)});
        wideCenterCells.add(new PointF[]{new PointF(x0, yQuarter), new PointF(xQuarter, yQuarter), new PointF(xQuarter, yHalf), new PointF(x0, yHalf)});
        wideCenterCells.add(new PointF[]{new PointF(xQuarter, yQuarter), new PointF(xThreeQuarters, yQuarter), new PointF(xThreeQuarters, yHalf), new PointF(xQuarter, yHalf)});
        wideCenterCells.add(new PointF[]{new PointF(xThreeQuarters, yQuarter), new PointF(xFull, yQuarter), new PointF(xFull, yHalf), new PointF(xThreeQuarters, yHalf)});
        wideCenterCells.add(new PointF[]{new PointF(x0, yHalf), new PointF(xQuarter, yHalf), new PointF(xQuarter, yThreeQuarters), new PointF(x0, yThreeQuarters)});
        wideCenterCells.add(new PointF[]{new PointF(xQuarter, yHalf), new PointF(xThreeQuarters, yHalf), new PointF(xThreeQuarters, yThreeQuarters), new PointF(xQuarter, yThreeQuarters)});
        wideCenterCells.add(new PointF[]{new PointF(xThreeQuarters, yHalf), new PointF(xFull, yHalf), new PointF(xFull, yThreeQuarters), new PointF(xThreeQuarters, yThreeQuarters)});
        wideCenterCells.add(new PointF[]{new PointF(x0, yThreeQuarters), new PointF(xQuarter, yThreeQuarters), new PointF(xQuarter, yFull), new PointF(x0, yFull)});
        wideCenterCells.add(new PointF[]{new PointF(xQuarter, yThreeQuarters), new PointF(xThreeQuarters, yThreeQuarters), new PointF(xThreeQuarters, yFull), new PointF(xQuarter, yFull)});
        wideCenterCells.add(new PointF[]{new PointF(xThreeQuarters, yThreeQuarters), new PointF(xFull, yThreeQuarters), new PointF(xFull, yFull), new PointF(xThreeQuarters, yFull)});
        ArrayList staggeredCells = j_2.d(this.shapes, new PolygonGroup(wideCenterCells));
        // Ninth template alternates which half gets split. In the top and bottom bands the left
        // half is one block cut into two h/6 cells, at ySixth and yFiveSixths. In the middle band
        // the right half is cut at yHalf instead.
        staggeredCells.add(new PointF[]{new PointF(x0, y0), new PointF(xHalf, y0), new PointF(xHalf, ySixth), new PointF(x0, ySixth)});
        staggeredCells.add(new PointF[]{new PointF(x0, ySixth), new PointF(xHalf, ySixth), new PointF(xHalf, yThird), new PointF(x0, yThird)});
        staggeredCells.add(new PointF[]{new PointF(xHalf, y0), new PointF(xThreeQuarters, y0), new PointF(xThreeQuarters, yThird), new PointF(xHalf, yThird)});
        staggeredCells.add(new PointF[]{new PointF(xThreeQuarters, y0), new PointF(xFull, y0), new PointF(xFull, yThird), new PointF(xThreeQuarters, yThird)});
        staggeredCells.add(new PointF[]{new PointF(x0, yThird), new PointF(xQuarter, yThird), new PointF(xQuarter, yTwoThirds), new PointF(x0, yTwoThirds)});
        staggeredCells.add(new PointF[]{new PointF(xQuarter, yThird), new PointF(xHalf, yThird), new PointF(xHalf, yTwoThirds), new PointF(xQuarter, yTwoThirds)});
        staggeredCells.add(new PointF[]{new PointF(xHalf, yThird), new PointF(xFull, yThird), new PointF(xFull, yHalf), new PointF(xHalf, yHalf)});
        staggeredCells.add(new PointF[]{new PointF(xHalf, yHalf), new PointF(xFull, yHalf), new PointF(xFull, yTwoThirds), new PointF(xHalf, yTwoThirds)});
        staggeredCells.add(new PointF[]{new PointF(x0, yTwoThirds), new PointF(xHalf, yTwoThirds), new PointF(xHalf, yFiveSixths), new PointF(x0, yFiveSixths)});
        staggeredCells.add(new PointF[]{new PointF(x0, yFiveSixths), new PointF(xHalf, yFiveSixths), new PointF(xHalf, yFull), new PointF(x0, yFull)});
        staggeredCells.add(new PointF[]{new PointF(xHalf, yTwoThirds), new PointF(xThreeQuarters, yTwoThirds), new PointF(xThreeQuarters, yFull), new PointF(xHalf, yFull)});
        staggeredCells.add(new PointF[]{new PointF(xThreeQuarters, yTwoThirds), new PointF(xFull, yTwoThirds), new PointF(xFull, yFull), new PointF(xThreeQuarters, yFull)});
        // The last group goes into shapes directly rather than through j_2.d, and no further list
        // is requested, so construction ends once the ninth group is built.
        this.shapes.add(new PolygonGroup(staggeredCells));
    }
}
