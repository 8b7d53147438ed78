/*
 * Draws a fixed vector badge into a Canvas, scaled uniformly to fit the given box, as three filled
 * shapes: one large outline and two small mirrored pieces. Every shape follows the same steps:
 * build the path in its own coordinate units, map it through the shared matrix, then draw it with
 * the fill paint and a zero-alpha stroke paint. When strokeOnly is set, it draws only the stroke,
 * in strokeColor. Between shapes, applyStyles resets the shared paints and reapplies style codes.
 * The paints, path, matrix and scale are static, so every instance shares them, and each draw
 * overwrites them.
 */
package icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.appcompat.widget.IconTransformHelper;
import androidx.appcompat.widget.o0_2;

import com.applovin.impl.IconPaintHelper;

import drawing.PaintSteps;
import app.icons.VectorIcon;
import drawing.PathDrawer;

public final class BadgeIcon extends VectorIcon {

	/**
	 * Static and shared by every BadgeIcon; these objects are reused on each draw instead of being
	 * allocated, so their state carries over between shapes and calls.
	 */
	public static final Paint fillPaint;
	public static final Paint strokePaint;	
	public static final Path path; 	
	public static final Matrix matrix; 	
	/**
	 * Written at the start of draw and read by applyStyles code 2, so draw must set it before any
	 * styles are applied.
	 */
	public static float scale;
	
    static {
        fillPaint = new Paint();
        strokePaint = new Paint();
        path = new Path();
        matrix = new Matrix();
    }

