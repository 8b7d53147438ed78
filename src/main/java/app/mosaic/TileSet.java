/*
 * Builds a fixed catalog of tiling layouts for a width-by-height rectangle: seventeen PolygonGroup
 * objects of six polygons each, which the constructor (the only code in the class) appends in
 * order to the inherited shapes list. Every vertex is a float literal fraction multiplied by w or
 * h, so the polygons come out in the same units as the arguments and are never rescaled here. The
 * first two groups cut the rectangle with slanted edges. The next two use staircases of quarter
 * squares, and the rest use axis-aligned rectangles on thirds, quarters and halves. Only the first
 * four groups get a flag set before being added.
 */
package app.mosaic;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * Has no methods or fields of its own; its entire output is what the constructor leaves in the
 * inherited shapes list.
 */
final public class TileSet extends LayoutFactory {

  // Each group holds the polygons of one layout, scaled to the given width and height.
  public TileSet(int width, int height) {
    super(0);
    // A new list is assigned before any group is built, and each block below appends one group, so
    // list position follows block order: the slanted groups sit at indices 0 and 1, the staircases
    // at 2 and 3, and the rectangle layouts at 4 through 16.
    shapes = new ArrayList<>();

    // Widened to float once so each coordinate is a float product of a fraction and a dimension;
    // with width 1080, .5f * w gives 540 and .6666667f * w gives about 720.
    float w, h;
    w=width;
    h=height;

    // STACK LAYOUTS
    {
      // STACK - LEFT
      {
        // Slanted layout in fraction space: with x = X/w and y = Y/h, the lines x + y = 0.5, 1 and
        // 1.5 cut the rectangle into a corner triangle, two bands and an opposite corner triangle.
        // This first polygon is the triangle x + y ≤ 0.5 at the origin.
        final ArrayList<PointF[]> all2 = new ArrayList<>();
        all2.add(new PointF[]{new PointF(0, .5f * h), new PointF(0, .0f * h), new PointF(.5f * w, .0f * h)});
        // The band 0.5 ≤ x + y ≤ 1 is split into this piece, touching X = 0, and the next one,
        // touching Y = 0, along the segment from (1/3, 1/6) to (7/12, 5/12). Both ends have x − y
        // = 1/6, and their sums of 0.5 and 1 put them on the band's two boundaries.
        all2.add(new PointF[]{new PointF(0, .5f * h), new PointF(.33333334f * w, .16666667f * h),
                new PointF(.5833333f * w, .41666666f * h), new PointF(0, h)});
        all2.add(new PointF[]{new PointF(.33333334f * w, .16666667f * h), new PointF(.5f * w, .0f * h), new PointF(w, 0),
                new PointF(.5833333f * w, .41666666f * h)});
        // The band 1 ≤ x + y ≤ 1.5 is split the same way along y − x = 1/6: (5/12, 7/12) sums to 1
        // and (2/3, 5/6) sums to 1.5, so this piece touches X = w and the next one touches Y = h.
        all2.add(new PointF[]{new PointF(w, 0.f), new PointF(w, .5f * h), new PointF(.6666667f * w, .8333333f * h),
                new PointF(.41666666f * w, .5833333f * h)});
        all2.add(new PointF[]{new PointF(.6666667f * w, .8333333f * h), new PointF(.5f * w, h), new PointF(0f, h),
                new PointF(.41666666f * w, .5833333f * h)});
        // Closing triangle x + y ≥ 1.5; its corners (w, h/2) and (w/2, h) are the same products
        // used by the two pieces before it, so the six pieces meet edge to edge.
        all2.add(new PointF[]{new PointF(w, .5f * h), new PointF(w, h), new PointF(.5f * w, h)});

        PolygonGroup x = new PolygonGroup(all2);
        // enabled is cleared on the group before it is appended; the next group gets the same
        // treatment, and no later group touches this flag.
        x.enabled=false;
        shapes.add(x);
      }
      {
        // STACK - RIGHT
        final ArrayList<PointF[]> all = new ArrayList<>();
        // Five outer pieces surround a central five-vertex piece. The inner vertices form mirror
        // pairs about X = w/2: .7797619 and .22023809 sum to 1, as do .67261904 and .32738096,
        // each pair sharing a y fraction, while (.5, .7942177) sits on the axis.
        all.add(new PointF[]{new PointF(w, .0f * h), new PointF(w, .5833333f * h),
                new PointF(.7797619f * w, .5909864f * h), new PointF(.67261904f * w, .26190478f * h)});
        all.add(new PointF[]{new PointF(w, .5833333f * h), new PointF(w, h), new PointF(.5f * w, h),
                new PointF(.5f * w, .7942177f * h), new PointF(.7797619f * w, .5909864f * h)});
        all.add(new PointF[]{new PointF(.5f * w, h), new PointF(0, h), new PointF(0, .5833333f * h),
                new PointF(.22023809f * w, .5909864f * h), new PointF(.5f * w, .7942177f * h)});
        // Unlike its mirror partner on the X = w side, which touches Y = 0 only at its corner,
        // this piece runs along Y = 0 to X = w/3, so the outer ring is not symmetric along that
        // edge.
        all.add(new PointF[]{new PointF(0, .5833333f * h), new PointF(0, 0), new PointF(.33333334f * w, 0),
                new PointF(.32738096f * w, .26190478f * h), new PointF(.22023809f * w, .5909864f * h)});
        // This piece therefore runs along Y = 0 from w/3 to w, meeting the X = w piece at (w, 0)
        // and the central piece along the segment at y fraction .26190478.
        all.add(new PointF[]{new PointF(.33333334f * w, .0f), new PointF(w, .0f), new PointF(.67261904f * w, .26190478f * h),
                new PointF(.32738096f * w, .26190478f * h)});
        // Each of the central piece's five edges is also an edge of exactly one outer piece, built
        // from the same float expressions, so neighbors meet at identical coordinates.
        all.add(new PointF[]{new PointF(.32738096f * w, .26190478f * h), new PointF(.67261904f * w, .26190478f * h),
                new PointF(.7797619f * w, .5909864f * h), new PointF(.5f * w, .7942177f * h),
                new PointF(.22023809f * w, .5909864f * h)});

        PolygonGroup y = new PolygonGroup(all);

        y.enabled=false;
        shapes.add(y);
      }

    }

    // QUARTER STEPS
    {
      // Staircase layout: four w/4 by h/4 squares run along the diagonal from (0, 0) to (w, h),
      // and this eight-vertex staircase lies on the Y = 0 side. Its area is 6/16 of the rectangle,
      // row by row 3/16 + 2/16 + 1/16. The second staircase takes another 6/16, leaving 4/16 for
      // the squares.
      final ArrayList<PointF[]> polygonss = new ArrayList<>();

      polygonss.add(new PointF[]{
              new PointF(.25f * w, 0), new PointF(w, 0), new PointF(w, .75f * h), new PointF(.75f * w, .75f * h),
              new PointF(.75f * w, .5f * h), new PointF(.5f * w, .5f * h), new PointF(.5f * w, .25f * h), new PointF(.25f * w, .25f * h),
      });
      polygonss.add(new PointF[]{
              new PointF(0, .25f * h), new PointF(.25f * w, .25f * h), new PointF(.25f * w, .5f * h), new PointF(.5f * w, .5f * h),
              new PointF(.5f * w, .75f * h), new PointF(.75f * w, .75f * h), new PointF(.75f * w, h), new PointF(0, h),

      });
      // The squares are listed from (0, 0) toward (w, h); their corners are the inner steps of
      // both staircases, so all six pieces share edges exactly.
      polygonss.add(new PointF[]{
              new PointF(0, .25f * h), new PointF(0, 0), new PointF(.25f * w, 0), new PointF(.25f * w, .25f * h),
      });
      polygonss.add(new PointF[]{
              new PointF(.25f * w, .25f * h), new PointF(.5f * w, .25f * h), new PointF(.5f * w, .5f * h), new PointF(.25f * w, .5f * h),
      });
      polygonss.add(new PointF[]{
              new PointF(.5f * w, .5f * h), new PointF(.75f * w, .5f * h), new PointF(.75f * w, .75f * h), new PointF(.5f * w, .75f * h),
      });
      polygonss.add(new PointF[]{
              new PointF(.75f * w, .75f * h), new PointF(w, .75f * h), new PointF(w, h), new PointF(.75f * w, h),
      });

      PolygonGroup y = new PolygonGroup(polygonss);
      // locked is set on both staircase groups and on no other group in this list.
      y.locked=true;
      shapes.add(y);
    }
    {
      final ArrayList<PointF[]> polygonss = new ArrayList<>();

      // Mirror of the previous group: the squares now follow the diagonal from (w, 0) to (0, h),
      // and this staircase takes the corner at (0, 0), with the same split of 6/16, 6/16 and 4 ×
      // 1/16.
      polygonss.add(new PointF[]{
              new PointF(0, 0), new PointF(.75f * w, 0), new PointF(.75f * w, .25f * h), new PointF(.5f * w, .25f * h),
              new PointF(.5f * w, .5f * h), new PointF(.25f * w, .5f * h), new PointF(.25f * w, .75f * h), new PointF(0, .75f * h),
      });
      polygonss.add(new PointF[]{
              new PointF(.75f * w, .25f * h), new PointF(w, .25f * h), new PointF(w, h), new PointF(.25f * w, h),
              new PointF(.25f * w, .75f * h), new PointF(.5f * w, .75f * h), new PointF(.5f * w, .5f * h), new PointF(.75f * w, .5f * h),
      });
      // Squares listed from (w, 0) toward (0, h), one per quarter row.
      polygonss.add(new PointF[]{
              new PointF(.75f * w, 0), new PointF(w, 0), new PointF(w, .25f * h), new PointF(.75f * w, .25f * h),
      });
      polygonss.add(new PointF[]{
              new PointF(.5f * w, .25f * h), new PointF(.75f * w, .25f * h), new PointF(.75f * w, .5f * h), new PointF(.5f * w, .5f * h),
      });
      polygonss.add(new PointF[]{
              new PointF(.25f * w, .5f * h), new PointF(.5f * w, .5f * h), new PointF(.5f * w, .75f * h), new PointF(.25f * w, .75f * h),
      });
      polygonss.add(new PointF[]{
              new PointF(0, .75f * h), new PointF(.25f * w, .75f * h), new PointF(.25f * w, h), new PointF(0, h),
      });

      PolygonGroup y = new PolygonGroup(polygonss);
      y.locked=true;
      shapes.add(y);
    }

    // GRID LAYOUTS
    {
      // Rectangle layouts start here; none sets a flag, so each keeps the defaults PolygonGroup
      // gives. This one has a left cell X 0..w/3 reaching to Y = 2h/3, then three cells across Y
      // 2h/3..h split at w/3 and 2w/3, and two strips from w/3 to w at Y 0..h/3 and h/3..2h/3.
      final ArrayList<PointF[]> polygonss = new ArrayList<>();
      polygonss.add(new PointF[]{
              new PointF(0, .6666667f * h), new PointF(.33333334f * w, .6666667f * h), new PointF(.33333334f * w, 0),
              new PointF(0, 0),
      });
      // Vertex order varies: the piece above starts at (0, 2h/3) and moves along X first, while
      // this one starts at (0, h) and moves along Y first, so both the start corner and the
      // direction differ between polygons.
      polygonss.add(new PointF[]{
              new PointF(0, h), new PointF(0, .6666667f * h), new PointF(.33333334f * w, .6666667f * h),
              new PointF(.33333334f * w, h),
      });
      polygonss.add(new PointF[]{
              new PointF(.33333334f * w, h), new PointF(.6666667f * w, h), new PointF(.6666667f * w, .6666667f * h),
              new PointF(.33333334f * w, .6666667f * h),
      });
      polygonss.add(new PointF[]{
              new PointF(.6666667f * w, h), new PointF(w, h), new PointF(w, .6666667f * h), new PointF(.6666667f * w, .6666667f * h),
      });
      polygonss.add(new PointF[]{
              new PointF(.33333334f * w, .33333334f * h), new PointF(w, .33333334f * h), new PointF(w, .6666667f * h),
              new PointF(.33333334f * w, .6666667f * h),
      });
      polygonss.add(new PointF[]{
              new PointF(w, .33333334f * h), new PointF(w, 0), new PointF(.33333334f * w, 0), new PointF(.33333334f * w, .33333334f * h),
      });

      // Shared edges reuse identical expressions, such as .6666667f * h in the first four
      // polygons, so neighbors meet at the same float value; editing a literal in one polygon but
      // not its neighbors leaves a gap or an overlap.
      PolygonGroup y = new PolygonGroup(polygonss);
      shapes.add(y);
    }
    {
      // Three bands of height h/3: Y 2h/3..h split at 2w/3, Y h/3..2h/3 split at w/2, and Y 0..h/3
      // split at w/3.
      final ArrayList<PointF[]> polygonss = new ArrayList<>();
      polygonss.add(new PointF[]{
              new PointF(0, h), new PointF(0, .6666667f * h), new PointF(.6666667f * w, .6666667f * h),
              new PointF(.6666667f * w, h),
      });
      polygonss.add(new PointF[]{
              new PointF(.6666667f * w, h), new PointF(w, h), new PointF(w, .6666667f * h), new PointF(.6666667f * w, .6666667f * h),
      });
      polygonss.add(new PointF[]{
              new PointF(0, .6666667f * h), new PointF(0, .33333334f * h), new PointF(.5f * w, .33333334f * h),
              new PointF(.5f * w, .6666667f * h),
      });
      polygonss.add(new PointF[]{
              new PointF(.5f * w, .33333334f * h), new PointF(w, .33333334f * h), new PointF(w, .6666667f * h), new PointF(.5f * w, .6666667f * h),
      });
      polygonss.add(new PointF[]{
              new PointF(0, .33333334f * h), new PointF(0, 0), new PointF(.33333334f * w, 0), new PointF(.33333334f * w, .33333334f * h),
      });
      polygonss.add(new PointF[]{
              new PointF(w, 0), new PointF(.33333334f * w, 0), new PointF(.33333334f * w, .33333334f * h), new PointF(w, .33333334f * h),
      });

      PolygonGroup y = new PolygonGroup(polygonss);
      shapes.add(y);
    }
    {
      // Same three bands, split at w/3, w/2 and w/3 for Y 2h/3..h, h/3..2h/3 and 0..h/3.
      final ArrayList<PointF[]> all = new ArrayList<>();
      all.add(new PointF[]{
              new PointF(0, h), new PointF(0, .6666667f * h), new PointF(.33333334f * w, .6666667f * h),
              new PointF(.33333334f * w, h)
      });
      all.add(new PointF[]{
              new PointF(.33333334f * w, h), new PointF(w, h), new PointF(w, .6666667f * h),
              new PointF(.33333334f * w, .6666667f * h)
      });
      all.add(new PointF[]{
              new PointF(0, .6666667f * h), new PointF(0, .33333334f * h), new PointF(.5f * w, .33333334f * h),
              new PointF(.5f * w, .6666667f * h)
      });
      all.add(new PointF[]{
              new PointF(.5f * w, .33333334f * h), new PointF(w, .33333334f * h), new PointF(w, .6666667f * h),
              new PointF(.5f * w, .6666667f * h)
      });
      all.add(new PointF[]{
              new PointF(0, .33333334f * h), new PointF(0, 0), new PointF(.33333334f * w, 0),
              new PointF(.33333334f * w, .33333334f * h)
      });
      all.add(new PointF[]{
              new PointF(w, .33333334f * h), new PointF(w, 0), new PointF(.33333334f * w, 0),
              new PointF(.33333334f * w, .33333334f * h)
      });

      PolygonGroup x = new PolygonGroup(all);
      shapes.add(x);
    }
    {
      // Same bands, each split at w/3 into a narrow cell and a wide cell.
      final ArrayList<PointF[]> all = new ArrayList<>();
      all.add(new PointF[]{
              new PointF(0, h), new PointF(0, .6666667f * h), new PointF(.33333334f * w, .6666667f * h),
              new PointF(.33333334f * w, h)
      });
      all.add(new PointF[]{
              new PointF(.33333334f * w, h), new PointF(w, h), new PointF(w, .6666667f * h),
              new PointF(.33333334f * w, .6666667f * h)
      });
      all.add(new PointF[]{
              new PointF(0, .6666667f * h), new PointF(0, .33333334f * h), new PointF(.33333334f * w, .33333334f * h),
              new PointF(.33333334f * w, .6666667f * h)
      });
      all.add(new PointF[]{
              new PointF(.33333334f * w, .33333334f * h), new PointF(w, .33333334f * h), new PointF(w, .6666667f * h),
              new PointF(.33333334f * w, .6666667f * h)
      });
      all.add(new PointF[]{
              new PointF(0, .33333334f * h), new PointF(0, 0), new PointF(.33333334f * w, 0),
              new PointF(.33333334f * w, .33333334f * h)
      });
      all.add(new PointF[]{
              new PointF(w, .33333334f * h), new PointF(w, 0), new PointF(.33333334f * w, 0),
              new PointF(.33333334f * w, .33333334f * h)
      });

      PolygonGroup x = new PolygonGroup(all);
      shapes.add(x);
    }
    {
      // Same bands, each split at w/2, which gives a two-by-three grid of equal w/2 by h/3 cells.
      final ArrayList<PointF[]> all2 = new ArrayList<>();
      all2.add(new PointF[]{
              new PointF(0, h), new PointF(0, .6666667f * h), new PointF(.5f * w, .6666667f * h),
              new PointF(.5f * w, h)
      });
      all2.add(new PointF[]{
              new PointF(.5f * w, h), new PointF(w, h), new PointF(w, .6666667f * h),
              new PointF(.5f * w, .6666667f * h)
      });
      all2.add(new PointF[]{
              new PointF(0, .6666667f * h), new PointF(0, .33333334f * h), new PointF(.5f * w, .33333334f * h),
              new PointF(.5f * w, .6666667f * h)
      });
      all2.add(new PointF[]{
              new PointF(.5f * w, .33333334f * h), new PointF(w, .33333334f * h), new PointF(w, .6666667f * h),
              new PointF(.5f * w, .6666667f * h)
      });
      all2.add(new PointF[]{
              new PointF(0, .33333334f * h), new PointF(0, 0), new PointF(.5f * w, 0),
              new PointF(.5f * w, .33333334f * h)
      });
      all2.add(new PointF[]{
              new PointF(w, .33333334f * h), new PointF(w, 0), new PointF(.5f * w, 0),
              new PointF(.5f * w, .33333334f * h)
      });

      PolygonGroup x = new PolygonGroup(all2);
      shapes.add(x);
    }
    {
      // Same bands, split at 2w/3, w/3 and 2w/3 for Y 2h/3..h, h/3..2h/3 and 0..h/3.
      final ArrayList<PointF[]> all2 = new ArrayList<>();
      all2.add(new PointF[]{
              new PointF(0, h), new PointF(0, .6666667f * h), new PointF(.6666667f * w, .6666667f * h),
              new PointF(.6666667f * w, h)
      });
      all2.add(new PointF[]{
              new PointF(.6666667f * w, h), new PointF(w, h), new PointF(w, .6666667f * h),
              new PointF(.6666667f * w, .6666667f * h)
      });
      all2.add(new PointF[]{
              new PointF(0, .6666667f * h), new PointF(0, .33333334f * h), new PointF(.33333334f * w, .33333334f * h),
              new PointF(.33333334f * w, .6666667f * h)
      });
      all2.add(new PointF[]{
              new PointF(.33333334f * w, .33333334f * h), new PointF(w, .33333334f * h), new PointF(w, .6666667f * h),
              new PointF(.33333334f * w, .6666667f * h)
      });
      all2.add(new PointF[]{
              new PointF(0, .33333334f * h), new PointF(0, 0), new PointF(.6666667f * w, 0),
              new PointF(.6666667f * w, .33333334f * h)
      });
      all2.add(new PointF[]{
              new PointF(w, .33333334f * h), new PointF(w, 0), new PointF(.6666667f * w, 0),
              new PointF(.6666667f * w, .33333334f * h)
      });

      PolygonGroup x = new PolygonGroup(all2);
      shapes.add(x);
    }
    {
      // Two large w/2 by 2h/3 cells sit in opposite corners, at X w/2..w, Y 0..2h/3 and at X
      // 0..w/2, Y h/3..h. The two remaining w/2 by h/3 corners are each split into two w/4-wide
      // cells.
      final ArrayList<PointF[]> all2 = new ArrayList<>();
      all2.add(new PointF[]{
              new PointF(0, .33333334f * h), new PointF(.25f * w, .33333334f * h), new PointF(.25f * w, 0),
              new PointF(0, 0)
      });
      all2.add(new PointF[]{
              new PointF(.25f * w, .33333334f * h), new PointF(.5f * w, .33333334f * h), new PointF(.5f * w, 0),
              new PointF(.25f * w, 0)
      });
      all2.add(new PointF[]{
              new PointF(w, 0), new PointF(.5f * w, 0), new PointF(.5f * w, .6666667f * h),
              new PointF(w, .6666667f * h)
      });
      all2.add(new PointF[]{
              new PointF(0, h), new PointF(0, .33333334f * h), new PointF(.5f * w, .33333334f * h),
              new PointF(.5f * w, h)
      });
      all2.add(new PointF[]{
              new PointF(.5f * w, h), new PointF(.75f * w, h), new PointF(.75f * w, .6666667f * h),
              new PointF(.5f * w, .6666667f * h)
      });
      all2.add(new PointF[]{
              new PointF(.75f * w, h), new PointF(w, h), new PointF(w, .6666667f * h),
              new PointF(.75f * w, .6666667f * h)
      });

      PolygonGroup x = new PolygonGroup(all2);
      shapes.add(x);
    }
    {
      // A left column of three h/3 cells. To its right, Y = 5h/12 (.41666666) separates two w/3
      // cells on the Y = 0 side from one 2w/3-wide cell that reaches Y = h.
      final ArrayList<PointF[]> all2 = new ArrayList<>();
      all2.add(new PointF[]{
              new PointF(0, .33333334f * h), new PointF(.33333334f * w, .33333334f * h), new PointF(.33333334f * w, 0),
              new PointF(0, 0)
      });
      all2.add(new PointF[]{
              new PointF(0, .6666667f * h), new PointF(.33333334f * w, .6666667f * h),
              new PointF(.33333334f * w, .33333334f * h), new PointF(0, .33333334f * h)
      });
      all2.add(new PointF[]{
              new PointF(0, h), new PointF(.33333334f * w, h), new PointF(.33333334f * w, .6666667f * h),
              new PointF(0, .6666667f * h)
      });
      all2.add(new PointF[]{
              new PointF(.33333334f * w, 0), new PointF(.6666667f * w, 0), new PointF(.6666667f * w, .41666666f * h),
              new PointF(.33333334f * w, .41666666f * h)
      });
      all2.add(new PointF[]{
              new PointF(.6666667f * w, 0), new PointF(w, 0), new PointF(w, .41666666f * h),
              new PointF(.6666667f * w, .41666666f * h)
      });
      all2.add(new PointF[]{
              new PointF(.33333334f * w, h), new PointF(w, h), new PointF(w, .41666666f * h),
              new PointF(.33333334f * w, .41666666f * h)
      });

      PolygonGroup x = new PolygonGroup(all2);
      shapes.add(x);
    }
    {
      // Three columns split at w/3 and 2w/3, each split at Y = h/2, for six equal w/3 by h/2
      // cells.
      final ArrayList<PointF[]> all2 = new ArrayList<>();
      all2.add(new PointF[]{
              new PointF(0, h), new PointF(0, .5f * h), new PointF(.33333334f * w, .5f * h),
              new PointF(.33333334f * w, h)
      });
      all2.add(new PointF[]{
              new PointF(0, .5f * h), new PointF(0, 0), new PointF(.33333334f * w, 0),
              new PointF(.33333334f * w, .5f * h)
      });
      all2.add(new PointF[]{
              new PointF(.33333334f * w, 0), new PointF(.6666667f * w, 0), new PointF(.6666667f * w, .5f * h),
              new PointF(.33333334f * w, .5f * h)
      });
      all2.add(new PointF[]{
              new PointF(.33333334f * w, h), new PointF(.6666667f * w, h), new PointF(.6666667f * w, .5f * h),
              new PointF(.33333334f * w, .5f * h)
      });
      all2.add(new PointF[]{
              new PointF(.6666667f * w, 0), new PointF(w, 0), new PointF(w, .5f * h),
              new PointF(.6666667f * w, .5f * h)
      });
      all2.add(new PointF[]{
              new PointF(w, .5f * h), new PointF(w, h), new PointF(.6666667f * w, h),
              new PointF(.6666667f * w, .5f * h)
      });

      PolygonGroup x = new PolygonGroup(all2);
      shapes.add(x);
    }
    {
      // Five w/3 by h/3 cells wrap around one 2w/3 by 2h/3 cell at X 0..2w/3, Y h/3..h: three lie
      // along Y 0..h/3 and two more run down the X 2w/3..w column, for areas of 5/9 + 4/9.
      final ArrayList<PointF[]> all2 = new ArrayList<>();
      all2.add(new PointF[]{
              new PointF(0, .33333334f * h), new PointF(0, 0), new PointF(.33333334f * w, 0),
              new PointF(.33333334f * w, .33333334f * h)
      });
      all2.add(new PointF[]{
              new PointF(.33333334f * w, 0), new PointF(.6666667f * w, 0), new PointF(.6666667f * w, .33333334f * h),
              new PointF(.33333334f * w, .33333334f * h)
      });
      all2.add(new PointF[]{
              new PointF(.6666667f * w, 0), new PointF(w, 0), new PointF(w, .33333334f * h),
              new PointF(.6666667f * w, .33333334f * h)
      });
      all2.add(new PointF[]{
              new PointF(w, .33333334f * h), new PointF(w, .6666667f * h), new PointF(.6666667f * w, .6666667f * h),
              new PointF(.6666667f * w, .33333334f * h)
      });
      all2.add(new PointF[]{
              new PointF(.6666667f * w, .6666667f * h), new PointF(.6666667f * w, h), new PointF(w, h),
              new PointF(w, .6666667f * h)
      });
      all2.add(new PointF[]{
              new PointF(0, h), new PointF(0, .33333334f * h), new PointF(.6666667f * w, .33333334f * h),
              new PointF(.6666667f * w, h)
      });

      PolygonGroup x = new PolygonGroup(all2);
      shapes.add(x);
    }
    {
      // A column X 2w/3..w split at Y = h/4 into a short cell and a tall cell, beside four
      // 2w/3-wide strips of height h/4 stacked from Y = 0 to h.
      final ArrayList<PointF[]> all2 = new ArrayList<>();
      all2.add(new PointF[]{
              new PointF(0, 0), new PointF(.6666667f * w, 0), new PointF(.6666667f * w, .25f * h),
              new PointF(0, .25f * h)
      });
      all2.add(new PointF[]{
              new PointF(.6666667f * w, 0), new PointF(w, 0), new PointF(w, .25f * h),
              new PointF(.6666667f * w, .25f * h)
      });
      all2.add(new PointF[]{
              new PointF(.6666667f * w, .25f * h), new PointF(.6666667f * w, h), new PointF(w, h),
              new PointF(w, .25f * h)
      });
      all2.add(new PointF[]{
              new PointF(0, .5f * h), new PointF(0, .25f * h), new PointF(.6666667f * w, .25f * h),
              new PointF(.6666667f * w, .5f * h)
      });
      all2.add(new PointF[]{
              new PointF(0, .75f * h), new PointF(0, .5f * h), new PointF(.6666667f * w, .5f * h),
              new PointF(.6666667f * w, .75f * h)
      });
      all2.add(new PointF[]{
              new PointF(0, h), new PointF(0, .75f * h), new PointF(.6666667f * w, .75f * h),
              new PointF(.6666667f * w, h)
      });

      PolygonGroup x = new PolygonGroup(all2);
      shapes.add(x);
    }
    {
      // Full-width strips at Y 0..h/4 and 3h/4..h, with a two-by-two grid of w/2 by h/4 cells
      // between them. List order is not positional: the 3h/4..h strip comes third.
      final ArrayList<PointF[]> all2 = new ArrayList<>();
      all2.add(new PointF[]{
              new PointF(0, 0), new PointF(w, 0), new PointF(w, .25f * h), new PointF(0, .25f * h)
      });
      all2.add(new PointF[]{
              new PointF(0, .5f * h), new PointF(0, .25f * h), new PointF(.5f * w, .25f * h),
              new PointF(.5f * w, .5f * h)
      });
      all2.add(new PointF[]{
              new PointF(0, h), new PointF(0, .75f * h), new PointF(w, .75f * h), new PointF(w, h)
      });
      all2.add(new PointF[]{
              new PointF(0, .75f * h), new PointF(0, .5f * h), new PointF(.5f * w, .5f * h),
              new PointF(.5f * w, .75f * h)
      });
      all2.add(new PointF[]{
              new PointF(.5f * w, .5f * h), new PointF(.5f * w, .25f * h), new PointF(w, .25f * h),
              new PointF(w, .5f * h)
      });
      all2.add(new PointF[]{
              new PointF(.5f * w, .75f * h), new PointF(.5f * w, .5f * h), new PointF(w, .5f * h),
              new PointF(w, .75f * h)
      });

      PolygonGroup x = new PolygonGroup(all2);
      shapes.add(x);
    }
    {
      // A full-width strip at Y 0..h/4, three w/3 cells across Y h/4..2h/3 and two w/2 cells
      // across Y 2h/3..h. The right-hand w/3 cell is listed after the lower-left half cell.
      final ArrayList<PointF[]> all2 = new ArrayList<>();
      all2.add(new PointF[]{
              new PointF(0, 0), new PointF(w, 0), new PointF(w, .25f * h), new PointF(0, .25f * h)
      });
      all2.add(new PointF[]{
              new PointF(0, .6666667f * h), new PointF(0, .25f * h), new PointF(.33333334f * w, .25f * h),
              new PointF(.33333334f * w, .6666667f * h)
      });
      all2.add(new PointF[]{
              new PointF(.33333334f * w, .6666667f * h), new PointF(.6666667f * w, .6666667f * h),
              new PointF(.6666667f * w, .25f * h), new PointF(.33333334f * w, .25f * h)
      });
      all2.add(new PointF[]{
              new PointF(0, h), new PointF(0, .6666667f * h), new PointF(.5f * w, .6666667f * h),
              new PointF(.5f * w, h)
      });
      all2.add(new PointF[]{
              new PointF(.6666667f * w, .6666667f * h), new PointF(.6666667f * w, .25f * h), new PointF(w, .25f * h),
              new PointF(w, .6666667f * h)
      });
      all2.add(new PointF[]{
              new PointF(.5f * w, h), new PointF(.5f * w, .6666667f * h), new PointF(w, .6666667f * h),
              new PointF(w, h)
      });

      // Last group appended, at index 16, after which the constructor does nothing more to the
      // list.
      PolygonGroup x = new PolygonGroup(all2);
      shapes.add(x);
    }
  }
}
