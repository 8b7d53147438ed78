/*
 * Decoder output buffer with a public slot for the decoded Bitmap.
 */
package app.render;

import android.graphics.Bitmap;

import decoder.DecoderOutputBuffer;

public abstract class ImageRequest extends DecoderOutputBuffer {

    public Bitmap bitmap;
}
