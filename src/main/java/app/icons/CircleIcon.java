/*
 * Draws a filled circle from a 386 × 377 viewport, scaled uniformly to fit the box and offset by
 * padding. draw picks one scale and resets the shared paints through configurePaint. It then
 * builds the circle in viewport units, scales it with the matrix, and paints it as fill plus
 * stroke or, with the outline flag, as stroke alone. Paints, path, matrix and scale are static, so
 * all instances share them; drawOutlined sets the flag around one draw.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;

import com.applovin.impl.IconPaintHelper;

import androidx.appcompat.widget.o0_2;
import androidx.datastore.preferences.core.IconCanvasHelper;
import drawing.PaintSteps;

public final class CircleIcon extends VectorIcon {
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    /**
     * Uniform scale of the last draw; configurePaint reads it for code 1, so draw sets it first.
     */
    public static float scale;

            /**
             * Resets the fill paint, restyles both paints, then applies each code in order: 0
             * miter join, 1 miter limit 4 × scale, 2 butt cap, 3 transparent stroke colour; other
             * codes are ignored, and a null element throws NullPointerException on unboxing.
             */
            public static void configurePaint(Integer... props) {
        fillPaint.reset();

        Paint s = strokePaint;
        IconPaintHelper.setUpPaints(s, fillPaint, true, true);

        fillPaint.setStyle(Paint.Style.FILL);
        s.setStyle(Paint.Style.STROKE);

        for (int p : props) {
            switch (p) {
                case 0: s.setStrokeJoin(Paint.Join.MITER); break;
                case 1: s.setStrokeMiter(4f * scale); break;
                case 2: s.setStrokeCap(Paint.Cap.BUTT); break;
                case 3: s.setColor(Color.argb(0x00, 0x00, 0x00, 0x00)); break;
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float width, float height,
                        float paddingL, float paddingT, boolean softErase) {
        float scaleX = width / 386.0f;
        float scaleY = height / 377.0f;
        // The smaller ratio keeps the aspect: a 772 × 377 box gives 2 and 1, so scale is 1 and the
        // circle is centred horizontally.
        scale = scaleX < scaleY ? scaleX : scaleY;

        configurePaint();

        canvas.save();
        // The horizontal offset is centred plus 16 viewport units, scaled. With width 400, height
        // 377 and scale 1, x = (400 − 386) / 2 + paddingL + 16 × 1 = 23 + paddingL.
        canvas.translate((width - (386 * scale)) / 2 + paddingL + 16 * scale, o0_2.a(scale, 377.0f, height, 2.0f, paddingT));

        Matrix m = matrix;
        m.reset();
        m.setScale(scale, scale);

        canvas.save();


        Paint s    = strokePaint;
        Path  path = CircleIcon.path;

        // The stroke colour has alpha 0, so in normal mode only the fill is visible.
        s.setColor(Color.argb(0x00, 0x00, 0x00, 0x00));
        s.setStrokeCap(Paint.Cap.BUTT);
        s.setStrokeJoin(Paint.Join.MITER);
        s.setStrokeMiter(4 * scale);
        canvas.save();
        configurePaint(PaintSteps.applyColor("#FFFFFF", fillPaint, canvas, 3), 2, 0, 1);
        configurePaint(IconCanvasHelper.emptyGroup(canvas, 3), 2, 0, 1);
        canvas.save();
        // With the next translate the net shift is −165.71, −335.22 units, moving the circle's
        // bounding-box corner (165.71, 335.22) to the origin.
        canvas.translate(-197.14f * scale, -338.08f * scale);
        canvas.save();

        fillPaint.setColor(Color.argb(0xFF, 0x00, 0x00, 0x00));
        canvas.translate(31.43f * scale, 2.860000000000001f * scale);
        path.reset();
        path.moveTo(542.86f, 523.79f);
        path.cubicTo(542.86f, 627.94f, 458.43f, 712.36f, 354.29f, 712.36f);
        path.cubicTo(250.14f, 712.36f, 165.71f, 627.94f, 165.71f, 523.79f);
        path.cubicTo(165.71f, 419.65f, 250.14f, 335.22f, 354.29f, 335.22f);
        path.cubicTo(458.43f, 335.22f, 542.86f, 419.65f, 542.86f, 523.79f);
        // Path coordinates are viewport units and the matrix turns them into pixels, which is why
        // the canvas offsets are multiplied by scale.
        path.transform(m);
        if (softErase) {
            PorterDuffXfermode mode = this.clearXfermode;
            fillPaint.setXfermode(mode);
            s.setXfermode(mode);
        }
        // Outline mode strokes the shape only, with the shared outline colour and width
        if (VectorIcon.strokeOnly) {
            s.setColor(VectorIcon.strokeColor);
            s.setStrokeWidth(VectorIcon.strokeWidth);
            canvas.drawPath(path, s);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, s);
        }

        canvas.restore();
        configurePaint(3, 2, 0, 1);

        fillPaint.setColor(Color.argb(0xFF, 0x00, 0x00, 0x00));
        canvas.restore();
        configurePaint(3, 2, 0, 1);

        fillPaint.setColor(Color.argb(0xFF, 0x00, 0x00, 0x00));


        canvas.restore();
        configurePaint();

        canvas.restore();
    }

    @Override
    public final void drawOutlined(Canvas canvas, float width, float height,
                                  float paddingL, float paddingT) {
        VectorIcon.strokeOnly = true;
        draw(canvas, width, height, paddingL, paddingT, false);
        VectorIcon.strokeOnly = false;
    }

}
