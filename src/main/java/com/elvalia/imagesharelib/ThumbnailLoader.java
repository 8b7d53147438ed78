/*
 * Produces one BitmapResult for a file path each time a Single built on it is subscribed. One
 * mimeType ordinal gives a video thumbnail, another gives a downsampled image decode, and any
 * other gives a null bitmap. All fields are fixed at construction and read on every subscription.
 */
package com.elvalia.imagesharelib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class ThumbnailLoader implements SingleOnSubscribe<BitmapResult> {

    public final MimeTypeHolder mimeTypeHolder;

    public final String path;

    public final int maxSize;

    public final MimeType mimeType;

    public ThumbnailLoader(MimeTypeHolder mimeTypeHolder, String str, int i6, MimeType mimeType) {
        this.mimeTypeHolder = mimeTypeHolder;
        this.path = str;
        this.maxSize = i6;
        this.mimeType = mimeType;
    }

    @Override
    public final void subscribe(SingleEmitter<BitmapResult> bitmapResultEmitter) {
        Bitmap bitmap;
        // Throws NullPointerException here when no holder was given, before any file is read.
        this.mimeTypeHolder.getClass();
        String str = this.path;
        int sampleSize = 1;
        // Branches on the raw ordinal of mimeType, not on MimeTypeHolder.SwitchMaps, so the case
        // numbers follow the enum's declaration order.
        switch (this.mimeType.ordinal()) {
            case 1:
                bitmap = ThumbnailUtils.createVideoThumbnail(str, 1);
                break;
            case 0: {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // A bounds-only decode fills outWidth and outHeight without allocating pixels; if
                // the file cannot be decoded they stay -1, so no subsampling happens and the
                // second decode returns null.
                BitmapFactory.decodeFile(str, options);
                int outHeight = options.outHeight;
                int outWidth = options.outWidth;
                int limit = this.maxSize;
                // Example: 4000x3000 with maxSize 1000 gives halves 2000 and 1500; at sampleSize 2
                // the half width 750 drops below 1000, so the loop stops and the decode is about
                // 2000x1500, still above maxSize.
                if (outHeight > limit || outWidth > limit) {
                    int halfHeight = outHeight / 2;
                    int halfWidth = outWidth / 2;
                    // Raise the sample size until the halved bounds drop below the limit
                    while (halfHeight / sampleSize >= limit && halfWidth / sampleSize >= limit) {
                        sampleSize++;
                    }
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;
                bitmap = BitmapFactory.decodeFile(str, options);
                break;
            }
            default:
                bitmap = null;
                break;
        }
        // Every path through the switch emits success, even with a null bitmap, so subscribers
        // must check the result rather than wait for onError.
        bitmapResultEmitter.onSuccess(new BitmapResult(bitmap));
    }
}
