/*
 * Builds a fixed set of 37 polygon groups, each made of four cells whose corners are fractions
 * between 0 and 1 of the given width and height, so every point lies inside the width-by-height
 * frame. All work is done in the constructor, which fills the shapes field in one pass. For each
 * group it adds PointF arrays to a point list, wraps the list in a PolygonGroup, and then sets
 * flags and index pairs on that group. Next it passes shapes and the finished group to a helper,
 * whose returned list receives the next group's cells. The last group is added to shapes directly.
 */
package app.mosaic;

import android.graphics.PointF;

import androidx.collection.IntPairListHelper;

import java.util.ArrayList;

/**
 * Declares no fields of its own. Everything it produces is held in the inherited shapes field,
 * which the constructor assigns.
 */
public final class TemplateLayout extends LayoutFactory {
    // Builds the template groups, each from its cell polygons scaled to width and height.
    public TemplateLayout(int width, int height) {
        // Replaces whatever the superclass constructor left in the field, so each instance starts
        // from an empty list and never carries groups sized for an earlier width and height.
        shapes = new ArrayList<>();
        new ArrayList<>();
        // The int sizes are widened to float once, so every coordinate below is a float product.
        // Ints up to 16,777,216 convert exactly. For a 1000 by 800 frame, w * 0.5f is 500.0 and h
        // * 0.5f is 400.0.
        float w = width;
        float h = height;
        // First group: a two-by-two grid split at half width and half height. Each array lists one
        // cell's corners in order around its edge. At 1000 by 800 the first cell is (0,400),
        // (500,400), (500,0), (0,0).
        ArrayList<PointF[]> shape1 = new ArrayList<>();
        shape1.add(new PointF[]{new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.0f, h * 0.0f)});
        shape1.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.0f, h * 0.5f)});
        shape1.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.5f, h * 0.0f)});
        shape1.add(new PointF[]{new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 1.0f)});
        // Keeps whatever flag defaults PolygonGroup has: unlike group2 right after it, this group
        // sets neither enabled nor any pairs.
        PolygonGroup group1 = new PolygonGroup(shape1);
        // Receives the shapes field and the group just built. The list it returns is where the
        // next group's cells go, so no point of group2 can be added before this call returns.
        ArrayList<PointF[]> shape2 = androidx.appcompat.app.j_2.d(shapes, group1);
        // These cells overlap instead of tiling. The first reaches x = 0.579w while the third
        // starts at 0.478w, so at width 1000 they share the band from 478 to 579. Vertically, the
        // second starts at 0.493h, inside the first cell's span that ends at 0.567h.
        shape2.add(new PointF[]{new PointF(w * 0.0f, h * 0.567f), new PointF(w * 0.579f, h * 0.567f), new PointF(w * 0.579f, h * 0.0f), new PointF(w * 0.0f, h * 0.0f)});
        shape2.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.647f, h * 1.0f), new PointF(w * 0.647f, h * 0.493f), new PointF(w * 0.0f, h * 0.493f)});
        shape2.add(new PointF[]{new PointF(w * 0.478f, h * 0.528f), new PointF(w * 1.0f, h * 0.528f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.478f, h * 0.0f)});
        shape2.add(new PointF[]{new PointF(w * 0.443f, h * 1.0f), new PointF(w * 0.443f, h * 0.426f), new PointF(w * 1.0f, h * 0.426f), new PointF(w * 1.0f, h * 1.0f)});
        PolygonGroup group2 = new PolygonGroup(shape2);
        // Set on the group object after its construction, so this flag belongs to the group, not
        // to the point list it wraps.
        group2.enabled = false;
        // One pair per cell position, 0 to 3, each joined to its own number. For this group the
        // second values run in step from 90 to 93. The calls must come after the PolygonGroup
        // exists, because they write into its extras.
        IntPairListHelper.addPair(group2.extras, 0, 90);
        IntPairListHelper.addPair(group2.extras, 1, 91);
        IntPairListHelper.addPair(group2.extras, 2, 92);
        IntPairListHelper.addPair(group2.extras, 3, 93);
        ArrayList<PointF[]> shape3 = androidx.appcompat.app.j_2.d(shapes, group2);
        // Same half-split grid as group1, point for point. Only the enabled flag and the pairs 86
        // to 89 set it apart.
        shape3.add(new PointF[]{new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.0f, h * 0.0f)});
        shape3.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.0f, h * 0.5f)});
        shape3.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.5f, h * 0.0f)});
        shape3.add(new PointF[]{new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 1.0f)});
        PolygonGroup group3 = new PolygonGroup(shape3);
        group3.enabled = false;
        IntPairListHelper.addPair(group3.extras, 0, 86);
        IntPairListHelper.addPair(group3.extras, 1, 87);
        IntPairListHelper.addPair(group3.extras, 2, 88);
        IntPairListHelper.addPair(group3.extras, 3, 89);
        ArrayList<PointF[]> shape4 = androidx.appcompat.app.j_2.d(shapes, group3);
        // Four cells of 0.575 by 0.575 of the frame, one anchored in each corner, so each
        // neighbouring pair overlaps by 0.15 of the size. At 1000 by 800 the first spans x 0–575
        // and y 0–460, and the third spans x 425–1000.
        shape4.add(new PointF[]{new PointF(w * 0.0f, h * 0.575f), new PointF(w * 0.575f, h * 0.575f), new PointF(w * 0.575f, h * 0.0f), new PointF(w * 0.0f, h * 0.0f)});
        shape4.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.575f, h * 1.0f), new PointF(w * 0.575f, h * 0.425f), new PointF(w * 0.0f, h * 0.425f)});
        shape4.add(new PointF[]{new PointF(w * 0.425f, h * 0.575f), new PointF(w * 1.0f, h * 0.575f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.425f, h * 0.0f)});
        shape4.add(new PointF[]{new PointF(w * 0.425f, h * 1.0f), new PointF(w * 0.425f, h * 0.425f), new PointF(w * 1.0f, h * 0.425f), new PointF(w * 1.0f, h * 1.0f)});
        PolygonGroup group4 = new PolygonGroup(shape4);
        group4.enabled = false;
        // Unlike groups 2 and 3, the second values do not follow cell order: cell 0 gets 74, cell
        // 1 gets 72 and cell 3 gets 71.
        IntPairListHelper.addPair(group4.extras, 0, 74);
        IntPairListHelper.addPair(group4.extras, 1, 72);
        IntPairListHelper.addPair(group4.extras, 2, 73);
        IntPairListHelper.addPair(group4.extras, 3, 71);
        ArrayList<PointF[]> shape5 = androidx.appcompat.app.j_2.d(shapes, group4);
        // Six-sided cells that tile the frame as a pinwheel around the centre. Neighbours share a
        // bent edge, such as (0.5,0)–(0.4,0.26)–(0.5,0.5) between the first and second cells, and
        // all four bent edges meet at (0.5,0.5). That is (500,400) at 1000 by 800.
        shape5.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.4f, h * 0.26f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.26f, h * 0.6f), new PointF(w * 0.0f, h * 0.5f)});
        shape5.add(new PointF[]{new PointF(w * 0.5f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 0.74f, h * 0.4f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.4f, h * 0.26f)});
        shape5.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.74f, h * 0.4f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.6f, h * 0.74f)});
        shape5.add(new PointF[]{new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.26f, h * 0.6f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.6f, h * 0.74f), new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.0f, h * 1.0f)});
        PolygonGroup group5 = new PolygonGroup(shape5);
        group5.enabled = false;
        // The only group in this constructor that sets locked. It also gets no pairs.
        group5.locked = true;
        ArrayList<PointF[]> shape6 = androidx.appcompat.app.j_2.d(shapes, group5);
        // Two small rectangles sit in opposite corners, and two five-sided cells cut along
        // (0.425,0.575)–(0.575,0.425). The cells do not meet edge to edge. Along x = 0, cell 2
        // ends at y 0.575 and cell 0 begins at 0.625, leaving a 0.05h strip, which is 40 px at
        // height 800.
        shape6.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.625f), new PointF(w * 0.415f, h * 0.625f), new PointF(w * 0.415f, h * 1.0f)});
        shape6.add(new PointF[]{new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.585f, h * 0.0f), new PointF(w * 0.585f, h * 0.375f), new PointF(w * 1.0f, h * 0.375f)});
        shape6.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.0f, h * 0.575f), new PointF(w * 0.425f, h * 0.575f), new PointF(w * 0.575f, h * 0.425f), new PointF(w * 0.575f, h * 0.0f)});
        shape6.add(new PointF[]{new PointF(w * 1.0f, h * 0.425f), new PointF(w * 0.575f, h * 0.425f), new PointF(w * 0.425f, h * 0.575f), new PointF(w * 0.425f, h * 1.0f), new PointF(w * 1.0f, h * 1.0f)});
        PolygonGroup group6 = new PolygonGroup(shape6);
        group6.enabled = false;
        // Second values need not differ: cells 0 and 1 both get 0, and cells 2 and 3 both get 1.
        IntPairListHelper.addPair(group6.extras, 0, 0);
        IntPairListHelper.addPair(group6.extras, 1, 0);
        IntPairListHelper.addPair(group6.extras, 2, 1);
        IntPairListHelper.addPair(group6.extras, 3, 1);
        ArrayList<PointF[]> shape7 = androidx.appcompat.app.j_2.d(shapes, group6);
        // Small rectangles sit in the other pair of corners from group6, at x 0–0.375 by y 0–0.35
        // and x 0.625–1 by y 0.65–1. The two five-sided cells have parallel slanted edges,
        // (0.4,0.45)–(0.6,0.6) and (0.4,0.4)–(0.6,0.55), each rising 0.15h over 0.2w. This keeps
        // them a steady 0.05h apart along the slant.
        shape7.add(new PointF[]{new PointF(w * 0.0f, h * 0.35f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.375f, h * 0.0f), new PointF(w * 0.375f, h * 0.35f)});
        shape7.add(new PointF[]{new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.625f, h * 1.0f), new PointF(w * 0.625f, h * 0.65f), new PointF(w * 1.0f, h * 0.65f)});
        shape7.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.45f), new PointF(w * 0.4f, h * 0.45f), new PointF(w * 0.6f, h * 0.6f), new PointF(w * 0.6f, h * 1.0f)});
        shape7.add(new PointF[]{new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.55f), new PointF(w * 0.6f, h * 0.55f), new PointF(w * 0.4f, h * 0.4f), new PointF(w * 0.4f, h * 0.0f)});
        PolygonGroup group7 = new PolygonGroup(shape7);
        group7.enabled = false;
        // Every cell position is paired with the same value, 0.
        IntPairListHelper.addPair(group7.extras, 0, 0);
        IntPairListHelper.addPair(group7.extras, 1, 0);
        IntPairListHelper.addPair(group7.extras, 2, 0);
        IntPairListHelper.addPair(group7.extras, 3, 0);
        ArrayList<PointF[]> shape8 = androidx.appcompat.app.j_2.d(shapes, group7);
        // Same corner-rectangle arrangement as group6, with new proportions. The slanted edges
        // (0.375,0.541)–(0.625,0.375) and (0.625,0.459)–(0.375,0.625) have the same slope. They
        // sit 0.084h apart, about 67 px at height 800.
        shape8.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.675f), new PointF(w * 0.375f, h * 0.675f), new PointF(w * 0.375f, h * 1.0f)});
        shape8.add(new PointF[]{new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.625f, h * 0.0f), new PointF(w * 0.625f, h * 0.325f), new PointF(w * 1.0f, h * 0.325f)});
        shape8.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.0f, h * 0.541f), new PointF(w * 0.375f, h * 0.541f), new PointF(w * 0.625f, h * 0.375f), new PointF(w * 0.625f, h * 0.0f)});
        shape8.add(new PointF[]{new PointF(w * 1.0f, h * 0.459f), new PointF(w * 0.625f, h * 0.459f), new PointF(w * 0.375f, h * 0.625f), new PointF(w * 0.375f, h * 1.0f), new PointF(w * 1.0f, h * 1.0f)});
        PolygonGroup group8 = new PolygonGroup(shape8);
        group8.enabled = false;
        // All four cell positions share the value 9.
        IntPairListHelper.addPair(group8.extras, 0, 9);
        IntPairListHelper.addPair(group8.extras, 1, 9);
        IntPairListHelper.addPair(group8.extras, 2, 9);
        IntPairListHelper.addPair(group8.extras, 3, 9);
        ArrayList<PointF[]> shape9 = androidx.appcompat.app.j_2.d(shapes, group8);
        // Point for point the same cells as group7. This group differs only in pairing every
        // position with 1 instead of 0.
        shape9.add(new PointF[]{new PointF(w * 0.0f, h * 0.35f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.375f, h * 0.0f), new PointF(w * 0.375f, h * 0.35f)});
        shape9.add(new PointF[]{new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.625f, h * 1.0f), new PointF(w * 0.625f, h * 0.65f), new PointF(w * 1.0f, h * 0.65f)});
        shape9.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.45f), new PointF(w * 0.4f, h * 0.45f), new PointF(w * 0.6f, h * 0.6f), new PointF(w * 0.6f, h * 1.0f)});
        shape9.add(new PointF[]{new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.55f), new PointF(w * 0.6f, h * 0.55f), new PointF(w * 0.4f, h * 0.4f), new PointF(w * 0.4f, h * 0.0f)});
        PolygonGroup group9 = new PolygonGroup(shape9);
        group9.enabled = false;
        IntPairListHelper.addPair(group9.extras, 0, 1);
        IntPairListHelper.addPair(group9.extras, 1, 1);
        IntPairListHelper.addPair(group9.extras, 2, 1);
        IntPairListHelper.addPair(group9.extras, 3, 1);
        ArrayList<PointF[]> shape10 = androidx.appcompat.app.j_2.d(shapes, group9);
        // The same half-split grid as groups 1 and 3 again. Groups 10, 11 and 12 repeat it, set
        // enabled to false, and pair all four positions with 0, 1 and 9 in turn.
        shape10.add(new PointF[]{new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.0f, h * 0.0f)});
        shape10.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.0f, h * 0.5f)});
        shape10.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.5f, h * 0.0f)});
        shape10.add(new PointF[]{new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 1.0f)});
        PolygonGroup group10 = new PolygonGroup(shape10);
        group10.enabled = false;
        IntPairListHelper.addPair(group10.extras, 0, 0);
        IntPairListHelper.addPair(group10.extras, 1, 0);
        IntPairListHelper.addPair(group10.extras, 2, 0);
        IntPairListHelper.addPair(group10.extras, 3, 0);
        ArrayList<PointF[]> shape11 = androidx.appcompat.app.j_2.d(shapes, group10);
        shape11.add(new PointF[]{new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.0f, h * 0.0f)});
        shape11.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.0f, h * 0.5f)});
        shape11.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.5f, h * 0.0f)});
        shape11.add(new PointF[]{new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 1.0f)});
        PolygonGroup group11 = new PolygonGroup(shape11);
        group11.enabled = false;
        // Same geometry as group10. Only the shared value changes, here 1.
        IntPairListHelper.addPair(group11.extras, 0, 1);
        IntPairListHelper.addPair(group11.extras, 1, 1);
        IntPairListHelper.addPair(group11.extras, 2, 1);
        IntPairListHelper.addPair(group11.extras, 3, 1);
        ArrayList<PointF[]> shape12 = androidx.appcompat.app.j_2.d(shapes, group11);
        shape12.add(new PointF[]{new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.0f, h * 0.0f)});
        shape12.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.0f, h * 0.5f)});
        shape12.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.5f, h * 0.0f)});
        shape12.add(new PointF[]{new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 1.0f)});
        PolygonGroup group12 = new PolygonGroup(shape12);
        group12.enabled = false;
        // Same geometry as groups 10 and 11, with all positions paired with 9.
        IntPairListHelper.addPair(group12.extras, 0, 9);
        IntPairListHelper.addPair(group12.extras, 1, 9);
        IntPairListHelper.addPair(group12.extras, 2, 9);
        IntPairListHelper.addPair(group12.extras, 3, 9);
        ArrayList<PointF[]> shape13 = androidx.appcompat.app.j_2.d(shapes, group12);
        // Four full-height vertical strips, each a quarter of the width, so at width 1000 they are
        // 250 px wide, edge to edge. No flags or pairs are set.
        shape13.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.25f, h * 1.0f), new PointF(w * 0.25f, h * 0.0f), new PointF(w * 0.0f, h * 0.0f)});
        shape13.add(new PointF[]{new PointF(w * 0.25f, h * 1.0f), new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.25f, h * 0.0f)});
        shape13.add(new PointF[]{new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.75f, h * 1.0f), new PointF(w * 0.75f, h * 0.0f), new PointF(w * 0.5f, h * 0.0f)});
        shape13.add(new PointF[]{new PointF(w * 0.75f, h * 1.0f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.75f, h * 0.0f)});
        PolygonGroup group13 = new PolygonGroup(shape13);
        ArrayList<PointF[]> shape14 = androidx.appcompat.app.j_2.d(shapes, group13);
        // A pinwheel: all four quadrilaterals meet at (0.5,0.5), with spokes to (0,1/3), (1/3,1),
        // (1,2/3) and (2/3,0). The first point is written without the w factor, which gives the
        // same 0 as w * 0.0f.
        shape14.add(new PointF[]{new PointF(0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.3333333f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.3333333f, h * 1.0f)});
        shape14.add(new PointF[]{new PointF(w * 0.3333333f, h * 1.0f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 0.5f, h * 0.5f)});
        shape14.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.0f, h * 0.3333333f)});
        shape14.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.66667f), new PointF(w * 0.5f, h * 0.5f)});
        PolygonGroup group14 = new PolygonGroup(shape14);
        ArrayList<PointF[]> shape15 = androidx.appcompat.app.j_2.d(shapes, group14);
        // A single straight line from (1/3,0) to (2/3,1) divides the frame, and both inner points
        // lie on it. With x = 1/3 + y/3, y 0.5333 gives x 0.5111, and y 0.4667 gives 0.4889. The
        // two points are mirror images through the centre, since each pair of coordinates sums to
        // 1.
        shape15.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.6666667f), new PointF(w * 0.51110834f, h * 0.53333336f), new PointF(w * 0.6666667f, h * 1.0f)});
        shape15.add(new PointF[]{new PointF(w * 0.51110834f, h * 0.53333336f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.0f, h * 0.6666667f)});
        shape15.add(new PointF[]{new PointF(w * 0.6666667f, h * 1.0f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 0.4888892f, h * 0.46666667f)});
        shape15.add(new PointF[]{new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.4888892f, h * 0.46666667f), new PointF(w * 1.0f, h * 0.33333334f)});
        PolygonGroup group15 = new PolygonGroup(shape15);
        group15.enabled = false;
        ArrayList<PointF[]> shape16 = androidx.appcompat.app.j_2.d(shapes, group15);
        // Uses the same dividing line from (1/3,0) to (2/3,1). The inner points (0.5556,2/3) and
        // (0.4444,1/3) also satisfy x = 1/3 + y/3. This leaves one large cell on the x = 0 side
        // and three bands on the other, cut at y 1/3 and 2/3.
        shape16.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.6666667f, h * 1.0f)});
        shape16.add(new PointF[]{new PointF(w * 0.6666667f, h * 1.0f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 0.5555558f, h * 0.6666667f)});
        shape16.add(new PointF[]{new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 0.44444168f, h * 0.33333334f), new PointF(w * 0.5555558f, h * 0.6666667f)});
        shape16.add(new PointF[]{new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.44444168f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.33333334f)});
        PolygonGroup group16 = new PolygonGroup(shape16);
        ArrayList<PointF[]> shape17 = androidx.appcompat.app.j_2.d(shapes, group16);
        // Like group6 but with 0.375 and 0.625. Here the five-sided cells share the slanted edge
        // (0.375,0.625)–(0.625,0.375), and their corners coincide with the rectangles' corners, so
        // the four cells tile the frame with no strips left between them.
        shape17.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.625f), new PointF(w * 0.375f, h * 0.625f), new PointF(w * 0.375f, h * 1.0f)});
        shape17.add(new PointF[]{new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.625f, h * 0.0f), new PointF(w * 0.625f, h * 0.375f), new PointF(w * 1.0f, h * 0.375f)});
        shape17.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.0f, h * 0.625f), new PointF(w * 0.375f, h * 0.625f), new PointF(w * 0.625f, h * 0.375f), new PointF(w * 0.625f, h * 0.0f)});
        shape17.add(new PointF[]{new PointF(w * 1.0f, h * 0.375f), new PointF(w * 0.625f, h * 0.375f), new PointF(w * 0.375f, h * 0.625f), new PointF(w * 0.375f, h * 1.0f), new PointF(w * 1.0f, h * 1.0f)});
        PolygonGroup group17 = new PolygonGroup(shape17);
        group17.enabled = false;
        ArrayList<PointF[]> shape18 = androidx.appcompat.app.j_2.d(shapes, group17);
        // The mirror of group17 across the other diagonal. Squares of 0.375 sit at (0,0) and
        // (1,1), and the five-sided cells share the edge (0.375,0.375)–(0.625,0.625). At 1000 by
        // 800 that edge runs from (375,300) to (625,500).
        shape18.add(new PointF[]{new PointF(w * 0.0f, h * 0.375f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.375f, h * 0.0f), new PointF(w * 0.375f, h * 0.375f)});
        shape18.add(new PointF[]{new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.625f, h * 1.0f), new PointF(w * 0.625f, h * 0.625f), new PointF(w * 1.0f, h * 0.625f)});
        shape18.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.375f), new PointF(w * 0.375f, h * 0.375f), new PointF(w * 0.625f, h * 0.625f), new PointF(w * 0.625f, h * 1.0f)});
        shape18.add(new PointF[]{new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.625f), new PointF(w * 0.625f, h * 0.625f), new PointF(w * 0.375f, h * 0.375f), new PointF(w * 0.375f, h * 0.0f)});
        PolygonGroup group18 = new PolygonGroup(shape18);
        group18.enabled = false;
        ArrayList<PointF[]> shape19 = androidx.appcompat.app.j_2.d(shapes, group18);
        // Two half-width columns with their splits at different heights. The x = 0 column splits
        // at y 1/3 and the other at y 2/3, which is 266.7 and 533.3 at height 800.
        shape19.add(new PointF[]{new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 0.5f, h * 0.33333334f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.0f, h * 0.0f)});
        shape19.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.5f, h * 0.33333334f), new PointF(w * 0.0f, h * 0.33333334f)});
        shape19.add(new PointF[]{new PointF(w * 0.5f, h * 1.0f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 0.5f, h * 0.6666667f)});
        shape19.add(new PointF[]{new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.5f, h * 0.6666667f)});
        PolygonGroup group19 = new PolygonGroup(shape19);
        ArrayList<PointF[]> shape20 = androidx.appcompat.app.j_2.d(shapes, group19);
        // A horizontal divide at y 0.4583. Each row then splits at its own x: 0.5417 for the row
        // running to y = 1, and 0.4167 for the row at y = 0. At 1000 by 800 that gives a divide at
        // y 366.7 and splits at x 541.7 and 416.7.
        shape20.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.5416667f, h * 1.0f), new PointF(w * 0.5416667f, h * 0.45833334f), new PointF(w * 0.0f, h * 0.45833334f)});
        shape20.add(new PointF[]{new PointF(w * 0.5416667f, h * 1.0f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.45833334f), new PointF(w * 0.5416667f, h * 0.45833334f)});
        shape20.add(new PointF[]{new PointF(w * 0.0f, h * 0.45833334f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.41666666f, h * 0.0f), new PointF(w * 0.41666666f, h * 0.45833334f)});
        shape20.add(new PointF[]{new PointF(w * 1.0f, h * 0.45833334f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.41666666f, h * 0.0f), new PointF(w * 0.41666666f, h * 0.45833334f)});
        PolygonGroup group20 = new PolygonGroup(shape20);
        ArrayList<PointF[]> shape21 = androidx.appcompat.app.j_2.d(shapes, group20);
        // A full-width cell from y 0 to 0.5833, with three equal cells of a third of the width
        // below it. At height 800 the band is 466.7 px tall.
        shape21.add(new PointF[]{new PointF(w * 0.0f, h * 0.5833333f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.5833333f)});
        shape21.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.5833333f), new PointF(w * 0.33333334f, h * 0.5833333f), new PointF(w * 0.33333334f, h * 1.0f)});
        shape21.add(new PointF[]{new PointF(w * 0.33333334f, h * 1.0f), new PointF(w * 0.6666667f, h * 1.0f), new PointF(w * 0.6666667f, h * 0.5833333f), new PointF(w * 0.33333334f, h * 0.5833333f)});
        shape21.add(new PointF[]{new PointF(w * 0.6666667f, h * 1.0f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.5833333f), new PointF(w * 0.6666667f, h * 0.5833333f)});
        PolygonGroup group21 = new PolygonGroup(shape21);
        ArrayList<PointF[]> shape22 = androidx.appcompat.app.j_2.d(shapes, group21);
        // The reverse of group21: three equal cells from y 0 to 0.4167, over one full-width cell
        // that runs to y = 1.
        shape22.add(new PointF[]{new PointF(w * 0.0f, h * 0.41666666f), new PointF(w * 0.33333334f, h * 0.41666666f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.0f, h * 0.0f)});
        shape22.add(new PointF[]{new PointF(w * 0.33333334f, h * 0.41666666f), new PointF(w * 0.6666667f, h * 0.41666666f), new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.0f)});
        shape22.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.41666666f), new PointF(w * 1.0f, h * 0.41666666f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.0f)});
        shape22.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.41666666f), new PointF(w * 1.0f, h * 0.41666666f), new PointF(w * 1.0f, h * 1.0f)});
        PolygonGroup group22 = new PolygonGroup(shape22);
        ArrayList<PointF[]> shape23 = androidx.appcompat.app.j_2.d(shapes, group22);
        // A full-height column out to x 0.5833, with the rest split into three equal rows at y 1/3
        // and 2/3.
        shape23.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.5833333f, h * 1.0f), new PointF(w * 0.5833333f, h * 0.0f), new PointF(w * 0.0f, h * 0.0f)});
        shape23.add(new PointF[]{new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.5833333f, h * 0.0f), new PointF(w * 0.5833333f, h * 0.33333334f)});
        shape23.add(new PointF[]{new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 0.5833333f, h * 0.33333334f), new PointF(w * 0.5833333f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.6666667f)});
        shape23.add(new PointF[]{new PointF(w * 0.5833333f, h * 1.0f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 0.5833333f, h * 0.6666667f)});
        PolygonGroup group23 = new PolygonGroup(shape23);
        ArrayList<PointF[]> shape24 = androidx.appcompat.app.j_2.d(shapes, group23);
        // The mirror of group23: a full-height column from x 0.4167 to 1, with the narrow side
        // split into three equal rows.
        shape24.add(new PointF[]{new PointF(w * 0.41666666f, h * 0.0f), new PointF(w * 0.41666666f, h * 1.0f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.0f)});
        shape24.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.41666666f, h * 1.0f), new PointF(w * 0.41666666f, h * 0.6666667f), new PointF(w * 0.0f, h * 0.6666667f)});
        shape24.add(new PointF[]{new PointF(w * 0.41666666f, h * 0.6666667f), new PointF(w * 0.41666666f, h * 0.33333334f), new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 0.0f, h * 0.6666667f)});
        shape24.add(new PointF[]{new PointF(w * 0.41666666f, h * 0.33333334f), new PointF(w * 0.41666666f, h * 0.0f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.0f, h * 0.33333334f)});
        PolygonGroup group24 = new PolygonGroup(shape24);
        ArrayList<PointF[]> shape25 = androidx.appcompat.app.j_2.d(shapes, group24);
        // An uneven two-by-two grid split at x 2/3 and y 1/3. Every cell's corners are shared
        // exactly with its neighbours.
        shape25.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.33333334f), new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.0f, h * 0.33333334f)});
        shape25.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.6666667f, h * 1.0f), new PointF(w * 0.6666667f, h * 0.33333334f), new PointF(w * 0.0f, h * 0.33333334f)});
        shape25.add(new PointF[]{new PointF(w * 0.6666667f, h * 1.0f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 0.6666667f, h * 0.33333334f)});
        shape25.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 0.6666667f, h * 0.33333334f)});
        PolygonGroup group25 = new PolygonGroup(shape25);
        ArrayList<PointF[]> shape26 = androidx.appcompat.app.j_2.d(shapes, group25);
        // An uneven two-by-two grid split at x 1/3 and y 2/3, the point reflection of group25
        // through the centre.
        shape26.add(new PointF[]{new PointF(w * 0.33333334f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.0f, h * 0.6666667f)});
        shape26.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.33333334f, h * 1.0f), new PointF(w * 0.33333334f, h * 0.6666667f), new PointF(w * 0.0f, h * 0.6666667f)});
        shape26.add(new PointF[]{new PointF(w * 0.33333334f, h * 1.0f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 0.6666667f)});
        shape26.add(new PointF[]{new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 0.6666667f)});
        PolygonGroup group26 = new PolygonGroup(shape26);
        ArrayList<PointF[]> shape27 = androidx.appcompat.app.j_2.d(shapes, group26);
        // A full-width band from y 0 to 1/3. Below it sits a block two-thirds wide reaching y = 1,
        // and a narrow column split at y 2/3.
        shape27.add(new PointF[]{new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.33333334f)});
        shape27.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.6666667f, h * 1.0f), new PointF(w * 0.6666667f, h * 0.33333334f), new PointF(w * 0.0f, h * 0.33333334f)});
        shape27.add(new PointF[]{new PointF(w * 0.6666667f, h * 1.0f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 0.6666667f, h * 0.6666667f)});
        shape27.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.6666667f), new PointF(w * 0.6666667f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.6666667f)});
        PolygonGroup group27 = new PolygonGroup(shape27);
        ArrayList<PointF[]> shape28 = androidx.appcompat.app.j_2.d(shapes, group27);
        // The point reflection of group27: a full-width band from y 2/3 to 1, a block at x 1/3 to
        // 1 above it, and a narrow column split at y 1/3.
        shape28.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 1.0f, h * 1.0f)});
        shape28.add(new PointF[]{new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.6666667f)});
        shape28.add(new PointF[]{new PointF(w * 0.0f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 0.33333334f), new PointF(w * 0.0f, h * 0.33333334f)});
        shape28.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.33333334f), new PointF(w * 0.0f, h * 0.33333334f)});
        PolygonGroup group28 = new PolygonGroup(shape28);
        ArrayList<PointF[]> shape29 = androidx.appcompat.app.j_2.d(shapes, group28);
        // Full-width bands from y 0 to 0.25 and from 0.75 to 1, with the middle half split into
        // two halves at x 0.5. At height 800 the bands are 200 px tall.
        shape29.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.75f), new PointF(w * 1.0f, h * 0.75f), new PointF(w * 1.0f, h * 1.0f)});
        shape29.add(new PointF[]{new PointF(w * 0.0f, h * 0.25f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.25f)});
        shape29.add(new PointF[]{new PointF(w * 0.0f, h * 0.75f), new PointF(w * 0.0f, h * 0.25f), new PointF(w * 0.5f, h * 0.25f), new PointF(w * 0.5f, h * 0.75f)});
        shape29.add(new PointF[]{new PointF(w * 0.5f, h * 0.75f), new PointF(w * 0.5f, h * 0.25f), new PointF(w * 1.0f, h * 0.25f), new PointF(w * 1.0f, h * 0.75f)});
        PolygonGroup group29 = new PolygonGroup(shape29);
        ArrayList<PointF[]> shape30 = androidx.appcompat.app.j_2.d(shapes, group29);
        // Four triangles whose apexes meet at the centre, each with one whole frame edge as its
        // base. At 1000 by 800 the shared apex is (500,400).
        shape30.add(new PointF[]{new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.0f, h * 0.0f)});
        shape30.add(new PointF[]{new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.5f, h * 0.5f)});
        shape30.add(new PointF[]{new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.5f, h * 0.5f)});
        shape30.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.5f, h * 0.5f)});
        PolygonGroup group30 = new PolygonGroup(shape30);
        group30.enabled = false;
        ArrayList<PointF[]> shape31 = androidx.appcompat.app.j_2.d(shapes, group30);
        // Three parallel cuts split the frame into diagonal bands: (0,0.5)–(0.5,1), (0,0)–(1,1)
        // and (0.5,0)–(1,0.5). This leaves triangles at two corners and quadrilaterals between
        // them. Each cut has slope 1 in fractional coordinates.
        shape31.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.5f, h * 1.0f)});
        shape31.add(new PointF[]{new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.5f, h * 1.0f)});
        shape31.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 1.0f)});
        shape31.add(new PointF[]{new PointF(w * 0.5f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.5f)});
        PolygonGroup group31 = new PolygonGroup(shape31);
        group31.enabled = false;
        ArrayList<PointF[]> shape32 = androidx.appcompat.app.j_2.d(shapes, group31);
        // The cells meet along the central segment (2/3,1/3)–(1/3,2/3). Two five-sided cells each
        // touch one end of it, and two quadrilaterals fill the corners at (1,0) and (0,1).
        shape32.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.41666666f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.33333334f), new PointF(w * 0.33333334f, h * 0.6666667f), new PointF(w * 0.0f, h * 0.6666667f)});
        shape32.add(new PointF[]{new PointF(w * 0.41666666f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 0.6666667f, h * 0.33333334f)});
        shape32.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.5833333f, h * 1.0f), new PointF(w * 0.33333334f, h * 0.6666667f)});
        shape32.add(new PointF[]{new PointF(w * 0.0f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 0.6666667f), new PointF(w * 0.5833333f, h * 1.0f), new PointF(w * 0.0f, h * 1.0f)});
        PolygonGroup group32 = new PolygonGroup(shape32);
        group32.enabled = false;
        ArrayList<PointF[]> shape33 = androidx.appcompat.app.j_2.d(shapes, group32);
        // The diagonal from (0,0) to (1,1) halves the frame, and each half is cut once more. The
        // segment (2/3,0)–(1/3,1/3) cuts one half, and (2/3,2/3)–(1/3,1) cuts the other. This
        // gives two triangles and two quadrilaterals.
        shape33.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.33333334f)});
        shape33.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.33333334f, h * 0.33333334f)});
        shape33.add(new PointF[]{new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.33333334f, h * 1.0f), new PointF(w * 0.6666667f, h * 0.6666667f)});
        shape33.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 1.0f), new PointF(w * 0.0f, h * 1.0f)});
        PolygonGroup group33 = new PolygonGroup(shape33);
        group33.enabled = false;
        ArrayList<PointF[]> shape34 = androidx.appcompat.app.j_2.d(shapes, group33);
        // A straight divide at y 0.5, crossed by a bent divide that runs from (0.4167,0) through
        // (0.5,0.5) to (0.5833,1). At width 1000 that is x 416.7 at one edge and 583.3 at the
        // other.
        shape34.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.41666666f, h * 0.0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.0f, h * 0.5f)});
        shape34.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5833333f, h * 1.0f), new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.5f)});
        shape34.add(new PointF[]{new PointF(w * 0.41666666f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f)});
        shape34.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.5833333f, h * 1.0f)});
        PolygonGroup group34 = new PolygonGroup(shape34);
        ArrayList<PointF[]> shape35 = androidx.appcompat.app.j_2.d(shapes, group34);
        // All four cells meet at (0.5,0.5), with spokes to (0.4167,0), (1,1/3), (0.5833,1) and
        // (0,0.5833). The spoke ends sit at different distances along each frame edge.
        shape35.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.41666666f, h * 0.0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.0f, h * 0.5833333f)});
        shape35.add(new PointF[]{new PointF(w * 0.41666666f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 0.5f, h * 0.5f)});
        shape35.add(new PointF[]{new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.5833333f, h * 1.0f), new PointF(w * 0.5f, h * 0.5f)});
        shape35.add(new PointF[]{new PointF(w * 0.0f, h * 0.5833333f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5833333f, h * 1.0f), new PointF(w * 0.0f, h * 1.0f)});
        PolygonGroup group35 = new PolygonGroup(shape35);
        ArrayList<PointF[]> shape36 = androidx.appcompat.app.j_2.d(shapes, group35);
        // Four slanted bands spanning the full width. Along x = 0 the boundaries fall at y 1/6,
        // 1/2 and 2/3; along x = 1 they fall at 1/4, 5/12 and 5/6. At height 800, the first band
        // is 133.3 px tall at x = 0 and 200 px at x = w.
        shape36.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.25f), new PointF(w * 0.0f, h * 0.16666667f)});
        shape36.add(new PointF[]{new PointF(w * 0.0f, h * 0.16666667f), new PointF(w * 1.0f, h * 0.25f), new PointF(w * 1.0f, h * 0.41666666f), new PointF(w * 0.0f, h * 0.5f)});
        shape36.add(new PointF[]{new PointF(w * 0.0f, h * 0.5f), new PointF(w * 1.0f, h * 0.41666666f), new PointF(w * 1.0f, h * 0.8333333f), new PointF(w * 0.0f, h * 0.6666667f)});
        shape36.add(new PointF[]{new PointF(w * 0.0f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.8333333f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.0f, h * 1.0f)});
        PolygonGroup group36 = new PolygonGroup(shape36);
        ArrayList<PointF[]> shape37 = androidx.appcompat.app.j_2.d(shapes, group36);
        // Two rows split at y 0.5, each cut by a parallel slant: (2/3,0)–(1/3,0.5) in one row and
        // (2/3,0.5)–(1/3,1) in the other. Because of the slant, the cells in each row are
        // trapezoids.
        shape37.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.5f), new PointF(w * 0.0f, h * 0.5f)});
        shape37.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 0.33333334f, h * 0.5f)});
        shape37.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.33333334f, h * 1.0f)});
        shape37.add(new PointF[]{new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.6666667f, h * 0.5f), new PointF(w * 0.33333334f, h * 1.0f), new PointF(w * 0.0f, h * 1.0f)});
        PolygonGroup group37 = new PolygonGroup(shape37);
        // The last group reaches shapes through this direct add. No helper call follows it, and no
        // further list is created.
        shapes.add(group37);
    }
}
