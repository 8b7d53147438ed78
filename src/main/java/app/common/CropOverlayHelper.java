/*
 * Keeps one photo placed inside a polygon or icon-shaped cell: the bitmap, the imageMatrix that
 * places it on the canvas, the cell path and its bounds, and a zoom range. It draws either the
 * photo masked into the cell or the photo in edit mode with a selection frame, corner markers and
 * centre guides. Construction builds the cell path from the points and offsets it, then initState
 * fits the photo and creates the paints. Edits through mod, resetRotation and resetScale
 * post-concatenate onto imageMatrix, the state that every method reads. clampScale then keeps the
 * zoom within [endPadding, photoScale], and when bounds are enforced constrainBounds moves the
 * photo back over the cell. computeOuterLineIntersection returns a polygon corner moved inward
 * along both of its edges.
 */
package app.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.NinePatchDrawable;

import androidx.appcompat.widget.o0_2;
import androidx.compose.animation.ScaleHelper;
import com.elvalia.collagelib.Global;
import app.mosaic.LayoutFactory;
import app.icons.VectorIcon;

public final class CropOverlayHelper {

    /**
     * Cell vertices before the imageOffsetX/imageOffsetY shift is applied. buildPath starts at
     * points[0], so there must be at least one, and checkStamp measures the gaps between them.
     */
    public PointF[] points;
    public Bitmap bitmap;
    public final Bitmap topLeftMarker, bottomRightMarker;
    /**
     * Shift added to the cell path in the constructors and in setPoints, filled from the
     * constructors' third and fourth arguments. The bounded branch of initState also uses it as
     * the top-left corner of the view rectangle.
     */
    public int imageOffsetX, imageOffsetY;
    public int width, height;
    public int gridDotSize;
    /**
     * aspectRatioLocked selects the contain fit with a tilt, the selection frame and the guide
     * lines, and it halves the minimum zoom. isFlipped lets computeOuterLineIntersection mirror
     * its result through the corner for one turning direction.
     */
    public final boolean aspectRatioLocked, isFlipped;
    /**
     * Closed polygon in canvas coordinates. It is the mask for non-icon shapes and the outline
     * stroked in drawCompactImage.
     */
    public Path cropPath;
    /**
     * Copy of cropBounds taken in initState and not refreshed by setPoints, so the clear pass and
     * fitImageToBounds(true) keep the bounds from initialization.
     */
    public RectF screenBounds;
    /**
     * bitmapPaint uses SRC_IN so the photo keeps only pixels where the mask was drawn first.
     * clearPaint uses CLEAR to erase a shape. outlinePathPaint draws the mask with 3 px rounded
     * corners.
     */
    public Paint bitmapPaint, outlinePathPaint, clearPaint;
    /**
     * Maps bitmap pixels to canvas pixels. Every edit post-concatenates, so rotations and scales
     * are taken about points given in canvas space, such as the centre from getCenter.
     */
    public Matrix imageMatrix;
    public Paint photoStrokePaint;
    public NinePatchDrawable frameDrawable;
    /**
     * Cell path as a pixel region, clipped to the integer-truncated cropBounds and rebuilt
     * whenever the path changes.
     */
    public Region imageRegion;
    public Matrix startMarkerMatrix, endMarkerMatrix;
    public Path dashPath;
    public Path horizontalPath;
    public PointF centerPoint = new PointF();
    /**
     * The lines x = boundX and y = boundY are treated like the x = 0 and y = 0 axes in
     * computeOuterLineIntersection: an edge lying on one of them gets twice the shift.
     */
    public int boundX, boundY;
    /**
     * Marker width, read from topLeftMarker only while it is still 0, so the first value read
     * stays.
     */
    public int markerSize = 0;
    public float markerScale = 0.0F;
    public final float[] matrixValues = new float[9];
    public final RectF tempRect = new RectF();
    /**
     * 5 draws the mask from VectorIcon.icons[stampIndex], 3 draws no mask shape, and any other
     * value uses cropPath. Shapes 3, 4 and 5 also halve the checkStamp result.
     */
    public final int shapeType;
    public final float[] centerCoords = new float[2];
    // step used when nudging the image with the move actions
    public float stepX = 0.0F, stepY = 0.0F;
    public int stampIndex = -1;
    /**
     * Upper zoom limit, with endPadding as the lower one. Both are set by setScaleLimits, rescale
     * or updateRotationLimits and enforced by clampScale.
     */
    public float photoScale = 1.0F;
    /**
     * Bitmap rectangle grown by stamptopMargin on every side, in bitmap coordinates. The selection
     * outline is drawn on it and the markers sit on its corners.
     */
    public RectF frameBounds = new RectF();
    public float endPadding = 1.0F;
    /**
     * tempPaint draws the bitmap in drawPixelPerfect. fillPaint strokes the selection outline and
     * draws the markers. collageFillPaint fills the coloured border behind the photo.
     */
    public final Paint tempPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint collageFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch array for getScale, reused on every call.
     */
    public final float[] imageValues = new float[9];
    public final float[] borderStroke = new float[2];
    public final Matrix borderMatrix = new Matrix();
    /**
     * Gap between the bitmap and its selection frame, in bitmap pixels. initState sets it to 25
     * divided by the fitted scale, so it is about 25 canvas pixels.
     */
    public float stamptopMargin = 25.0F;
    /**
     * Width of the selection outline before it is divided by the current scale. drawPixelPerfect
     * resets it to gridDotSize / 120 after each visible draw.
     */
    public float stampImgStartX = 8.0F;
    public final Paint gridPaint = new Paint();
    public float[] centerCoord = new float[2];

    /**
     * Stamp-shaped cell: shapeType is fixed at 5, no_stamp_index selects the icon, and the last
     * two arguments become boundX and boundY. The points and the shift must be set before
     * buildPath reads them, and the bitmap size before initState fits the photo to the cell.
     */
    public CropOverlayHelper(PointF[] points, Bitmap bitmap, int imageWidth, int imageHeight,
            boolean aspectRatioLocked, int photoIndex, Bitmap topLeftMarker,
            Bitmap bottomRightMarker, int gridDotSize, boolean isFlipped, int no_stamp_index,
            int imageOffsetX, int imageOffsetY) {
        this.points = points;
        this.imageOffsetX = imageWidth;
        this.imageOffsetY = imageHeight;
        this.topLeftMarker = topLeftMarker;
        this.bottomRightMarker = bottomRightMarker;
        this.gridDotSize = gridDotSize;
        this.aspectRatioLocked = aspectRatioLocked;
        this.isFlipped = isFlipped;
        // No path exists yet, so buildPath(false) allocates a new one.
        this.buildPath(false);
        this.cropPath.offset(imageWidth, imageHeight);
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = this.bitmap.getHeight();
        this.shapeType = 5;
        this.stampIndex = no_stamp_index;
        this.boundX = imageOffsetX;
        this.boundY = imageOffsetY;
        // bounded is false, and both branches reached this way create imageMatrix rather than
        // reading one that does not exist yet.
        this.initState(photoIndex, aspectRatioLocked, false, 0, 0);
    }

