/*
 * Feeds a second image to the fragment shader alongside the main input. The vertex shader passes a
 * second coordinate through, setBitmap schedules the bitmap's upload as a texture, and every draw
 * binds that texture to unit 3 with fixed, unrotated coordinates. onInitialized queues a stored
 * bitmap again, so a bitmap set before initialization still gets uploaded.
 */
package app.gl.tasks;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/**
 * A filter with a second input image (inputImageTexture2, on texture unit 3) given as a bitmap.
 */
public class BitmapInputFilter extends BaseFilter {
    public static final String VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "attribute vec4 inputTextureCoordinate2;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
            "}";

    public int secondCoordinateAttribute;
    public int secondTextureLocation;
    public int secondTextureId = OpenGlUtils.NO_TEXTURE;
    public final ByteBuffer secondCoordinates;
    public Bitmap bitmap;

    public BitmapInputFilter(String fragmentShader) {
        super(VERTEX_SHADER, fragmentShader);
        float[] coordinates = TextureRotationUtil.getRotation(Rotation.NORMAL, false, false);
        // 32 bytes hold the 8 floats (4 vertices × 2 components) from getRotation; the float view
        // writes through to this buffer, whose own position stays 0.
        secondCoordinates = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        secondCoordinates.asFloatBuffer().put(coordinates).flip();
    }

    @Override
    public void onInit() {
        super.onInit();
        secondCoordinateAttribute = GLES20.glGetAttribLocation(program, "inputTextureCoordinate2");
        secondTextureLocation = GLES20.glGetUniformLocation(program, "inputImageTexture2");
        // Enabled once here and again on every draw in onDrawArraysPre.
        GLES20.glEnableVertexAttribArray(secondCoordinateAttribute);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        if (bitmap != null && !bitmap.isRecycled()) {
            // If this bitmap's texture already exists, the queued task finds it and does nothing.
            setBitmap(bitmap);
        }
    }

    // A recycled bitmap is ignored; the texture is made on the GL thread at the next draw.
    public void setBitmap(final Bitmap bitmap) {
        if (bitmap != null && bitmap.isRecycled()) {
            return;
        }
        this.bitmap = bitmap;
        // A null clears the field but leaves any existing texture bound for later draws.
        if (bitmap == null) {
            return;
        }
        enqueue(new Runnable() {
            @Override
            public void run() {
                // Uploads only when no texture exists yet, so a second bitmap replaces the field
                // but not the texture until onDestroy resets the id.
                if (secondTextureId == OpenGlUtils.NO_TEXTURE) {
                    // Checked again on the GL thread because the bitmap may be recycled between
                    // queuing and running.
                    if (bitmap.isRecycled()) {
                        return;
                    }
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    // Unit 3 is made active first; passing false for recycle leaves the caller's
                    // bitmap alive.
                    secondTextureId = OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE, false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(1, new int[]{secondTextureId}, 0);
        // Resetting to NO_TEXTURE lets the filter upload again after it is initialized anew.
        secondTextureId = OpenGlUtils.NO_TEXTURE;
    }

    @Override
    protected void onDrawArraysPre() {
        // super runs onDraw first, so subclasses' per-frame uniforms are set before the second
        // texture is bound.
        super.onDrawArraysPre();
        GLES20.glEnableVertexAttribArray(secondCoordinateAttribute);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondTextureId);
        // The sampler reads unit 3, the unit made active above and used for the upload.
        GLES20.glUniform1i(secondTextureLocation, 3);
        // glVertexAttribPointer reads from the buffer's current position, so the buffer is rewound
        // to the first coordinate on each draw.
        secondCoordinates.position(0);
        GLES20.glVertexAttribPointer(secondCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, secondCoordinates);
    }
}
