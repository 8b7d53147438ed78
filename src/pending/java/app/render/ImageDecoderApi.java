/*
 * Media decoder contract that takes DecoderInputBuffer input, produces ImageRequest output and
 * fails with ImageDecoderException; a nested holder exposes one shared BitmapImageDecoder.Factory.
 */
package app.render;

import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.image.ImageDecoderException;

import decoder.MediaDecoder;

public interface ImageDecoderApi extends MediaDecoder<DecoderInputBuffer, ImageRequest, ImageDecoderException> {
    interface DecoderFactoryHolder {
        public static final BitmapImageDecoder.Factory factory = new BitmapImageDecoder.Factory();
    }

    void queueInput(DecoderInputBuffer inputBuffer) throws ImageDecoderException;
}
