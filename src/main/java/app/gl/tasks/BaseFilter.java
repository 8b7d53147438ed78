/*
 * Thin adapter over GPUImageFilter: it keeps the program handle and output size in public fields
 * and turns the library's init and pre-draw hooks into setUniforms and onDraw, which subclasses
 * override.
 */
package app.gl.tasks;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Base of the app's GL filters, drawn by GPUImage: subclasses look up their uniform locations in
 * onInit (program holds the linked program by then), set their first values in setUniforms and
 * upload per-frame values in onDraw. Uniform writes are queued and run on the GL thread before
 * the next draw.
 */
public class BaseFilter extends GPUImageFilter {
    public int program;
    public int outputWidth;
    public int outputHeight;

    public BaseFilter() {
        super();
    }

    public BaseFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Taken after super.onInit has built the program, so subclasses must call super before
        // reading it.
        program = getProgram();
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Runs after onInit, so uniform locations are known when subclasses queue their first
        // values.
        setUniforms();
    }

    // Sets the first uniform values once the program is linked.
    public void setUniforms() {
    }

    @Override
    protected void onDrawArraysPre() {
        // Subclasses that override onDrawArraysPre must call super, or onDraw never runs;
        // BitmapInputFilter does call it.
        onDraw();
    }

    // Uploads per-frame uniform values right before the draw call.
    public void onDraw() {
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        outputWidth = width;
        outputHeight = height;
    }

    // Links the program if that has not happened yet.
    public void prepare() {
        // Safe to call repeatedly; the library skips init once it has run.
        ifNeedInit();
    }

    // Queues a task that runs on the GL thread before the next draw.
    public void enqueue(Runnable task) {
        runOnDraw(task);
    }

    public void setFloat(float value, int location) {
        // Argument order is flipped against GPUImageFilter's setFloat(location, value); the write
        // is still queued, not immediate.
        setFloat(location, value);
    }

    public void setFloatVec2(float[] values, int location) {
        setFloatVec2(location, values);
    }
}
