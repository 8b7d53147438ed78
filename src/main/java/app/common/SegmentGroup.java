/*
 * Keeps a list of LineSegment objects in step with a set of polylines. Each segment's pointIndices
 * holds pairs of (polyline index, vertex index) in the x and y of a Point. refreshPoints uses
 * these pairs to copy the current vertex positions into the segment and recompute its line.
 * mergeCollinearSegments folds together segments that have equal slopes and share a point.
 * snapDistance and selectedIndex hold state for callers; scaleX, scaleY and closed are only
 * stored.
 */
package app.common;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;

public final class SegmentGroup {
    public final ArrayList<ArrayList<PointF>> polylines;
    public final float scaleX;
    public final float scaleY;
    public final boolean closed;
    public final ArrayList<LineSegment> segments;
    public float snapDistance;

    public int selectedIndex;

    public SegmentGroup(ArrayList<ArrayList<PointF>> polylines, float scaleX, float scaleY, boolean closed) {

        segments = new ArrayList<>();
        // 35 × 5 gives 175.
        snapDistance = 35.0f * 5.0f;
        selectedIndex = -1;

        this.polylines = polylines;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.closed = closed;
    }

    public final void mergeCollinearSegments() {
        for (int i = 0; i < this.segments.size(); i++) {
            for (int j = 0; j < this.segments.size(); j++) {
                if (i == j) {
                    continue;
                }

                LineSegment lineSegmentA = this.segments.get(i);
                float slopeB = this.segments.get(j).slope;

                boolean bIsVertical = Float.isInfinite(slopeB);
                boolean aIsVertical = Float.isInfinite(lineSegmentA.slope);
                // A vertical segment has an infinite slope, and Infinity minus Infinity is NaN,
                // which fails the < test, so two vertical segments need this separate check.
                boolean mergeSlopes = (bIsVertical && aIsVertical) || Math.abs(lineSegmentA.slope - slopeB) < 0.001f;

                if (!mergeSlopes) {
                    continue;
                }

                for (int k = 0; k < this.segments.get(i).points.size(); k++) {
                    for (int l = 0; l < this.segments.get(j).points.size(); l++) {
                        PointF pointF = this.segments.get(i).points.get(k);
                        PointF pointF2 = this.segments.get(j).points.get(l);

                        // Segments count as joined when any point of one lies within 0.001 of any
                        // point of the other on both axes.
                        if (Math.abs(pointF.x - pointF2.x) < 0.001f && Math.abs(pointF.y - pointF2.y) < 0.001f) {
                            LineSegment lineSegment = this.segments.get(i);
                            LineSegment lineSegment2 = this.segments.get(j);

                            // All five lists of segment j are read at the same index m, so each of
                            // them must hold at least as many entries as points does.
                            for (int m = 0; m < lineSegment2.points.size(); m++) {
                                lineSegment.points.add(lineSegment2.points.get(m));
                                lineSegment.pointIndices.add(lineSegment2.pointIndices.get(m));
                                lineSegment.rawPoints.add(lineSegment2.rawPoints.get(m));
                                lineSegment.rawPointIndices.add(lineSegment2.rawPointIndices.get(m));
                                lineSegment.distances.add(lineSegment2.distances.get(m));
                            }

                            // Removing j leaves the loop indices stale, so the scan restarts by
                            // recursion and ends once a full pass finds nothing to merge. Each
                            // merge removes one segment, so the recursion goes at most as deep as
                            // the number of segments.
                            this.segments.remove(j);
                            this.mergeCollinearSegments();
                            return;
                        }
                    }
                }
            }
        }
    }

    public final void refreshPoints() {
        for (LineSegment lineSegment : this.segments) {
            for (int j = 0; j < lineSegment.pointIndices.size(); j++) {
                Point point = lineSegment.pointIndices.get(j);
                lineSegment.points.get(j).set(this.polylines.get(point.x).get(point.y).x, this.polylines.get(point.x).get(point.y).y);
            }
            // Only the first two points define the recomputed line; points appended by merging are
            // moved but do not affect it.
            lineSegment.computeLine(lineSegment.points.get(0), lineSegment.points.get(1));
        }
    }
}
