/*
 * Models a straight line through two anchor points as A*x + B*y + C = 0 plus a slope, and gathers
 * further segments on that line as endpoint pairs with their grid indices. Callers compare slopes
 * with matchesSlope, append pairs with addSegment, and test points with isOnLine, distanceTo and
 * crossesSegments, which checks the line and then each stored pair. The transformed lists and
 * weights are filled outside this class and are read by findExtremeIndices and copyFrom. copyFrom
 * needs those lists to be at least as long as anchorPoints.
 */
package com.elvalia.collagelib;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;

public class LineSegmentGeometry {

    /**
     * Stored in pairs: entries 2k and 2k+1 form one segment, and crossesSegments and computeCenter
     * rely on that.
     */
    public ArrayList<PointF> anchorPoints = new ArrayList<>();
    public ArrayList<Point> anchorIndices = new ArrayList<>();

    /**
     * Filled by callers; copyFrom reads these at the same positions as anchorPoints.
     */
    public ArrayList<Float> anchorWeights = new ArrayList<>();
    public ArrayList<PointF> transformedPoints = new ArrayList<>();
    public ArrayList<Point> transformedIndices = new ArrayList<>();
    public float offsetX = 0f;
    public float offsetY = 0f;
    /**
     * Set by markCornerPoints and never cleared here.
     */
    public boolean touchesCorner;
    /**
     * Indices into transformedPoints set by findExtremeIndices; each keeps its old value if no
     * point qualifies.
     */
    public int maxNegativeXIndex;
    public int minPositiveXIndex;
    public int maxNegativeYIndex;
    public int minPositiveYIndex;
    /**
     * Raw coefficients, not scaled to unit length, so the residual A*x + B*y + C equals the
     * distance times the anchor segment's length.
     */
    public float coefA;
    public float coefB;
    public float coefC;
    /**
     * Scaled copies with A, or else B, equal to 1; nothing in this class reads them.
     */
    public float normC;
    public float normB;
    public float normA;
    /**
     * Infinite for a vertical line, NaN when both points coincide.
     */
    public float slope;
    public PointF center = new PointF();
    public final float epsilon = 1e-6f;
    public final float slopeTolerance = 0.001f;
    public final float lineTolerance = 1.5f;

    public LineSegmentGeometry(PointF a, PointF b, Point aIndex, Point bIndex) {
        computeLineCoefficients(a, b);
        anchorPoints.add(a);
        anchorPoints.add(b);
        anchorIndices.add(aIndex);
        anchorIndices.add(bIndex);
    }

    public void addSegment(PointF a, PointF b, Point aIndex, Point bIndex) {
        anchorPoints.add(a);
        anchorPoints.add(b);
        anchorIndices.add(aIndex);
        anchorIndices.add(bIndex);
    }

    /**
     * Both infinities count as a match, so a vertical line drawn upward matches one drawn
     * downward; if only one slope is infinite the difference is infinite and the result is false.
     * Example: 1.0 against 1.0005 matches, 1.0 against 1.002 does not.
     */
    public boolean matchesSlope(float otherSlope) {
        if (Float.isInfinite(otherSlope) && Float.isInfinite(slope)) {
            return true;
        }
        return Math.abs(slope - otherSlope) < slopeTolerance;
    }

    /**
     * Finds the point nearest zero from each side on each axis; points exactly at 0 or beyond ±1e6
     * are skipped. Example: x values [-3, 2, -1, 5] give maxNegativeXIndex 2 and minPositiveXIndex
     * 1.
     */
    public void findExtremeIndices() {
        float positiveXMin = 1e6f;
        float negativeXMax = -1e6f;
        float positiveYMin = 1e6f;
        float negativeYMax = -1e6f;

        for (int i = 0; i < transformedPoints.size(); i++) {
            PointF p = transformedPoints.get(i);

            float x = p.x;
            if (x > 0 && x < positiveXMin) {
                minPositiveXIndex = i;
                positiveXMin = x;
            }
            if (x < 0 && x > negativeXMax) {
                maxNegativeXIndex = i;
                negativeXMax = x;
            }

            float y = p.y;
            if (y > 0 && y < positiveYMin) {
                minPositiveYIndex = i;
                positiveYMin = y;
            }
            if (y < 0 && y > negativeYMax) {
                maxNegativeYIndex = i;
                negativeYMax = y;
            }
        }
    }

    // a must lie within tolerance of the line through b and c, and the projection of c onto a->b must fall between a and b
    public final boolean isPointOnSegment(PointF a, PointF b, PointF c, float tolerance) {
        float dist = (float) (Math.abs((c.y - b.y) * a.x - (c.x - b.x) * a.y + c.x * b.y - c.y * b.x)
                / Math.sqrt(Math.pow(c.y - b.y, 2) + Math.pow(c.x - b.x, 2)));

        if (dist > tolerance) {
            return false;
        }

        // Example: a=(0,0), b=(4,0), c=(2,1) gives dot 8, which lies within 0..16, so c projects
        // between a and b.
        float dot = (c.x - a.x) * (b.x - a.x) + (c.y - a.y) * (b.y - a.y);
        if (dot < 0) {
            return false;
        }

        if (dot > (b.x - a.x) * (b.x - a.x) + (b.y - a.y) * (b.y - a.y)) {
            return false;
        }

        return true;
    }