    /**
     * Same setup as the stamp constructor, but with an explicit shapeType and no stamp index.
     * stampIndex keeps its default of -1, and drawCompactImage uses it as the icon index when
     * shapeType is 5.
     */
    public CropOverlayHelper(PointF[] points, Bitmap bitmap, int imageWidth, int imageHeight,
            boolean aspectRatioLocked, int photoIndex, Bitmap topLeftMarker,
            Bitmap bottomRightMarker, int gridDotSize, int shapeType, boolean isFlipped,
            int horizontalOffset, int verticalOffset) {
        this.points = points;
        this.imageOffsetX = imageWidth;
        this.imageOffsetY = imageHeight;
        this.topLeftMarker = topLeftMarker;
        this.bottomRightMarker = bottomRightMarker;
        this.gridDotSize = gridDotSize;
        this.aspectRatioLocked = aspectRatioLocked;
        this.isFlipped = isFlipped;
        this.buildPath(false);
        this.cropPath.offset(imageWidth, imageHeight);
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = this.bitmap.getHeight();
        this.shapeType = shapeType;
        this.boundX = horizontalOffset;
        this.boundY = verticalOffset;
        this.initState(photoIndex, aspectRatioLocked, false, 0, 0);
    }

    // distance of point3 from the line through point1 and point2
    public static float min(PointF point1, PointF point2, PointF point3) {
        float dx = point2.x - point1.x;
        float dy = point2.y - point1.y;
        // The cross product of the line direction with the vector to point3, divided by the line
        // length. Example: the line (0,0)-(10,0) and the point (3,4) give |0*3 - 10*4| / 10 = 4.
        // If point1 equals point2 the length is zero, and the float division yields NaN or
        // infinity.
        float lineLength = (float) Math.sqrt(dx * dx + dy * dy);
        float distance = Math.abs(
                (point2.y - point1.y) * (point3.x - point1.x) - (point2.x - point1.x) * (point3.y
                        - point1.y)) / lineLength;
        return distance;
    }

    /**
     * Rotates the photo about its current centre on the canvas. The bitmap centre is mapped
     * through imageMatrix first, so earlier moves and zooms are respected. Unlike resetScale, no
     * clamping follows.
     */
    public final void resetRotation(float degrees) {
        float cx = width / 2.0F;
        float cy = height / 2.0F;
        centerCoords[0] = cx;
        centerCoords[1] = cy;
        this.imageMatrix.mapPoints(centerCoords);
        this.imageMatrix.postRotate(degrees, centerCoords[0], centerCoords[1]);
    }

    /**
     * Scales about the mapped bitmap centre, then clampScale pulls the zoom back into [endPadding,
     * photoScale].
     */
    public final void resetScale(float scaleX, float scaleY) {
        float cx = width / 2.0F;
        float cy = height / 2.0F;
        centerCoords[0] = cx;
        centerCoords[1] = cy;
        this.imageMatrix.mapPoints(centerCoords);
        this.imageMatrix.postScale(scaleX, scaleY, centerCoords[0], centerCoords[1]);
        this.clampScale();
    }

    /**
     * Moves the photo so that its mapped bounding box leaves no gap at the cropBounds edges. It
     * runs only when Global.imageBounds is set or boundsCheck is true.
     */
    public final void constrainBounds(boolean boundsCheck) {
        if (!Global.imageBounds && !boundsCheck) {
            return;
        }
        float width2 = this.width;
        float height2 = this.height;
        this.tempRect.set(0.0F, 0.0F, width2, height2);
        this.imageMatrix.mapRect(this.tempRect);
        float dx = 0.0F;
        float dy = 0.0F;
        // Example: a mapped left of 30 and a crop left of 20 give dx = -10. When the photo is
        // narrower than the cell, both the left and the right test pass, and the right-edge value
        // wins because it is assigned last. Bottom wins over top in the same way.
        if (this.tempRect.left > this.cropBounds.left) {
            dx = this.cropBounds.left - this.tempRect.left;
        }
        if (this.tempRect.top > this.cropBounds.top) {
            dy = this.cropBounds.top - this.tempRect.top;
        }
        if (this.tempRect.right < this.cropBounds.right) {
            dx = this.cropBounds.right - this.tempRect.right;
        }
        if (this.tempRect.bottom < this.cropBounds.bottom) {
            dy = this.cropBounds.bottom - this.tempRect.bottom;
        }
        this.imageMatrix.postTranslate(dx, dy);
    }

    /**
     * Both tests use the scale read before either correction. Example: scale 0.4 with endPadding
     * 0.5 posts a factor of 1.25 about the photo centre, giving 0.5, and the centre stays in
     * place.
     */
    public final void clampScale() {
        float currentScale = this.getScale();
        PointF center = this.getCenter();
        if (currentScale < this.endPadding) {
            this.imageMatrix.postScale(this.endPadding / currentScale, this.endPadding / currentScale,
                    center.x, center.y);
        }
        if (currentScale > this.photoScale) {
            this.imageMatrix.postScale(this.photoScale / currentScale, this.photoScale / currentScale,
                    center.x, center.y);
        }
    }

    /**
     * Recomputes the minimum zoom from the current cropBounds, for example after setPoints. It is
     * the cover scale from barScale, halved when the ratio is locked or no bounds check applies.
     * photoScale is left as it is, then clampScale applies both limits.
     */
    public final void rescale(boolean boundsCheck) {
        float b = this.barScale(this.cropBounds);
        if (this.aspectRatioLocked || !Global.imageBounds && !boundsCheck) {
            this.endPadding = b / 2.0F;
        } else {
            this.endPadding = b;
        }
        this.clampScale();
    }

    /**
     * skipCreation reuses the existing path object when there is one; otherwise a new Path
     * replaces cropPath. EVEN_ODD makes regions where the outline overlaps itself count as
     * outside.
     */
    public final void buildPath(boolean skipCreation) {
        if (skipCreation && cropPath != null) {
            cropPath.reset();
        } else {
            cropPath = new Path();
        }
        cropPath.setFillType(Path.FillType.EVEN_ODD);
        cropPath.moveTo(points[0].x, points[0].y);
        for (int i = 1; i < points.length; i++) {
            float x = points[i].x;
            float y = points[i].y;
            cropPath.lineTo(x, y);
        }
        cropPath.lineTo(points[0].x, points[0].y);
        cropPath.close();
    }

