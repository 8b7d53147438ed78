package app.common;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;

/**
 * A line through two points, stored as Ax + By + C = 0. The lists points, pointIndices, rawPoints,
 * rawPointIndices and distances are kept parallel.
 */
public final class LineSegment {
    public int leftmostIndex;
    public int rightmostIndex;
    public float coefA;
    public float coefB;
    public float coefC;
    public int topmostIndex;
    public int bottommostIndex;
    public float slope;
    public final ArrayList<PointF> points;
    public final ArrayList<Point> pointIndices;
    public final ArrayList<PointF> rawPoints;
    public final ArrayList<Point> rawPointIndices;
    public final ArrayList<Float> distances;

    public final PointF midpoint;
    public boolean selected;

    public LineSegment(PointF pointA, PointF pointB, Point indexA, Point indexB) {

        points = new ArrayList<>();
        pointIndices = new ArrayList<>();
        distances = new ArrayList<>();
        rawPoints = new ArrayList<>();
        rawPointIndices = new ArrayList<>();
        midpoint = new PointF();

        computeLine(pointA, pointB);
        points.add(pointA);
        points.add(pointB);
        pointIndices.add(indexA);
        pointIndices.add(indexB);
    }

    /**
     * If targetPoint equals lineEnd, the distance below is NaN, the collinearity check does not
     * reject, and only the projection check decides.
     */
    public static boolean isPointOnSegment(PointF lineStart, PointF lineEnd, PointF targetPoint) {
        float dxLine = lineEnd.x - lineStart.x;
        float dyLine = lineEnd.y - lineStart.y;
        float dxPoint = targetPoint.x - lineStart.x;
        float dyPoint = targetPoint.y - lineStart.y;

        // Distance of lineStart from the line through lineEnd and targetPoint
        double crossProduct = Math.abs(targetPoint.x * lineEnd.y + ((targetPoint.y - lineEnd.y) * lineStart.x - (targetPoint.x - lineEnd.x) * lineStart.y) - targetPoint.y * lineEnd.x);
        double lineLength = Math.sqrt(Math.pow(targetPoint.x - lineEnd.x, 2.0) + Math.pow(targetPoint.y - lineEnd.y, 2.0));
        float epsilon = 0.1f; // Allowed distance from the line

        if ((float) (crossProduct / lineLength) > epsilon) {
            return false; // Not collinear
        }

        // Check that the projection of the point falls within the segment
        float dotProduct = dxPoint * dxLine + dyPoint * dyLine;
        float squaredLength = dxLine * dxLine + dyLine * dyLine;

        // The projection must lie between 0 and the squared length, meaning between lineStart and
        // lineEnd, with both ends included.
        return !(dotProduct < 0 || dotProduct > squaredLength);
    }

    public final float distanceTo(PointF p) {
        // This is the normalized distance. A segment built from two equal points has A = B = 0,
        // which gives NaN or infinity.
        return (float) (Math.abs(this.coefA * p.x + this.coefB * p.y + this.coefC) / Math.sqrt(this.coefB * this.coefB + this.coefA * this.coefA));
    }

    /**
     * Picks from rawPoints the indexes of the positive and negative x and y values nearest zero. A
     * coordinate of exactly 0 is never picked, and an index keeps its previous value when no point
     * qualifies.
     */
    public final void updateExtremes() {
        float maxNegativeY = -1.0E6f;
        float minPositiveY = 1.0E6f;
        float maxNegativeX = -1.0E6f;
        float minPositiveX = 1.0E6f;

        // Iterate through rawpoints to find extremes
        for (int i = 0; i < rawPoints.size(); i++) {
            PointF p = rawPoints.get(i);

            // Update right most
            if (p.x > 0 && p.x < minPositiveX) {
                minPositiveX = p.x;
                rightmostIndex = i;
            }
            // Update left most
            if (p.x < 0 && p.x > maxNegativeX) {
                maxNegativeX = p.x;
                leftmostIndex = i;
            }
            // Update bottom most
            if (p.y > 0 && p.y < minPositiveY) {
                minPositiveY = p.y;
                bottommostIndex = i;
            }
            // Update top most
            if (p.y < 0 && p.y > maxNegativeY) {
                maxNegativeY = p.y;
                topmostIndex = i;
            }
        }
    }

    /**
     * Checks if a point is close to the line (within 1.5 units).
     * Uses the line's coefficients (coefA, coefB, coefC) for the formula Ax + By + C = 0.
     *
     * @param p The point to check.
     * @return True if the point is within the threshold of the line, false otherwise.
     */
    public final boolean isNear(PointF p) {
        // Unnormalized distance from the point to the line, compared with the threshold.
        float distance = Math.abs(this.coefA * p.x + this.coefB * p.y + this.coefC);
        // A and B are coordinate differences, so the value equals segment length times distance.
        // For a 10-unit segment the threshold is 0.15 units of true distance.
        return distance <= 1.5f;
    }

    public final void computeLine(PointF pointA, PointF pointB) {
        // Line calculation
        this.coefA = pointA.y - pointB.y;
        this.coefB = pointB.x - pointA.x;
        // C = xA·yB − xB·yA. Example: A=(0,0), B=(2,2) gives −2x + 2y + 0 = 0.
        this.coefC = pointA.x * (pointB.y - pointA.y) + (pointA.x - pointB.x) * pointA.y;

        // Line slope calculation
        this.slope = (pointB.y - pointA.y) / (pointB.x - pointA.x);

        if (Math.abs(this.coefA) > 1e-6f) {
            return;
        }
        Math.abs(this.coefB);
    }

    /**
     * z chooses the last two points, otherwise the first two. At least two points are required.
     */
    public final void updateMidpoint(boolean z) {
        int iSize = z ? this.points.size() - 2 : 0;
        int iSize2 = z ? this.points.size() - 1 : 1;

        PointF pointF = this.points.get(iSize);
        PointF pointF2 = this.points.get(iSize2);

        float fX = (pointF.x + pointF2.x) / 2.0f;
        float fY = (pointF.y + pointF2.y) / 2.0f;

        this.midpoint.set(fX, fY);
    }
}