    /**
     * Uses exact float equality, so a point only near a corner doesn't count; the method stops at
     * the first hit.
     */
    public void markCornerPoints(float maxWidth, float maxHeight) {
        for (int i = 0; i < anchorPoints.size(); ++i) {

            PointF point = anchorPoints.get(i);

            if ((point.x == 0 && point.y == 0)
                    || (point.x == 0 && point.y == maxHeight)
                    || (point.x == maxWidth && point.y == 0)
                    || (point.x == maxWidth && point.y == maxHeight)) {
                touchesCorner = true;
                return;
            }
        }
    }

    /**
     * Appends to this object's lists instead of replacing them.
     */
    public void copyFrom(LineSegmentGeometry other) {

        for (int i = 0; i < other.anchorPoints.size(); ++i) {

            anchorPoints.add(other.anchorPoints.get(i));
            anchorIndices.add(other.anchorIndices.get(i));

            transformedPoints.add(other.transformedPoints.get(i));
            transformedIndices.add(other.transformedIndices.get(i));
            anchorWeights.add(other.anchorWeights.get(i));

        }
    }

    // Line through a and b in the form coefA * x + coefB * y + coefC = 0
    public void computeLineCoefficients(PointF a, PointF b) {
        float ax = a.x;
        float ay = a.y;
        float bx = b.x;
        float by = b.y;

        // Example: a=(0,0), b=(2,2) gives A=-2, B=2, C=0 and slope 1; the branch below then yields
        // normA 1, normB -1, normC 0.
        coefA = ay - by;
        coefB = bx - ax;
        coefC = ax * (by - ay) + ay * (ax - bx);

        slope = (by - ay) / (bx - ax);

        // Divides by whichever of A or B is not near zero; if both are tiny the points coincide
        // and the raw values are kept.
        if (Math.abs(coefA) > epsilon) {
            normA = 1f;
            normB = coefB / coefA;
            normC = coefC / coefA;
        } else if (Math.abs(coefB) > epsilon) {
            normA = coefA / coefB;
            normB = 1f;
            normC = coefC / coefB;
        } else {
            normA = coefA;
            normB = coefB;
            normC = coefC;
        }
    }

    /**
     * Midpoint of the first anchor pair, or of the last pair when flipped; needs at least two
     * anchors.
     */
    public void computeCenter(boolean flipped) {
        int indexA = 0;
        int indexB = 1;
        if (flipped) {
            indexA = anchorPoints.size() - 2;
            indexB = anchorPoints.size() - 1;
        }

        PointF ptA = anchorPoints.get(indexA);
        PointF ptB = anchorPoints.get(indexB);

        float cx = (ptA.x + ptB.x) / 2f;
        float cy = (ptA.y + ptB.y) / 2f;
        center.set(cx, cy);
    }

    /**
     * True only when both points sit near the line and at least one lies on a stored pair within
     * 0.1.
     */
    public boolean crossesSegments(PointF fromPoint, PointF toPoint) {

        if (!areBothOnLine(fromPoint, toPoint)) {
            return false;
        }

        for (int i = 0; i < anchorPoints.size(); i += 2) {

            PointF a = anchorPoints.get(i);
            PointF b = anchorPoints.get(i + 1);

            float tolerance = 0.1f;
            if (isPointOnSegment(a, b, fromPoint, tolerance)) {
                return true;
            }
            if (isPointOnSegment(a, b, toPoint, tolerance)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Offsets only accumulate here; stored points are not moved.
     */
    public void translateX(float dx) {
        offsetX += dx;
    }

    public void translateY(float dy) {
        offsetY += dy;
    }

    /**
     * Perpendicular distance. Example: on the line through (0,0) and (2,2), the point (2,0) gives
     * |-4| / sqrt(8) ≈ 1.414.
     */
    public final float computeDistance(float x, float y) {
        return (float)
                (Math.abs(coefA * x + coefB * y + coefC) / Math.sqrt(coefA * coefA + coefB * coefB));
    }

    public float distanceTo(PointF pointF) {
        return computeDistance(pointF.x, pointF.y);
    }

    public final boolean areBothOnLine(PointF pointA, PointF pointB) {
        return isOnLine(pointA) && isOnLine(pointB);
    }

    /**
     * Compares the raw residual, so the allowed distance shrinks as the anchor segment grows.
     * Example: for a=(0,0), b=(10,0), the point (5,0.1) gives residual 1 and passes, but (5,0.2)
     * gives 2 and fails.
     */
    public final boolean isOnLine(PointF pointF) {
        return Math.abs(coefA * pointF.x + coefB * pointF.y + coefC) <= lineTolerance;
    }

    /**
     * Compares squared distances to skip a square root; uses the center set by computeCenter, and
     * a point exactly at r is outside.
     */
    public boolean isInsideRadius(float closestX, float closestY, float r) {
        float dist = (closestX - center.x) * (closestX - center.x) + (closestY - center.y) * (closestY - center.y);
        return dist < (r * r);
    }

}
