/*
 * Sets one vec3 uniform from a float array, calling the owning RotationLayer's prepare() before
 * each upload.
 */
package app.gl.tasks;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

public final class UniformVec3Task implements Runnable {
    public final RotationLayer owner;

    public final int location;

    /**
     * Only the first three floats are read, since exactly one vec3 is uploaded.
     */
    public final float[] values;

    public UniformVec3Task(final RotationLayer owner, final int location, final float[] values) {
        this.owner = owner;
        this.location = location;
        this.values = values;
    }

    @Override
    public final void run() {
        this.owner.prepare();
        FloatBuffer wrap = FloatBuffer.wrap(this.values);
        GLES20.glUniform3fv(this.location, 1, wrap);
    }
}