    /**
     * Draws the photo masked into its cell, where width and height are the canvas size. With
     * clearFirst, the previous shape is erased first: the icon is drawn 2 px inside screenBounds
     * with its last flag set, or outlinePath is drawn with clearPaint. The canvas is then restored
     * to the caller's layerId. Next, a new layer over the photo's mapped bounds receives the mask,
     * then the bitmap with SRC_IN so that only masked pixels remain.
     */
    public final void drawCompactImage(Canvas canvas, int width, int height, int layerId,
            boolean clearFirst, boolean clamp, boolean drawStroke) {
        int index = this.stampIndex;
        int shapeType = this.shapeType;
        if (clearFirst) {
            if (shapeType == 5) {
                VectorIcon.icons[index].draw(canvas, this.screenBounds.width() - 4.0F,
                        this.screenBounds.height() - 4.0F, this.screenBounds.left + 2.0F,
                        this.screenBounds.top + 2.0F, true);
            } else if (shapeType != 3) {
                canvas.drawPath(this.outlinePath, this.clearPaint);
            }

            // Restoring to layerId pops everything the caller saved from that level on. The
            // variable is then reused for the layer opened below.
            canvas.restoreToCount(layerId);
        }

        float photoWidth = this.width;
        float photoHeight = this.height;
        this.reuseRect.set(0.0F, 0.0F, photoWidth, photoHeight);
        this.imageMatrix.mapRect(this.reuseRect);
        // Without clamp, the layer bounds are cut to the canvas. If the photo lies fully outside,
        // RectF.intersect leaves the rectangle unchanged, and the layer covers the photo's full
        // mapped bounds.
        if (!clamp) {
            this.reuseRect.intersect(0.0F, 0.0F, width, height);
        }

        layerId = canvas.saveLayer(this.reuseRect, (Paint) null, 31);
        // The mask goes into the fresh layer first. Shape 3 draws none.
        if (shapeType == 5) {
            VectorIcon.icons[index].draw(canvas, this.cropBounds.width(), this.cropBounds.height(),
                    this.cropBounds.left, this.cropBounds.top, false);
        } else if (shapeType != 3) {
            canvas.drawPath(this.cropPath, this.outlinePathPaint);
        }

        // SRC_IN keeps bitmap pixels only where the layer already holds the mask's alpha.
        // Restoring the layer then composites the masked photo onto the canvas.
        canvas.drawBitmap(this.bitmap, this.imageMatrix, this.bitmapPaint);
        canvas.restoreToCount(layerId);
        if (drawStroke) {
            // The outline follows the shared VectorIcon stroke settings and is skipped when the
            // width is 0 or less. Icon shapes use the icon's own outlined drawing; every other
            // shape, including 3, strokes cropPath.
            float strokeWidth = VectorIcon.strokeWidth;
            if (strokeWidth > 0.0F) {
                if (shapeType == 5) {
                    VectorIcon.icons[index]
                            .drawOutlined(canvas, this.cropBounds.width(), this.cropBounds.height(),
                                    this.cropBounds.left, this.cropBounds.top);
                } else {
                    this.photoStrokePaint.setStrokeWidth(strokeWidth);
                    this.photoStrokePaint.setColor(VectorIcon.strokeColor);
                    canvas.drawPath(this.cropPath, this.photoStrokePaint);
                }
            }
        }
    }

