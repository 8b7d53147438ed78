package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import drawing.CanvasTransforms;

import com.applovin.impl.IconPaintHelper;

/**
 * Draws one 513 x 441 blob path scaled uniformly to fit and centered in the box. State is static
 * and shared across instances.
 */
public final class ScaledVectorIcon extends VectorIcon {
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint(); // its color is set to transparent

    public static final Path path = new Path(); // Reusable Path object
    public static final Matrix matrix = new Matrix(); // Reusable Matrix object, used to scale the path
    public static float scale; // Calculated scale factor for the path

    @Override
    public final void draw(Canvas cnv, float width, float height, float left, float top, boolean hasBg) {
        // The path data spans 513 x 441 units.
        float w_path = (float) 513;
        float h_path = (float) 441;
        float sx = width / w_path;
        float sy = height / h_path;

        // Determine overall scaling factor for the path to fit the drawable area
        scale = sx < sy ? sx : sy;

        configurePaints();

        cnv.save();
        // Calculate offsets to center the icon within the drawable area
        float offsetX = (width - w_path * scale) / 2f + left;
        // With that example the path is 256.5 x 220.5, so offsetX = 128.25 + left and offsetY = 0
        // + top.
        float offsetY = (height - h_path * scale) / 2f + top;
        cnv.translate(offsetX, offsetY);

        // All path data is scaled by the calculated 'scale' factor using the matrix
        matrix.reset();
        matrix.setScale(scale, scale);

        cnv.save();

        strokePaint.setColor(Color.argb(0,0,0,0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);

        {
            // Arguments depend on scale, so scale must already be set for this draw.
            CanvasTransforms.applyTransform(cnv, 0.15f * scale, 0f, 1f, 1f);
            fillPaint.setColor(Color.parseColor("#010101"));
            path.reset();
            path.moveTo(395.73f, 4.41f);
            path.cubicTo(498.96f, 22.84f, 565.33f, 289.53f, 460.87f, 384.16f);
            // Control points slightly outside the 513 x 441 bounds, such as -1.23 and 565.33, let
            // the curve itself stay near the edges.
            path.cubicTo(356.4f, 478.79f, -1.23f, 454.21f, 0, 328.85f);
            path.cubicTo(1.23f, 203.5f, 138.14f, 102.91f, 179.43f, 74.46f);
            path.cubicTo(325.68f, -26.32f, 395.73f, 4.41f, 395.73f, 4.41f);
            path.transform(matrix); // Apply the scaling matrix

            if (hasBg) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
            androidx.compose.ui.platform.z_2.f(cnv, path, fillPaint, path, strokePaint);
        }

        // Here the numbering differs from FlatVectorIcon: 0 join, 1 miter limit, 2 cap, 3
        // transparent stroke.
        configurePaints(3, 2, 0, 1);
        {
            fillPaint.setColor(Color.parseColor("#010101"));
        }

        cnv.restore();

        // Leaves the shared paints reset after drawing, matching the state at the start.
        configurePaints();
        cnv.restore();
    }

    /**
     * Resets the fill and stroke paints and applies the properties selected by the flags.
     * @param flags 0 sets the miter join, 1 the miter limit, 2 the butt cap, 3 the transparent stroke color.
     */
    public static void configurePaints(Integer... flags) {
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL); // Default fill style
        strokePaint.setStyle(Paint.Style.STROKE); // Default stroke style

        for (Integer flag : flags) {
            switch (flag) {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    strokePaint.setStrokeMiter(4f * scale);
                    break;
                case 2:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 3:
                    strokePaint.setColor(Color.argb(0,0,0,0));
                    break;
            }
        }
    }
}