    @Override
    public final void draw(Canvas canvas, float width, float height, float x, float y, boolean eraseMode) {
        // Picks the smaller of the two ratios, so the drawing keeps its aspect ratio; for example,
        // a 256 by 512 box gives 0.5 and 1.0, so the scale is 0.5.
        scale = width/512 < height/512 ? width/512 : height/512;
        applyStyles();
        canvas.save();
        // Size of the drawing's 512-unit square after scaling; with a scale of 0.5 this is 256. It
        // is passed with the box size and offset to compute each translation.
        float scaledSize = scale * 512.0F;
        canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(width, scaledSize, 2.0F, x),
                androidx.compose.animation.ScaleHelper.centerOffset(height, scaledSize, 2.0F, y));
        matrix.reset();
        // The matrix is cleared first so no transform from an earlier draw builds up; each path is
        // mapped through it with path.transform below.
        IconTransformHelper.applyScale(scale, 11.28F, matrix, canvas);
        // The stroke colour has zero alpha, so in fill mode the second drawPath draws with alpha 0
        // unless strokeOnly swaps in strokeColor.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        // The miter limit tracks the scale; with a scale of 0.5 it becomes 2.
        strokePaint.setStrokeMiter(4 * scale);
        // Shifts everything down by one hundredth of a scale unit; with a scale of 2 that is 0.02
        // pixels.
        canvas.translate(0, 0.01F * scale);
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        
        // The path is cleared because it still holds the previous draw's shape. This outline
        // starts and ends at 39.69, 26.02, so the curves close the loop.
        path.reset();
        path.moveTo(39.69F, 26.02F);
        path.cubicTo(39.55F, 25.74F, 39.26F, 25.56F, 38.94F, 25.55F);
        path.cubicTo(38.63F, 25.55F, 38.34F, 25.73F, 38.2F, 26.02F);
        path.cubicTo(36.39F, 29.74F, 33.1F, 31.36F, 30.76F, 32.05F);
        path.cubicTo(30.42F, 32.15F, 30.18F, 32.46F, 30.17F, 32.82F);
        path.cubicTo(30.17F, 33.18F, 30.39F, 33.51F, 30.73F, 33.62F);
        path.cubicTo(32.38F, 34.18F, 33.76F, 34.43F, 34.85F, 34.54F);
        path.cubicTo(34.47F, 35.15F, 33.91F, 35.88F, 33.08F, 36.7F);
        path.cubicTo(30.92F, 38.84F, 23.62F, 41.78F, 18.7F, 41.37F);
        path.cubicTo(17.63F, 41.28F, 16.23F, 40.98F, 15.58F, 40.08F);
        path.cubicTo(14.9F, 39.13F, 14.69F, 38.2F, 14.92F, 37.15F);
        path.cubicTo(15.37F, 35.07F, 17.4F, 32.97F, 19.33F, 31.41F);
        path.cubicTo(20.1F, 32.17F, 20.78F, 32.85F, 21.32F, 33.39F);
        path.cubicTo(22.06F, 34.13F, 23.26F, 34.13F, 24.0F, 33.39F);
        path.cubicTo(27.68F, 29.73F, 37.66F, 19.8F, 37.86F, 19.6F);
        path.cubicTo(40.13F, 17.32F, 41.17F, 14.28F, 40.98F, 11.3F);
        path.cubicTo(40.82F, 11.42F, 40.65F, 11.51F, 40.46F, 11.57F);
        path.cubicTo(39.76F, 11.8F, 39.07F, 11.92F, 38.4F, 11.92F);
        path.cubicTo(34.52F, 11.92F, 32.46F, 8.25F, 31.86F, 6.08F);
        path.cubicTo(31.56F, 5.02F, 32.18F, 3.92F, 33.24F, 3.62F);
        path.cubicTo(34.07F, 3.38F, 34.81F, 3.0F, 35.46F, 2.57F);
        path.cubicTo(31.38F, 0.3F, 26.14F, 0.89F, 22.66F, 4.34F);
        path.cubicTo(19.18F, 0.89F, 13.94F, 0.3F, 9.86F, 2.57F);
        path.cubicTo(10.52F, 3.0F, 11.25F, 3.38F, 12.09F, 3.62F);
        path.cubicTo(13.14F, 3.92F, 13.76F, 5.02F, 13.46F, 6.08F);
        path.cubicTo(12.86F, 8.25F, 10.8F, 11.92F, 6.93F, 11.92F);
        path.cubicTo(6.25F, 11.92F, 5.56F, 11.8F, 4.86F, 11.57F);
        path.cubicTo(4.67F, 11.51F, 4.5F, 11.42F, 4.34F, 11.3F);
        path.cubicTo(4.15F, 14.28F, 5.19F, 17.32F, 7.46F, 19.6F);
        path.cubicTo(7.6F, 19.74F, 12.33F, 24.44F, 16.48F, 28.57F);
        path.cubicTo(14.21F, 30.46F, 11.7F, 33.16F, 11.02F, 36.28F);
        path.cubicTo(10.54F, 38.43F, 11.0F, 40.55F, 12.33F, 42.41F);
        path.cubicTo(13.56F, 44.13F, 15.59F, 45.12F, 18.36F, 45.35F);
        path.cubicTo(18.77F, 45.39F, 19.2F, 45.4F, 19.63F, 45.4F);
        path.cubicTo(25.47F, 45.4F, 33.04F, 42.38F, 35.9F, 39.54F);
        path.cubicTo(37.13F, 38.32F, 37.96F, 37.19F, 38.52F, 36.19F);
        path.cubicTo(39.28F, 37.55F, 39.96F, 38.99F, 40.46F, 40.13F);
        path.cubicTo(40.6F, 40.46F, 40.95F, 40.66F, 41.3F, 40.62F);
        path.cubicTo(41.66F, 40.58F, 41.95F, 40.31F, 42.02F, 39.96F);
        path.cubicTo(43.13F, 34.27F, 40.97F, 28.68F, 39.69F, 26.02F);
        // Maps the raw coordinates, which lie roughly between 0 and 45, through the matrix built
        // from the scale.
        path.transform(matrix);
        // This is applied again before each shape because applyStyles calls fillPaint.reset(),
        // which drops any Xfermode set earlier.
        if (eraseMode) {
        	fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        
        // The colour and width must be set here because style code 4 has left the stroke paint
        // transparent.
        if (strokeOnly) {
			strokePaint.setColor(strokeColor);
			strokePaint.setStrokeWidth(strokeWidth);
			canvas.drawPath(path, strokePaint);
		}
		else {
	        canvas.drawPath(path, fillPaint);
	        canvas.drawPath(path, strokePaint);
		}
        canvas.restore();
        // Codes 4, 3, 1 and 2 restore the transparent stroke, butt cap, miter join and scaled
        // miter limit; code 0 is absent, so the fill colour is passed to the next call instead.
        applyStyles(4, 3, 1, 2);

        o0_2.i("#000000", fillPaint, canvas, path);
        // This piece mirrors the third shape about x = 22.66; for example, 5.48 + 39.84 = 45.32
        // and 11.54 + 33.79 = 45.33. The point 22.66, 4.34 on the large outline lies on the same
        // axis.
        path.moveTo(5.48F, 9.67F);
        path.cubicTo(6.0F, 9.84F, 6.48F, 9.92F, 6.93F, 9.92F);
        path.cubicTo(10.32F, 9.92F, 11.54F, 5.54F, 11.54F, 5.54F);
        path.cubicTo(8.19F, 4.59F, 6.09F, 2.04F, 5.03F, 0.38F);
        path.cubicTo(4.88F, 0.14F, 4.61F, 0.0F, 4.33F, 0.0F);
        path.cubicTo(4.3F, 0.0F, 4.26F, 0.0F, 4.22F, 0.01F);
        path.cubicTo(3.9F, 0.05F, 3.63F, 0.28F, 3.54F, 0.59F);
        path.cubicTo(1.81F, 6.41F, 5.48F, 9.67F, 5.48F, 9.67F);
        path.transform(matrix);
        
        if (eraseMode) {
        	fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        
        if (strokeOnly) {
			strokePaint.setColor(strokeColor);
			strokePaint.setStrokeWidth(strokeWidth);
			canvas.drawPath(path, strokePaint);
		}
		else {
	        canvas.drawPath(path, fillPaint);
	        canvas.drawPath(path, strokePaint);
		}
        canvas.restore();
        // Unlike the earlier call, this one includes code 0, which sets the fill paint to opaque
        // black.
        applyStyles(4, 3, 1, 2, 0);

        // The third piece starts at 38.4, 9.92, and its last curve returns to that point.
        PathDrawer.beginPath(canvas, path, 38.4F, 9.92F);
        path.cubicTo(38.84F, 9.92F, 39.32F, 9.84F, 39.84F, 9.67F);
        path.cubicTo(39.84F, 9.67F, 43.52F, 6.41F, 41.78F, 0.59F);
        path.cubicTo(41.69F, 0.28F, 41.43F, 0.05F, 41.1F, 0.01F);
        path.cubicTo(41.06F, 0.0F, 41.03F, 0.0F, 40.99F, 0.0F);
        path.cubicTo(40.71F, 0.0F, 40.45F, 0.14F, 40.3F, 0.38F);
        path.cubicTo(39.24F, 2.04F, 37.14F, 4.59F, 33.79F, 5.54F);
        path.cubicTo(33.79F, 5.54F, 35.01F, 9.92F, 38.4F, 9.92F);
        path.transform(matrix);
        if (eraseMode) {
        	fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        
        if (strokeOnly) {
			strokePaint.setColor(strokeColor);
			strokePaint.setStrokeWidth(strokeWidth);
			canvas.drawPath(path, strokePaint);
		}
		else {
	        canvas.drawPath(path, fillPaint);
	        canvas.drawPath(path, strokePaint);
		}
        canvas.restore();
        applyStyles(4, 3, 1, 2, 0);
        canvas.restore();
// Each of these calls passes a helper's return value as the first style code. Its effect therefore
// depends on that value, and applyStyles resets the paints before applying it.
applyStyles(4, 3, 1, 2);
applyStyles(PaintSteps.applyColor("#000000", fillPaint, canvas, 4), 3, 1, 2);
applyStyles(androidx.compose.animation.core.ValidationHelper.applyPaintColor("#000000", fillPaint, canvas, 4), 3, 1, 2, 0);
applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
         canvas.restore();
        // With no codes, the paints are only reset and given their fill and stroke styles, so the
        // next user of the shared paints starts from that state.
        applyStyles();
        canvas.restore();
    }

	@Override
	public final void drawOutlined(Canvas canvas, float width, float height, float x, float y) {
		strokeOnly = true;
		// Erase mode is forced off, so an outlined draw never sets the clear Xfermode.
		this.draw(canvas, width, height, x, y, false);
		strokeOnly = false;
		
	}
	
    // Resets both paints, then applies each style code: 0 black fill, 1 miter join,
    // 2 scaled miter limit, 3 butt cap, 4 transparent stroke.
    public static void applyStyles(Integer... styles) {
        // Paint.reset() clears colour, Xfermode and every other setting, so no fill state survives
        // from the previous shape.
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        
        // Codes are applied in the order given, and codes outside 0 to 4 have no case, so they are
        // ignored. An empty list only resets the paints, and a null element throws
        // NullPointerException when it is unboxed to int.
        for (int style: styles) {
            switch(style) {
                case 3: {
                	strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                }
                case 1: {
                	strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                }
                case 0: {
                	fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                }
                case 2: {
                	// Reads the static scale, so it reflects the most recent draw; with a scale of
                	// 1.5 the limit is 6.
                	strokePaint.setStrokeMiter(4 * scale);
                    break;
                }
                case 4: {
                	strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                }
            }
        }
    }
}
