/*
 * Abstract drawing contract: subclasses paint onto a Canvas within RectF bounds and can be started
 * and stopped.
 */
package app.animation2;

import android.graphics.Canvas;
import android.graphics.RectF;

public abstract class ShapeRenderer {

	public abstract void draw(Canvas canvas);

	public abstract void setBounds(RectF bounds);

	public abstract void start();

	public abstract void stop();
}
