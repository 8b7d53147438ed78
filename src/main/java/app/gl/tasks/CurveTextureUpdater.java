/*
 * Builds a per-channel lookup table from a GlowLayer's red, green, blue and master curve offsets,
 * then uploads it into the texture on unit 3. A GL context must be current when it runs. The
 * texture is bound before the curves are checked, so short curves leave that texture bound with
 * its old contents.
 */
package app.gl.tasks;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * Uploads the combined red, green, blue and master curves as a 256x1 RGBA lookup texture.
 */
public final class CurveTextureUpdater implements Runnable {
    public final GlowLayer curves;

    public CurveTextureUpdater(GlowLayer curves) {
        this.curves = curves;
    }

    @Override
    public void run() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, curves.textureIds[0]);

        // Each curve needs an entry for all 256 input levels; if any has fewer, nothing is
        // uploaded.
        if (!(curves.redCurve.size() >= 256 && curves.greenCurve.size() >= 256 && curves.blueCurve.size() >= 256 && curves.masterCurve.size() >= 256))
            return;

        byte[] u = new byte[4 * 256];
        for (int i = 0; i < 256; i++) {
            // Each output is the input level plus the channel offset plus the master offset,
            // clamped to 0..255. For example, i=200 with a blue offset of 40 and a master offset
            // of 30 gives 270, which is stored as 255.
            u[i * 4 + 2] = (byte) ((int) Math.min(Math.max(i + curves.blueCurve.get(i) + curves.masterCurve.get(i),
                    0), 255) & 0xFF);
            u[i * 4 + 1] = (byte) ((int) Math.min(Math.max(i + curves.greenCurve.get(i) + curves.masterCurve.get(i),
                    0), 255) & 0xFF);
            u[i * 4] = (byte) ((int) Math.min(Math.max(i + curves.redCurve.get(i) + curves.masterCurve.get(i), 0),
                    255) & 0xFF);
            // Bytes 0, 1 and 2 of each texel hold red, green and blue, and alpha is fixed at
            // opaque.
            u[i * 4 + 3] = (byte) 255;
        }

        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 1, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(u));
    }
}
