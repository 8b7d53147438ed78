/*
 * Composites two extra images over the input in one pass. The shader blends the back layer onto
 * the input, then the front layer onto that result, each with its own mode and weighted by the
 * layer's alpha. Bitmaps reach GL through setBitmaps, which queues an upload and remembers which
 * bitmap each texture holds. onDraw binds the two textures to units 3 and 4 on every draw, and
 * onDestroy frees them. setUniforms queues the blend mode values and re-queues the bitmaps each
 * time it runs.
 */
package app.gl.tasks;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

/**
 * Lays a back image and then a front image over the input, each with its own blend mode
 * (0 normal, 1 multiply, 2 overlay, 3 screen, the values of FilterModelBlendMode).
 */
public final class ThreeInputFilter extends BaseFilter {
    /**
     * blend moves base toward the blended colour by layer.a and keeps base.a, so a transparent
     * layer pixel leaves the colour unchanged, and any mode outside 1 to 3 acts as normal. Overlay
     * chooses per channel with step(0.5, base): base 0.25 with layer 0.5 gives 2 × 0.25 × 0.5 =
     * 0.25, and base 0.75 with layer 0.5 gives 1 − 2 × 0.25 × 0.5 = 0.75. Screen of 0.5 and 0.5
     * gives 1 − 0.25 = 0.75.
     */
    public static final String FRAGMENT_SHADER = "precision mediump float;\n" +
            "\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D backTexture;\n" +
            "uniform sampler2D frontTexture;\n" +
            "uniform int backBlendMode;\n" +
            "uniform int frontBlendMode;\n" +
            "\n" +
            "vec4 blend(vec4 base, vec4 layer, int mode)\n" +
            "{\n" +
            "    vec3 mixed;\n" +
            "    if (mode == 1) {\n" +
            "        mixed = base.rgb * layer.rgb;\n" +
            "    } else if (mode == 2) {\n" +
            "        mixed = mix(2.0 * base.rgb * layer.rgb, vec3(1.0) - 2.0 * (vec3(1.0) - base.rgb) * (vec3(1.0) - layer.rgb), step(0.5, base.rgb));\n" +
            "    } else if (mode == 3) {\n" +
            "        mixed = vec3(1.0) - (vec3(1.0) - base.rgb) * (vec3(1.0) - layer.rgb);\n" +
            "    } else {\n" +
            "        mixed = layer.rgb;\n" +
            "    }\n" +
            "    return vec4(mix(base.rgb, mixed, layer.a), base.a);\n" +
            "}\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    color = blend(color, texture2D(backTexture, textureCoordinate), backBlendMode);\n" +
            "    gl_FragColor = blend(color, texture2D(frontTexture, textureCoordinate), frontBlendMode);\n" +
            "}";

    public int backBlendMode;
    public int frontBlendMode;
    public int backBlendModeLocation;
    public int frontBlendModeLocation;
    public int backTextureLocation;
    public int frontTextureLocation;
    /**
     * Index 0 holds the back texture and index 1 the front. NO_TEXTURE marks a slot with nothing
     * uploaded, and setBitmaps tests for it to decide whether to upload.
     */
    public final int[] textureIds = new int[]{OpenGlUtils.NO_TEXTURE, OpenGlUtils.NO_TEXTURE};
    public Bitmap backBitmap;
    public Bitmap frontBitmap;
    /**
     * The bitmaps currently held in textureIds. They are compared by reference, so the same Bitmap
     * object is not uploaded twice.
     */
    private Bitmap uploadedBack;
    private Bitmap uploadedFront;

    public ThreeInputFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        backTextureLocation = GLES20.glGetUniformLocation(program, "backTexture");
        frontTextureLocation = GLES20.glGetUniformLocation(program, "frontTexture");
        backBlendModeLocation = GLES20.glGetUniformLocation(program, "backBlendMode");
        frontBlendModeLocation = GLES20.glGetUniformLocation(program, "frontBlendMode");
    }

    @Override
    public void setUniforms() {
        enqueue(new ProgressTask(this, backBlendModeLocation, backBlendMode));
        enqueue(new ProgressTask(this, frontBlendModeLocation, frontBlendMode));
        // Because this runs each time uniforms are set, setBitmaps is called again and again with
        // the same bitmaps. Its reference check against uploadedBack and uploadedFront turns those
        // repeat calls into no-ops.
        if (backBitmap != null || frontBitmap != null) {
            setBitmaps(backBitmap, frontBitmap);
        }
    }

    // The back image goes to texture unit 3 and the front image to unit 4 at the next draw.
    public void setBitmaps(final Bitmap back, final Bitmap front) {
        backBitmap = back;
        frontBitmap = front;
        enqueue(new Runnable() {
            @Override
            public void run() {
                // Uploads a bitmap only if it is live and differs from the one already in the
                // slot. A null or recycled bitmap leaves the previous texture in place. The old
                // texture is deleted before loading, so replacing an image does not keep the
                // earlier texture allocated.
                if (back != null && !back.isRecycled() && (textureIds[0] == OpenGlUtils.NO_TEXTURE || back != uploadedBack)) {
                    if (textureIds[0] != OpenGlUtils.NO_TEXTURE) {
                        GLES20.glDeleteTextures(1, textureIds, 0);
                    }
                    // The upload happens with unit 3 active, the same unit that onDraw uses for
                    // the back image.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    textureIds[0] = OpenGlUtils.loadTexture(back, OpenGlUtils.NO_TEXTURE, false);
                    uploadedBack = back;
                }
                if (front != null && !front.isRecycled() && (textureIds[1] == OpenGlUtils.NO_TEXTURE || front != uploadedFront)) {
                    if (textureIds[1] != OpenGlUtils.NO_TEXTURE) {
                        GLES20.glDeleteTextures(1, textureIds, 1);
                    }
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
                    textureIds[1] = OpenGlUtils.loadTexture(front, OpenGlUtils.NO_TEXTURE, false);
                    uploadedFront = front;
                }
            }
        });
    }

    @Override
    public void onDraw() {
        // Each sampler uniform gets the index of the unit its texture was bound to, so backTexture
        // reads unit 3 and frontTexture reads unit 4.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        GLES20.glUniform1i(backTextureLocation, 3);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[1]);
        GLES20.glUniform1i(frontTextureLocation, 4);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both slots are deleted in one call and then reset to NO_TEXTURE. The NO_TEXTURE test in
        // setBitmaps then forces a fresh upload even when the same bitmaps are passed again.
        GLES20.glDeleteTextures(2, textureIds, 0);
        textureIds[0] = OpenGlUtils.NO_TEXTURE;
        textureIds[1] = OpenGlUtils.NO_TEXTURE;
    }
}
