/*
 * Builds, once at construction, an ordered list of layouts sized to a w by h area and stores them
 * in the shapes list. Each block lists two vertex arrays whose coordinates are fractions of w and
 * h, wraps them in a PolygonGroup, may adjust that group, and appends it, so block order fixes
 * each layout's index in shapes. Plain two-piece splits keep the group's defaults. Every group
 * with overlapping pieces, an inset piece or a zigzag edge gets enabled set to false and then
 * exactly one of a bind call, a select(1) call or jagged set to true. Nothing checks w or h, so a
 * zero size collapses every polygon to a line or a point.
 */
package app.mosaic;

import android.graphics.PointF;

import androidx.collection.IntPairListHelper;

import java.util.ArrayList;

public final class ShapeSetBuilder extends LayoutFactory {
  /**
   * Each vertex is a fraction times w or h, so 0.5F * w with w = 200 gives x = 100; float times
   * int yields a float, while 1 * h stays an int until PointF widens it.
   */
  public ShapeSetBuilder(int w, int h) {
    super(0);
    // A new list is assigned before any block runs, since each block ends by appending to it.
    shapes = new ArrayList<>();
    {
      ArrayList<PointF[]> p = new ArrayList<>();
      // Left and right halves share the edge x = 0.5w; with w = 200 and h = 100 the first covers x
      // 0..100 and the second x 100..200, both at full height.
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0.5F * w, 1 * h), new PointF(0.5F * w, 0 * h), new PointF(0 * w, 0 * h)});
      p.add(new PointF[]{new PointF(0.5F * w, 0 * h), new PointF(1 * w, 0 * h), new PointF(1 * w, 1 * h), new PointF(0.5F * w, 1 * h)});
      shapes.add(new PolygonGroup(p));
    }

    {
      ArrayList<PointF[]> p = new ArrayList<>();
      // The same two-way split, turned to run across at y = 0.5h; the first polygon covers y
      // 0.5h..h and the second y 0..0.5h.
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0 * w, 0.5F * h), new PointF(1 * w, 0.5F * h), new PointF(1 * w, 1 * h)});
      p.add(new PointF[]{new PointF(0 * w, 0.5F * h), new PointF(0 * w, 0 * h), new PointF(1 * w, 0 * h), new PointF(1 * w, 0.5F * h)});
      shapes.add(new PolygonGroup(p));
    }

    {
      ArrayList<PointF[]> p = new ArrayList<>();
      // Two overlapping rectangles: x 0..0.8w by y 0..0.72h and x 0.5w..w by y 0.55h..h, so with w
      // = h = 100 they share the block x 50..80, y 55..72.
      p.add(new PointF[]{new PointF(0 * w, 0.72F * h), new PointF(0 * w, 0 * h), new PointF(0.8F * w, 0 * h), new PointF(0.8F * w, 0.72F * h)});
      p.add(new PointF[]{new PointF(1 * w, 0.55F * h), new PointF(1 * w, 1 * h), new PointF(0.5F * w, 1 * h), new PointF(0.5F * w, 0.55F * h)});
      PolygonGroup group = new PolygonGroup(p);
      group.enabled = false;
      // In every block that calls both addPair and bind, bind's second argument equals the second
      // value given to addPair: 0 here, then 1, 0, 9 and 1 in the next four blocks.
      IntPairListHelper.addPair(group.extras, 0, 0);
      PolygonGroup.bind(1, 0, group.extras, group, 1);
      shapes.add(group);
    }

    {
      ArrayList<PointF[]> p = new ArrayList<>();
      // The overlap moves to the other corners: x 0..0.7w by y 0.3h..h and x 0.55w..w by y
      // 0..0.45h meet in x 0.55w..0.7w, y 0.3h..0.45h.
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0 * w, 0.3F * h), new PointF(0.7F * w, 0.3F * h), new PointF(0.7F * w, 1 * h)});
      p.add(new PointF[]{new PointF(1 * w, 0 * h), new PointF(1 * w, 0.45F * h), new PointF(0.55F * w, 0.45F * h), new PointF(0.55F * w, 0 * h)});
      PolygonGroup group = new PolygonGroup(p);
      group.enabled = false;
      IntPairListHelper.addPair(group.extras, 0, 1);
      PolygonGroup.bind(1, 1, group.extras, group, 1);
      shapes.add(group);
    }

    {
      ArrayList<PointF[]> p = new ArrayList<>();
      // The two halves overlap in the strip from 0.4w to 0.6w. The next two blocks repeat this
      // geometry and differ only in the arguments passed to IntPairListHelper.addPair and MiscAdapter.bind.
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0.6F * w, 1 * h), new PointF(0.6F * w, 0 * h), new PointF(0 * w, 0 * h)});
      p.add(new PointF[]{new PointF(0.4F * w, 0 * h), new PointF(1 * w, 0 * h), new PointF(1 * w, 1 * h), new PointF(0.4F * w, 1 * h)});
      PolygonGroup group = new PolygonGroup(p);
      group.enabled = false;
      IntPairListHelper.addPair(group.extras, 0, 0);
      PolygonGroup.bind(1, 0, group.extras, group, 1);
      shapes.add(group);
    }

    {
      ArrayList<PointF[]> p = new ArrayList<>();
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0.6F * w, 1 * h), new PointF(0.6F * w, 0 * h), new PointF(0 * w, 0 * h)});
      p.add(new PointF[]{new PointF(0.4F * w, 0 * h), new PointF(1 * w, 0 * h), new PointF(1 * w, 1 * h), new PointF(0.4F * w, 1 * h)});
      PolygonGroup group = new PolygonGroup(p);
      group.enabled = false;
      IntPairListHelper.addPair(group.extras, 0, 9);
      PolygonGroup.bind(1, 9, group.extras, group, 1);
      shapes.add(group);
    }

    {
      ArrayList<PointF[]> p = new ArrayList<>();
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0.6F * w, 1 * h), new PointF(0.6F * w, 0 * h), new PointF(0 * w, 0 * h)});
      p.add(new PointF[]{new PointF(0.4F * w, 0 * h), new PointF(1 * w, 0 * h), new PointF(1 * w, 1 * h), new PointF(0.4F * w, 1 * h)});
      PolygonGroup group = new PolygonGroup(p);
      group.enabled = false;
      IntPairListHelper.addPair(group.extras, 0, 1);
      PolygonGroup.bind(1, 1, group.extras, group, 1);
      shapes.add(group);
    }

    {
      ArrayList<PointF[]> p = new ArrayList<>();
      // A full-area frame sits at index 0 of p and an inset piece at index 1; every inset layout
      // in this constructor keeps that order.
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0 * w, 0 * h), new PointF(1 * w, 0 * h), new PointF(1 * w, 1 * h)});
      {
        // ph names the far edge, so 1 - ph gives the near one; with w = h = 100 the inset spans x
        // 13..87 and y 13..87, a 13% margin on every side.
        float pw = 0.13F;
        float ph = 0.87F;
        p.add(new PointF[]{new PointF(pw * w, (1 - ph) * h), new PointF(pw * w, ph * h), new PointF((1 - pw) * w, ph * h), new PointF((1 - pw) * w, (1 - ph) * h)});
      }

      PolygonGroup group = new PolygonGroup(p);
      group.enabled = false;
      PolygonGroup.bind(1, 0, group.extras, group, 1);
      shapes.add(group);
    }

    {
      ArrayList<PointF[]> p = new ArrayList<>();
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0 * w, 0 * h), new PointF(1 * w, 0 * h), new PointF(1 * w, 1 * h)});
      {
        // lo and hi apply to both axes, so the margin is lo on each side; with w = 200 and h = 100
        // the inset spans x 46..154 and y 23..77.
        float lo = 0.23F;
        float hi = 0.77F;
        p.add(new PointF[]{new PointF(lo * w, lo * h), new PointF(lo * w, hi * h), new PointF(hi * w, hi * h), new PointF(hi * w, lo * h)});
      }

      PolygonGroup group = new PolygonGroup(p);
      group.enabled = false;
      PolygonGroup.bind(1, 1, group.extras, group, 1);
      shapes.add(group);
    }

    {
      ArrayList<PointF[]> p = new ArrayList<>();
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0 * w, 0 * h), new PointF(1 * w, 0 * h), new PointF(1 * w, 1 * h)});
      {
        // A wider inset than the block above: with a margin of 0.17, x and y run from 17% to 83%
        // of the size.
        float lo = 0.17F;
        float hi = 0.83F;
        p.add(new PointF[]{new PointF(lo * w, lo * h), new PointF(lo * w, hi * h), new PointF(hi * w, hi * h), new PointF(hi * w, lo * h)});
      }

      PolygonGroup group = new PolygonGroup(p);
      group.enabled = false;
      PolygonGroup.bind(1, 35, group.extras, group, 1);
      shapes.add(group);
    }

    {
      ArrayList<PointF[]> p = new ArrayList<>();
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0 * w, 0 * h), new PointF(1 * w, 0 * h), new PointF(1 * w, 1 * h)});

      // This repeats the 0.23/0.77 inset, but the group is set up through select(1) rather than
      // bind.
      float lo = 0.23F;
      float hi = 0.77F;
      p.add(new PointF[]{new PointF(lo * w, lo * h), new PointF(lo * w, hi * h), new PointF(hi * w, hi * h), new PointF(hi * w, lo * h)});

      PolygonGroup group = new PolygonGroup(p);
      group.enabled = false;
      group.select(1);
      shapes.add(group);
    }

    {
      ArrayList<PointF[]> p = new ArrayList<>();
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0 * w, 0 * h), new PointF(1 * w, 0 * h), new PointF(1 * w, 1 * h)});

      // pw and ph are used here as the y values of the apex and the base. The apex is at (0.5w,
      // 0.2h), and the base runs from 0.154w to 0.846w at y = 0.8h, 0.692w wide and centered on x
      // = 0.5w.
      float pw = 0.2F;
      float ph = 0.8F;
      p.add(new PointF[]{new PointF(0.5f * w, pw * h), new PointF(0.846F * w, ph * h), new PointF(0.154F * w, ph * h)});

      PolygonGroup group = new PolygonGroup(p);
      group.enabled = false;
      group.select(1);
      shapes.add(group);
    }

    {
      ArrayList<PointF[]> p = new ArrayList<>();
      // 0.33333334F is the float nearest 1/3. Both polygons use the same literal, so their shared
      // edge at one third of the height lines up exactly.
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0 * w, 0.33333334F * h), new PointF(1 * w, 0.33333334F * h), new PointF(1 * w, 1 * h)});
      p.add(new PointF[]{new PointF(0 * w, 0.33333334F * h), new PointF(0 * w, 0 * h), new PointF(1 * w, 0 * h), new PointF(1 * w, 0.33333334F * h)});
      shapes.add(new PolygonGroup(p));
    }

    {
      ArrayList<PointF[]> p = new ArrayList<>();
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0 * w, 0 * h), new PointF(1 * w, 0 * h), new PointF(1 * w, 1 * h)});
      {
        // This is the same 13% margin as the first inset block, written with ph = 0.13 and 1 - ph
        // for the far edge. The two layouts differ only in bind's second argument: 0 there, 7
        // here.
        float pw = 0.13F;
        float ph = 0.13F;
        p.add(new PointF[]{new PointF(pw * w, ph * h), new PointF(pw * w, (1 - ph) * h), new PointF((1 - pw) * w, (1 - ph) * h), new PointF((1 - pw) * w, ph * h)});
      }

      PolygonGroup group = new PolygonGroup(p);
      group.enabled = false;
      PolygonGroup.bind(1, 7, group.extras, group, 1);
      shapes.add(group);
    }

    // Horizontal zigzag split
    {
      ArrayList<PointF[]> p = new ArrayList<>();
      // The zigzag edge alternates between y 0.5833h and 0.41667h at x steps of about w/6; with h
      // = 120 that is about 70 and 50. The second polygon lists the same zigzag vertices in
      // reverse order, so the pieces share that edge.
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0 * w, 0.5833F * h), new PointF(0.1667F * w, 0.41667F * h), new PointF(0.333F * w, 0.5833F * h),
        new PointF(0.5F * w, 0.41667F * h), new PointF(0.6667F * w, 0.5833F * h), new PointF(0.8333F * w, 0.41667F * h), new PointF(1 * w, 0.5833F * h), new PointF(1 * w, 1 * h)});
      p.add(new PointF[]{new PointF(0, 0.5833F * h), new PointF(0, 0), new PointF(1 * w, 0), new PointF(1 * w, 0.5833F * h),
        new PointF(0.8333F * w, 0.41667F * h), new PointF(0.6667F * w, 0.5833F * h), new PointF(0.5F * w, 0.41667F * h), new PointF(0.333F * w, 0.5833F * h), new PointF(0.1667F * w, 0.41667F * h)});

      PolygonGroup group = new PolygonGroup(p);
      group.enabled = false;
      group.jagged = true;
      shapes.add(group);
    }

    {
      ArrayList<PointF[]> p = new ArrayList<>();
      // The geometry matches the 13% inset block above, and only bind's second argument differs: 9
      // here, 7 there.
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0 * w, 0 * h), new PointF(1 * w, 0 * h), new PointF(1 * w, 1 * h)});
      {
        float pw = 0.13F;
        float ph = 0.13F;
        p.add(new PointF[]{new PointF(pw * w, ph * h), new PointF(pw * w, (1 - ph) * h), new PointF((1 - pw) * w, (1 - ph) * h), new PointF((1 - pw) * w, ph * h)});
      }

      PolygonGroup group = new PolygonGroup(p);
      group.enabled = false;
      PolygonGroup.bind(1, 9, group.extras, group, 1);
      shapes.add(group);
    }

    {
      ArrayList<PointF[]> p = new ArrayList<>();
      // A slanted split whose shared edge runs from (0, 0.5h) to (w, h/3). The piece reaching y =
      // h is 0.5h tall at x = 0 and 2h/3 tall at x = w; with h = 90 the edge drops from y 45 to y
      // 30.
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0 * w, 0.5F * h), new PointF(1 * w, 0.33333334F * h), new PointF(1 * w, 1 * h)});
      p.add(new PointF[]{new PointF(0 * w, 0.5F * h), new PointF(0 * w, 0 * h), new PointF(1 * w, 0 * h), new PointF(1 * w, 0.33333334F * h)});
      shapes.add(new PolygonGroup(p));
    }

    {
      ArrayList<PointF[]> p = new ArrayList<>();
      // A straight split at two thirds of the height, the counterpart of the one-third split
      // above.
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0 * w, 0.6666667F * h), new PointF(1 * w, 0.6666667F * h), new PointF(1 * w, 1 * h)});
      p.add(new PointF[]{new PointF(0 * w, 0.6666667F * h), new PointF(0 * w, 0 * h), new PointF(1 * w, 0 * h), new PointF(1 * w, 0.6666667F * h)});
      shapes.add(new PolygonGroup(p));
    }

    {
      ArrayList<PointF[]> p = new ArrayList<>();
      // A slanted split from y = h/3 on the left edge to y = 2h/3 on the right; both polygons use
      // the same float literals for the shared edge.
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0 * w, 0.33333334F * h), new PointF(1 * w, 0.6666667F * h), new PointF(1 * w, 1 * h)});
      p.add(new PointF[]{new PointF(0 * w, 0.33333334F * h), new PointF(0 * w, 0 * h), new PointF(1 * w, 0 * h), new PointF(1 * w, 0.6666667F * h)});
      shapes.add(new PolygonGroup(p));
    }

    {
      ArrayList<PointF[]> p = new ArrayList<>();
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0 * w, 0 * h), new PointF(1 * w, 0 * h), new PointF(1 * w, 1 * h)});
      // An inset rectangle toward the far corner: x and y both run 0.55..0.88, so with w = h = 100
      // it covers 55..88 on each axis.
      p.add(new PointF[]{new PointF(0.55F * w, 0.55F * h), new PointF(0.55F * w, 0.88F * h), new PointF(0.88F * w, 0.88F * h), new PointF(0.88F * w, 0.55F * h)});

      PolygonGroup group = new PolygonGroup(p);
      group.enabled = false;
      group.select(1);
      shapes.add(group);
    }

    {
      ArrayList<PointF[]> p = new ArrayList<>();
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0 * w, 0 * h), new PointF(1 * w, 0 * h), new PointF(1 * w, 1 * h)});
      // An inset rectangle of x 0.4w..0.88w and y 0.45h..0.93h, 0.48 of each dimension; the next
      // block repeats it with bind's second argument 0 instead of 1.
      p.add(new PointF[]{new PointF(0.4F * w, 0.45F * h), new PointF(0.4F * w, 0.93F * h), new PointF(0.88F * w, 0.93F * h), new PointF(0.88F * w, 0.45F * h)});

      PolygonGroup group = new PolygonGroup(p);
      group.enabled = false;
      PolygonGroup.bind(1, 1, group.extras, group, 1);
      shapes.add(group);
    }

    {
      ArrayList<PointF[]> p = new ArrayList<>();
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0 * w, 0 * h), new PointF(1 * w, 0 * h), new PointF(1 * w, 1 * h)});
      p.add(new PointF[]{new PointF(0.4F * w, 0.45F * h), new PointF(0.4F * w, 0.93F * h), new PointF(0.88F * w, 0.93F * h), new PointF(0.88F * w, 0.45F * h)});

      PolygonGroup group = new PolygonGroup(p);
      group.enabled = false;
      PolygonGroup.bind(1, 0, group.extras, group, 1);
      shapes.add(group);
    }

    {
      ArrayList<PointF[]> p = new ArrayList<>();
      // A vertical split at one third of the width. The next three blocks vary it: a slant from x
      // = w/3 at y = 0 to 2w/3 at y = h, a split at two thirds, and the reverse slant.
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0 * w, 0 * h), new PointF(0.33333334F * w, 0 * h), new PointF(0.33333334F * w, 1 * h)});
      p.add(new PointF[]{new PointF(0.33333334F * w, 0 * h), new PointF(1 * w, 0 * h), new PointF(1 * w, 1 * h), new PointF(0.33333334F * w, 1 * h)});
      shapes.add(new PolygonGroup(p));
    }

    {
      ArrayList<PointF[]> p = new ArrayList<>();
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0 * w, 0 * h), new PointF(0.33333334F * w, 0 * h), new PointF(0.6666667F * w, 1 * h)});
      p.add(new PointF[]{new PointF(0.33333334F * w, 0 * h), new PointF(1 * w, 0 * h), new PointF(1 * w, 1 * h), new PointF(0.6666667F * w, 1 * h)});
      shapes.add(new PolygonGroup(p));
    }

    {
      ArrayList<PointF[]> p = new ArrayList<>();
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0 * w, 0 * h), new PointF(0.6666667F * w, 0 * h), new PointF(0.6666667F * w, 1 * h)});
      p.add(new PointF[]{new PointF(0.6666667F * w, 0 * h), new PointF(1 * w, 0 * h), new PointF(1 * w, 1 * h), new PointF(0.6666667F * w, 1 * h)});
      shapes.add(new PolygonGroup(p));
    }

    {
      ArrayList<PointF[]> p = new ArrayList<>();
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0 * w, 0 * h), new PointF(0.6666667F * w, 0 * h), new PointF(0.33333334F * w, 1 * h)});
      p.add(new PointF[]{new PointF(0.6666667F * w, 0 * h), new PointF(1 * w, 0 * h), new PointF(1 * w, 1 * h), new PointF(0.33333334F * w, 1 * h)});
      shapes.add(new PolygonGroup(p));
    }

    // Vertical zigzag split
    {
      ArrayList<PointF[]> p = new ArrayList<>();
      // Unlike the horizontal zigzag, the right piece comes first here; its edge alternates
      // between x 0.5833w and 0.41667w at y steps of about h/6. The left piece starts at the
      // zigzag point (0.41667w, 0.1667h), retraces the edge downward, goes round the left corners,
      // and closes at (0.5833w, 0).
      p.add(new PointF[]{new PointF(1 * w, 1 * h), new PointF(0.5833F * w, 1 * h), new PointF(0.41667F * w, 0.8333F * h), new PointF(0.5833F * w, 0.6667F * h),
        new PointF(0.41667F * w, 0.5F * h), new PointF(0.5833F * w, 0.333F * h), new PointF(0.41667F * w, 0.1667F * h), new PointF(0.5833F * w, 0 * h), new PointF(1 * w, 0 * h)});
      p.add(new PointF[]{new PointF(0.41667F * w, 0.1667F * h), new PointF(0.5833F * w, 0.333F * h), new PointF(0.41667F * w, 0.5F * h), new PointF(0.5833F * w, 0.6667F * h),
        new PointF(0.41667F * w, 0.8333F * h), new PointF(0.5833F * w, 1 * h), new PointF(0, 1 * h), new PointF(0, 0), new PointF(0.5833F * w, 0)});

      PolygonGroup group = new PolygonGroup(p);
      group.enabled = false;
      group.jagged = true;
      shapes.add(group);
    }

    {
      ArrayList<PointF[]> p = new ArrayList<>();
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0 * w, 0 * h), new PointF(1 * w, 0 * h), new PointF(1 * w, 1 * h)});
      // A six-sided inset spanning x 0.25w..0.75w and y 0.2h..0.8h, with its two pointed vertices
      // on x = 0.5w.
      p.add(new PointF[]{new PointF(0.25F * w, 0.35F * h), new PointF(0.5F * w, 0.2F * h), new PointF(0.75F * w, 0.35F * h),
        new PointF(0.75F * w, 0.65F * h), new PointF(0.5F * w, 0.8F * h), new PointF(0.25F * w, 0.65F * h)});

      PolygonGroup group = new PolygonGroup(p);
      group.enabled = false;
      group.select(1);
      shapes.add(group);
    }

    {
      ArrayList<PointF[]> p = new ArrayList<>();
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0 * w, 0 * h), new PointF(1 * w, 0 * h), new PointF(1 * w, 1 * h)});
      // A diamond whose vertices lie halfway between the center and each edge midpoint; for
      // example, center (0.5, 0.5) and top midpoint (0.5, 0) give (0.5w, 0.25h).
      p.add(new PointF[]{new PointF(0.5F * w, 0.25F * h), new PointF(0.75F * w, 0.5F * h), new PointF(0.5F * w, 0.75F * h), new PointF(0.25F * w, 0.5F * h)});

      PolygonGroup group = new PolygonGroup(p);
      group.enabled = false;
      group.select(1);
      shapes.add(group);
    }

    {
      ArrayList<PointF[]> p = new ArrayList<>();
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0 * w, 0 * h), new PointF(1 * w, 0 * h), new PointF(1 * w, 1 * h)});
      // Five vertices mirrored about x = 0.5w: each left x plus its right partner sums to 1
      // (0.32738096 + 0.67261904, 0.22023809 + 0.7797619), and the fifth vertex sits on the axis.
      p.add(new PointF[]{new PointF(0.32738096F * w, 0.26190478F * h), new PointF(0.67261904F * w, 0.26190478F * h), new PointF(0.7797619F * w, 0.5909864F * h),
        new PointF(0.5F * w, 0.7942177F * h), new PointF(0.22023809F * w, 0.5909864F * h)});

      PolygonGroup group = new PolygonGroup(p);
      group.enabled = false;
      group.select(1);
      shapes.add(group);
    }

    {
      ArrayList<PointF[]> p = new ArrayList<>();
      p.add(new PointF[]{new PointF(0 * w, 1 * h), new PointF(0 * w, 0 * h), new PointF(1 * w, 0 * h), new PointF(1 * w, 1 * h)});
      // The triangle from the 0.2/0.8 block, turned over: the apex moves to y = 0.8h and the base
      // to y = 0.2h, with the same x values.
      p.add(new PointF[]{new PointF(0.5F * w, 0.8F * h), new PointF(0.846F * w, 0.2F * h), new PointF(0.154F * w, 0.2F * h)});

      PolygonGroup group = new PolygonGroup(p);
      group.enabled = false;
      group.select(1);
      shapes.add(group);
    }
  }
}
