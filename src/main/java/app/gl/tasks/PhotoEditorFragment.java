/*
 * Lightens shadows with the same shader as HighlightFilter, sending progress as shadows and
 * pinning highlights to 1, where the highlight offset clamps to zero.
 */
package app.gl.tasks;

import android.opengl.GLES20;

/**
 * Shadows: 0 leaves them unchanged, higher values lighten them; the base of ShadowFilter.
 */
public class PhotoEditorFragment extends BaseFilter {
    public static final String FRAGMENT_SHADER = HighlightFilter.FRAGMENT_SHADER;

    /**
     * At 0 the shadow offset is zero. At 1, a pixel with luminance 0.25 gets 0.5 - 0.19 - 0.25 =
     * 0.06, which scales its channels by 1.24.
     */
    public float progress = 0.0f;
    public int progressLocation;
    public int highlightLocation;

    public PhotoEditorFragment() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        progressLocation = GLES20.glGetUniformLocation(program, "shadows");
        highlightLocation = GLES20.glGetUniformLocation(program, "highlights");
    }

    @Override
    public void setUniforms() {
        setFloat(progress, progressLocation);
        setFloat(1.0f, highlightLocation);
    }
}
