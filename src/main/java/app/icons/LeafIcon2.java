/*
 * Draws one near-black filled shape from a 229 by 512 unit box, scaled uniformly to the target.
 * The shape has a curved left edge and is closed by straight right and bottom edges. draw sets the
 * static scale, positions the canvas with o0_2.a, and scales the static path by matrix before
 * painting it. A run of setPaintOptions calls and restores then ends with a plain
 * setPaintOptions() call. The scale, paints, path and matrix are static and shared by every
 * caller.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.appcompat.widget.o0_2;
import androidx.compose.ui.platform.z_2;
import drawing.PaintSteps;

import com.applovin.impl.IconPaintHelper;

public final class LeafIcon2 extends VectorIcon {

    public static float scale;

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();

    public static final Path path = new Path();

    public static final Matrix matrix = new Matrix();

    /**
     * Resets fillPaint and reapplies the base styles, then handles each code: 0 sets a miter join,
     * 1 a miter limit of 4 × scale (scale must already be set), 2 a butt cap, and 3 a transparent
     * stroke colour. Unknown codes are skipped.
     */
    public static void setPaintOptions(Integer ... options) {
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (int option : options) {
            switch (option) {
                case 0: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
                case 1: strokePaint.setStrokeMiter(4f * scale); break;
                case 2: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
                case 3: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float width, float height, float x, float y, boolean renderOnly) {

        // Fit the artwork into the target bounds, keeping its aspect ratio.
        float scaleX = width / 229f;
        float scaleY = height / 512f;
        // Example: a 229 by 1024 target gives scaleX 1 and scaleY 2, so scale is 1 and the shape
        // is drawn at 229 by 512.
        scale = scaleX < scaleY ? scaleX : scaleY;
        setPaintOptions();
        canvas.save();
        canvas.translate(o0_2.a(scale, 229f, width, 2f, x), o0_2.a(scale, 512f, height, 2f, y));
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4f);
        // Shifts the canvas right by 0.02 × scale. The canvas.scale(1, 1) that follows leaves the
        // canvas matrix unchanged.
        canvas.translate(scale * 0.02f, 0f);
        canvas.scale(1f, 1f);
        canvas.save();
        canvas.restore();
        setPaintOptions(3, 2, 0, 1);
        // Two saves here: z_2.f restores the second, the colour step below the first.
        canvas.save();
        canvas.save();
        // Must come after setPaintOptions, because that call has just reset fillPaint and cleared
        // any earlier colour.
        fillPaint.setColor(Color.parseColor("#010101"));
        path.reset();
        path.moveTo(15.96f, 512.3f);
        path.cubicTo(15.96f, 512.3f, 39.5f, 489.79f, 20.06f, 455.69f);
        path.cubicTo(3.69f, 429.09f, 27.56f, 414.76f, 34.04f, 410.67f);
        path.cubicTo(40.52f, 405.9f, 23.47f, 393.28f, 20.06f, 386.46f);
        path.cubicTo(15.28f, 376.91f, 49.05f, 354.06f, 36.77f, 334.62f);
        path.cubicTo(15.96f, 316.54f, 4.31f, 309.11f, 0.96f, 293.69f);
        path.cubicTo(-0.75f, 285.85f, -7.23f, 266.07f, 28.58f, 240.15f);
        path.cubicTo(58.59f, 218.33f, 108.04f, 184.9f, 112.82f, 158.3f);
        path.cubicTo(115.55f, 141.25f, 118.11f, 138.0f, 111.11f, 114.65f);
        path.cubicTo(107.02f, 101.01f, 130.89f, 3.81f, 146.92f, 0.4f);
        path.cubicTo(148.63f, -0.28f, 229.79f, 0.4f, 229.79f, 0.4f);
        path.lineTo(229.79f, 512.38f);
        path.lineTo(15.96f, 512.3f);
        // Scales the freshly built coordinates in place. Reusing the path without reset would
        // scale it again.
        path.transform(matrix);
        if (renderOnly) { fillPaint.setXfermode(clearXfermode); strokePaint.setXfermode(clearXfermode); }
        z_2.f(canvas, path, fillPaint, path, strokePaint);
        // Each setPaintOptions call resets fillPaint. The applyColor result is fed in as the first
        // code, and the fill colour is set again afterwards for that reason.
        setPaintOptions(3, 2, 0, 1);
        setPaintOptions(PaintSteps.applyColor("#010101", fillPaint, canvas, 3), 2, 0, 1);
        fillPaint.setColor(Color.parseColor("#010101"));
        canvas.restore();
        // Leaves fillPaint reset with only the base styles for whatever draws next.
        setPaintOptions();
        canvas.restore();
    }
}
