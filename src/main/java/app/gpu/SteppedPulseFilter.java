/*
 * After the base setup, queues a ProgressTask for this filter and its inherited location, with
 * argument 1.
 */
package app.gpu;

import app.gl.tasks.ProgressTask;

public final class SteppedPulseFilter extends AnimatedFilter {

    @Override
    public final void onInit() {
        super.onInit();
        int location = this.location;
        enqueue(new ProgressTask(this, location, 1));
    }
}
