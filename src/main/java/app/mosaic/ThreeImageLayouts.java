/*
 * Fills shapes with fifty-four groups of three polygons each, every corner a fraction of w or h
 * multiplied once at build time. Each group's corner arrays go into lst in a fixed order and are
 * wrapped in a PolygonGroup. The group may then have enabled cleared, a select call, extras pairs
 * or a bind call, and is passed with shapes to j_2.d. The next group fills the list that call
 * returns, and the last group is added to shapes directly. Some groups tile the box edge to edge,
 * while others lay a frame over two larger regions.
 */
package app.mosaic;

import android.graphics.PointF;

import androidx.collection.IntPairListHelper;


import java.util.ArrayList;

/**
 * Builds a fixed catalogue of three-region layouts. Each polygon is a list of corner points given
 * as fractions of the width and height, scaled once here. Groups are appended to shapes in a fixed
 * order, so a group's position in shapes depends on every group built before it. Inserting or
 * removing a block shifts the index of every later group.
 */
public final class ThreeImageLayouts extends LayoutFactory {
    
    /**
     * Every coordinate is a product with w or h. A zero size makes every point along that axis
     * collapse to 0, giving degenerate polygons. A negative size mirrors the layout across the
     * origin.
     */
    public ThreeImageLayouts(int w, int h){
        // A fresh list is assigned, so the groups built below are the only ones this instance
        // holds, in build order.
        shapes = new ArrayList<>();
        new ArrayList<>();
        // The first group fills this list; each later group fills the list returned by the j_2.d
        // call that comes before it.
        ArrayList<PointF[]> lst = new ArrayList<>();
        // The int sizes are copied to floats so each product is computed in float. For example, w1
        // = 1080 with 0.41601562f gives about 449.3, not a truncated int.
        float w1=w, h1=h;
        PointF [] pts;
        //1
        lst.add(pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*0f, h1*0.5f),new PointF(w1*1f, h1*0.5f),new PointF(w1*1f, h1*0f)
        });
        lst.add(pts = new PointF[]{
            new PointF(w1*0f, h1*0.5f),new PointF(w1*0f, h1*1f),new PointF(w1*1f, h1*1f),new PointF(w1*1f, h1*0.5f)
        });
        // Group 1's inner rectangle, 0.2 to 0.8 on both axes, lies over the seam between the top
        // and bottom halves. With w = h = 1000 it spans 200 to 800 each way and covers 300 of each
        // half's height.
        lst.add(pts = new PointF[]{
            new PointF(w1*0.2f, h1*0.2f),new PointF(w1*0.2f, h1*0.8f),new PointF(w1*0.8f, h1*0.8f),new PointF(w1*0.8f, h1*0.2f)
        });
        PolygonGroup polys0 = new PolygonGroup(lst);
        // The enabled flag is cleared only after the group is built. Groups that never assign it,
        // such as 13, 14 and 16, keep whatever the constructor sets.
        polys0.enabled = false;
        // The type for this group is set through MiscAdapter instead of the per-index calls used
        // in the following groups. The same call pattern appears in groups 3, 7, 8 and 12.
        PolygonGroup.bind(2, 0, polys0.extras, polys0, 2);
        
        //2
        // stores the finished group and starts a new point list
        lst = androidx.appcompat.app.j_2.d(shapes, polys0);
        // These three bands overlap rather than tile. With h = 1000 they cover 0–416, 250–768 and
        // 600–1000, so the middle band shares 250–416 with the top band and 600–768 with the
        // bottom band.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.41601562f),new PointF(w1*1f, h1*0.41601562f),new PointF(w1*1f, h1*0f),new PointF(w1*0f, h1*0f)
        };
        lst.add(pts);
        // With h = 1000 the three bands are 416, 518 and 400 tall, so together they span more than
        // the box height.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.768f),new PointF(w1*0f, h1*0.25f),new PointF(w1*1f, h1*0.25f),new PointF(w1*1f, h1*0.768f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*1f),new PointF(w1*0f, h1*0.6f),new PointF(w1*1f, h1*0.6f),new PointF(w1*1f, h1*1f)
        };
        lst.add(pts);
        PolygonGroup polys = new PolygonGroup(lst);
        polys.enabled = false;
        // The index passed here is the polygon's position in lst, in the order it was added: 0, 1,
        // 2. Reordering the lst.add calls above changes which region gets which type.
        IntPairListHelper.addPair(polys.extras, 0, 105);
        IntPairListHelper.addPair(polys.extras, 1, 106);
        IntPairListHelper.addPair(polys.extras, 2, 107);
        
        //3
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // The two columns overlap between x = 0.313 and 0.697 of the width. The third rectangle
        // sits inside both, spanning 0.142–0.84 across and 0.182–0.805 down.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*0.6972656f, h1*0f),new PointF(w1*0.6972656f, h1*1f),new PointF(w1*0f, h1*1f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.31345314f, h1*0f),new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*1f),new PointF(w1*0.31345314f, h1*1f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.142f, h1*0.182f),new PointF(w1*0.84f, h1*0.182f),new PointF(w1*0.84f, h1*0.805f),new PointF(w1*0.142f, h1*0.805f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;
        IntPairListHelper.addPair(polys.extras, 0, 75);
        IntPairListHelper.addPair(polys.extras, 1, 77);
        // Here 75 and 77 go to indices 0 and 1 through addPair, and bind is called with 76, the
        // number between them; group 1 passes 0 to bind in the same way.
        PolygonGroup.bind(2, 76, polys.extras, polys, 2);
        
        //4
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*0f, h1*1f),new PointF(w1*0.5f, h1*1f),new PointF(w1*0.5f, h1*0f)
        };
        // The halves meet at x = 0.5 without overlap. With w = 400 they span 0 to 200 and 200 to
        // 400, and the diamond below spans 100 to 300 across that seam.
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*0f),new PointF(w1*0.5f, h1*1f),new PointF(w1*1f, h1*1f),new PointF(w1*1f, h1*0f)
        };
        lst.add(pts);
        // The diamond lies across the seam where the left and right halves meet, so it overlaps
        // both.
        pts = new PointF[]{
            new PointF(w1*0.25f, h1*0.5f),new PointF(w1*0.5f, h1*0.75f),new PointF(w1*0.75f, h1*0.5f),new PointF(w1*0.5f, h1*0.25f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;
        // This selects index 2, the third polygon added. Here that is the diamond whose points sit
        // at the midpoints of the centre quarter: with w = h = 400 its points are (100,200),
        // (200,300), (300,200) and (200,100).
        polys.select(2);
        
        //5
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // Group 5 tiles the box without overlap: the left half runs full height and the right half
        // splits at y = 0.5. With w = 1080 and h = 1920 each right quarter is 540 x 960.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*0f, h1*1f),new PointF(w1*0.5f, h1*1f),new PointF(w1*0.5f, h1*0f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*0f),new PointF(w1*0.5f, h1*0.5f),new PointF(w1*1f, h1*0.5f),new PointF(w1*1f, h1*0f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*0.5f),new PointF(w1*0.5f, h1*1f),new PointF(w1*1f, h1*1f),new PointF(w1*1f, h1*0.5f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;
        // Values 99 to 101 here, 102 to 104 in group 6 and 105 to 107 in group 2 follow on from
        // one another, one value per region.
        IntPairListHelper.addPair(polys.extras, 0, 99);
        IntPairListHelper.addPair(polys.extras, 1, 100);
        IntPairListHelper.addPair(polys.extras, 2, 101);
        
        //6
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // The top band reaches 0.65 of the height while the bottom cells start at 0.5, so each
        // bottom cell lies under the band for 0.15 of the height; with h = 1000 that is 500 to
        // 650.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*0f, h1*0.65f),new PointF(w1*1f, h1*0.65f),new PointF(w1*1f, h1*0f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.5f),new PointF(w1*0f, h1*1f),new PointF(w1*0.5f, h1*1f),new PointF(w1*0.5f, h1*0.5f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*0.5f),new PointF(w1*0.5f, h1*1f),new PointF(w1*1f, h1*1f),new PointF(w1*1f, h1*0.5f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;
        IntPairListHelper.addPair(polys.extras, 0, 102);
        IntPairListHelper.addPair(polys.extras, 1, 103);
        IntPairListHelper.addPair(polys.extras, 2, 104);

        //7
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*0f, h1*1f),new PointF(w1*0.5f, h1*1f),new PointF(w1*0.5f, h1*0f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*0f),new PointF(w1*0.5f, h1*1f),new PointF(w1*1f, h1*1f),new PointF(w1*1f, h1*0f)
        };
        lst.add(pts);
        // Group 7 reuses group 1's inner rectangle over a left-right split. With w = 1000 it
        // covers 200 to 500 of the left half and 500 to 800 of the right.
        pts = new PointF[]{
            new PointF(w1*0.2f, h1*0.2f),new PointF(w1*0.2f, h1*0.8f),new PointF(w1*0.8f, h1*0.8f),new PointF(w1*0.8f, h1*0.2f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;
        // The 9 passed here is also the value every region of group 9 gets. Likewise group 1's 0
        // matches group 10, and the 1 of groups 8 and 12 matches group 11.
        PolygonGroup.bind(2, 9, polys.extras, polys, 2);

        //8
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // Group 8 builds exactly group 1's three rectangles in the same order; the two groups
        // differ only in the number passed to bind, 1 here and 0 there.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*0f, h1*0.5f),new PointF(w1*1f, h1*0.5f),new PointF(w1*1f, h1*0f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.5f),new PointF(w1*0f, h1*1f),new PointF(w1*1f, h1*1f),new PointF(w1*1f, h1*0.5f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.2f, h1*0.2f),new PointF(w1*0.2f, h1*0.8f),new PointF(w1*0.8f, h1*0.8f),new PointF(w1*0.8f, h1*0.2f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;
        PolygonGroup.bind(2, 1, polys.extras, polys, 2);

        //9
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // The left cells stop at 0.58 of the width and the right band starts at 0.42. The band
        // overlaps both left cells across the middle half of the height.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*0f, h1*0.5f),new PointF(w1*0.58f, h1*0.5f),new PointF(w1*0.58f, h1*0f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.5f),new PointF(w1*0f, h1*1f),new PointF(w1*0.58f, h1*1f),new PointF(w1*0.58f, h1*0.5f)
        };
        lst.add(pts);
        // With w = h = 1000 the band spans x 420 to 1000 and y 250 to 750, so it overlaps each
        // left cell over a 160 by 250 area.
        pts = new PointF[]{
            new PointF(w1*0.42f, h1*0.25f),new PointF(w1*0.42f, h1*0.75f),new PointF(w1*1f, h1*0.75f),new PointF(w1*1f, h1*0.25f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;
        // All three regions get the same value, unlike groups 2, 3, 5 and 6, where each index gets
        // its own value.
        IntPairListHelper.addPair(polys.extras, 0, 9);
        IntPairListHelper.addPair(polys.extras, 1, 9);
        IntPairListHelper.addPair(polys.extras, 2, 9);

        //10
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // This is the mirror of group 9. The right cells start at 0.46, and the left band reaches
        // 0.54, so they overlap by 0.08 of the width.
        pts = new PointF[]{
            new PointF(w1*0.46f, h1*0f),new PointF(w1*0.46f, h1*0.5f),new PointF(w1*1f, h1*0.5f),new PointF(w1*1f, h1*0f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*1f, h1*0.5f),new PointF(w1*1f, h1*1f),new PointF(w1*0.46f, h1*1f),new PointF(w1*0.46f, h1*0.5f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.25f),new PointF(w1*0f, h1*0.75f),new PointF(w1*0.54f, h1*0.75f),new PointF(w1*0.54f, h1*0.25f)
        };
        // With w = h = 1000 the band spans x 0 to 540 and y 250 to 750, covering an 80 by 250 area
        // of each right cell.
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;
        IntPairListHelper.addPair(polys.extras, 0, 0);
        IntPairListHelper.addPair(polys.extras, 1, 0);
        IntPairListHelper.addPair(polys.extras, 2, 0);

        //11
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // The top cells are inset 0.02 from the top and left edges and leave a 0.02 gap between x
        // = 0.5 and 0.52. The bottom band starts at 0.48, so it overlaps the top cells by 0.02 and
        // stops 0.02 above the bottom edge.
        pts = new PointF[]{
            new PointF(w1*0.02f, h1*0.02f),new PointF(w1*0.02f, h1*0.5f),new PointF(w1*0.5f, h1*0.5f),new PointF(w1*0.5f, h1*0.02f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.52f, h1*0.02f),new PointF(w1*1f, h1*0.02f),new PointF(w1*1f, h1*0.5f),new PointF(w1*0.52f, h1*0.5f)
        };
        lst.add(pts);
        // With w = h = 1000 the top cells run from (20,20) to (500,500) and from (520,20) to
        // (1000,500), each 480 square, and the band is 1000 wide from y 480 to 980.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.48f),new PointF(w1*1f, h1*0.48f),new PointF(w1*1f, h1*0.98f),new PointF(w1*0f, h1*0.98f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;
        IntPairListHelper.addPair(polys.extras, 0, 1);
        IntPairListHelper.addPair(polys.extras, 1, 1);
        IntPairListHelper.addPair(polys.extras, 2, 1);
        
        //12
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*0f, h1*1f),new PointF(w1*0.5f, h1*1f),new PointF(w1*0.5f, h1*0f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*0f),new PointF(w1*0.5f, h1*1f),new PointF(w1*1f, h1*1f),new PointF(w1*1f, h1*0f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.2f, h1*0.2f),new PointF(w1*0.2f, h1*0.8f),new PointF(w1*0.8f, h1*0.8f),new PointF(w1*0.8f, h1*0.2f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;
        // Group 12 repeats group 7's rectangles in the same order; only the number passed to bind
        // differs, 1 here and 9 there.
        PolygonGroup.bind(2, 1, polys.extras, polys, 2);
        
        //13
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // 0.33333334f and 0.6666667f are the float literals nearest to one third and two thirds.
        // Neighbouring cells use the same literal for a shared edge, so both sides compute the
        // identical float and meet without a gap. For example, with w = 900 both sides give about
        // 300.00003. Writing the same edge with a different literal in one polygon would open a
        // hairline seam or overlap.
        pts = new PointF[]{
            new PointF(w1*0.33333334f, h1*1f),new PointF(w1*0.33333334f, h1*0f),new PointF(w1*0.6666667f, h1*0f),new PointF(w1*0.6666667f, h1*1f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*1f),new PointF(w1*0.33333334f, h1*1f),new PointF(w1*0.33333334f, h1*0f),new PointF(w1*0f, h1*0f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.6666667f, h1*1f),new PointF(w1*1f, h1*1f),new PointF(w1*1f, h1*0f),new PointF(w1*0.6666667f, h1*0f)
        };
        lst.add(pts);
        // Groups 13 and 14, and the other groups with no settings after construction, keep the
        // constructor's enabled and type values.
        polys = new PolygonGroup(lst);
        
        //14
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // The right half runs full height and the left half splits at two thirds of the height.
        // With h = 900 the split is at about 600, so the upper-left cell, index 2, is twice as
        // tall as the lower-left one, index 1.
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*1f),new PointF(w1*1f, h1*1f),new PointF(w1*1f, h1*0f),new PointF(w1*0.5f, h1*0f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*1f),new PointF(w1*0.5f, h1*1f),new PointF(w1*0.5f, h1*0.6666667f),new PointF(w1*0f, h1*0.6666667f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.6666667f),new PointF(w1*0f, h1*0f),new PointF(w1*0.5f, h1*0f),new PointF(w1*0.5f, h1*0.6666667f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        
        //15
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*0f, h1*0.5f),new PointF(w1*1f, h1*0.5f),new PointF(w1*1f, h1*0f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.5f),new PointF(w1*0f, h1*1f),new PointF(w1*1f, h1*1f),new PointF(w1*1f, h1*0.5f)
        };
        lst.add(pts);
        // With w = h = 1000 the inner rectangle is 600 wide and 500 tall, and it covers 250 of
        // each half's height.
        pts = new PointF[]{
            new PointF(w1*0.2f, h1*0.25f),new PointF(w1*0.2f, h1*0.75f),new PointF(w1*0.8f, h1*0.75f),new PointF(w1*0.8f, h1*0.25f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;
        // As in group 4, index 2 is the inner rectangle drawn over the two halves, here inset 0.2
        // across and 0.25 down.
        polys.select(2);
        
        //16
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // The right third runs full height and the left two thirds split at half height. With w =
        // 900 and h = 1000 the column is about 300 wide and each left cell is about 600 x 500.
        pts = new PointF[]{
            new PointF(w1*0.6666667f, h1*1f),new PointF(w1*1f, h1*1f),new PointF(w1*1f, h1*0f),new PointF(w1*0.6666667f, h1*0f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*1f),new PointF(w1*0.6666667f, h1*1f),new PointF(w1*0.6666667f, h1*0.5f),new PointF(w1*0f, h1*0.5f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.5f),new PointF(w1*0f, h1*0f),new PointF(w1*0.6666667f, h1*0f),new PointF(w1*0.6666667f, h1*0.5f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);

        //17
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // Group 17 builds the same three regions as group 5, but its left half lists its corners
        // from (0,1) rather than (0,0).
        pts = new PointF[]{
            new PointF(w1*0f, h1*1f),new PointF(w1*0.5f, h1*1f),new PointF(w1*0.5f, h1*0f),new PointF(w1*0f, h1*0f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*0f),new PointF(w1*0.5f, h1*0.5f),new PointF(w1*1f, h1*0.5f),new PointF(w1*1f, h1*0f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*0.5f),new PointF(w1*0.5f, h1*1f),new PointF(w1*1f, h1*1f),new PointF(w1*1f, h1*0.5f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        
        //18
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*0f, h1*1f),new PointF(w1*0.5f, h1*1f),new PointF(w1*0.5f, h1*0f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*0f),new PointF(w1*0.5f, h1*1f),new PointF(w1*1f, h1*1f),new PointF(w1*1f, h1*0f)
        };
        lst.add(pts);
        // Group 18 lays group 15's inner rectangle over a left-right split instead, and again
        // selects index 2, the rectangle drawn over both halves.
        pts = new PointF[]{
            new PointF(w1*0.2f, h1*0.25f),new PointF(w1*0.2f, h1*0.75f),new PointF(w1*0.8f, h1*0.75f),new PointF(w1*0.8f, h1*0.25f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;
        polys.select(2);

        //19
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // The left third runs full height and the right two thirds split at half height. With w =
        // 900 and h = 1000 that gives a column of about 300 x 1000 and two cells of about 600 x
        // 500.
        pts = new PointF[]{
            new PointF(w1*0f, h1*1f),new PointF(w1*0.33333334f, h1*1f),new PointF(w1*0.33333334f, h1*0f),new PointF(w1*0f, h1*0f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.33333334f, h1*0f),new PointF(w1*0.33333334f, h1*0.5f),new PointF(w1*1f, h1*0.5f),new PointF(w1*1f, h1*0f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.33333334f, h1*0.5f),new PointF(w1*0.33333334f, h1*1f),new PointF(w1*1f, h1*1f),new PointF(w1*1f, h1*0.5f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        
        //20
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // Group 20 mirrors group 19: the full-height column is the left two thirds, about 600 of w
        // = 900, and the right third holds the two stacked cells.
        pts = new PointF[]{
            new PointF(w1*0f, h1*1f),new PointF(w1*0.6666667f, h1*1f),new PointF(w1*0.6666667f, h1*0f),new PointF(w1*0f, h1*0f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.6666667f, h1*0f),new PointF(w1*0.6666667f, h1*0.5f),new PointF(w1*1f, h1*0.5f),new PointF(w1*1f, h1*0f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.6666667f, h1*0.5f),new PointF(w1*0.6666667f, h1*1f),new PointF(w1*1f, h1*1f),new PointF(w1*1f, h1*0.5f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);

        //21
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // Three full-width bands are cut at the one-third and two-thirds literals; with h = 1200
        // each band is about 400 tall.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.33333334f),new PointF(w1*1f, h1*0.33333334f),new PointF(w1*1f, h1*0f),new PointF(w1*0f, h1*0f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.6666667f),new PointF(w1*0f, h1*0.33333334f),new PointF(w1*1f, h1*0.33333334f),new PointF(w1*1f, h1*0.6666667f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*1f),new PointF(w1*0f, h1*0.6666667f),new PointF(w1*1f, h1*0.6666667f),new PointF(w1*1f, h1*1f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        
        //22
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // The top third is one band and the lower two thirds split at x = 0.5. With w = 1000 and h
        // = 900 that is a band of 1000 x about 300 over two cells of 500 x about 600.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.33333334f),new PointF(w1*1f, h1*0.33333334f),new PointF(w1*1f, h1*0f),new PointF(w1*0f, h1*0f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*1f),new PointF(w1*0.5f, h1*1f),new PointF(w1*0.5f, h1*0.33333334f),new PointF(w1*0f, h1*0.33333334f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*1f),new PointF(w1*1f, h1*1f),new PointF(w1*1f, h1*0.33333334f),new PointF(w1*0.5f, h1*0.33333334f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        
        //23
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // Here the bottom half is the single region and comes first in lst, while the top half
        // splits at x = 0.5, so index 0 is the wide band rather than a cell.
        pts = new PointF[]{
            new PointF(w1*0f, h1*1f),new PointF(w1*1f, h1*1f),new PointF(w1*1f, h1*0.5f),new PointF(w1*0f, h1*0.5f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.5f),new PointF(w1*0f, h1*0f),new PointF(w1*0.5f, h1*0f),new PointF(w1*0.5f, h1*0.5f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*0f),new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*0.5f),new PointF(w1*0.5f, h1*0.5f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        
        //24
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // The bands are cut at 0.25 and 0.75, so with h = 1000 they are 250, 500 and 250 tall, the
        // middle one twice as tall as the others.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.25f),new PointF(w1*1f, h1*0.25f),new PointF(w1*1f, h1*0f),new PointF(w1*0f, h1*0f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.75f),new PointF(w1*0f, h1*0.25f),new PointF(w1*1f, h1*0.25f),new PointF(w1*1f, h1*0.75f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*1f),new PointF(w1*0f, h1*0.75f),new PointF(w1*1f, h1*0.75f),new PointF(w1*1f, h1*1f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        
        //25
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // The bottom third is one band and the upper two thirds split at x = 0.5; with h = 900 the
        // band is about 300 tall and the two cells about 600.
        pts = new PointF[]{
            new PointF(w1*0f, h1*1f),new PointF(w1*1f, h1*1f),new PointF(w1*1f, h1*0.6666667f),new PointF(w1*0f, h1*0.6666667f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.6666667f),new PointF(w1*0f, h1*0f),new PointF(w1*0.5f, h1*0f),new PointF(w1*0.5f, h1*0.6666667f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*0f),new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*0.6666667f),new PointF(w1*0.5f, h1*0.6666667f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        
        //26
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // The reverse of group 25: the full-width band spans from a third of the height to the
        // bottom, about 600 of h = 900, and the two top cells share the remaining 300.
        pts = new PointF[]{
            new PointF(w1*0f, h1*1f),new PointF(w1*1f, h1*1f),new PointF(w1*1f, h1*0.33333334f),new PointF(w1*0f, h1*0.33333334f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.33333334f),new PointF(w1*0f, h1*0f),new PointF(w1*0.5f, h1*0f),new PointF(w1*0.5f, h1*0.33333334f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*0f),new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*0.33333334f),new PointF(w1*0.5f, h1*0.33333334f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        
        //27
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // The regions meet at the centre point (0.5, 0.5). Each region that touches it must list
        // that exact point, or the pieces will not close up around the centre.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*0.5f, h1*0f),new PointF(w1*0.5f, h1*0.5f),new PointF(w1*0f, h1*1f)
        };
        lst.add(pts);
        // With w = h = 1 the shoelace areas of the three regions are 0.375, 0.25 and 0.375, which
        // add up to exactly the box's area of 1.
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*0.5f),new PointF(w1*1f, h1*1f),new PointF(w1*0f, h1*1f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*0f),new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*1f),new PointF(w1*0.5f, h1*0.5f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;
        
        //28
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // Triangles and quadrilaterals here use 3 or 4 points. Each polygon is closed implicitly
        // from its last point back to its first, so no point is repeated.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*1f, h1*0f),new PointF(w1*0.5f, h1*0.5f)
        };
        lst.add(pts);
        // A top triangle has its apex at the centre, and the right and left parts split along x =
        // 0.5 below the centre. With w = h = 1 their areas are 0.25, 0.375 and 0.375.
        pts = new PointF[]{
            new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*1f),new PointF(w1*0.5f, h1*1f),new PointF(w1*0.5f, h1*0.5f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*0.5f, h1*0.5f),new PointF(w1*0.5f, h1*1f),new PointF(w1*0f, h1*1f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;
        
        //29
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*1f, h1*0f),new PointF(w1*0.5f, h1*0.5f),new PointF(w1*0f, h1*0.5f)
        };
        lst.add(pts);
        // Group 29 is group 28 turned a quarter turn. The triangle with its apex at the centre now
        // sits against the right edge, and the other two regions split along y = 0.5 to the left
        // of the centre, again with areas 0.375 each.
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*0.5f),new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*1f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.5f),new PointF(w1*0.5f, h1*0.5f),new PointF(w1*1f, h1*1f),new PointF(w1*0f, h1*1f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;

        //30
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // The same pattern with the triangle against the left edge; the other two regions split
        // along y = 0.5 to the right of the centre, from (0.5,0.5) to (1,0.5).
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*0.5f, h1*0.5f),new PointF(w1*0f, h1*1f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*0.5f),new PointF(w1*0.5f, h1*0.5f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*1f),new PointF(w1*0.5f, h1*0.5f),new PointF(w1*1f, h1*0.5f),new PointF(w1*1f, h1*1f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;

        //31
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // Two quarter triangles meeting at the centre fill the upper-left half, and the third
        // region is the half-box triangle below the diagonal from (1,0) to (0,1). With w = h = 1
        // the areas are 0.25, 0.25 and 0.5.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*1f, h1*0f),new PointF(w1*0.5f, h1*0.5f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*0.5f, h1*0.5f),new PointF(w1*0f, h1*1f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*1f),new PointF(w1*0f, h1*1f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;

        //32
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // As in group 31, but with the diagonal from (0,0) to (1,1): the top and right quarter
        // triangles fill the upper-right half, and the third region is the lower-left half.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*1f, h1*0f),new PointF(w1*0.5f, h1*0.5f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*1f),new PointF(w1*0.5f, h1*0.5f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*1f, h1*1f),new PointF(w1*0f, h1*1f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;

        //33
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // Here the bottom and right quarter triangles fill the lower-right half beyond the
        // diagonal from (0,1) to (1,0), and the upper-left half is listed last.
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*0.5f),new PointF(w1*1f, h1*1f),new PointF(w1*0f, h1*1f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*0.5f),new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*1f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*1f),new PointF(w1*0f, h1*0f),new PointF(w1*1f, h1*0f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;

        //34
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // This time the half-box triangle comes first, as the upper-right half of the diagonal
        // from (0,0) to (1,1), and the left and bottom quarter triangles fill the lower-left half.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*1f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*1f),new PointF(w1*0f, h1*0f),new PointF(w1*0.5f, h1*0.5f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*0.5f),new PointF(w1*1f, h1*1f),new PointF(w1*0f, h1*1f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;

        //35
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // Groups 35 to 38 each keep one quarter cell whole and split the rest along a line from
        // the centre to a corner. Here the top-right quarter comes last, and the split runs from
        // (0.5,0.5) to (0,1), giving areas 0.375, 0.375 and 0.25.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*0.5f, h1*0f),new PointF(w1*0.5f, h1*0.5f),new PointF(w1*0f, h1*1f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*0.5f),new PointF(w1*1f, h1*0.5f),new PointF(w1*1f, h1*1f),new PointF(w1*0f, h1*1f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*0f),new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*0.5f),new PointF(w1*0.5f, h1*0.5f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;

        //36
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // The top-left quarter comes first, and the rest splits along the line from the centre to
        // (1,1); with w = h = 1 the areas are 0.25, 0.375 and 0.375.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.5f),new PointF(w1*0f, h1*0f),new PointF(w1*0.5f, h1*0f),new PointF(w1*0.5f, h1*0.5f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*0f),new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*1f),new PointF(w1*0.5f, h1*0.5f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.5f),new PointF(w1*0.5f, h1*0.5f),new PointF(w1*1f, h1*1f),new PointF(w1*0f, h1*1f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;

        //37
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // The bottom-left quarter comes first, and the rest splits along the line from the centre
        // to (1,0).
        pts = new PointF[]{
            new PointF(w1*0f, h1*1f),new PointF(w1*0f, h1*0.5f),new PointF(w1*0.5f, h1*0.5f),new PointF(w1*0.5f, h1*1f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.5f),new PointF(w1*0f, h1*0f),new PointF(w1*1f, h1*0f),new PointF(w1*0.5f, h1*0.5f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*0.5f),new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*1f),new PointF(w1*0.5f, h1*1f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;

        //38
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // The bottom-right quarter comes first, and the rest splits along the line from the centre
        // to (0,0); both pieces list (0.5,0.5) and (0,0).
        pts = new PointF[]{
            new PointF(w1*1f, h1*1f),new PointF(w1*0.5f, h1*1f),new PointF(w1*0.5f, h1*0.5f),new PointF(w1*1f, h1*0.5f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*1f, h1*0.5f),new PointF(w1*0.5f, h1*0.5f),new PointF(w1*0f, h1*0f),new PointF(w1*1f, h1*0f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*0.5f, h1*0.5f),new PointF(w1*0.5f, h1*1f),new PointF(w1*0f, h1*1f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;

        //39
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // A slanted band runs from the top-right corner down to the bottom-left, bounded by
        // parallel edges from (0,0.5) to (1,0) and from (1,0.5) to (0,1). With w = h = 1 the
        // corner triangles are 0.25 each and the band is 0.5.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*1f, h1*0f),new PointF(w1*0f, h1*0.5f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.5f),new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*0.5f),new PointF(w1*0f, h1*1f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*1f, h1*0.5f),new PointF(w1*1f, h1*1f),new PointF(w1*0f, h1*1f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;

        //40
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // The mirror of group 39: the band's edges run from (0,0) to (1,0.5) and from (0,0.5) to
        // (1,1), so it slopes down to the right.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*0.5f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*1f, h1*0.5f),new PointF(w1*1f, h1*1f),new PointF(w1*0f, h1*0.5f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.5f),new PointF(w1*1f, h1*1f),new PointF(w1*0f, h1*1f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;

        //41
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // Group 39 turned upright: the band's edges run from (0.5,0) to (0,1) and from (1,0) to
        // (0.5,1), leaving two 0.25 triangles against the left and right edges.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*0.5f, h1*0f),new PointF(w1*0f, h1*1f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*0f),new PointF(w1*1f, h1*0f),new PointF(w1*0.5f, h1*1f),new PointF(w1*0f, h1*1f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*1f),new PointF(w1*0.5f, h1*1f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;

        //42
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // The mirror of group 41, with band edges from (0,0) to (0.5,1) and from (0.5,0) to (1,1).
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*0.5f, h1*1f),new PointF(w1*0f, h1*1f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*0.5f, h1*0f),new PointF(w1*1f, h1*1f),new PointF(w1*0.5f, h1*1f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*0f),new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*1f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;

        //43
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // A downward-pointing triangle with its base along the top edge and its apex at (0.5,1)
        // takes half the box, and the two side triangles take 0.25 each.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*1f, h1*0f),new PointF(w1*0.5f, h1*1f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*1f),new PointF(w1*0.5f, h1*1f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*0.5f, h1*1f),new PointF(w1*0f, h1*1f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;

        //44
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // The upward-pointing version: the apex sits at (0.5,0) with the base along the bottom
        // edge, and the two upper corner triangles fill the rest.
        pts = new PointF[]{
            new PointF(w1*0f, h1*1f),new PointF(w1*0.5f, h1*0f),new PointF(w1*1f, h1*1f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*0f),new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*1f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*0.5f, h1*0f),new PointF(w1*0f, h1*1f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;

        //45
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*0.5f, h1*0f),new PointF(w1*0f, h1*0.5f)
        };
        lst.add(pts);
        // The corner triangles differ in size. With w = h = 1200 the top-left one has legs of 600
        // and 600, while this one starts at y ≈ 700, so it is about 500 tall and 600 wide.
        pts = new PointF[]{
            new PointF(w1*1f, h1*0.5833333f),new PointF(w1*1f, h1*1f),new PointF(w1*0.5f, h1*1f)
        };
        lst.add(pts);
        // This six-point polygon fills everything outside the two corner triangles. Its points run
        // through the triangles' inner corners, (0.5,0), (1,0.5833), (0.5,1) and (0,0.5), so the
        // three regions tile the rectangle.
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*0f),new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*0.5833333f),new PointF(w1*0.5f, h1*1f),
            new PointF(w1*0f, h1*1f),new PointF(w1*0f, h1*0.5f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;

        //46
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // The three regions share the point (0.5, 0.5) and the edge points at 0.333 and 0.667.
        // Changing one literal here requires the matching change in the neighbouring polygon.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*0.33333334f),new PointF(w1*0f, h1*0.6666667f)
        };
        lst.add(pts);
        // With w = h = 1200 the top region's slanted edge runs from (0, ≈800) to (1200, ≈400) and
        // passes through (600,600), where the two lower regions split along the line to
        // (≈800,1200).
        pts = new PointF[]{
            new PointF(w1*0f, h1*1f),new PointF(w1*0f, h1*0.6666667f),new PointF(w1*0.5f, h1*0.5f),new PointF(w1*0.6666667f, h1*1f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*0.5f),new PointF(w1*1f, h1*0.33333334f),new PointF(w1*1f, h1*1f),new PointF(w1*0.6666667f, h1*1f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;

        //47
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // All three regions meet at (0.5833, 0.5833). The five-point polygon needs it as its last
        // point to close back to its first without crossing the others.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*0.41666666f, h1*0f),new PointF(w1*0.5833333f, h1*0.5833333f),new PointF(w1*0f, h1*0.75f)
        };
        lst.add(pts);
        // With w = h = 1200 the top edge splits at about x 500, the right edge at y ≈ 800 and the
        // left edge at y 900, and the three regions meet near (700,700).
        pts = new PointF[]{
            new PointF(w1*0.41666666f, h1*0f),new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*0.6666667f),new PointF(w1*0.5833333f, h1*0.5833333f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*1f, h1*0.6666667f),new PointF(w1*1f, h1*1f),new PointF(w1*0f, h1*1f),new PointF(w1*0f, h1*0.75f),
            new PointF(w1*0.5833333f, h1*0.5833333f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;

        //48
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // The slanted bands share their slanted edges exactly: (0,0.4167) to (1,0.25), and
        // (0,0.75) to (1,0.5833). Each edge is written with the same literals in both bands it
        // separates.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*0.25f),new PointF(w1*0f, h1*0.41666666f)
        };
        lst.add(pts);
        // With h = 1200 this middle band is 400 tall at both sides, a parallelogram. The top band
        // narrows from 500 at the left edge to 300 at the right, and the bottom band widens from
        // 300 to 500.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.41666666f),new PointF(w1*1f, h1*0.25f),new PointF(w1*1f, h1*0.5833333f),new PointF(w1*0f, h1*0.75f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.75f),new PointF(w1*1f, h1*0.5833333f),new PointF(w1*1f, h1*1f),new PointF(w1*0f, h1*1f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);

        //49
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // Same right half as group 14, but the left half splits at y = 0.5 instead of two thirds,
        // giving two equal cells.
        pts = new PointF[]{
            new PointF(w1*0.5f, h1*1f),new PointF(w1*1f, h1*1f),new PointF(w1*1f, h1*0f),new PointF(w1*0.5f, h1*0f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*1f),new PointF(w1*0.5f, h1*1f),new PointF(w1*0.5f, h1*0.5f),new PointF(w1*0f, h1*0.5f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.5f),new PointF(w1*0f, h1*0f),new PointF(w1*0.5f, h1*0f),new PointF(w1*0.5f, h1*0.5f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);

        //50
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // The bands slope in the opposite direction to group 48. The middle band's points run
        // (1,0.4167), (1,0.6667), (0,0.75), (0,0.25), which matches the edges of the bands above
        // and below.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.25f),new PointF(w1*0f, h1*0f),new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*0.41666666f)
        };
        lst.add(pts);
        // Unlike group 48's middle band, this one is not a parallelogram: with h = 1200 it is 600
        // tall at the left edge and about 300 at the right.
        pts = new PointF[]{
            new PointF(w1*1f, h1*0.41666666f),new PointF(w1*1f, h1*0.6666667f),new PointF(w1*0f, h1*0.75f),new PointF(w1*0f, h1*0.25f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.75f),new PointF(w1*1f, h1*0.6666667f),new PointF(w1*1f, h1*1f),new PointF(w1*0f, h1*1f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);

        //51
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // The columns lean. Each boundary runs from one x value at the top to a different x value
        // at the bottom, for example 0.25 to 0.4167. Adjacent columns reuse both endpoints so they
        // tile without gaps.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*0.25f, h1*0f),new PointF(w1*0.41666666f, h1*1f),new PointF(w1*0f, h1*1f)
        };
        lst.add(pts);
        // With w = 1200 the middle column is 400 wide at top and bottom, while the outer columns
        // trade widths: 300 and 500 at the top against 500 and 300 at the bottom.
        pts = new PointF[]{
            new PointF(w1*0.25f, h1*0f),new PointF(w1*0.5833333f, h1*0f),new PointF(w1*0.75f, h1*1f),new PointF(w1*0.41666666f, h1*1f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0.5833333f, h1*0f),new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*1f),new PointF(w1*0.75f, h1*1f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);

        //52
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0f),new PointF(w1*0.25f, h1*0f),new PointF(w1*0.41666666f, h1*1f),new PointF(w1*0f, h1*1f)
        };
        lst.add(pts);
        // The middle column narrows toward the bottom, spanning 0.25–0.75 at the top and
        // 0.4167–0.6667 at the bottom. The outer columns widen to match.
        pts = new PointF[]{
            new PointF(w1*0.25f, h1*0f),new PointF(w1*0.75f, h1*0f),new PointF(w1*0.6666667f, h1*1f),new PointF(w1*0.41666666f, h1*1f)
        };
        lst.add(pts);
        // With w = 1200 the middle column is 600 wide at the top and 300 at the bottom, the left
        // one grows from 300 to 500, and this right one grows from 300 to 400.
        pts = new PointF[]{
            new PointF(w1*0.75f, h1*0f),new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*1f),new PointF(w1*0.6666667f, h1*1f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);

        //53
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // The regions meet at the point (0.5, 0.5) and the vertical edge at x = 0.8333. The
        // five-point middle polygon includes (0.8333, 1), which the bottom region also uses.
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.5f),new PointF(w1*0f, h1*0f),new PointF(w1*0.8333333f, h1*0f),new PointF(w1*0.5f, h1*0.5f)
        };
        lst.add(pts);
        // With w = h = 1 each of the three regions has an area of one third; for the top one the
        // shoelace sum is 0.4167 + 0.25, which halves to about 0.333.
        pts = new PointF[]{
            new PointF(w1*0.8333333f, h1*0f),new PointF(w1*1f, h1*0f),new PointF(w1*1f, h1*1f),new PointF(w1*0.8333333f, h1*1f),
            new PointF(w1*0.5f, h1*0.5f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.5f),new PointF(w1*0.5f, h1*0.5f),new PointF(w1*0.8333333f, h1*1f),new PointF(w1*0f, h1*1f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        polys.enabled = false;

        //54
        lst = androidx.appcompat.app.j_2.d(shapes, polys);
        // The right part covers two thirds of the width. The left third is split at half height
        // into two cells that share the edge at y = 0.5.
        pts = new PointF[]{
            new PointF(w1*0.33333334f, h1*1f),new PointF(w1*1f, h1*1f),new PointF(w1*1f, h1*0f),new PointF(w1*0.33333334f, h1*0f)
        };
        lst.add(pts);
        // With w = 900 and h = 1000 the right part is about 600 x 1000 and each left cell is about
        // 300 x 500.
        pts = new PointF[]{
            new PointF(w1*0f, h1*1f),new PointF(w1*0.33333334f, h1*1f),new PointF(w1*0.33333334f, h1*0.5f),new PointF(w1*0f, h1*0.5f)
        };
        lst.add(pts);
        pts = new PointF[]{
            new PointF(w1*0f, h1*0.5f),new PointF(w1*0f, h1*0f),new PointF(w1*0.33333334f, h1*0f),new PointF(w1*0.33333334f, h1*0.5f)
        };
        lst.add(pts);
        polys = new PolygonGroup(lst);
        // The last group has no following j_2.d call to store it, so it is added here. Without
        // this line shapes ends one group short.
        shapes.add(polys);
    }
    
}