    /**
     * Draws the photo in edit mode. Concatenating imageMatrix lets every shape below be given in
     * bitmap pixels: the optional nine-patch frame, a strokeColor rectangle that shows as a border
     * strokeWidth/2 wide, the bitmap, and, when visible, the selection outline, two corner markers
     * and optionally the guide lines.
     */
    public final void drawPixelPerfect(Canvas canvas, boolean visible, boolean showGrid,
            int strokeColor, int strokeWidth, boolean drawEdgeStroke) {
        // frameBounds is refreshed on each call because stamptopMargin may have changed since
        // initState.
        this.frameBounds.set(-this.stamptopMargin, -this.stamptopMargin,
                this.width + this.stamptopMargin, this.height + this.stamptopMargin);
        canvas.save();
        canvas.concat(this.imageMatrix);

        if (drawEdgeStroke) {
            // strokeWidth / 2 is integer division here, so a width of 5 adds 2, while the border
            // rectangle below uses the exact 2.5.
            this.frameDrawable.setBounds(-22 - strokeWidth / 2, -22 - strokeWidth / 2,
                    this.width + 22 + strokeWidth / 2, this.height + 22 + strokeWidth / 2);
            this.frameDrawable.draw(canvas);
        }

        this.collageFillPaint.setColor(strokeColor);
        canvas.drawRect(-strokeWidth / 2.0F, -strokeWidth / 2.0F, this.width + strokeWidth / 2.0F,
                this.height + strokeWidth / 2.0F, this.collageFillPaint);
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.tempPaint);
        }

        if (visible) {
            // Dividing by the current scale keeps the outline width constant on screen. With
            // stampImgStartX 6 and scale 0.5, the stroke is 12 bitmap pixels, which is 6 canvas
            // pixels.
            float scale = 1.0F / this.getScale();
            this.borderStrokeWidth = this.stampImgStartX * scale;
            this.fillPaint.setStrokeWidth(this.borderStrokeWidth);
            canvas.drawRect(this.frameBounds, this.fillPaint);
            if (this.startMarkerMatrix == null) {
                this.startMarkerMatrix = new Matrix();
            }

            if (this.endMarkerMatrix == null) {
                this.endMarkerMatrix = new Matrix();
            }

            this.startMarkerMatrix.reset();
            this.endMarkerMatrix.reset();
            if (this.markerSize == 0) {
                this.markerSize = this.topLeftMarker.getWidth();
            }

            // A gridDotSize of 0 or less falls back to 720 and is stored, so later draws and the
            // width update below also use 720.
            if (this.gridDotSize <= 0) {
                this.gridDotSize = 720;
            }

            // Chosen so that a marker spans gridDotSize / 10 pixels before the zoom correction.
            // Example: gridDotSize 720 and a 64 px marker give 72 / 64 = 1.125, so the marker is
            // 72 px, and the markerScale field becomes 72 / 1.4 ≈ 51.4.
            float markerScale = this.gridDotSize / 20.0F * 2.0F / this.markerSize;
            this.markerScale = this.markerSize * markerScale / 1.4F;
            // Each marker is scaled, then shifted back by half its size, so its centre lands on a
            // frameBounds corner: top-left for the start marker, bottom-right for the end marker.
            this.startMarkerMatrix.postScale(markerScale, markerScale);
            this.startMarkerMatrix.postTranslate(-this.stamptopMargin - this.markerSize * markerScale / 2.0F,
                    -this.stamptopMargin - this.markerSize * markerScale / 2.0F);
            this.endMarkerMatrix.postScale(markerScale, markerScale);
            this.endMarkerMatrix.postTranslate(this.width + this.stamptopMargin - this.markerSize * markerScale / 2.0F,
                    this.height + this.stamptopMargin - this.markerSize * markerScale / 2.0F);
            // Scaling by 1/scale about the same corner cancels the photo's zoom. The markers
            // therefore keep their screen size and stay on their corners.
            float farPointScale = 1.0F / this.getScale();
            this.endMarkerMatrix.postScale(farPointScale, farPointScale, this.frameBounds.right, this.frameBounds.bottom);
            this.startMarkerMatrix.postScale(farPointScale, farPointScale, this.frameBounds.left, this.frameBounds.top);
            // Updated after the outline was drawn, so the new width takes effect on the next call.
            // 720 gives 6.
            if (this.gridDotSize > 0) {
                this.stampImgStartX = this.gridDotSize / 120.0F;
            }

            if (this.topLeftMarker != null && !this.topLeftMarker.isRecycled()) {
                canvas.drawBitmap(this.topLeftMarker, this.startMarkerMatrix, this.fillPaint);
            }

            if (this.bottomRightMarker != null && !this.bottomRightMarker.isRecycled()) {
                canvas.drawBitmap(this.bottomRightMarker, this.endMarkerMatrix, this.fillPaint);
            }

            // The guide paths are in bitmap coordinates, so they move with the photo. initState
            // creates them when locked is set.
            if (showGrid) {
                canvas.drawPath(this.dashPath, this.gridPaint);
                canvas.drawPath(this.horizontalPath, this.gridPaint);
            }
        }

        canvas.restore();
    }

    /**
     * Finds where the two edges meeting at corner cross after each is moved parallel by offset
     * toward the inside of the polygon; the result is the corner of the inset shape. Example: prev
     * (10,20), corner (10,10), next (20,10), offset 2, with boundX and boundY elsewhere. Edge
     * corner-next becomes y = 12, edge prev-corner becomes x = 12, and the result is (12,12).
     */
    public final PointF computeOuterLineIntersection(PointF prev, PointF corner, PointF next,
            float offset) {
        // sign of the turn made at the corner
        float cross1 = (next.y - corner.y) * (corner.x - prev.x)
                - (corner.y - prev.y) * (next.x - corner.x);
        // Without isFlipped the polarity is 1 and no mirroring happens. A zero cross product, from
        // collinear points, also leaves the result unmirrored. In the example above cross1 is 100.
        int pointPolarity = this.isFlipped ? (int) Math.signum(cross1) : 1;
        // An edge whose two endpoints both lie on x = 0 or on y = 0 gets a doubled shift on that
        // axis. The boundX and boundY tests below do the same for the far sides.
        float offsetX = next.x == 0.0F && corner.x == 0.0F ? offset * 2.0F : offset;
        float offsetY = next.y == 0.0F && corner.y == 0.0F ? offset * 2.0F : offset;
        if (next.x == this.boundX && corner.x == this.boundX) {
            offsetX = offset * 2.0F;
        }

        if (next.y == this.boundY && corner.y == this.boundY) {
            offsetY = offset * 2.0F;
        }

        // segment corner-next shifted to both sides, keep the side nearer to prev
        PointF p1 = new PointF(-(next.y - corner.y), next.x - corner.x);
        // p1 and p2 are the two unit normals of corner-next. The shifted copy whose start lies
        // nearer to prev is kept, which at a convex corner is the side facing the interior. In the
        // example, y = 12 is 164 squared units from prev against 244 for y = 8. A tie keeps p2.
        PointF p2 = new PointF(next.y - corner.y, -(next.x - corner.x));
        float l1 = p1.length();
        p1.set(p1.x / l1, p1.y / l1);
        PointF firstStart = new PointF(next.x + p1.x * offsetX, next.y + p1.y * offsetY);
        PointF firstEnd = new PointF(corner.x + p1.x * offsetX, corner.y + p1.y * offsetY);
        float l2 = p2.length();
        p2.set(p2.x / l2, p2.y / l2);
        PointF otherStart = new PointF(next.x + p2.x * offsetX, next.y + p2.y * offsetY);
        PointF otherEnd = new PointF(corner.x + p2.x * offsetX, corner.y + p2.y * offsetY);
        float dx1 = prev.x - firstStart.x;
        float dy1 = prev.y - firstStart.y;
        float dx2 = prev.x - otherStart.x;
        float dy2 = prev.y - otherStart.y;
        if (!(dy1 * dy1 + dx1 * dx1 < dy2 * dy2 + dx2 * dx2)) {
            firstStart = otherStart;
            firstEnd = otherEnd;
        }

        // The shift sizes are recomputed for the second edge, prev-corner, using the same doubling
        // rules.
        if (prev.x == 0.0F && corner.x == 0.0F) {
            offsetX = offset * 2.0F;
        } else {
            offsetX = offset;
        }

        if (prev.y == 0.0F && corner.y == 0.0F) {
            offsetY = offset * 2.0F;
        } else {
            offsetY = offset;
        }

        if (prev.x == this.boundX && corner.x == this.boundX) {
            offsetX = offset * 2.0F;
        }

        if (prev.y == this.boundY && corner.y == this.boundY) {
            offsetY = offset * 2.0F;
        }

        // segment prev-corner shifted to both sides, keep the side nearer to next
        p1 = new PointF(-(corner.y - prev.y), corner.x - prev.x);
        // The same choice for prev-corner, judged by distance to next: x = 12 is 64 squared units
        // from next against 144 for x = 8.
        p2 = new PointF(corner.y - prev.y, -(corner.x - prev.x));
        l1 = p1.length();
        p1.set(p1.x / l1, p1.y / l1);
        PointF secondStart = new PointF(corner.x + p1.x * offsetX, corner.y + p1.y * offsetY);
        PointF secondEnd = new PointF(prev.x + p1.x * offsetX, prev.y + p1.y * offsetY);
        l2 = p2.length();
        p2.set(p2.x / l2, p2.y / l2);
        otherStart = new PointF(corner.x + p2.x * offsetX, corner.y + p2.y * offsetY);
        otherEnd = new PointF(prev.x + p2.x * offsetX, prev.y + p2.y * offsetY);
        dx1 = next.x - secondStart.x;
        dy1 = next.y - secondStart.y;
        dx2 = next.x - otherStart.x;
        dy2 = next.y - otherStart.y;
        if (!(dy1 * dy1 + dx1 * dx1 < dy2 * dy2 + dx2 * dx2)) {
            secondStart = otherStart;
            secondEnd = otherEnd;
        }

        // intersection of the two shifted lines
        float firstDy = firstStart.y - firstEnd.y;
        // Each shifted line is written as dy*x + dx*y + c = 0, with c from
        // ScaleHelper.scaleAndShift. ix solves the pair by Cramer's rule, and iy is
        // back-substituted into whichever line has a non-zero y coefficient. Parallel edges make
        // the denominator zero, so the coordinates come out infinite or NaN.
        float firstDx = firstEnd.x - firstStart.x;
        float firstC = ScaleHelper.scaleAndShift(firstEnd.y, firstStart.y, firstStart.x,
                (firstStart.x - firstEnd.x) * firstStart.y);
        float secondDy = secondStart.y - secondEnd.y;
        float secondDx = secondEnd.x - secondStart.x;
        float secondC = ScaleHelper.scaleAndShift(secondEnd.y, secondStart.y, secondStart.x,
                (secondStart.x - secondEnd.x) * secondStart.y);
        float ix = (secondC * firstDx - firstC * secondDx) / (secondDx * firstDy - firstDx * secondDy);
        float iy = firstDx != 0.0F ? (-firstDy * ix - firstC) / firstDx
                : (-secondDy * ix - secondC) / secondDx;
        PointF intersection = new PointF(ix, iy);
        PointF a = new PointF();
        a.set(intersection);
        // For a negative turn under isFlipped, the point is mirrored through corner as corner*2 -
        // a.
        if (pointPolarity < 0) {
            a.set((corner.x * 2.0F - a.x), corner.y * 2.0F - a.y);
        }

        return a;
    }

    /**
     * Cover scale: the larger of the two ratios makes the scaled bitmap at least as large as bar
     * on both axes. Example: bar 300x200 and a 600x800 bitmap give max(0.5, 0.25) = 0.5.
     */
    public final float barScale(RectF bar) {
        float a = width;
        float b = height;
        return Math.max(bar.width() / a, bar.height() / b);
    }

    /**
     * Returns the bitmap centre mapped onto the canvas. The same PointF comes back on every call
     * and is overwritten by the next one, so a caller that holds it sees it change after another
     * getCenter, for example inside clampScale.
     */
    public final PointF getCenter() {
        if (this.centerPoint == null) {
            this.centerPoint = new PointF();
        }

        if (this.centerCoord == null) {
            this.centerCoord = new float[2];
        }

        float cx = this.width / 2.0F;
        float cy = this.height / 2.0F;
        this.centerCoord[0] = cx;
        this.centerCoord[1] = cy;
        this.imageMatrix.mapPoints(this.centerCoord);
        this.centerPoint.set(this.centerCoord[0], this.centerCoord[1]);
        return this.centerPoint;
    }

    /**
     * Length of the mapped x axis, sqrt(values[0]^2 + values[3]^2), which stays the zoom factor
     * under rotation and mirroring. A 90 degree turn at zoom 2 has entries 0 and 2, giving 2. A
     * zero result becomes 1, so division by the scale stays finite.
     */
    public final float getScale() {
        this.imageMatrix.getValues(this.imageValues);
        float scale = (float) Math.sqrt(
                this.imageValues[0] * this.imageValues[0] + this.imageValues[3] * this.imageValues[3]);
        return scale <= 0.0F ? 1.0F : scale;
    }

    /**
     * Derives cropBounds, screenBounds and outlinePath from cropPath, creates the paints, then
     * places the photo. Without locked, the photo is cover-fitted. With locked and not bounded,
     * imageMatrix is replaced by a contain fit tilted by ROTATION_MAP[ratioIndex], which has 9
     * entries. With locked and bounded, the current matrix is kept and only moved vertically when
     * the photo has left the view, whose width and height are ix and iy.
     */
    public final void initState(int ratioIndex, boolean locked, boolean bounded, int ix, int iy) {
        this.cropBounds = new RectF();
        // outlinePath is a snapshot of the shape at this point. setPoints changes only cropPath,
        // so the clear pass in drawCompactImage erases this earlier shape.
        this.outlinePath = new Path(cropPath);
        cropPath.computeBounds(this.cropBounds, true);
        this.screenBounds = new RectF(this.cropBounds);
        this.photoStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.photoStrokePaint.setStyle(Paint.Style.STROKE);
        this.photoStrokePaint.setStrokeWidth(VectorIcon.strokeWidth);
        this.photoStrokePaint.setColor(VectorIcon.strokeColor);
        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bitmapPaint.setFilterBitmap(true);
        PorterDuffXfermode a = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        this.bitmapPaint.setXfermode(a);
        this.outlinePathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.outlinePathPaint.setFilterBitmap(true);
        Paint bpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bpaint.setFilterBitmap(true);
        Paint borderPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint2.setColor(Color.GREEN);
        borderPaint2.setStyle(Paint.Style.STROKE);
        borderPaint2.setStrokeWidth(10.0F);
        this.clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PorterDuffXfermode clear = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        this.clearPaint.setXfermode(clear);
        this.clearPaint.setFilterBitmap(true);
        if (locked) {
            // This branch reads the existing imageMatrix and a view rectangle that starts at
            // imageOffsetX/imageOffsetY with size ix by iy.
            if (bounded) {
                int w = this.width;
                int h = this.height;
                float[] imagePoints = new float[]{
                        0.0F, 0.0F, ((float) w), 0.0F,
                        ((float) w), ((float) h), 0.0F, ((float) h)
                };
                this.imageMatrix.mapPoints(imagePoints);
                // Create a RectF representing the view bounds

                RectF imageRect = new RectF(this.imageOffsetX, this.imageOffsetY,
                        this.imageOffsetX + ix, this.imageOffsetY + iy);

                // Check if any of the four corners are inside the view
                boolean anyCornerInside =
                        imageRect.contains(imagePoints[0], imagePoints[1])     // top-left
                                || imageRect.contains(imagePoints[2], imagePoints[3])  // top-right
                                || imageRect.contains(imagePoints[4], imagePoints[5])  // bottom-right
                                || imageRect.contains(imagePoints[6],
                                imagePoints[7]); // bottom-left

                // Only a photo with none of its four mapped corners inside the view is moved, and
                // only vertically.
                if (!anyCornerInside) {
                    // Edges of the picture (after transformation)
                    float[] pts = imagePoints; // {x0,y0, x1,y1, x2,y2, x3,y3}
                    // After transformation, this is:
                    // [0,1] = top-left, [2,3] = top-right, [4,5] = bottom-right, [6,7] = bottom-left
                    int offsetY = 120;

                    // Top edge of the view
                    PointF vStart = new PointF(imageOffsetX, imageOffsetY);
                    PointF vEnd = new PointF(imageOffsetX + ix, imageOffsetY);

                    // If the mapped top-left corner is above the view top, the photo is brought
                    // down to the top edge; otherwise it is brought up to the bottom edge.
                    PointF refVertex;

                    // check where image is relative to the view
                    if (pts[1]
                            < imageOffsetY) { // image is above view (top-left y < view top)
                        // distances from each corner to the view’s TOP edge
                        refVertex = new PointF();

                        float[] distances;
                        // Perpendicular distance from each corner to the line through the view's
                        // top edge, computed with min.
                        refVertex.set(pts[0], pts[1]);
                        float d0 = min(vStart, vEnd, refVertex);
                        refVertex.set(pts[2], pts[3]);
                        float d1 = min(vStart, vEnd, refVertex);
                        refVertex.set(pts[4], pts[5]);
                        float d2 = min(vStart, vEnd, refVertex);
                        refVertex.set(pts[6], pts[7]);
                        float d3 = min(vStart, vEnd, refVertex);
                        distances = new float[]{d0, d1, d2, d3};

                        // find which corner is closest (min)
                        int minVertexIndex = 0;
                        // Strict less-than keeps the lowest corner index on ties.
                        float minDistance = distances[0];
                        for (int i = 1; i < 4; i++) {
                            if (distances[i] < minDistance) {
                                minDistance = distances[i];
                                minVertexIndex = i;
                            }
                        }

                        // The nearest corner is placed offsetY, 120 px, below the view top.
                        // Example: a view top of 100 and a nearest corner at y = -300 give a shift
                        // of 100 + 120 + 300 = 520.
                        imageMatrix.postTranslate(0, imageOffsetY + offsetY
                                - pts[minVertexIndex * 2 + 1]);

                    } else {
                        // image is below view
                        //View bottom edge
                        PointF vStartBottom = new PointF(imageOffsetX, imageOffsetY + iy);
                        PointF vEndBottom = new PointF(imageOffsetX + ix, imageOffsetY + iy);

                        // distances from each corner to the view’s BOTTOM edge
                        refVertex = new PointF();

                        float[] distancesBottom;
                        refVertex.set(pts[0], pts[1]);
                        float d0 = min(vStartBottom, vEndBottom, refVertex);
                        refVertex.set(pts[2], pts[3]);
                        float d1 = min(vStartBottom, vEndBottom, refVertex);
                        refVertex.set(pts[4], pts[5]);
                        float d2 = min(vStartBottom, vEndBottom, refVertex);
                        refVertex.set(pts[6], pts[7]);
                        float d3 = min(vStartBottom, vEndBottom, refVertex);
                        distancesBottom = new float[]{d0, d1, d2, d3};

                        // find which corner is closest (min)
                        int minVertexIndex = 0;
                        // The same nearest-corner search, against the bottom edge line. That
                        // corner then ends 120 px above the view bottom.
                        float minDistance = distancesBottom[0];
                        for (int i = 1; i < 4; i++) {
                            if (distancesBottom[i] < minDistance) {
                                minDistance = distancesBottom[i];
                                minVertexIndex = i;
                            }
                        }

                        // move Y so the closest corner comes back inside the bottom edge
                        imageMatrix.postTranslate(0, imageOffsetY + iy - offsetY
                                - pts[minVertexIndex * 2 + 1]);
                    }

                }
            } else {
                // A fresh matrix is needed because fitCenter only resets an existing one.
                this.imageMatrix = new Matrix();
                this.fitCenter();
                float s = this.getScale();
                // The limits are based on the contain scale, so with a locked ratio the user can
                // zoom between half and twice the fitted size.
                this.setScaleLimits(s);
                // Dividing by the fitted scale keeps the outline width and the 25 px frame gap
                // about constant on screen. drawPixelPerfect later recomputes the outline width at
                // the live scale.
                float inverseScale = 1.0F / s;
                this.borderStrokeWidth = this.stampImgStartX * inverseScale;
                this.stamptopMargin = inverseScale * 25.0F;
                // The tilt is applied about the cell centre after fitting, so the contain fit is
                // computed on the untilted photo.
                this.imageMatrix.postRotate(ROTATION_MAP[ratioIndex], this.cropBounds.left + this.cropBounds.width() / 2.0F,
                        this.cropBounds.top + this.cropBounds.height() / 2.0F);
                this.frameBounds = new RectF(-this.stamptopMargin, -this.stamptopMargin, this.width + this.stamptopMargin,
                        this.height + this.stamptopMargin);
                this.fillPaint.setColor(-1290417);
                this.fillPaint.setFilterBitmap(true);
                this.fillPaint.setStyle(Paint.Style.STROKE);
                this.fillPaint.setStrokeWidth(this.borderStrokeWidth);
                this.collageFillPaint.setColor(Color.WHITE);
                this.collageFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                this.collageFillPaint.setAntiAlias(true);
            }
        } else {
            // !Global.imageBounds picks screenBounds, which equals cropBounds at this point, so
            // both choices give the same fit here.
            this.fitImageToBounds(!Global.imageBounds);
        }

        // Rounds the mask's corners by 3 px. photoStrokePaint has no such effect, so the stroke in
        // drawCompactImage keeps sharp corners.
        CornerPathEffect effect = new CornerPathEffect(3.0F);
        this.outlinePathPaint.setPathEffect(effect);
        this.tempMatrix = new Matrix();
        this.imageRegion = new Region();
        // The clip region uses truncated bounds, so a fractional right or bottom edge can drop its
        // last partial pixel column or row.
        this.imageRegion.setPath(this.cropPath, new Region((int) this.cropBounds.left, (int) this.cropBounds.top,
                (int) this.cropBounds.right, (int) this.cropBounds.bottom));
        if (locked) {
            this.gridPaint.setColor(Color.GRAY);
            this.gridPaint.setStyle(Paint.Style.STROKE);
            // The dash length equals the stroke width; for example, 720 gives 6 px dashes and
            // gaps. A gridDotSize of 0 or less falls back to 5.
            float strokeWidth = this.gridDotSize / 120.0F;
            if (strokeWidth <= 0.0F) {
                strokeWidth = 5.0F;
            }

            this.gridPaint.setStrokeWidth(strokeWidth);
            DashPathEffect dashPath = new DashPathEffect(new float[]{strokeWidth, strokeWidth}, 0.0F);
            this.gridPaint.setPathEffect(dashPath);
            this.dashPath = new Path();
            this.horizontalPath = new Path();
            this.updateGridPath();
        }

    }

    /**
     * Stores the nine-patch that drawPixelPerfect draws around the photo when drawEdgeStroke is
     * set.
     */
    public final void setFrameDrawable(NinePatchDrawable drawable) {
        this.frameDrawable = drawable;
        Rect rect = new Rect();
        this.frameBounds.round(rect);
    }

    /**
     * Builds one vertical and one horizontal guide through the bitmap centre, in bitmap
     * coordinates, each reaching a fifth of the bitmap size past both edges. Example: a 1000x500
     * bitmap gets x = 500 from y = -100 to 600, and y = 250 from x = -200 to 1200.
     */
    public final void updateGridPath() {
        if (this.dashPath == null) {
            this.dashPath = new Path();
        }

        this.dashPath.reset();
        this.dashPath.moveTo(this.width / 2.0F, -this.height / 5.0F);
        this.dashPath.lineTo(this.width / 2.0F, this.height * 6 / 5.0F);

        if (this.horizontalPath == null) {
            this.horizontalPath = new Path();
        }

        this.horizontalPath.reset();
        this.horizontalPath.moveTo(-this.width / 5.0F, this.height / 2.0F);
        this.horizontalPath.lineTo(this.width * 6 / 5.0F, this.height / 2.0F);

    }

    /**
     * Swaps the photo and its size. With keepPosition the current matrix is kept, so a bitmap of
     * another size shows at another screen size. The guide paths are not rebuilt here.
     */
    public final void setBitmap(Bitmap bitmap, boolean keepPosition) {
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        if (!keepPosition) {
            this.fitImageToBounds(!Global.imageBounds);
        }

    }

    /**
     * Cover fit centred on the chosen bounds, followed by new zoom limits. Example: bounds 300x200
     * at (50,100) and a 600x800 bitmap give scale 0.5 and a 300x400 image. Then dx = 50 and dy =
     * 100 - (400 - 200) / 2 = 0, so the extra 200 px is split above and below.
     */
    public final void fitImageToBounds(boolean position) {
        RectF bounds = position ? this.screenBounds : this.cropBounds;
        float scale = barScale(bounds);
        float dy = bounds.top - (height * scale - bounds.height()) / 2f;
        float dx = bounds.left - (width * scale - bounds.width()) / 2f;
        // A new matrix object replaces the old one, so a reference to imageMatrix taken earlier no
        // longer follows the photo.
        imageMatrix = new Matrix();
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(dx, dy);
        this.setScaleLimits(scale);
    }

    /**
     * Contain fit: the smaller ratio makes the whole bitmap fit inside cropBounds, and with a
     * locked ratio it is further multiplied by LayoutFactory.scale. The offsets come from o0_2.a,
     * and the matrix is reset before the scale and translation are posted.
     */
    public final void fitCenter() {
        float scale = Math.min(this.cropBounds.width() / this.width, this.cropBounds.height() / this.height);
        if (this.aspectRatioLocked) {
            scale *= LayoutFactory.scale;
        }

        float dy = o0_2.a(this.height, scale, this.cropBounds.height(), 2.0F, this.cropBounds.top);
        float dx = o0_2.a(this.width, scale, this.cropBounds.width(), 2.0F, this.cropBounds.left);
        this.imageMatrix.reset();
        this.imageMatrix.postScale(scale, scale);
        this.imageMatrix.postTranslate(dx, dy);
    }

    /**
     * Sets the zoom range around baseScale. Example: baseScale 0.5 gives [0.5, 2.0] when unlocked
     * with bounds enforced, [0.25, 2.0] when unlocked without bounds, and [0.25, 1.0] when locked.
     */
    public final void setScaleLimits(float baseScale) {
        if (this.aspectRatioLocked || !Global.imageBounds) {
            this.endPadding = baseScale / 2.0F;
        } else {
            this.endPadding = baseScale;
        }

        if (this.aspectRatioLocked) {
            this.photoScale = baseScale * 2.0F;
        } else {
            this.photoScale = baseScale * 4.0F;
        }

    }

    /**
     * The minimum becomes the cover scale for the current rotation and the maximum four times
     * that. The angle, in degrees, comes from the first two matrix entries, and at a quarter turn
     * the bitmap's width and height swap roles. Example: a 300x200 cell and a 600x800 bitmap at 90
     * degrees give max(300/800, 200/600) = 0.375, with a maximum of 1.5.
     */
    public final void updateRotationLimits() {
        this.imageMatrix.getValues(this.matrixValues);
        float angle = (float) (Math.atan2(this.matrixValues[1], this.matrixValues[0]) * 57.29577951308232);
        float cropToPhotoRatio;
        // Only exact quarter-turn angles swap the axes. Any other angle, including one slightly
        // off 90, uses the unrotated ratios.
        if (angle != 90.0F && angle != 270.0F && angle != -90.0F && angle != -270.0F) {
            cropToPhotoRatio = Math.max(this.cropBounds.width() / (float) this.width, this.cropBounds.height() / (float) this.height);
        } else {
            cropToPhotoRatio = Math.max(this.cropBounds.width() / (float) this.height, this.cropBounds.height() / (float) this.width);
        }

        this.endPadding = cropToPhotoRatio;
        this.photoScale = cropToPhotoRatio * 4.0F;
    }

    /**
     * Applies one action code to imageMatrix and returns 0 when it was applied, or a non-zero code
     * when it was refused. Codes: 0 contain fit, 1 cover fit, 2 and 3 rotate by +90 and -90, 4 and
     * 5 mirror horizontally and vertically, 6 and 7 rotate by -10 and +10, 8 and 9 zoom 5 percent
     * in and out, 10 to 13 nudge left, right, up and down.
     */
    public final int mod(int action) {
        // Steps default to 1 percent of the bitmap size, e.g. 10 px for a bitmap 1000 px wide. A
        // step already above 0.5 is kept.
        if (this.stepX <= 0.5F) {
            this.stepX = (float) this.width / 100.0F;
        }

        if (this.stepY <= 0.5F) {
            this.stepY = (float) this.height / 100.0F;
        }

        PointF center = this.getCenter();
        if (action == 0) {
            this.fitCenter();
        } else if (action == 1) {
            this.fitImageToBounds(false);
        } else if (action == 3) {
            this.imageMatrix.postRotate(-90.0F, center.x, center.y);
            // With bounds enforced, a quarter turn recomputes the limits for the swapped axes and
            // snaps the zoom to the new minimum.
            if (!this.aspectRatioLocked && Global.imageBounds) {
                this.updateRotationLimits();
                float newScale = this.getScale();
                this.imageMatrix.postScale(this.endPadding / newScale, this.endPadding / newScale, center.x, center.y);
            }
        } else if (action == 2) {
            this.imageMatrix.postRotate(90.0F, center.x, center.y);
            if (!this.aspectRatioLocked && Global.imageBounds) {
                this.updateRotationLimits();
                float newScale = this.getScale();
                this.imageMatrix.postScale(this.endPadding / newScale, this.endPadding / newScale, center.x, center.y);
            }
        } else if (action == 4) {
            this.imageMatrix.postScale(-1.0F, 1.0F, center.x, center.y);
        } else if (action == 5) {
            this.imageMatrix.postScale(1.0F, -1.0F, center.x, center.y);
        } else if (action == 6) {
            this.imageMatrix.postRotate(-10.0F, center.x, center.y);
        } else if (action == 7) {
            this.imageMatrix.postRotate(10.0F, center.x, center.y);
        } else if (action == 8) {
            // Zoom in is refused with 1 at or above photoScale, and zoom out with 2 at or below
            // endPadding. A 5 percent step that overshoots is pulled back by clampScale.
            if (!(this.getScale() < this.photoScale)) {
                return 1;
            }
            this.imageMatrix.postScale(1.05F, 1.05F, center.x, center.y);
        } else if (action == 9) {
            if (!(this.getScale() > this.endPadding)) {
                return 2;
            }
            this.imageMatrix.postScale(0.95F, 0.95F, center.x, center.y);
        } else if (action == 10) {
            this.tempRect.set(0.0F, 0.0F, this.width, this.height);
            this.imageMatrix.mapRect(this.tempRect);
            // A nudge is refused only when the ratio is unlocked, bounds are enforced, and the
            // photo edge that would move inward already touches or lies inside the cell edge.
            if (!(this.tempRect.right > this.cropBounds.right) && !this.aspectRatioLocked && Global.imageBounds) {
                return 3;
            }
            this.imageMatrix.postTranslate(-this.stepX, 0.0F);
        } else if (action == 11) {
            this.tempRect.set(0.0F, 0.0F, this.width, this.height);
            this.imageMatrix.mapRect(this.tempRect);
            if (!(this.tempRect.left < this.cropBounds.left) && !this.aspectRatioLocked && Global.imageBounds) {
                return 4;
            }
            this.imageMatrix.postTranslate(this.stepX, 0.0F);
        } else if (action == 12) {
            this.tempRect.set(0.0F, 0.0F, this.width, this.height);
            this.imageMatrix.mapRect(this.tempRect);
            if (!(this.tempRect.bottom > this.cropBounds.bottom) && !this.aspectRatioLocked && Global.imageBounds) {
                return 5;
            }
            this.imageMatrix.postTranslate(0.0F, -this.stepY);
        } else if (action == 13) {
            this.tempRect.set(0.0F, 0.0F, this.width, this.height);
            this.imageMatrix.mapRect(this.tempRect);
            if (!(this.tempRect.top < this.cropBounds.top) && !this.aspectRatioLocked && Global.imageBounds) {
                return 6;
            }
            this.imageMatrix.postTranslate(0.0F, this.stepY);
        }

        // Each applied action ends with clampScale. For unlocked ratios, constrainBounds(false)
        // then moves the photo back over the cell, which it only does when Global.imageBounds is
        // set.
        this.clampScale();
        if (!this.aspectRatioLocked) {
            this.constrainBounds(false);
        }

        return 0;
    }

    /**
     * Smallest Manhattan distance, |dx| + |dy|, between points at any two different indices,
     * starting from 1500, so fewer than two points or points all further apart give 1500. Shapes
     * 3, 4 and 5 return half. Example: (0,0) and (30,40) give 70, or 35 for shape 5. Each pair is
     * checked twice, which does not change the minimum.
     */
    public final float checkStamp() {
        float minDist = 1500.0F;

        for (int i = 0; i < this.points.length; ++i) {
            for (int j = 0; j < this.points.length; ++j) {
                if (i != j) {
                    float dX = Math.abs(this.points[i].x - this.points[j].x);
                    float dY = Math.abs(this.points[i].y - this.points[j].y);
                    float d = dY + dX;
                    if (d < minDist) {
                        minDist = d;
                    }
                }
            }
        }

        if (this.shapeType != 3 && this.shapeType != 4 && this.shapeType != 5) {
            return minDist;
        } else {
            return minDist / 2.0F;
        }
    }

    /**
     * Replaces the vertices, rebuilds cropPath in place with the same shift, then refreshes
     * cropBounds and imageRegion. screenBounds, outlinePath and the zoom limits stay as they were;
     * rescale can recompute the limits from the new bounds.
     */
    public final void setPoints(PointF[] p) {
        this.points = p;
        this.buildPath(true);
        this.cropPath.offset(this.imageOffsetX, this.imageOffsetY);
        this.cropPath.computeBounds(this.cropBounds, true);
        this.imageRegion = new Region();
        this.imageRegion.setPath(this.cropPath, new Region((int) this.cropBounds.left,
                (int) this.cropBounds.top,
                (int) this.cropBounds.right,
                (int) this.cropBounds.bottom));
    }

    // initial tilt in degrees, indexed by photo index
    public static final int[] ROTATION_MAP = new int[]{13, -13, -7, -12, 11, 8, -9, 10, 9};
    public Path outlinePath;
    /**
     * Axis-aligned bounds of cropPath in canvas coordinates. The fits, the zoom limits, the nudge
     * checks and constrainBounds all measure against it.
     */
    public RectF cropBounds;
    /**
     * Outline width in bitmap pixels, set from stampImgStartX divided by the current scale.
     */
    public float borderStrokeWidth = 8.0F;
    public Matrix tempMatrix;
    /**
     * Scratch rectangle for the layer bounds in drawCompactImage.
     */
    public final RectF reuseRect = new RectF();

}
