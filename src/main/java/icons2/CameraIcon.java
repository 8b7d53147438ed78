/*
 * Draws a fixed vector camera icon into a Canvas, scaled uniformly to fit the given box. It draws
 * two shapes: a body outline with a round cutout, then a smaller shape inside that cutout. Each
 * path is built in raw units up to 236, mapped through the shared matrix, and drawn with the fill
 * paint and a zero-alpha stroke paint, or only stroked in strokeColor when strokeOnly is set.
 * applyStyles resets the shared static paints between shapes. All instances share the paints,
 * path, matrix and scale.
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

import app.icons.VectorIcon;

public final class CameraIcon extends VectorIcon {
	/**
	 * Static and shared by every CameraIcon, so each draw overwrites what the previous one left.
	 */
	public static final Paint fillPaint;
	public static final Paint strokePaint;
	public static final Path path;
	public static final Matrix matrix;
	/**
	 * Set at the start of draw and read by applyStyles code 2 for the miter limit.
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
        // Picks the smaller ratio to keep the aspect ratio; a 1024 by 768 box gives 2.0 and 1.5,
        // so the scale is 1.5.
        scale = width/512 < height/512 ? width/512 : height/512;
        applyStyles();
        canvas.save();
        float scaledSize = scale * 512.0F;
        canvas.translate(androidx.compose.animation.ScaleHelper.centerOffset(width, scaledSize, 2.0F, x),
                androidx.compose.animation.ScaleHelper.centerOffset(height, scaledSize, 2.0F, y));
        matrix.reset();
        // The matrix is cleared first so transforms from earlier calls do not accumulate; both
        // paths are later mapped through it.
        IconTransformHelper.applyScale(scale, 2.17F, matrix, canvas);
        // The stroke gets zero alpha, so in fill mode its draw has alpha 0 unless strokeOnly
        // replaces the colour.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));

        // The body outline runs from 229, 51.5 around the top notch and the rectangle edges, and
        // ends back at 229, 51.5.
        androidx.compose.ui.semantics.IconPathHelper.startWithLine(path, 229.0F, 51.5F, 229.0F, 23.5F);
        path.lineTo(189.0F, 23.5F);
        path.lineTo(189.0F, 51.5F);
        path.lineTo(185.15F, 51.5F);
        path.lineTo(168.55F, 23.5F);
        path.lineTo(68.11F, 23.5F);
        path.lineTo(51.52F, 51.5F);
        path.lineTo(0.0F, 51.5F);
        path.lineTo(0.0F, 212.5F);
        path.lineTo(236.0F, 212.5F);
        path.lineTo(236.0F, 51.5F);
        path.lineTo(229.0F, 51.5F);
        // This circle is centred at 118.33, 131 with a radius of 59.61 (177.94 - 118.33). It is
        // traced in the opposite direction to the body, so under Path's default winding fill the
        // disc stays unfilled.
        path.moveTo(118.33F, 71.39F);
        path.cubicTo(151.2F, 71.39F, 177.94F, 98.13F, 177.94F, 131.0F);
        path.cubicTo(177.94F, 163.87F, 151.2F, 190.61F, 118.33F, 190.61F);
        path.cubicTo(85.47F, 190.61F, 58.73F, 163.87F, 58.73F, 131.0F);
        path.cubicTo(58.73F, 98.13F, 85.47F, 71.39F, 118.33F, 71.39F);
        path.transform(matrix);
        
        // This is needed again for each shape because applyStyles resets the fill paint, which
        // removes its Xfermode.
        if (eraseMode) {
        	fillPaint.setXfermode(clearXfermode);
            strokePaint.setXfermode(clearXfermode);
        }
        
        // The colour and width are set here because the stroke paint was left transparent.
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
        applyStyles(4, 3, 1, 2);

        o0_2.i("#000000", fillPaint, canvas, path);
        // This shape lies inside the cutout; its x range is 78.59 to 158.07 and its y range is
        // 99.75 to 167.25. It starts and ends at 118.37, 167.25.
        path.moveTo(118.37F, 167.25F);
        path.cubicTo(118.37F, 167.25F, 147.71F, 148.19F, 153.31F, 138.68F);
        path.cubicTo(156.1F, 133.94F, 158.07F, 128.74F, 157.75F, 121.89F);
        path.cubicTo(157.17F, 109.77F, 148.29F, 99.75F, 137.42F, 99.75F);
        path.cubicTo(126.73F, 99.75F, 118.33F, 108.65F, 118.33F, 108.65F);
        path.cubicTo(118.33F, 108.65F, 110.42F, 99.75F, 99.25F, 99.75F);
        path.cubicTo(88.38F, 99.75F, 79.5F, 109.77F, 78.92F, 121.89F);
        path.cubicTo(78.59F, 128.74F, 80.57F, 133.96F, 83.36F, 138.68F);
        path.cubicTo(88.92F, 148.11F, 118.37F, 167.25F, 118.37F, 167.25F);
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
        // Code 0 is included here, so the fill is reset to opaque black.
        applyStyles(4, 3, 1, 2, 0);
        canvas.restore();

// Each helper's return value becomes the first style code, and applyStyles resets the paints on
// every call.
applyStyles(4, 3, 1, 2);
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
applyStyles(androidx.datastore.preferences.core.IconCanvasHelper.emptyGroup(canvas, 4), 3, 1, 2, 0);
         canvas.restore();
        // A call with no codes leaves only the reset paints, with fill and stroke styles.
        applyStyles();
        canvas.restore();
    }

	@Override
	public final void drawOutlined(Canvas canvas, float width, float height, float x, float y) {
		strokeOnly = true;
		// Erase mode is passed as false, so outlines never use the clear Xfermode.
		this.draw(canvas, width, height, x, y, false);
		strokeOnly = false;
		
	}
	
    // Resets both paints, then applies each style code: 0 black fill, 1 miter join,
    // 2 scaled miter limit, 3 butt cap, 4 transparent stroke.
    public static void applyStyles(Integer... styles) {
        // Paint.reset() restores every default, including the colour and Xfermode.
        fillPaint.reset();
        IconPaintHelper.setUpPaints(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        
        // Codes run in the order given, and unknown codes are skipped. A null element throws
        // NullPointerException on unboxing.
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
                	// Uses the static scale from the last draw; with a scale of 0.25 the limit is
                	// 1.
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
