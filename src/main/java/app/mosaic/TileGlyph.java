/*
 * Describes a fixed set of tile layouts as point lists. The constructor fills the inherited shapes
 * list with thirteen PolygonGroup objects, each made of seven polygons whose corners are fractions
 * of the unit square multiplied by the two constructor arguments. Each group is built the same
 * way: PointF arrays are appended to a working list, the list is wrapped in a PolygonGroup, flags
 * or extras are set where needed, and the group is handed on together with shapes. Most layouts
 * cut the frame into thirds, quarters or halves with axis-aligned rectangles, and one puts a
 * hexagon in the middle. The first and last groups use the same seven rectangles, are the only
 * ones given extras, and with the hexagon group are the only ones set to enabled = false.
 */
package app.mosaic;

import android.graphics.PointF;

import androidx.appcompat.app.j_2;
import androidx.collection.IntPairListHelper;

import java.util.ArrayList;

// Builds thirteen groups of seven polygons; every point is scaled by the given width and height.
public final class TileGlyph extends LayoutFactory {

    /**
     * x scales every horizontal fraction and h every vertical one, so a fraction f lands at x*f or
     * h*f. With x = 300 and h = 200, the point (0.5, 0.35) becomes (150, 70). Each int is widened
     * to float for the product, so values above 16,777,216 can lose their low digits. A zero
     * argument puts every point on that axis's origin, and a negative one mirrors the layout.
     */
    public TileGlyph(int x, int h) {
        super(0);
        // shapes is not declared in this class, so this sets the inherited field after the super
        // call and gives it a fresh empty list for the groups that follow.
        shapes = new ArrayList<>();

        // The working list holds the polygons of one group at a time. Each PointF array is one
        // polygon with its corners in the order listed.
        ArrayList<PointF[]> pieces = new ArrayList<>();
        // The first group is three columns of rectangles, each 0.383 wide. The centre column spans
        // x 0.3085 to 0.6915 and is cut into rows of height 0.333, 0.333 and 0.334, ending at the
        // bottom edge. With x = 1000 and h = 600, the centre rows break at 199.8 and 399.6 and end
        // at 600.
        pieces.add(new PointF[]{new PointF(x*0.3085f, h*0.0f), new PointF(x*0.6915f, h*0.0f),
                new PointF(x*0.3085f, h*0.333f), new PointF(x*0.6915f, h*0.333f)});
        pieces.add(new PointF[]{new PointF(x*0.3085f, h*0.333f), new PointF(x*0.6915f, h*0.333f),
                new PointF(x*0.3085f, h*0.666f), new PointF(x*0.6915f, h*0.666f)});
        pieces.add(new PointF[]{new PointF(x*0.3085f, h*0.666f), new PointF(x*0.6915f, h*0.666f),
                new PointF(x*0.3085f, h*1.0f),   new PointF(x*0.6915f, h*1.0f)});
        // The left column holds two rectangles from x 0.02125 to 0.40425, shifted half a row down.
        // They run from 0.1665 to 0.4995 and from 0.4995 to 0.8325, which is 0.333 each, and stop
        // 0.1675 above the bottom. Their right side at 0.40425 lies past the centre column's left
        // side at 0.3085, so the two columns share a strip 0.09575 wide.
        pieces.add(new PointF[]{new PointF(x*0.02125f, h*0.1665f), new PointF(x*0.40425f, h*0.1665f),
                new PointF(x*0.02125f, h*0.4995f), new PointF(x*0.40425f, h*0.4995f)});
        pieces.add(new PointF[]{new PointF(x*0.02125f, h*0.4995f), new PointF(x*0.40425f, h*0.4995f),
                new PointF(x*0.02125f, h*0.8325f), new PointF(x*0.40425f, h*0.8325f)});
        // The right column mirrors the left about x = 0.5: 1 − 0.40425 = 0.59575 and 1 − 0.02125 =
        // 0.97875. It uses the same two row spans, so the side margins are 0.02125 on both edges.
        pieces.add(new PointF[]{new PointF(x*0.59575f, h*0.1665f), new PointF(x*0.97875f, h*0.1665f),
                new PointF(x*0.59575f, h*0.4995f), new PointF(x*0.97875f, h*0.4995f)});
        pieces.add(new PointF[]{new PointF(x*0.59575f, h*0.4995f), new PointF(x*0.97875f, h*0.4995f),
                new PointF(x*0.59575f, h*0.8325f), new PointF(x*0.97875f, h*0.8325f)});
        // PolygonGroup receives the list only after all seven arrays are in place. The extras keys
        // 0 to 6 set below cover the same index range as those seven arrays.
        PolygonGroup group = new PolygonGroup(pieces);
        // Only this group, the hexagon group and the last group set enabled to false. The other
        // ten keep whatever value PolygonGroup starts with.
        group.enabled = false;
        // value 70 for each of the seven pieces
        IntPairListHelper.addPair(group.extras, 0, 70);
        IntPairListHelper.addPair(group.extras, 1, 70);
        IntPairListHelper.addPair(group.extras, 2, 70);
        IntPairListHelper.addPair(group.extras, 3, 70);
        IntPairListHelper.addPair(group.extras, 4, 70);
        IntPairListHelper.addPair(group.extras, 5, 70);
        // The keys stop at 6, the index of the seventh array. If the number of pieces above
        // changes, these calls and the identical block in the last group must change with it.
        IntPairListHelper.addPair(group.extras, 6, 70);
        // adds the finished group to shapes and hands back the list for the next one
        pieces = j_2.d(shapes, group);

        // Each later group adds its arrays to the list that j_2.d returned. The second group
        // starts with a hexagon whose six corners circle the centre, spanning x 0.25 to 0.75 and y
        // 0.2 to 0.8. With x = h = 400, its top corner is at (200, 80).
        pieces.add(new PointF[]{new PointF(x*0.25f, h*0.35f), new PointF(x*0.5f, h*0.2f),
                new PointF(x*0.75f, h*0.35f), new PointF(x*0.75f, h*0.65f),
                new PointF(x*0.5f, h*0.8f), new PointF(x*0.25f, h*0.65f)});
        // Six border pieces ring the hexagon, each reaching from its corners out to the frame.
        // This one covers the upper left, from the hexagon's left side at x 0.25 to the left edge,
        // and goes down to y 0.5 on that edge.
        pieces.add(new PointF[]{new PointF(x*0.25f, h*0.65f), new PointF(x*0.0f, h*0.5f),
                new PointF(x*0.0f, h*0.0f), new PointF(x*0.25f, h*0.0f)});
        // This is a triangle along the top edge from x 0.25 to 0.85, with its third corner at the
        // hexagon's upper-left corner (0.25, 0.35). It is one of the two three-point pieces in
        // this group.
        pieces.add(new PointF[]{new PointF(x*0.25f, h*0.35f), new PointF(x*0.25f, h*0.0f),
                new PointF(x*0.85f, h*0.0f)});
        // The top-right piece covers x 0.85 to 1 along the top, runs down to y 0.5 on the right
        // edge, and meets the hexagon's top corner (0.5, 0.2).
        pieces.add(new PointF[]{new PointF(x*0.85f, h*0.0f), new PointF(x*1.0f, h*0.0f),
                new PointF(x*1.0f, h*0.5f), new PointF(x*0.5f, h*0.2f)});
        // The right-side piece is the upper-left piece turned half a turn about the centre, since
        // each (x, y) maps to (1 − x, 1 − y): (0.25, 0.65) goes to (0.75, 0.35), and (0, 0.5) goes
        // to (1, 0.5).
        pieces.add(new PointF[]{new PointF(x*0.75f, h*0.35f), new PointF(x*1.0f, h*0.5f),
                new PointF(x*1.0f, h*1.0f), new PointF(x*0.75f, h*1.0f)});
        // The second triangle is the half-turn of the top one. (0.25, 0.35) maps to (0.75, 0.65),
        // and the top span ending at x 0.85 becomes the bottom span ending at x 0.15.
        pieces.add(new PointF[]{new PointF(x*0.75f, h*0.65f), new PointF(x*0.75f, h*1.0f),
                new PointF(x*0.15f, h*1.0f)});
        // The bottom-left piece is the half-turn of the top-right piece, so the whole group is
        // unchanged by a 180-degree rotation about the centre. Moving one corner breaks that
        // unless its partner at (1 − x, 1 − y) moves too.
        pieces.add(new PointF[]{new PointF(x*0.0f, h*0.5f), new PointF(x*0.5f, h*0.8f),
                new PointF(x*0.15f, h*1.0f), new PointF(x*0.0f, h*1.0f)});
        group = new PolygonGroup(pieces);
        // Like the first group, this one is disabled, but it gets no extras.
        group.enabled = false;
        pieces = j_2.d(shapes, group);

        // The third group starts with a left column of three cells at x 0 to 1/3, listed bottom to
        // top. Here 0.33333334f and 0.6666667f are 1/3 and 2/3 rounded to float. Each rectangle's
        // corners go around its edge.
        pieces.add(new PointF[]{new PointF(x*0.0f,h*1.0f), new PointF(x*0.0f,h*0.6666667f),
                new PointF(x*0.33333334f,h*0.6666667f), new PointF(x*0.33333334f,h*1.0f)});
        pieces.add(new PointF[]{new PointF(x*0.33333334f,h*0.6666667f), new PointF(x*0.33333334f,h*0.33333334f),
                new PointF(x*0.0f,h*0.33333334f), new PointF(x*0.0f,h*0.6666667f)});
        pieces.add(new PointF[]{new PointF(x*0.33333334f,h*0.33333334f), new PointF(x*0.33333334f,h*0.0f),
                new PointF(x*0.0f,h*0.0f), new PointF(x*0.0f,h*0.33333334f)});
        // The upper-right block spans y 0 to 5/12 (0.41666666f) and is split at x ≈ 0.6
        // (0.59999996f).
        pieces.add(new PointF[]{new PointF(x*0.59999996f,h*0.41666666f), new PointF(x*0.59999996f,h*0.0f),
                new PointF(x*0.33333334f,h*0.0f), new PointF(x*0.33333334f,h*0.41666666f)});
        pieces.add(new PointF[]{new PointF(x*0.59999996f,h*0.41666666f), new PointF(x*1.0f,h*0.41666666f),
                new PointF(x*1.0f,h*0.0f), new PointF(x*0.59999996f,h*0.0f)});
        // The lower-right block spans y 5/12 to 1 and is split at 11/15 ≈ 0.7333 instead, so the
        // two right-hand vertical cuts do not line up. With x = 300 they fall at about 180 and
        // 220.
        pieces.add(new PointF[]{new PointF(x*0.33333334f,h*1.0f), new PointF(x*0.73333335f,h*1.0f),
                new PointF(x*0.73333335f,h*0.41666666f), new PointF(x*0.33333334f,h*0.41666666f)});
        pieces.add(new PointF[]{new PointF(x*0.73333335f,h*1.0f), new PointF(x*1.0f,h*1.0f),
                new PointF(x*1.0f,h*0.41666666f), new PointF(x*0.73333335f,h*0.41666666f)});
        // From this group through the twelfth, neither enabled nor extras is set, so those groups
        // keep PolygonGroup's initial values.
        group = new PolygonGroup(pieces);
        pieces = j_2.d(shapes, group);

        // The fourth group has a full-height strip from x 0 to 0.25 on the left, then
        // quarter-width cells three across and two down, split at y 0.5.
        pieces.add(new PointF[]{new PointF(x*0.0f,h*1.0f), new PointF(x*0.25f,h*1.0f),
                new PointF(x*0.25f,h*0.0f), new PointF(x*0.0f,h*0.0f)});
        pieces.add(new PointF[]{new PointF(x*0.5f,h*0.0f), new PointF(x*0.25f,h*0.0f),
                new PointF(x*0.25f,h*0.5f), new PointF(x*0.5f,h*0.5f)});
        pieces.add(new PointF[]{new PointF(x*0.75f,h*0.0f), new PointF(x*0.5f,h*0.0f),
                new PointF(x*0.5f,h*0.5f), new PointF(x*0.75f,h*0.5f)});
        pieces.add(new PointF[]{new PointF(x*0.75f,h*0.0f), new PointF(x*1.0f,h*0.0f),
                new PointF(x*1.0f,h*0.5f), new PointF(x*0.75f,h*0.5f)});
        pieces.add(new PointF[]{new PointF(x*0.5f,h*0.5f), new PointF(x*0.25f,h*0.5f),
                new PointF(x*0.25f,h*1.0f), new PointF(x*0.5f,h*1.0f)});
        pieces.add(new PointF[]{new PointF(x*0.5f,h*0.5f), new PointF(x*0.75f,h*0.5f),
                new PointF(x*0.75f,h*1.0f), new PointF(x*0.5f,h*1.0f)});
        pieces.add(new PointF[]{new PointF(x*0.75f,h*0.5f), new PointF(x*1.0f,h*0.5f),
                new PointF(x*1.0f,h*1.0f), new PointF(x*0.75f,h*1.0f)});
        group = new PolygonGroup(pieces);
        pieces = j_2.d(shapes, group);

        // The fifth group has a full-width band across the top third, then three cells in the
        // middle third and three in the bottom third.
        pieces.add(new PointF[]{new PointF(x*0.0f,h*0.33333334f), new PointF(x*0.0f,h*0.0f),
                new PointF(x*1.0f,h*0.0f), new PointF(x*1.0f,h*0.33333334f)});
        pieces.add(new PointF[]{new PointF(x*0.0f,h*0.6666667f), new PointF(x*0.0f,h*0.33333334f),
                new PointF(x*0.33333334f,h*0.33333334f), new PointF(x*0.33333334f,h*0.6666667f)});
        pieces.add(new PointF[]{new PointF(x*0.33333334f,h*0.33333334f), new PointF(x*0.6666667f,h*0.33333334f),
                new PointF(x*0.6666667f,h*0.6666667f), new PointF(x*0.33333334f,h*0.6666667f)});
        pieces.add(new PointF[]{new PointF(x*0.6666667f,h*0.6666667f), new PointF(x*1.0f,h*0.6666667f),
                new PointF(x*1.0f,h*0.33333334f), new PointF(x*0.6666667f,h*0.33333334f)});
        pieces.add(new PointF[]{new PointF(x*0.0f,h*1.0f), new PointF(x*0.0f,h*0.6666667f),
                new PointF(x*0.33333334f,h*0.6666667f), new PointF(x*0.33333334f,h*1.0f)});
        pieces.add(new PointF[]{new PointF(x*0.33333334f,h*0.6666667f), new PointF(x*0.6666667f,h*0.6666667f),
                new PointF(x*0.6666667f,h*1.0f), new PointF(x*0.33333334f,h*1.0f)});
        pieces.add(new PointF[]{new PointF(x*0.6666667f,h*1.0f), new PointF(x*1.0f,h*1.0f),
                new PointF(x*1.0f,h*0.6666667f), new PointF(x*0.6666667f,h*0.6666667f)});
        group = new PolygonGroup(pieces);
        pieces = j_2.d(shapes, group);

        // The sixth group has three cells along the bottom third and three along the top third,
        // both listed first. The full-width band across the middle third comes last.
        pieces.add(new PointF[]{new PointF(x*0.0f,h*1.0f), new PointF(x*0.0f,h*0.6666667f),
                new PointF(x*0.33333334f,h*0.6666667f), new PointF(x*0.33333334f,h*1.0f)});
        pieces.add(new PointF[]{new PointF(x*0.33333334f,h*0.6666667f), new PointF(x*0.6666667f,h*0.6666667f),
                new PointF(x*0.6666667f,h*1.0f), new PointF(x*0.33333334f,h*1.0f)});
        pieces.add(new PointF[]{new PointF(x*0.6666667f,h*1.0f), new PointF(x*1.0f,h*1.0f),
                new PointF(x*1.0f,h*0.6666667f), new PointF(x*0.6666667f,h*0.6666667f)});
        pieces.add(new PointF[]{new PointF(x*0.0f,h*0.33333334f), new PointF(x*0.0f,h*0.0f),
                new PointF(x*0.33333334f,h*0.0f), new PointF(x*0.33333334f,h*0.33333334f)});
        pieces.add(new PointF[]{new PointF(x*0.6666667f,h*0.33333334f), new PointF(x*0.6666667f,h*0.0f),
                new PointF(x*0.33333334f,h*0.0f), new PointF(x*0.33333334f,h*0.33333334f)});
        pieces.add(new PointF[]{new PointF(x*0.6666667f,h*0.0f), new PointF(x*1.0f,h*0.0f),
                new PointF(x*1.0f,h*0.33333334f), new PointF(x*0.6666667f,h*0.33333334f)});
        pieces.add(new PointF[]{new PointF(x*0.0f,h*0.6666667f), new PointF(x*0.0f,h*0.33333334f),
                new PointF(x*1.0f,h*0.33333334f), new PointF(x*1.0f,h*0.6666667f)});
        group = new PolygonGroup(pieces);
        pieces = j_2.d(shapes, group);

        // The seventh group has two bars spanning x 0 to 2/3 in the bottom and middle thirds,
        // three cells across the top third, and two cells down the right third below that row.
        pieces.add(new PointF[]{new PointF(x*0.0f,h*1.0f), new PointF(x*0.0f,h*0.6666667f),
                new PointF(x*0.6666667f,h*0.6666667f), new PointF(x*0.6666667f,h*1.0f)});
        pieces.add(new PointF[]{new PointF(x*0.0f,h*0.6666667f), new PointF(x*0.0f,h*0.33333334f),
                new PointF(x*0.6666667f,h*0.33333334f), new PointF(x*0.6666667f,h*0.6666667f)});
        pieces.add(new PointF[]{new PointF(x*0.33333334f,h*0.0f), new PointF(x*0.0f,h*0.0f),
                new PointF(x*0.0f,h*0.33333334f), new PointF(x*0.33333334f,h*0.33333334f)});
        pieces.add(new PointF[]{new PointF(x*0.33333334f,h*0.0f), new PointF(x*0.6666667f,h*0.0f),
                new PointF(x*0.6666667f,h*0.33333334f), new PointF(x*0.33333334f,h*0.33333334f)});
        pieces.add(new PointF[]{new PointF(x*0.6666667f,h*0.0f), new PointF(x*1.0f,h*0.0f),
                new PointF(x*1.0f,h*0.33333334f), new PointF(x*0.6666667f,h*0.33333334f)});
        pieces.add(new PointF[]{new PointF(x*0.6666667f,h*0.6666667f), new PointF(x*1.0f,h*0.6666667f),
                new PointF(x*1.0f,h*0.33333334f), new PointF(x*0.6666667f,h*0.33333334f)});
        pieces.add(new PointF[]{new PointF(x*0.6666667f,h*1.0f), new PointF(x*1.0f,h*1.0f),
                new PointF(x*1.0f,h*0.6666667f), new PointF(x*0.6666667f,h*0.6666667f)});
        group = new PolygonGroup(pieces);
        pieces = j_2.d(shapes, group);

        // The eighth group cuts the top third into three cells, while the middle and bottom thirds
        // are each halved at x 0.5. Above y 1/3 the seams are at 1/3 and 2/3, and below it they
        // are at 0.5. The middle-left half is listed first, ahead of the top row.
        pieces.add(new PointF[]{new PointF(x*0.0f,h*0.6666667f), new PointF(x*0.0f,h*0.33333334f),
                new PointF(x*0.5f,h*0.33333334f), new PointF(x*0.5f,h*0.6666667f)});
        pieces.add(new PointF[]{new PointF(x*0.33333334f,h*0.0f), new PointF(x*0.0f,h*0.0f),
                new PointF(x*0.0f,h*0.33333334f), new PointF(x*0.33333334f,h*0.33333334f)});
        pieces.add(new PointF[]{new PointF(x*0.33333334f,h*0.33333334f), new PointF(x*0.33333334f,h*0.0f),
                new PointF(x*0.6666667f,h*0.0f), new PointF(x*0.6666667f,h*0.33333334f)});
        pieces.add(new PointF[]{new PointF(x*0.6666667f,h*0.33333334f), new PointF(x*1.0f,h*0.33333334f),
                new PointF(x*1.0f,h*0.0f), new PointF(x*0.6666667f,h*0.0f)});
        pieces.add(new PointF[]{new PointF(x*0.5f,h*0.6666667f), new PointF(x*1.0f,h*0.6666667f),
                new PointF(x*1.0f,h*0.33333334f), new PointF(x*0.5f,h*0.33333334f)});
        pieces.add(new PointF[]{new PointF(x*0.0f,h*1.0f), new PointF(x*0.0f,h*0.6666667f),
                new PointF(x*0.5f,h*0.6666667f), new PointF(x*0.5f,h*1.0f)});
        pieces.add(new PointF[]{new PointF(x*0.5f,h*1.0f), new PointF(x*1.0f,h*1.0f),
                new PointF(x*1.0f,h*0.6666667f), new PointF(x*0.5f,h*0.6666667f)});
        group = new PolygonGroup(pieces);
        pieces = j_2.d(shapes, group);

        // The ninth group has three stacked bars of width 2/3 on the left and a right column from
        // x 2/3 to 1 cut into quarters of height. With h = 400, the right seams fall at 100, 200
        // and 300, while the left seams fall near 133.3 and 266.7.
        pieces.add(new PointF[]{new PointF(x*0.0f,h*0.33333334f), new PointF(x*0.0f,h*0.0f),
                new PointF(x*0.6666667f,h*0.0f), new PointF(x*0.6666667f,h*0.33333334f)});
        pieces.add(new PointF[]{new PointF(x*0.0f,h*0.6666667f), new PointF(x*0.0f,h*0.33333334f),
                new PointF(x*0.6666667f,h*0.33333334f), new PointF(x*0.6666667f,h*0.6666667f)});
        pieces.add(new PointF[]{new PointF(x*0.0f,h*1.0f), new PointF(x*0.0f,h*0.6666667f),
                new PointF(x*0.6666667f,h*0.6666667f), new PointF(x*0.6666667f,h*1.0f)});
        pieces.add(new PointF[]{new PointF(x*1.0f,h*0.0f), new PointF(x*0.6666667f,h*0.0f),
                new PointF(x*0.6666667f,h*0.25f), new PointF(x*1.0f,h*0.25f)});
        pieces.add(new PointF[]{new PointF(x*1.0f,h*0.25f), new PointF(x*1.0f,h*0.5f),
                new PointF(x*0.6666667f,h*0.5f), new PointF(x*0.6666667f,h*0.25f)});
        pieces.add(new PointF[]{new PointF(x*1.0f,h*0.5f), new PointF(x*0.6666667f,h*0.5f),
                new PointF(x*0.6666667f,h*0.75f), new PointF(x*1.0f,h*0.75f)});
        pieces.add(new PointF[]{new PointF(x*1.0f,h*0.75f), new PointF(x*0.6666667f,h*0.75f),
                new PointF(x*0.6666667f,h*1.0f), new PointF(x*1.0f,h*1.0f)});
        group = new PolygonGroup(pieces);
        pieces = j_2.d(shapes, group);

        // The tenth group splits the top third at 2/3, cuts the middle third into three cells, and
        // splits the bottom third at 1/3. The top and bottom rows are therefore mirror images
        // across the vertical centre line.
        pieces.add(new PointF[]{new PointF(x*0.0f,h*0.33333334f), new PointF(x*0.0f,h*0.0f),
                new PointF(x*0.6666667f,h*0.0f), new PointF(x*0.6666667f,h*0.33333334f)});
        pieces.add(new PointF[]{new PointF(x*0.6666667f,h*0.33333334f), new PointF(x*0.6666667f,h*0.0f),
                new PointF(x*1.0f,h*0.0f), new PointF(x*1.0f,h*0.33333334f)});
        pieces.add(new PointF[]{new PointF(x*0.0f,h*0.6666667f), new PointF(x*0.0f,h*0.33333334f),
                new PointF(x*0.33333334f,h*0.33333334f), new PointF(x*0.33333334f,h*0.6666667f)});
        pieces.add(new PointF[]{new PointF(x*0.33333334f,h*0.33333334f), new PointF(x*0.6666667f,h*0.33333334f),
                new PointF(x*0.6666667f,h*0.6666667f), new PointF(x*0.33333334f,h*0.6666667f)});
        pieces.add(new PointF[]{new PointF(x*0.6666667f,h*0.6666667f), new PointF(x*0.6666667f,h*0.33333334f),
                new PointF(x*1.0f,h*0.33333334f), new PointF(x*1.0f,h*0.6666667f)});
        pieces.add(new PointF[]{new PointF(x*0.0f,h*1.0f), new PointF(x*0.33333334f,h*1.0f),
                new PointF(x*0.33333334f,h*0.6666667f), new PointF(x*0.0f,h*0.6666667f)});
        pieces.add(new PointF[]{new PointF(x*1.0f,h*1.0f), new PointF(x*1.0f,h*0.6666667f),
                new PointF(x*0.33333334f,h*0.6666667f), new PointF(x*0.33333334f,h*1.0f)});
        group = new PolygonGroup(pieces);
        pieces = j_2.d(shapes, group);

        // In the eleventh group, the left 7/12 (0.5833333f) is split at 7/24 (0.29166666f) into
        // two equal columns. Each column is cut at y 0.75 into a tall cell over a short one, and
        // the right 5/12 holds three rows of thirds. With x = 240, the seams fall at 70 and 140.
        pieces.add(new PointF[]{new PointF(x*0.0f,h*0.75f), new PointF(x*0.0f,h*0.0f),
                new PointF(x*0.29166666f,h*0.0f), new PointF(x*0.29166666f,h*0.75f)});
        pieces.add(new PointF[]{new PointF(x*0.29166666f,h*0.75f), new PointF(x*0.29166666f,h*0.0f),
                new PointF(x*0.5833333f,h*0.0f), new PointF(x*0.5833333f,h*0.75f)});
        pieces.add(new PointF[]{new PointF(x*0.0f,h*1.0f), new PointF(x*0.0f,h*0.75f),
                new PointF(x*0.29166666f,h*0.75f), new PointF(x*0.29166666f,h*1.0f)});
        pieces.add(new PointF[]{new PointF(x*0.29166666f,h*1.0f), new PointF(x*0.29166666f,h*0.75f),
                new PointF(x*0.5833333f,h*0.75f), new PointF(x*0.5833333f,h*1.0f)});
        pieces.add(new PointF[]{new PointF(x*0.5833333f,h*0.0f), new PointF(x*1.0f,h*0.0f),
                new PointF(x*1.0f,h*0.33333334f), new PointF(x*0.5833333f,h*0.33333334f)});
        pieces.add(new PointF[]{new PointF(x*1.0f,h*0.33333334f), new PointF(x*0.5833333f,h*0.33333334f),
                new PointF(x*0.5833333f,h*0.6666667f), new PointF(x*1.0f,h*0.6666667f)});
        pieces.add(new PointF[]{new PointF(x*0.5833333f,h*1.0f), new PointF(x*0.5833333f,h*0.6666667f),
                new PointF(x*1.0f,h*0.6666667f), new PointF(x*1.0f,h*1.0f)});
        group = new PolygonGroup(pieces);
        pieces = j_2.d(shapes, group);

        // The twelfth group matches the eleventh except that the left cut sits at y 0.25, giving a
        // short cell over a tall one. Its last three pieces are identical to the eleventh group's.
        pieces.add(new PointF[]{new PointF(x*0.0f,h*0.25f), new PointF(x*0.0f,h*0.0f),
                new PointF(x*0.29166666f,h*0.0f), new PointF(x*0.29166666f,h*0.25f)});
        pieces.add(new PointF[]{new PointF(x*0.29166666f,h*0.25f), new PointF(x*0.29166666f,h*0.0f),
                new PointF(x*0.5833333f,h*0.0f), new PointF(x*0.5833333f,h*0.25f)});
        pieces.add(new PointF[]{new PointF(x*0.0f,h*1.0f), new PointF(x*0.0f,h*0.25f),
                new PointF(x*0.29166666f,h*0.25f), new PointF(x*0.29166666f,h*1.0f)});
        pieces.add(new PointF[]{new PointF(x*0.29166666f,h*1.0f), new PointF(x*0.29166666f,h*0.25f),
                new PointF(x*0.5833333f,h*0.25f), new PointF(x*0.5833333f,h*1.0f)});
        pieces.add(new PointF[]{new PointF(x*0.5833333f,h*0.0f), new PointF(x*1.0f,h*0.0f),
                new PointF(x*1.0f,h*0.33333334f), new PointF(x*0.5833333f,h*0.33333334f)});
        pieces.add(new PointF[]{new PointF(x*1.0f,h*0.33333334f), new PointF(x*0.5833333f,h*0.33333334f),
                new PointF(x*0.5833333f,h*0.6666667f), new PointF(x*1.0f,h*0.6666667f)});
        pieces.add(new PointF[]{new PointF(x*0.5833333f,h*1.0f), new PointF(x*0.5833333f,h*0.6666667f),
                new PointF(x*1.0f,h*0.6666667f), new PointF(x*1.0f,h*1.0f)});
        group = new PolygonGroup(pieces);
        pieces = j_2.d(shapes, group);

        // same seven pieces as the first group
        pieces.add(new PointF[]{new PointF(x*0.3085f, h*0.0f), new PointF(x*0.6915f, h*0.0f),
                new PointF(x*0.3085f, h*0.333f), new PointF(x*0.6915f, h*0.333f)});
        pieces.add(new PointF[]{new PointF(x*0.3085f, h*0.333f), new PointF(x*0.6915f, h*0.333f),
                new PointF(x*0.3085f, h*0.666f), new PointF(x*0.6915f, h*0.666f)});
        pieces.add(new PointF[]{new PointF(x*0.3085f, h*0.666f), new PointF(x*0.6915f, h*0.666f),
                new PointF(x*0.3085f, h*1.0f),   new PointF(x*0.6915f, h*1.0f)});
        pieces.add(new PointF[]{new PointF(x*0.02125f, h*0.1665f), new PointF(x*0.40425f, h*0.1665f),
                new PointF(x*0.02125f, h*0.4995f), new PointF(x*0.40425f, h*0.4995f)});
        pieces.add(new PointF[]{new PointF(x*0.02125f, h*0.4995f), new PointF(x*0.40425f, h*0.4995f),
                new PointF(x*0.02125f, h*0.8325f), new PointF(x*0.40425f, h*0.8325f)});
        pieces.add(new PointF[]{new PointF(x*0.59575f, h*0.1665f), new PointF(x*0.97875f, h*0.1665f),
                new PointF(x*0.59575f, h*0.4995f), new PointF(x*0.97875f, h*0.4995f)});
        pieces.add(new PointF[]{new PointF(x*0.59575f, h*0.4995f), new PointF(x*0.97875f, h*0.4995f),
                new PointF(x*0.59575f, h*0.8325f), new PointF(x*0.97875f, h*0.8325f)});
        // These coordinates are written out a second time rather than shared with the first group,
        // so any change to one block has to be repeated in the other.
        group = new PolygonGroup(pieces);
        group.enabled = false;
        IntPairListHelper.addPair(group.extras, 0, 70);
        IntPairListHelper.addPair(group.extras, 1, 70);
        IntPairListHelper.addPair(group.extras, 2, 70);
        IntPairListHelper.addPair(group.extras, 3, 70);
        IntPairListHelper.addPair(group.extras, 4, 70);
        IntPairListHelper.addPair(group.extras, 5, 70);
        IntPairListHelper.addPair(group.extras, 6, 70);
        // The last group is added to shapes directly instead of through j_2.d, and pieces is not
        // reassigned because no group follows.
        shapes.add(group);
    }
}
