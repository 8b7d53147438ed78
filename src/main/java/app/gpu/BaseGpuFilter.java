/*
 * Extends the inherited filter with a fixed pass-through vertex shader, so each subclass only
 * supplies a fragment shader. It also keeps lists of GL texture and framebuffer ids. Destroying
 * the filter frees every id in both lists through releaseBuffers, while holding the instance lock.
 */
package app.gpu;

import android.opengl.GLES20;

import app.gl.tasks.BaseFilter;

import java.util.ArrayList;

public class BaseGpuFilter extends BaseFilter {
    /**
     * Ids placed here are deleted and dropped by releaseBuffers; nothing in this class adds to
     * them.
     */
    public final ArrayList<Integer> framebufferIds = new ArrayList<>();
    public final ArrayList<Integer> textureIds = new ArrayList<>();

    public BaseGpuFilter(String fragmentShader) {
        // The vertex shader copies position straight to gl_Position and forwards the xy of the
        // texture coordinate as the varying that every fragment shader reads.
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", fragmentShader);
    }

    @Override
    public final void onDestroy() {
        synchronized (this) {
            releaseBuffers();
        }
    }

    // Deletes the tracked GL textures and framebuffers and forgets their ids.
    public final void releaseBuffers() {
        synchronized (this) {
            if(textureIds != null) {
                // Copies the Integer ids into a primitive array because glDeleteTextures takes an
                // int[]; an empty list gives a zero-length delete.
                int[] textures = new int[textureIds.size()];

                for (int i = 0; i < textureIds.size(); i++) {
                    textures[i] = textureIds.get(i);
                }

                GLES20.glDeleteTextures(textures.length, textures, 0);
                // Clearing after the delete stops a second call from deleting the same ids again.
                textureIds.clear();
            }

            if(framebufferIds != null) {
                int[] frameBuffers = new int[framebufferIds.size()];

                for (int i = 0; i < framebufferIds.size(); i++) {
                    frameBuffers[i] = framebufferIds.get(i);
                }

                GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
                framebufferIds.clear();
            }
        }
    }
}
