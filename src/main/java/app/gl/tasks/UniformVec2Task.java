package app.gl.tasks;

import android.graphics.PointF;
import android.opengl.GLES20;

/**
 * Task that uploads a point as a vec2 uniform.
 */
public final class UniformVec2Task implements Runnable {
    /**
     * the owner of this task.
     */
    public final BaseFilter owner;

    /**
     * the vector to upload.
     */
    public final PointF point;

    /**
     * the location of the uniform
     */
    public final int location;

    public UniformVec2Task(final BaseFilter owner, final PointF point, final int location) {
        this.owner = owner;
        this.point = point;
        this.location = location;
    }

    @Override
    public final void run() {
        // prepare() runs first so that the uniform goes to the owner's program.
        this.owner.prepare();
        // Sends x and y as one vec2; the trailing 0 is the array offset.
        GLES20.glUniform2fv(this.location, 1, new float[]{this.point.x, this.point.y}, 0);
    }
}
