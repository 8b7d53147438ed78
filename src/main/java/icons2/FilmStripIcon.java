/*
 * Draws a film-strip icon scaled to fit a node: a band with notched top and bottom edges and four
 * square cut-outs. Static paints, a path and a matrix are shared by every instance and rewritten
 * on each draw. draw picks a uniform scale from the node size, centres a 512-unit square and loads
 * the matrix with that scale. It then builds the outline in design units, maps it through the
 * matrix and fills it, or strokes it when the inherited strokeOnly flag is set. Afterwards
 * configurePaints resets the paints between canvas steps, and drawOutlined wraps draw in
 * stroke-only mode.
 */
package icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import drawing.PaintSteps;
import app.icons.VectorIcon;

import com.applovin.impl.IconPaintHelper;

public final class FilmStripIcon extends VectorIcon {

    /**
     * Static, so all instances share these; scale is recomputed at the start of each draw call.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    public static float scale;


    // Resets both paints, then applies each numbered style flag in order.
    public static void configurePaints(Integer... features) {
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);


        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        int size = features.length;
        for (int i = 0; i < size; i++) {

            // Flags apply in the order given and values outside 0 to 4 are ignored; flag 2 reads
            // the scale left by the latest draw.
            switch (features[i]) {
                case 0 -> fillPaint.setColor(Color.parseColor("#000000"));
                case 1 -> strokePaint.setStrokeJoin(Paint.Join.MITER);
                case 2 -> strokePaint.setStrokeMiter(4f * scale);
                case 3 -> strokePaint.setStrokeCap(Paint.Cap.BUTT);
                case 4 -> strokePaint.setColor(Color.argb(0, 0, 0, 0));
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float nodeX, float nodeY, float nodeWidth, float nodeHeight, boolean useClearXfermode) {
        // The smaller ratio wins so the square fits: a 300 by 600 node gives 300 / 512, about
        // 0.586.
        if (nodeX / 512f < nodeY / 512f) {
            scale = nodeX / 512f;
        } else {
            scale = nodeY / 512f;
        }
        configurePaints();
        canvas.save();
        canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(nodeX, 512f * scale, 2f, nodeWidth), androidx.compose.animation.ScaleHelper.centerOffset(nodeY, 512f * scale, 2f, nodeHeight));
        matrix.reset();
        // A plain uniform scale maps the design units straight to pixels; the canvas then only
        // carries the centring offset and the enlargement below.
        matrix.setScale(scale, scale);
        canvas.save();
        // Fully transparent, so the stroke pass after the fill leaves nothing visible unless
        // strokeOnly replaces the colour.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        // This enlargement lives on the canvas, not in the path, so it also thickens any stroke
        // width: in outline mode a width of 2 draws about 2.12 wide.
        canvas.scale(1.06f, 1.06f);
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // The lineTo calls that follow run the outer outline from (454.89, 90.98) and end back at
        // (454.89, 60.65): the band spans y 60.65 to 424.56, and each edge steps inward 30.33
        // units over x 30.33 to 90.98 and 394.24 to 454.89.
        androidx.compose.ui.semantics.IconPathHelper.startWithLine(path, 454.89f, 60.65f, 454.89f, 90.98f);
        path.lineTo(394.24f, 90.98f);
        path.lineTo(394.24f, 60.65f);
        path.lineTo(90.98f, 60.65f);
        path.lineTo(90.98f, 90.98f);
        path.lineTo(30.33f, 90.98f);
        path.lineTo(30.33f, 60.65f);
        path.lineTo(0.0f, 60.65f);
        path.lineTo(0.0f, 424.56f);
        path.lineTo(30.33f, 424.56f);
        path.lineTo(30.33f, 394.24f);
        path.lineTo(90.98f, 394.24f);
        path.lineTo(90.98f, 424.56f);
        path.lineTo(394.24f, 424.56f);
        path.lineTo(394.24f, 394.24f);
        path.lineTo(454.89f, 394.24f);
        path.lineTo(454.89f, 424.56f);
        path.lineTo(485.21f, 424.56f);
        path.lineTo(485.21f, 60.65f);
        path.lineTo(454.89f, 60.65f);

        // Four squares of side 60.65, two in the left margin and two in the right, at rows y
        // 151.63 to 212.28 and 272.93 to 333.58; each returns to its start point without close().
        path.moveTo(90.98f, 333.58f);
        path.lineTo(30.33f, 333.58f);
        path.lineTo(30.33f, 272.93f);
        path.lineTo(90.98f, 272.93f);
        path.lineTo(90.98f, 333.58f);

        path.moveTo(90.98f, 212.28f);
        path.lineTo(30.33f, 212.28f);
        path.lineTo(30.33f, 151.63f);
        path.lineTo(90.98f, 151.63f);
        path.lineTo(90.98f, 212.28f);

        path.moveTo(454.89f, 333.58f);
        path.lineTo(394.24f, 333.58f);
        path.lineTo(394.24f, 272.93f);
        path.lineTo(454.89f, 272.93f);
        path.lineTo(454.89f, 333.58f);

        path.moveTo(454.89f, 212.28f);
        path.lineTo(394.24f, 212.28f);
        path.lineTo(394.24f, 151.63f);
        path.lineTo(454.89f, 151.63f);
        path.lineTo(454.89f, 212.28f);

        // Mapping happens only once the outline and all four squares are added, so they share one
        // scale.
        path.transform(matrix);
        
        if (useClearXfermode) {
            fillPaint.setXfermode(this.clearXfermode);
            strokePaint.setXfermode(this.clearXfermode);
        }

        // The outline pass uses the caller's stroke colour and width in place of the transparent
        // stroke.
        if (strokeOnly) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }


        canvas.restore();
        // Flag 0 is omitted, leaving fillPaint without the black fill after its reset.
        configurePaints(4, 3, 1, 2);
        // The helper's return value is applied as the first flag, before 3, 1 and 2.
        FilmStripIcon.configurePaints(PaintSteps.applyColor("#000000", FilmStripIcon.fillPaint, canvas, 4), 3, 1, 2);
        FilmStripIcon.configurePaints(androidx.compose.animation.core.ValidationHelper.applyPaintColor("#000000", FilmStripIcon.fillPaint, canvas, 4), 3, 1, 2, 0);
        // Fifteen identical calls: each gives the canvas and 4 to the helper, then resets
        // fillPaint and applies its result followed by 3, 1, 2 and 0.
        FilmStripIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        FilmStripIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        FilmStripIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        FilmStripIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        FilmStripIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        FilmStripIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        FilmStripIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        FilmStripIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        FilmStripIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        FilmStripIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        FilmStripIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        FilmStripIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        FilmStripIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        FilmStripIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        FilmStripIcon.configurePaints(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
        canvas.restore();
        // No flags, so the shared paints end in their base state.
        configurePaints();
        canvas.restore();
    }

    /**
     * strokeOnly is set only around the inner draw call, which always runs with the clear mode
     * off.
     */
    @Override
    public void drawOutlined(Canvas canvas, float nodeX, float nodeY, float nodeWidth, float nodeHeight) {
        strokeOnly= true;
        draw(canvas, nodeX, nodeY, nodeWidth, nodeHeight, false);
        strokeOnly = false;
    }
}
