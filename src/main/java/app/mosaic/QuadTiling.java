/*
 * Builds shapes with a single group holding one quadrilateral whose corners run (0,0), (0,h),
 * (w,h), (w,0). For a 1080 x 1920 box they are (0,0), (0,1920), (1080,1920) and (1080,0). The int
 * sizes become floats before the points are made.
 */
package app.mosaic;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * The one-image layouts (index 1 of LayoutFactory.createLayout). Their geometry is not in the
 * tree; this holds one layout, the photo over the whole box.
 */
public final class QuadTiling extends LayoutFactory {
    public QuadTiling(int width, int height) {
        super(0);
        shapes = new ArrayList<>();
        float w = width, h = height;
        ArrayList<PointF[]> p = new ArrayList<>();
        p.add(new PointF[]{new PointF(0, 0), new PointF(0, h), new PointF(w, h), new PointF(w, 0)});
        shapes.add(new PolygonGroup(p));
    }
}
