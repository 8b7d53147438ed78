/*
 * Composite filter that owns its segments' lifecycle and forwards init, resize, draw and destroy
 * to each one in list order. Each pass holds the list's monitor, so code that changes segments
 * while synchronized on it can't interleave with a pass.
 */
package app.gl.tasks;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A filter made of segments drawn one after another: the plain picture first, then an ArcSegment
 * over it. Each segment is set up, sized and torn down with the layer.
 */
public final class ArcLayer extends BaseFilter {
    public final List<BaseFilter> segments = new ArrayList<>();

    /**
     * Order matters: the plain BaseFilter draws first and the ArcSegment second, so the segment
     * writes last.
     */
    public ArcLayer() {
        segments.add(new BaseFilter());
        segments.add(new ArcSegment());
    }

    @Override
    public void onInit() {
        super.onInit();
        synchronized (segments) {
            for (BaseFilter segment : segments) {
                // ifNeedInit initializes only segments that aren't initialized yet.
                segment.ifNeedInit();
            }
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        synchronized (segments) {
            for (BaseFilter segment : segments) {
                segment.onOutputSizeChanged(width, height);
            }
        }
    }

    /**
     * Doesn't call super, so the layer's own program never draws; each segment draws with the same
     * texture and buffers.
     */
    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        synchronized (segments) {
            for (BaseFilter segment : segments) {
                segment.onDraw(textureId, cubeBuffer, textureBuffer);
            }
        }
    }

    @Override
    public void onDestroy() {
        synchronized (segments) {
            for (BaseFilter segment : segments) {
                segment.destroy();
            }
        }
        // The layer's own teardown runs after the segments', the reverse of init.
        super.onDestroy();
    }
}
