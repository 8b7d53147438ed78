/*
 * Builds, from one width and height in pixels, ten PolygonGroups of four-cornered polygons, each
 * group cutting the whole area into thirteen pieces. Every corner is a fixed fraction times the
 * width or height as a float, so the same fractions fit any size. The groups are built strictly in
 * order: each finished group goes with shapes into androidx.appcompat.app.j_2.d, whose returned
 * list is filled with the next group's quads, and the constructor adds the last group to shapes
 * itself. Two groups are set not enabled, and one of them also gets thirteen index pairs in its
 * extras.
 */
package app.mosaic;

import android.graphics.PointF;

import androidx.collection.IntPairListHelper;

import java.util.ArrayList;

// Every layout is a list of quads whose corners are fractions of the width and height.
public final class TileLayout extends LayoutFactory {
    /**
     * All of the work happens here, once, at construction. The two ints are widened to float a
     * single time, and every corner afterwards is a fraction multiplied by one of those floats.
     * For example, width 1080 and height 1920 put the corner (0.25, 0.25) at (270, 480). Nothing
     * checks the sizes: a width of 0 puts every x at 0 and flattens each quad into a vertical
     * line, and a negative size mirrors the layout past the origin.
     */
    public TileLayout(int width, int height) {
        // shapes gets a fresh list before any group is built, because it is passed to every j_2.d
        // call below and receives layout7 at the end. Whatever shapes held before this constructor
        // ran is no longer reached through it after this line.
        shapes = new ArrayList<>();
        // right and bottom are the full width and height, the coordinates of the far corner. A
        // fraction of 1.00 or 1.0 lands exactly on them and 0.00 lands on 0, so the outer pieces
        // of every group reach the edges exactly, whatever rounding the inner fractions carry.
        final float right = width;
        final float bottom = height;

        // outlineGroup collects thirteen quads. Twelve are quarter-by-quarter cells running
        // clockwise around the border of a four-by-four grid, starting at the top-left corner. The
        // thirteenth is a half-by-half square in the middle that stands in for the grid's four
        // inner cells. Together they cover the area once, with no overlap.
        final var outlineGroup = new ArrayList<PointF[]>();
        {
            // Quads in this file list their corners clockwise when y grows downward, as in screen
            // coordinates. Most start at the top-left and go top-right, bottom-right, bottom-left.
            // A few, such as this group's bottom-right cell, start at another corner but keep the
            // same turning direction.
            outlineGroup.add(new PointF[]{
                    new PointF(0.00f * right, 0.00f * bottom),
                    new PointF(0.25f * right, 0.00f * bottom),
                    new PointF(0.25f * right, 0.25f * bottom),
                    new PointF(0.00f * right, 0.25f * bottom),
            });

            // Each ring cell reuses the previous cell's right edge as its left edge, here x 0.25
            // from y 0.00 to 0.25. Both cells compute it from the same literal, so the shared
            // corners are equal floats.
            outlineGroup.add(new PointF[]{
                    new PointF(0.25f * right, 0.00f * bottom),
                    new PointF(0.50f * right, 0.00f * bottom),
                    new PointF(0.50f * right, 0.25f * bottom),
                    new PointF(0.25f * right, 0.25f * bottom),
            });

            outlineGroup.add(new PointF[]{
                    new PointF(0.50f * right, 0.00f * bottom),
                    new PointF(0.75f * right, 0.00f * bottom),
                    new PointF(0.75f * right, 0.25f * bottom),
                    new PointF(0.50f * right, 0.25f * bottom),
            });

            // The fourth cell ends at 1.00, which closes the top row of the ring. For a width of
            // 1080, the row spans x 0 to 270, 270 to 540, 540 to 810 and 810 to 1080, with each
            // cell 480 tall when the height is 1920.
            outlineGroup.add(new PointF[]{
                    new PointF(0.75f * right, 0.00f * bottom),
                    new PointF(1.00f * right, 0.00f * bottom),
                    new PointF(1.00f * right, 0.25f * bottom),
                    new PointF(0.75f * right, 0.25f * bottom),
            });

            // From here the ring turns down the right column. This cell's top edge, x 0.75 to 1.00
            // at y 0.25, is the bottom edge of the corner cell before it.
            outlineGroup.add(new PointF[]{
                    new PointF(0.75f * right, 0.25f * bottom),
                    new PointF(1.00f * right, 0.25f * bottom),
                    new PointF(1.00f * right, 0.50f * bottom),
                    new PointF(0.75f * right, 0.50f * bottom),
            });

            outlineGroup.add(new PointF[]{
                    new PointF(0.75f * right, 0.50f * bottom),
                    new PointF(1.00f * right, 0.50f * bottom),
                    new PointF(1.00f * right, 0.75f * bottom),
                    new PointF(0.75f * right, 0.75f * bottom),
            });

            // This corner cell starts its corner list at the top-right point (1.00, 0.75) and
            // still runs clockwise. Code that reads index 0 of the array as the top-left corner
            // gets the top-right one for this quad.
            outlineGroup.add(new PointF[]{
                    new PointF(1.00f * right, 0.75f * bottom),
                    new PointF(1.00f * right, 1.00f * bottom),
                    new PointF(0.75f * right, 1.00f * bottom),
                    new PointF(0.75f * right, 0.75f * bottom),
            });

            // The bottom row is added right to left, so the ring keeps the clockwise order begun
            // at the top-left cell. The next two quads continue leftward to x 0.00.
            outlineGroup.add(new PointF[]{
                    new PointF(0.50f * right, 0.75f * bottom),
                    new PointF(0.75f * right, 0.75f * bottom),
                    new PointF(0.75f * right, 1.00f * bottom),
                    new PointF(0.50f * right, 1.00f * bottom),
            });

            outlineGroup.add(new PointF[]{
                    new PointF(0.25f * right, 0.75f * bottom),
                    new PointF(0.50f * right, 0.75f * bottom),
                    new PointF(0.50f * right, 1.00f * bottom),
                    new PointF(0.25f * right, 1.00f * bottom),
            });

            outlineGroup.add(new PointF[]{
                    new PointF(0.00f * right, 0.75f * bottom),
                    new PointF(0.25f * right, 0.75f * bottom),
                    new PointF(0.25f * right, 1.00f * bottom),
                    new PointF(0.00f * right, 1.00f * bottom),
            });

            // The left column climbs back up. After the cell spanning y 0.25 to 0.50, the twelve
            // border cells are complete, ending under the starting cell's bottom edge.
            outlineGroup.add(new PointF[]{
                    new PointF(0.00f * right, 0.50f * bottom),
                    new PointF(0.25f * right, 0.50f * bottom),
                    new PointF(0.25f * right, 0.75f * bottom),
                    new PointF(0.00f * right, 0.75f * bottom),
            });

            outlineGroup.add(new PointF[]{
                    new PointF(0.00f * right, 0.25f * bottom),
                    new PointF(0.25f * right, 0.25f * bottom),
                    new PointF(0.25f * right, 0.50f * bottom),
                    new PointF(0.00f * right, 0.50f * bottom),
            });

            // The centre square spans 0.25 to 0.75 on both axes, the area of four ring cells. For
            // 1080 by 1920, it covers x 270 to 810 and y 480 to 1440. Its four edges lie on the
            // inner edges of the ring cells, so the ring and the centre meet without gaps.
            outlineGroup.add(new PointF[]{
                    new PointF(0.25f * right, 0.25f * bottom),
                    new PointF(0.75f * right, 0.25f * bottom),
                    new PointF(0.75f * right, 0.75f * bottom),
                    new PointF(0.25f * right, 0.75f * bottom),
            });
        }
        // outline has to exist before the call that yields selectionBorderGroup, because it is
        // that call's second argument. The same link joins every later pair of groups. Reordering
        // these blocks changes which group is passed where.
        final var outline = new PolygonGroup(outlineGroup);

        // stores the group in shapes and hands back the list for the next group
        final ArrayList<PointF[]> selectionBorderGroup = androidx.appcompat.app.j_2.d(shapes, outline);
        {
            // selectionBorderGroup receives the same thirteen quads as outlineGroup, in the same
            // order, so index n names the same cell in both groups. The points are new objects,
            // though, so changing a corner in one group leaves the other as it was. An edit meant
            // for both has to be made twice.
            selectionBorderGroup.add(new PointF[]{
                    new PointF(0.00f * right, 0.00f * bottom),
                    new PointF(0.25f * right, 0.00f * bottom),
                    new PointF(0.25f * right, 0.25f * bottom),
                    new PointF(0.00f * right, 0.25f * bottom),
            });

            selectionBorderGroup.add(new PointF[]{
                    new PointF(0.25f * right, 0.00f * bottom),
                    new PointF(0.50f * right, 0.00f * bottom),
                    new PointF(0.50f * right, 0.25f * bottom),
                    new PointF(0.25f * right, 0.25f * bottom),
            });

            selectionBorderGroup.add(new PointF[]{
                    new PointF(0.50f * right, 0.00f * bottom),
                    new PointF(0.75f * right, 0.00f * bottom),
                    new PointF(0.75f * right, 0.25f * bottom),
                    new PointF(0.50f * right, 0.25f * bottom),
            });

            selectionBorderGroup.add(new PointF[]{
                    new PointF(0.75f * right, 0.00f * bottom),
                    new PointF(1.00f * right, 0.00f * bottom),
                    new PointF(1.00f * right, 0.25f * bottom),
                    new PointF(0.75f * right, 0.25f * bottom),
            });

            // Index 4, the first cell down the right column, matches index 4 of outline. The index
            // pairs below refer to positions in this list, so inserting a quad earlier in the list
            // shifts every later index.
            selectionBorderGroup.add(new PointF[]{
                    new PointF(0.75f * right, 0.25f * bottom),
                    new PointF(1.00f * right, 0.25f * bottom),
                    new PointF(1.00f * right, 0.50f * bottom),
                    new PointF(0.75f * right, 0.50f * bottom),
            });

            selectionBorderGroup.add(new PointF[]{
                    new PointF(0.75f * right, 0.50f * bottom),
                    new PointF(1.00f * right, 0.50f * bottom),
                    new PointF(1.00f * right, 0.75f * bottom),
                    new PointF(0.75f * right, 0.75f * bottom),
            });

            // As in outline, this corner cell starts its corner list at (1.00, 0.75), not at its
            // top-left point.
            selectionBorderGroup.add(new PointF[]{
                    new PointF(1.00f * right, 0.75f * bottom),
                    new PointF(1.00f * right, 1.00f * bottom),
                    new PointF(0.75f * right, 1.00f * bottom),
                    new PointF(0.75f * right, 0.75f * bottom),
            });

            selectionBorderGroup.add(new PointF[]{
                    new PointF(0.50f * right, 0.75f * bottom),
                    new PointF(0.75f * right, 0.75f * bottom),
                    new PointF(0.75f * right, 1.00f * bottom),
                    new PointF(0.50f * right, 1.00f * bottom),
            });

            selectionBorderGroup.add(new PointF[]{
                    new PointF(0.25f * right, 0.75f * bottom),
                    new PointF(0.50f * right, 0.75f * bottom),
                    new PointF(0.50f * right, 1.00f * bottom),
                    new PointF(0.25f * right, 1.00f * bottom),
            });

            selectionBorderGroup.add(new PointF[]{
                    new PointF(0.00f * right, 0.75f * bottom),
                    new PointF(0.25f * right, 0.75f * bottom),
                    new PointF(0.25f * right, 1.00f * bottom),
                    new PointF(0.00f * right, 1.00f * bottom),
            });

            selectionBorderGroup.add(new PointF[]{
                    new PointF(0.00f * right, 0.50f * bottom),
                    new PointF(0.25f * right, 0.50f * bottom),
                    new PointF(0.25f * right, 0.75f * bottom),
                    new PointF(0.00f * right, 0.75f * bottom),
            });

            selectionBorderGroup.add(new PointF[]{
                    new PointF(0.00f * right, 0.25f * bottom),
                    new PointF(0.25f * right, 0.25f * bottom),
                    new PointF(0.25f * right, 0.50f * bottom),
                    new PointF(0.00f * right, 0.50f * bottom),
            });

            // The centre square is added last, at index 12. The highest pair index added below is
            // 12, which matches this position.
            selectionBorderGroup.add(new PointF[]{
                    new PointF(0.25f * right, 0.25f * bottom),
                    new PointF(0.75f * right, 0.25f * bottom),
                    new PointF(0.75f * right, 0.75f * bottom),
                    new PointF(0.25f * right, 0.75f * bottom),
            });
        }
        // selectionBorder wraps the thirteen quads. Its extras field then gets one pair per quad
        // index, added in the same order the quads were added.
        final var selectionBorder = new PolygonGroup(selectionBorderGroup);
        // every piece of this group maps to 0
        IntPairListHelper.addPair(selectionBorder.extras, 0, 0);
        // The first number of each pair counts up from 0 in quad order: index 0 is the top-left
        // cell, 1 to 3 finish the top row, 4 and 5 go down the right side, and 6 is the
        // bottom-right corner. If a quad is added to this group without a matching pair, its index
        // stays out of extras.
        IntPairListHelper.addPair(selectionBorder.extras, 1, 0);
        IntPairListHelper.addPair(selectionBorder.extras, 2, 0);
        IntPairListHelper.addPair(selectionBorder.extras, 3, 0);
        // Index 4 pairs with the cell from y 0.25 to 0.50 on the right, the first one below the
        // top-right corner.
        IntPairListHelper.addPair(selectionBorder.extras, 4, 0);
        IntPairListHelper.addPair(selectionBorder.extras, 5, 0);
        IntPairListHelper.addPair(selectionBorder.extras, 6, 0);
        // Index 7 pairs with the bottom row's cell from x 0.50 to 0.75, the first one after the
        // bottom-right corner as the ring runs clockwise.
        IntPairListHelper.addPair(selectionBorder.extras, 7, 0);
        IntPairListHelper.addPair(selectionBorder.extras, 8, 0);
        IntPairListHelper.addPair(selectionBorder.extras, 9, 0);
        // Index 10 pairs with the left-column cell from y 0.50 to 0.75. Index 11, next, is the
        // last border cell before the centre.
        IntPairListHelper.addPair(selectionBorder.extras, 10, 0);
        IntPairListHelper.addPair(selectionBorder.extras, 11, 0);
        // Index 12 pairs with the centre square. That makes thirteen pairs for thirteen quads,
        // with no index 13.
        IntPairListHelper.addPair(selectionBorder.extras, 12, 0);
        // selectionBorder is one of exactly two groups here set not enabled; the other is layout4.
        // outline and the other seven layout groups are never assigned enabled in this
        // constructor, so they keep whatever value PolygonGroup gives them.
        selectionBorder.enabled = false;

        // From here, the constructor builds eight more groups, layout0 to layout7. Each has
        // thirteen quads that tile the full area, and each uses its own set of cut lines instead
        // of the quarter grid used above.
        final ArrayList<PointF[]> group0 = androidx.appcompat.app.j_2.d(shapes, selectionBorder);
        {
            // group0 works in sixteenths: 0.1875 is 3/16, 0.3125 is 5/16, 0.4375 is 7/16, 0.625 is
            // 10/16 and 0.8125 is 13/16. All of these are exact in binary float, so corners shared
            // by neighbours are equal. For a width of 1600, this first piece ends at x 500.
            group0.add(new PointF[]{
                    new PointF(0.0f * right, 0.0f * bottom),
                    new PointF(0.3125f * right, 0.0f * bottom),
                    new PointF(0.3125f * right, 0.1875f * bottom),
                    new PointF(0.0f * right, 0.1875f * bottom),
            });
            // This quad starts at its top-right corner (0.3125, 0.1875) and runs clockwise. It
            // fills the left column from 3/16 to 7/16 of the height, between the top piece and the
            // tall piece below it.
            group0.add(new PointF[]{
                    new PointF(0.3125f * right, 0.1875f * bottom),
                    new PointF(0.3125f * right, 0.4375f * bottom),
                    new PointF(0.0f * right, 0.4375f * bottom),
                    new PointF(0.0f * right, 0.1875f * bottom),
            });
            group0.add(new PointF[]{
                    new PointF(0.3125f * right, 0.4375f * bottom),
                    new PointF(0.3125f * right, 0.8125f * bottom),
                    new PointF(0.0f * right, 0.8125f * bottom),
                    new PointF(0.0f * right, 0.4375f * bottom),
            });
            // The bottom-left piece is wider than the column above it, spanning x 0 to 0.375
            // instead of 0 to 0.3125. Its top edge at 0.8125 therefore borders two pieces: the
            // left column's lowest piece and the start of the middle column's lowest piece.
            group0.add(new PointF[]{
                    new PointF(0.0f * right, 0.8125f * bottom),
                    new PointF(0.375f * right, 0.8125f * bottom),
                    new PointF(0.375f * right, 1.0f * bottom),
                    new PointF(0.0f * right, 1.0f * bottom),
            });
            group0.add(new PointF[]{
                    new PointF(0.375f * right, 0.8125f * bottom),
                    new PointF(0.625f * right, 0.8125f * bottom),
                    new PointF(0.625f * right, 1.0f * bottom),
                    new PointF(0.375f * right, 1.0f * bottom),
            });
            // The middle column, x 0.3125 to 0.625, is cut at 0.25 and 0.5 of the height, not at
            // the left column's 0.1875 and 0.4375. Its pieces therefore do not line up row by row
            // with those on the left.
            group0.add(new PointF[]{
                    new PointF(0.3125f * right, 0.0f * bottom),
                    new PointF(0.625f * right, 0.0f * bottom),
                    new PointF(0.625f * right, 0.25f * bottom),
                    new PointF(0.3125f * right, 0.25f * bottom),
            });
            group0.add(new PointF[]{
                    new PointF(0.3125f * right, 0.25f * bottom),
                    new PointF(0.625f * right, 0.25f * bottom),
                    new PointF(0.625f * right, 0.5f * bottom),
                    new PointF(0.3125f * right, 0.5f * bottom),
            });
            group0.add(new PointF[]{
                    new PointF(0.625f * right, 0.5f * bottom),
                    new PointF(0.625f * right, 0.8125f * bottom),
                    new PointF(0.3125f * right, 0.8125f * bottom),
                    new PointF(0.3125f * right, 0.5f * bottom),
            });
            // The right part, x 0.625 to 1, is a full-width strip at the top, two side-by-side
            // pieces split at 0.8125 of the width, and two full-width strips below them.
            group0.add(new PointF[]{
                    new PointF(0.625f * right, 0.0f * bottom),
                    new PointF(1.0f * right, 0.0f * bottom),
                    new PointF(1.0f * right, 0.1875f * bottom),
                    new PointF(0.625f * right, 0.1875f * bottom),
            });
            group0.add(new PointF[]{
                    new PointF(0.625f * right, 0.1875f * bottom),
                    new PointF(0.8125f * right, 0.1875f * bottom),
                    new PointF(0.8125f * right, 0.625f * bottom),
                    new PointF(0.625f * right, 0.625f * bottom),
            });
            group0.add(new PointF[]{
                    new PointF(0.8125f * right, 0.1875f * bottom),
                    new PointF(1.0f * right, 0.1875f * bottom),
                    new PointF(1.0f * right, 0.625f * bottom),
                    new PointF(0.8125f * right, 0.625f * bottom),
            });
            group0.add(new PointF[]{
                    new PointF(0.625f * right, 0.625f * bottom),
                    new PointF(1.0f * right, 0.625f * bottom),
                    new PointF(1.0f * right, 0.8125f * bottom),
                    new PointF(0.625f * right, 0.8125f * bottom),
            });
            // This is the last of group0's thirteen pieces, and it starts at its top-right corner.
            // The areas add to exactly one: left column 0.3125 × 0.8125 = 0.25390625, bottom-left
            // strip 0.625 × 0.1875 = 0.1171875, middle column 0.25390625, and right part 0.375 ×
            // 1. That sum is 1.0.
            group0.add(new PointF[]{
                    new PointF(1.0f * right, 0.8125f * bottom),
                    new PointF(1.0f * right, 1.0f * bottom),
                    new PointF(0.625f * right, 1.0f * bottom),
                    new PointF(0.625f * right, 0.8125f * bottom),
            });
        }
        final var layout0 = new PolygonGroup(group0);

        final ArrayList<PointF[]> group1 = androidx.appcompat.app.j_2.d(shapes, layout0);
        {
            // group1 works in eighteenths. To float precision, 0.2777778 is 5/18, 0.22222222 is
            // 4/18, 0.44444445 is 8/18, 0.5555556 is 10/18, 0.6666667 is 12/18, 0.7222222 is
            // 13/18, 0.7777778 is 14/18 and 0.8333333 is 15/18. These literals are rounded, so a
            // shared edge matches only because both neighbours use the very same literal. Retyping
            // one with other digits moves that edge off its neighbour's.
            group1.add(new PointF[]{
                    new PointF(0.0f * right, 0.0f * bottom),
                    new PointF(0.2777778f * right, 0.0f * bottom),
                    new PointF(0.2777778f * right, 0.22222222f * bottom),
                    new PointF(0.0f * right, 0.22222222f * bottom),
            });
            group1.add(new PointF[]{
                    new PointF(0.0f * right, 0.22222222f * bottom),
                    new PointF(0.2777778f * right, 0.22222222f * bottom),
                    new PointF(0.2777778f * right, 0.44444445f * bottom),
                    new PointF(0.0f * right, 0.44444445f * bottom),
            });
            // This piece spans 0 to 8/18 of the height. That equals the two stacked pieces to its
            // left, 0 to 4/18 and 4/18 to 8/18, together.
            group1.add(new PointF[]{
                    new PointF(0.2777778f * right, 0.0f * bottom),
                    new PointF(0.5f * right, 0.0f * bottom),
                    new PointF(0.5f * right, 0.44444445f * bottom),
                    new PointF(0.2777778f * right, 0.44444445f * bottom),
            });
            // The right half starts here. It is cut at 5/18, 10/18 and 14/18 of the height, while
            // the left half is cut at 4/18, 8/18, 12/18 and 15/18. The two halves share only the
            // line x 0.5 and have no corners in common along it.
            group1.add(new PointF[]{
                    new PointF(0.5f * right, 0.0f * bottom),
                    new PointF(1.0f * right, 0.0f * bottom),
                    new PointF(1.0f * right, 0.2777778f * bottom),
                    new PointF(0.5f * right, 0.2777778f * bottom),
            });
            group1.add(new PointF[]{
                    new PointF(0.0f * right, 0.44444445f * bottom),
                    new PointF(0.5f * right, 0.44444445f * bottom),
                    new PointF(0.5f * right, 0.6666667f * bottom),
                    new PointF(0.0f * right, 0.6666667f * bottom),
            });
            group1.add(new PointF[]{
                    new PointF(0.0f * right, 0.6666667f * bottom),
                    new PointF(0.2777778f * right, 0.6666667f * bottom),
                    new PointF(0.2777778f * right, 0.8333333f * bottom),
                    new PointF(0.0f * right, 0.8333333f * bottom),
            });
            group1.add(new PointF[]{
                    new PointF(0.2777778f * right, 0.6666667f * bottom),
                    new PointF(0.5f * right, 0.6666667f * bottom),
                    new PointF(0.5f * right, 0.8333333f * bottom),
                    new PointF(0.2777778f * right, 0.8333333f * bottom),
            });
            group1.add(new PointF[]{
                    new PointF(0.0f * right, 0.8333333f * bottom),
                    new PointF(0.5f * right, 0.8333333f * bottom),
                    new PointF(0.5f * right, 1.0f * bottom),
                    new PointF(0.0f * right, 1.0f * bottom),
            });
            // 0.2777778 here multiplies bottom, not right, so the same fraction sets a y edge. For
            // a height of 1920, this piece starts at y 533.3.
            group1.add(new PointF[]{
                    new PointF(0.5f * right, 0.2777778f * bottom),
                    new PointF(0.7222222f * right, 0.2777778f * bottom),
                    new PointF(0.7222222f * right, 0.5555556f * bottom),
                    new PointF(0.5f * right, 0.5555556f * bottom),
            });
            group1.add(new PointF[]{
                    new PointF(0.7222222f * right, 0.2777778f * bottom),
                    new PointF(1.0f * right, 0.2777778f * bottom),
                    new PointF(1.0f * right, 0.5555556f * bottom),
                    new PointF(0.7222222f * right, 0.5555556f * bottom),
            });
            group1.add(new PointF[]{
                    new PointF(0.5f * right, 0.5555556f * bottom),
                    new PointF(1.0f * right, 0.5555556f * bottom),
                    new PointF(1.0f * right, 0.7777778f * bottom),
                    new PointF(0.5f * right, 0.7777778f * bottom),
            });
            group1.add(new PointF[]{
                    new PointF(0.5f * right, 0.7777778f * bottom),
                    new PointF(0.7222222f * right, 0.7777778f * bottom),
                    new PointF(0.7222222f * right, 1.0f * bottom),
                    new PointF(0.5f * right, 1.0f * bottom),
            });
            // The left half holds seven pieces and the right half six. For 1080 by 1920, this last
            // piece spans x 780 to 1080 and y 1493.3 to 1920.
            group1.add(new PointF[]{
                    new PointF(0.7222222f * right, 0.7777778f * bottom),
                    new PointF(1.0f * right, 0.7777778f * bottom),
                    new PointF(1.0f * right, 1.0f * bottom),
                    new PointF(0.7222222f * right, 1.0f * bottom),
            });
        }
        final var layout1 = new PolygonGroup(group1);

        final ArrayList<PointF[]> group2 = androidx.appcompat.app.j_2.d(shapes, layout1);
        {
            // group2 has a top band from 0 to 1/3 of the height, holding five pieces: three
            // full-height ones and a column split at 4/18 of the height. Below that band, the area
            // is cut at 8/18 and 12/18 of the width into columns of three, two and three pieces.
            group2.add(new PointF[]{
                    new PointF(0.0f * right, 0.0f * bottom),
                    new PointF(0.2777778f * right, 0.0f * bottom),
                    new PointF(0.2777778f * right, 0.33333334f * bottom),
                    new PointF(0.0f * right, 0.33333334f * bottom),
            });
            group2.add(new PointF[]{
                    new PointF(0.2777778f * right, 0.0f * bottom),
                    new PointF(0.5f * right, 0.0f * bottom),
                    new PointF(0.5f * right, 0.33333334f * bottom),
                    new PointF(0.2777778f * right, 0.33333334f * bottom),
            });
            group2.add(new PointF[]{
                    new PointF(0.5f * right, 0.0f * bottom),
                    new PointF(0.7777778f * right, 0.0f * bottom),
                    new PointF(0.7777778f * right, 0.22222222f * bottom),
                    new PointF(0.5f * right, 0.22222222f * bottom),
            });
            // This sliver is 0.5 to 0.7777778 wide but only 4/18 to 6/18 tall. For a height of
            // 1920, it runs from y 426.7 to 640, about 213 pixels.
            group2.add(new PointF[]{
                    new PointF(0.5f * right, 0.22222222f * bottom),
                    new PointF(0.7777778f * right, 0.22222222f * bottom),
                    new PointF(0.7777778f * right, 0.33333334f * bottom),
                    new PointF(0.5f * right, 0.33333334f * bottom),
            });
            group2.add(new PointF[]{
                    new PointF(0.7777778f * right, 0.0f * bottom),
                    new PointF(1.0f * right, 0.0f * bottom),
                    new PointF(1.0f * right, 0.33333334f * bottom),
                    new PointF(0.7777778f * right, 0.33333334f * bottom),
            });
            group2.add(new PointF[]{
                    new PointF(0.0f * right, 0.33333334f * bottom),
                    new PointF(0.22222222f * right, 0.33333334f * bottom),
                    new PointF(0.22222222f * right, 0.6666667f * bottom),
                    new PointF(0.0f * right, 0.6666667f * bottom),
            });
            group2.add(new PointF[]{
                    new PointF(0.22222222f * right, 0.33333334f * bottom),
                    new PointF(0.44444445f * right, 0.33333334f * bottom),
                    new PointF(0.44444445f * right, 0.6666667f * bottom),
                    new PointF(0.22222222f * right, 0.6666667f * bottom),
            });
            // This piece spans the whole width of the two pieces above it, 0 to 8/18. Its top edge
            // at 12/18 therefore touches both of them.
            group2.add(new PointF[]{
                    new PointF(0.0f * right, 0.6666667f * bottom),
                    new PointF(0.44444445f * right, 0.6666667f * bottom),
                    new PointF(0.44444445f * right, 1.0f * bottom),
                    new PointF(0.0f * right, 1.0f * bottom),
            });
            // The middle column is split at 13/18 of the height, while the right column is split
            // at 10/18 and 14/18. The two sides do not line up.
            group2.add(new PointF[]{
                    new PointF(0.44444445f * right, 0.33333334f * bottom),
                    new PointF(0.6666667f * right, 0.33333334f * bottom),
                    new PointF(0.6666667f * right, 0.7222222f * bottom),
                    new PointF(0.44444445f * right, 0.7222222f * bottom),
            });
            group2.add(new PointF[]{
                    new PointF(0.44444445f * right, 0.7222222f * bottom),
                    new PointF(0.6666667f * right, 0.7222222f * bottom),
                    new PointF(0.6666667f * right, 1.0f * bottom),
                    new PointF(0.44444445f * right, 1.0f * bottom),
            });
            group2.add(new PointF[]{
                    new PointF(0.6666667f * right, 0.33333334f * bottom),
                    new PointF(1.0f * right, 0.33333334f * bottom),
                    new PointF(1.0f * right, 0.5555556f * bottom),
                    new PointF(0.6666667f * right, 0.5555556f * bottom),
            });
            group2.add(new PointF[]{
                    new PointF(0.6666667f * right, 0.5555556f * bottom),
                    new PointF(1.0f * right, 0.5555556f * bottom),
                    new PointF(1.0f * right, 0.7777778f * bottom),
                    new PointF(0.6666667f * right, 0.7777778f * bottom),
            });
            group2.add(new PointF[]{
                    new PointF(0.6666667f * right, 0.7777778f * bottom),
                    new PointF(1.0f * right, 0.7777778f * bottom),
                    new PointF(1.0f * right, 1.0f * bottom),
                    new PointF(0.6666667f * right, 1.0f * bottom),
            });
        }
        final var layout2 = new PolygonGroup(group2);

        final ArrayList<PointF[]> group3 = androidx.appcompat.app.j_2.d(shapes, layout2);
        {
            // group3's top row has four pieces 5/18 tall, starting at x 0, 5/18, 10/18 and 15/18.
            // The last one is 3/18 wide, narrower than the other three, which are 5/18 each.
            group3.add(new PointF[]{
                    new PointF(0.0f * right, 0.0f * bottom),
                    new PointF(0.2777778f * right, 0.0f * bottom),
                    new PointF(0.2777778f * right, 0.2777778f * bottom),
                    new PointF(0.0f * right, 0.2777778f * bottom),
            });
            group3.add(new PointF[]{
                    new PointF(0.2777778f * right, 0.0f * bottom),
                    new PointF(0.5555556f * right, 0.0f * bottom),
                    new PointF(0.5555556f * right, 0.2777778f * bottom),
                    new PointF(0.2777778f * right, 0.2777778f * bottom),
            });
            group3.add(new PointF[]{
                    new PointF(0.5555556f * right, 0.0f * bottom),
                    new PointF(0.8333333f * right, 0.0f * bottom),
                    new PointF(0.8333333f * right, 0.2777778f * bottom),
                    new PointF(0.5555556f * right, 0.2777778f * bottom),
            });
            group3.add(new PointF[]{
                    new PointF(0.8333333f * right, 0.0f * bottom),
                    new PointF(1.0f * right, 0.0f * bottom),
                    new PointF(1.0f * right, 0.2777778f * bottom),
                    new PointF(0.8333333f * right, 0.2777778f * bottom),
            });
            group3.add(new PointF[]{
                    new PointF(0.0f * right, 0.2777778f * bottom),
                    new PointF(0.33333334f * right, 0.2777778f * bottom),
                    new PointF(0.33333334f * right, 0.5f * bottom),
                    new PointF(0.0f * right, 0.5f * bottom),
            });
            group3.add(new PointF[]{
                    new PointF(0.0f * right, 0.5f * bottom),
                    new PointF(0.33333334f * right, 0.5f * bottom),
                    new PointF(0.33333334f * right, 0.7222222f * bottom),
                    new PointF(0.0f * right, 0.7222222f * bottom),
            });
            // 0.16666667 is 3/18 to float precision. Two pieces, 0 to 3/18 and 3/18 to 6/18 wide,
            // fill the bottom-left corner under the left column's edge at 0.33333334. For a width
            // of 1080, each is 180 pixels wide.
            group3.add(new PointF[]{
                    new PointF(0.0f * right, 0.7222222f * bottom),
                    new PointF(0.16666667f * right, 0.7222222f * bottom),
                    new PointF(0.16666667f * right, 1.0f * bottom),
                    new PointF(0.0f * right, 1.0f * bottom),
            });
            group3.add(new PointF[]{
                    new PointF(0.16666667f * right, 0.7222222f * bottom),
                    new PointF(0.33333334f * right, 0.7222222f * bottom),
                    new PointF(0.33333334f * right, 1.0f * bottom),
                    new PointF(0.16666667f * right, 1.0f * bottom),
            });
            // The middle column, x 6/18 to 13/18, is cut at 10/18 and 14/18 of the height. The
            // right column, which follows, is cut only at 10/18.
            group3.add(new PointF[]{
                    new PointF(0.33333334f * right, 0.2777778f * bottom),
                    new PointF(0.7222222f * right, 0.2777778f * bottom),
                    new PointF(0.7222222f * right, 0.5555556f * bottom),
                    new PointF(0.33333334f * right, 0.5555556f * bottom),
            });
            group3.add(new PointF[]{
                    new PointF(0.33333334f * right, 0.5555556f * bottom),
                    new PointF(0.7222222f * right, 0.5555556f * bottom),
                    new PointF(0.7222222f * right, 0.7777778f * bottom),
                    new PointF(0.33333334f * right, 0.7777778f * bottom),
            });
            group3.add(new PointF[]{
                    new PointF(0.33333334f * right, 0.7777778f * bottom),
                    new PointF(0.7222222f * right, 0.7777778f * bottom),
                    new PointF(0.7222222f * right, 1.0f * bottom),
                    new PointF(0.33333334f * right, 1.0f * bottom),
            });
            group3.add(new PointF[]{
                    new PointF(0.7222222f * right, 0.2777778f * bottom),
                    new PointF(1.0f * right, 0.2777778f * bottom),
                    new PointF(1.0f * right, 0.5555556f * bottom),
                    new PointF(0.7222222f * right, 0.5555556f * bottom),
            });
            // The bottom-right piece runs from 10/18 of the height to the bottom edge, 8/18 of the
            // height in all. That makes it the tallest piece in group3.
            group3.add(new PointF[]{
                    new PointF(0.7222222f * right, 0.5555556f * bottom),
                    new PointF(1.0f * right, 0.5555556f * bottom),
                    new PointF(1.0f * right, 1.0f * bottom),
                    new PointF(0.7222222f * right, 1.0f * bottom),
            });
        }
        final var layout3 = new PolygonGroup(group3);

        final ArrayList<PointF[]> group4 = androidx.appcompat.app.j_2.d(shapes, layout3);
        {
            // group4 is the one group here with slanted edges. The inner corners (0.4, 0.25),
            // (0.75, 0.2), (0.7, 0.45) and (0.35, 0.55) are each shared by four quads. Each is
            // written with the same literals every time, so the neighbouring pieces meet exactly.
            group4.add(new PointF[]{
                    new PointF(0.0f * right, 0.0f * bottom),
                    new PointF(0.3f * right, 0.0f * bottom),
                    new PointF(0.4f * right, 0.25f * bottom),
                    new PointF(0.0f * right, 0.25f * bottom),
            });
            group4.add(new PointF[]{
                    new PointF(0.3f * right, 0.0f * bottom),
                    new PointF(0.65f * right, 0.0f * bottom),
                    new PointF(0.75f * right, 0.2f * bottom),
                    new PointF(0.4f * right, 0.25f * bottom),
            });
            group4.add(new PointF[]{
                    new PointF(0.65f * right, 0.0f * bottom),
                    new PointF(1.0f * right, 0.0f * bottom),
                    new PointF(1.0f * right, 0.25f * bottom),
                    new PointF(0.75f * right, 0.2f * bottom),
            });
            group4.add(new PointF[]{
                    new PointF(0.75f * right, 0.2f * bottom),
                    new PointF(1.0f * right, 0.25f * bottom),
                    new PointF(1.0f * right, 0.5f * bottom),
                    new PointF(0.7f * right, 0.45f * bottom),
            });
            // The central quad is bounded only by the four inner corners. Moving any one of them
            // reshapes this quad and three of its neighbours.
            group4.add(new PointF[]{
                    new PointF(0.4f * right, 0.25f * bottom),
                    new PointF(0.75f * right, 0.2f * bottom),
                    new PointF(0.7f * right, 0.45f * bottom),
                    new PointF(0.35f * right, 0.55f * bottom),
            });
            group4.add(new PointF[]{
                    new PointF(0.0f * right, 0.25f * bottom),
                    new PointF(0.4f * right, 0.25f * bottom),
                    new PointF(0.35f * right, 0.55f * bottom),
                    new PointF(0.0f * right, 0.5f * bottom),
            });
            group4.add(new PointF[]{
                    new PointF(0.0f * right, 0.5f * bottom),
                    new PointF(0.35f * right, 0.55f * bottom),
                    new PointF(0.4f * right, 0.75f * bottom),
                    new PointF(0.0f * right, 0.8f * bottom),
            });
            group4.add(new PointF[]{
                    new PointF(0.35f * right, 0.55f * bottom),
                    new PointF(0.7f * right, 0.45f * bottom),
                    new PointF(0.7f * right, 0.75f * bottom),
                    new PointF(0.4f * right, 0.75f * bottom),
            });
            group4.add(new PointF[]{
                    new PointF(0.7f * right, 0.45f * bottom),
                    new PointF(1.0f * right, 0.5f * bottom),
                    new PointF(1.0f * right, 0.6f * bottom),
                    new PointF(0.7f * right, 0.75f * bottom),
            });
            // (0.8, 0.7) lies on the lower edge of the quad before this one, which runs from (1.0,
            // 0.6) to (0.7, 0.75). That edge drops 0.15 over 0.3 of width, so at x 0.8 it sits at
            // 0.75 − 0.05 = 0.7. In exact arithmetic, this quad and the next therefore meet that
            // edge without a gap, although the quad above has no corner there.
            group4.add(new PointF[]{
                    new PointF(0.7f * right, 0.75f * bottom),
                    new PointF(0.8f * right, 0.7f * bottom),
                    new PointF(0.9f * right, 1.0f * bottom),
                    new PointF(0.6f * right, 1.0f * bottom),
            });
            group4.add(new PointF[]{
                    new PointF(0.8f * right, 0.7f * bottom),
                    new PointF(1.0f * right, 0.6f * bottom),
                    new PointF(1.0f * right, 1.0f * bottom),
                    new PointF(0.9f * right, 1.0f * bottom),
            });
            // The lowest left piece's top edge runs from (0, 0.8) to (0.4, 0.75). It is the same
            // segment as the bottom edge of the quad above, listed there in the opposite
            // direction.
            group4.add(new PointF[]{
                    new PointF(0.0f * right, 0.8f * bottom),
                    new PointF(0.4f * right, 0.75f * bottom),
                    new PointF(0.35f * right, 1.0f * bottom),
                    new PointF(0.0f * right, 1.0f * bottom),
            });
            group4.add(new PointF[]{
                    new PointF(0.4f * right, 0.75f * bottom),
                    new PointF(0.7f * right, 0.75f * bottom),
                    new PointF(0.6f * right, 1.0f * bottom),
                    new PointF(0.35f * right, 1.0f * bottom),
            });
        }
        final var layout4 = new PolygonGroup(group4);
        // layout4 is the second group set not enabled. Its quads are still added to its group.
        layout4.enabled = false;

        final ArrayList<PointF[]> group5 = androidx.appcompat.app.j_2.d(shapes, layout4);
        {
            // This first quad starts its corner list at the bottom-left point (0, 0.3), then goes
            // up, right and down. The top row is 0.3 deep across x 0 to 0.75, but the right
            // column's first cell is only 0.25 deep.
            group5.add(new PointF[]{
                    new PointF(0.0f * right, 0.3f * bottom),
                    new PointF(0.0f * right, 0.0f * bottom),
                    new PointF(0.25f * right, 0.0f * bottom),
                    new PointF(0.25f * right, 0.3f * bottom),
            });
            group5.add(new PointF[]{
                    new PointF(0.25f * right, 0.0f * bottom),
                    new PointF(0.5f * right, 0.0f * bottom),
                    new PointF(0.5f * right, 0.3f * bottom),
                    new PointF(0.25f * right, 0.3f * bottom),
            });
            group5.add(new PointF[]{
                    new PointF(0.5f * right, 0.0f * bottom),
                    new PointF(0.75f * right, 0.0f * bottom),
                    new PointF(0.75f * right, 0.3f * bottom),
                    new PointF(0.5f * right, 0.3f * bottom),
            });
            group5.add(new PointF[]{
                    new PointF(0.75f * right, 0.0f * bottom),
                    new PointF(1.0f * right, 0.0f * bottom),
                    new PointF(1.0f * right, 0.25f * bottom),
                    new PointF(0.75f * right, 0.25f * bottom),
            });
            // The right column, x 0.75 to 1, is cut at 0.25, 0.6 and 0.85 of the height into four
            // pieces. These cuts are independent of those in the pieces to its left.
            group5.add(new PointF[]{
                    new PointF(1.0f * right, 0.25f * bottom),
                    new PointF(1.0f * right, 0.6f * bottom),
                    new PointF(0.75f * right, 0.6f * bottom),
                    new PointF(0.75f * right, 0.25f * bottom),
            });
            group5.add(new PointF[]{
                    new PointF(1.0f * right, 0.6f * bottom),
                    new PointF(1.0f * right, 0.85f * bottom),
                    new PointF(0.75f * right, 0.85f * bottom),
                    new PointF(0.75f * right, 0.6f * bottom),
            });
            group5.add(new PointF[]{
                    new PointF(0.75f * right, 0.85f * bottom),
                    new PointF(1.0f * right, 0.85f * bottom),
                    new PointF(1.0f * right, 1.0f * bottom),
                    new PointF(0.75f * right, 1.0f * bottom),
            });
            group5.add(new PointF[]{
                    new PointF(0.0f * right, 0.3f * bottom),
                    new PointF(0.4f * right, 0.3f * bottom),
                    new PointF(0.4f * right, 0.55f * bottom),
                    new PointF(0.0f * right, 0.55f * bottom),
            });
            group5.add(new PointF[]{
                    new PointF(0.4f * right, 0.55f * bottom),
                    new PointF(0.4f * right, 0.8f * bottom),
                    new PointF(0.0f * right, 0.8f * bottom),
                    new PointF(0.0f * right, 0.55f * bottom),
            });
            group5.add(new PointF[]{
                    new PointF(0.4f * right, 0.3f * bottom),
                    new PointF(0.75f * right, 0.3f * bottom),
                    new PointF(0.75f * right, 0.5f * bottom),
                    new PointF(0.4f * right, 0.5f * bottom),
            });
            group5.add(new PointF[]{
                    new PointF(0.4f * right, 0.5f * bottom),
                    new PointF(0.75f * right, 0.5f * bottom),
                    new PointF(0.75f * right, 0.8f * bottom),
                    new PointF(0.4f * right, 0.8f * bottom),
            });
            // The bottom row is split at 0.3 of the width, not at the 0.4 used by the pieces
            // above. The piece from 0.3 to 0.75 therefore sits under parts of both the left and
            // middle columns.
            group5.add(new PointF[]{
                    new PointF(0.3f * right, 0.8f * bottom),
                    new PointF(0.75f * right, 0.8f * bottom),
                    new PointF(0.75f * right, 1.0f * bottom),
                    new PointF(0.3f * right, 1.0f * bottom),
            });
            group5.add(new PointF[]{
                    new PointF(0.0f * right, 0.8f * bottom),
                    new PointF(0.3f * right, 0.8f * bottom),
                    new PointF(0.3f * right, 1.0f * bottom),
                    new PointF(0.0f * right, 1.0f * bottom),
            });
        }
        final var layout5 = new PolygonGroup(group5);

        final ArrayList<PointF[]> group6 = androidx.appcompat.app.j_2.d(shapes, layout5);
        {
            // group6 works in thirteenths. To float precision, 0.23076923 is 3/13, 0.30769232 is
            // 4/13, 0.46153846 is 6/13, 0.53846157 is 7/13, 0.61538464 is 8/13, 0.6923077 is 9/13
            // and 0.7692308 is 10/13. The rows are 3, 3, 4 and 3 thirteenths tall, holding three,
            // three, three and four pieces.
            group6.add(new PointF[]{
                    new PointF(0.0f * right, 0.0f * bottom),
                    new PointF(0.23076923f * right, 0.0f * bottom),
                    new PointF(0.23076923f * right, 0.23076923f * bottom),
                    new PointF(0.0f * right, 0.23076923f * bottom),
            });
            group6.add(new PointF[]{
                    new PointF(0.23076923f * right, 0.0f * bottom),
                    new PointF(0.61538464f * right, 0.0f * bottom),
                    new PointF(0.61538464f * right, 0.23076923f * bottom),
                    new PointF(0.23076923f * right, 0.23076923f * bottom),
            });
            group6.add(new PointF[]{
                    new PointF(0.61538464f * right, 0.0f * bottom),
                    new PointF(1.0f * right, 0.0f * bottom),
                    new PointF(1.0f * right, 0.23076923f * bottom),
                    new PointF(0.61538464f * right, 0.23076923f * bottom),
            });
            // Row two is cut at 4/13 and 9/13, shifted from row one's 3/13 and 8/13. Row three
            // returns to 3/13 and 8/13, so the vertical edges alternate from row to row.
            group6.add(new PointF[]{
                    new PointF(0.0f * right, 0.23076923f * bottom),
                    new PointF(0.30769232f * right, 0.23076923f * bottom),
                    new PointF(0.30769232f * right, 0.46153846f * bottom),
                    new PointF(0.0f * right, 0.46153846f * bottom),
            });
            group6.add(new PointF[]{
                    new PointF(0.30769232f * right, 0.23076923f * bottom),
                    new PointF(0.6923077f * right, 0.23076923f * bottom),
                    new PointF(0.6923077f * right, 0.46153846f * bottom),
                    new PointF(0.30769232f * right, 0.46153846f * bottom),
            });
            group6.add(new PointF[]{
                    new PointF(0.6923077f * right, 0.23076923f * bottom),
                    new PointF(1.0f * right, 0.23076923f * bottom),
                    new PointF(1.0f * right, 0.46153846f * bottom),
                    new PointF(0.6923077f * right, 0.46153846f * bottom),
            });
            group6.add(new PointF[]{
                    new PointF(0.0f * right, 0.46153846f * bottom),
                    new PointF(0.23076923f * right, 0.46153846f * bottom),
                    new PointF(0.23076923f * right, 0.7692308f * bottom),
                    new PointF(0.0f * right, 0.7692308f * bottom),
            });
            group6.add(new PointF[]{
                    new PointF(0.23076923f * right, 0.46153846f * bottom),
                    new PointF(0.61538464f * right, 0.46153846f * bottom),
                    new PointF(0.61538464f * right, 0.7692308f * bottom),
                    new PointF(0.23076923f * right, 0.7692308f * bottom),
            });
            group6.add(new PointF[]{
                    new PointF(0.61538464f * right, 0.46153846f * bottom),
                    new PointF(1.0f * right, 0.46153846f * bottom),
                    new PointF(1.0f * right, 0.7692308f * bottom),
                    new PointF(0.61538464f * right, 0.7692308f * bottom),
            });
            // The bottom row is cut at 4/13, 7/13 and 10/13 of the width. For a width of 1300, its
            // four pieces are about 400, 300, 300 and 300 pixels wide.
            group6.add(new PointF[]{
                    new PointF(0.0f * right, 0.7692308f * bottom),
                    new PointF(0.30769232f * right, 0.7692308f * bottom),
                    new PointF(0.30769232f * right, 1.0f * bottom),
                    new PointF(0.0f * right, 1.0f * bottom),
            });
            group6.add(new PointF[]{
                    new PointF(0.30769232f * right, 0.7692308f * bottom),
                    new PointF(0.53846157f * right, 0.7692308f * bottom),
                    new PointF(0.53846157f * right, 1.0f * bottom),
                    new PointF(0.30769232f * right, 1.0f * bottom),
            });
            group6.add(new PointF[]{
                    new PointF(0.53846157f * right, 0.7692308f * bottom),
                    new PointF(0.7692308f * right, 0.7692308f * bottom),
                    new PointF(0.7692308f * right, 1.0f * bottom),
                    new PointF(0.53846157f * right, 1.0f * bottom),
            });
            group6.add(new PointF[]{
                    new PointF(0.7692308f * right, 0.7692308f * bottom),
                    new PointF(1.0f * right, 0.7692308f * bottom),
                    new PointF(1.0f * right, 1.0f * bottom),
                    new PointF(0.7692308f * right, 1.0f * bottom),
            });
        }
        final var layout6 = new PolygonGroup(group6);

        final ArrayList<PointF[]> group7 = androidx.appcompat.app.j_2.d(shapes, layout6);
        {
            // group7 works in fourteenths. To float precision, 0.21428572 is 3/14, 0.2857143 is
            // 4/14, 0.35714287 is 5/14, 0.64285713 is 9/14, 0.71428573 is 10/14 and 0.78571427 is
            // 11/14. The rows run 0 to 3, 3 to 7, 7 to 11 and 11 to 14 fourteenths.
            group7.add(new PointF[]{
                    new PointF(0.0f * right, 0.0f * bottom),
                    new PointF(0.2857143f * right, 0.0f * bottom),
                    new PointF(0.2857143f * right, 0.21428572f * bottom),
                    new PointF(0.0f * right, 0.21428572f * bottom),
            });
            // The second quad added belongs to the second row, so group7's indices are not in row
            // order. Index 1 spans x 0 to 5/14 and y 3/14 to 1/2, while indices 2 and 3 finish the
            // top row.
            group7.add(new PointF[]{
                    new PointF(0.0f * right, 0.21428572f * bottom),
                    new PointF(0.35714287f * right, 0.21428572f * bottom),
                    new PointF(0.35714287f * right, 0.5f * bottom),
                    new PointF(0.0f * right, 0.5f * bottom),
            });
            group7.add(new PointF[]{
                    new PointF(0.2857143f * right, 0.0f * bottom),
                    new PointF(0.64285713f * right, 0.0f * bottom),
                    new PointF(0.64285713f * right, 0.21428572f * bottom),
                    new PointF(0.2857143f * right, 0.21428572f * bottom),
            });
            group7.add(new PointF[]{
                    new PointF(0.64285713f * right, 0.0f * bottom),
                    new PointF(1.0f * right, 0.0f * bottom),
                    new PointF(1.0f * right, 0.21428572f * bottom),
                    new PointF(0.64285713f * right, 0.21428572f * bottom),
            });
            group7.add(new PointF[]{
                    new PointF(0.35714287f * right, 0.21428572f * bottom),
                    new PointF(0.71428573f * right, 0.21428572f * bottom),
                    new PointF(0.71428573f * right, 0.5f * bottom),
                    new PointF(0.35714287f * right, 0.5f * bottom),
            });
            group7.add(new PointF[]{
                    new PointF(0.71428573f * right, 0.21428572f * bottom),
                    new PointF(1.0f * right, 0.21428572f * bottom),
                    new PointF(1.0f * right, 0.5f * bottom),
                    new PointF(0.71428573f * right, 0.5f * bottom),
            });
            // The third row is cut at 4/14 and 9/14 like the top row. The second row, between
            // them, is cut at 5/14 and 10/14.
            group7.add(new PointF[]{
                    new PointF(0.0f * right, 0.5f * bottom),
                    new PointF(0.2857143f * right, 0.5f * bottom),
                    new PointF(0.2857143f * right, 0.78571427f * bottom),
                    new PointF(0.0f * right, 0.78571427f * bottom),
            });
            group7.add(new PointF[]{
                    new PointF(0.2857143f * right, 0.5f * bottom),
                    new PointF(0.64285713f * right, 0.5f * bottom),
                    new PointF(0.64285713f * right, 0.78571427f * bottom),
                    new PointF(0.2857143f * right, 0.78571427f * bottom),
            });
            group7.add(new PointF[]{
                    new PointF(0.64285713f * right, 0.5f * bottom),
                    new PointF(1.0f * right, 0.5f * bottom),
                    new PointF(1.0f * right, 0.78571427f * bottom),
                    new PointF(0.64285713f * right, 0.78571427f * bottom),
            });
            // The bottom row has four pieces, cut at 3/14, 7/14 and 11/14 of the width. For a
            // width of 1400, each piece is 300, 400, 400 and 300 pixels wide.
            group7.add(new PointF[]{
                    new PointF(0.0f * right, 0.78571427f * bottom),
                    new PointF(0.21428572f * right, 0.78571427f * bottom),
                    new PointF(0.21428572f * right, 1.0f * bottom),
                    new PointF(0.0f * right, 1.0f * bottom),
            });
            group7.add(new PointF[]{
                    new PointF(0.21428572f * right, 0.78571427f * bottom),
                    new PointF(0.5f * right, 0.78571427f * bottom),
                    new PointF(0.5f * right, 1.0f * bottom),
                    new PointF(0.21428572f * right, 1.0f * bottom),
            });
            group7.add(new PointF[]{
                    new PointF(0.5f * right, 0.78571427f * bottom),
                    new PointF(0.78571427f * right, 0.78571427f * bottom),
                    new PointF(0.78571427f * right, 1.0f * bottom),
                    new PointF(0.5f * right, 1.0f * bottom),
            });
            group7.add(new PointF[]{
                    new PointF(0.78571427f * right, 0.78571427f * bottom),
                    new PointF(1.0f * right, 0.78571427f * bottom),
                    new PointF(1.0f * right, 1.0f * bottom),
                    new PointF(0.78571427f * right, 1.0f * bottom),
            });
        }
        final var layout7 = new PolygonGroup(group7);
        // layout7 is the only group this constructor passes to shapes.add itself. Every earlier
        // group is passed to j_2.d instead.
        shapes.add(layout7);
    }
}
