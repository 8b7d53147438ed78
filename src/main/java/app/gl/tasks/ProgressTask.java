/*
 * Holds a filter, a uniform location and an int; when run, it prepares the filter and writes the
 * int into that uniform.
 */
package app.gl.tasks;

import android.opengl.GLES20;

/**
 * Task that uploads an int uniform (a mode or step value) to its owner's program.
 */
public final class ProgressTask implements Runnable {
    public final BaseFilter owner;

    public final int location;

    public final int value;

    public ProgressTask(final BaseFilter owner, final int location, final int value) {
        this.owner = owner;
        this.location = location;
        this.value = value;
    }

    @Override
    public final void run() {
        // glUniform1i targets whichever program is in use, so the owner's prepare runs before it.
        this.owner.prepare();
        GLES20.glUniform1i(this.location, this.value);
    }
}
