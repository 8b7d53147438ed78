/*
 * Holds a context for building cached mask paths: getMaskPath returns
 * cacheDir/mask_double_exposure/maskId.png, so maskId "a" gives a path ending in
 * mask_double_exposure/a.png, without checking or creating the file.
 */
package app.mask3;

import android.content.Context;

import io.reactivex.internal.observers.LambdaObserver;

import java.io.File;

public final class MaskCache {
    public final io.reactivex.subjects.a_2<MaskCacheResult> resultSubject;

    public final Context context;
    public LambdaObserver observer;

    public MaskCache(Context context) {
        super();
        this.context = context;
        this.resultSubject = new io.reactivex.subjects.a_2<>();
    }

    public final String getMaskPath(String maskId) {
        File cacheDir = this.context.getCacheDir();
        String path = cacheDir.getPath() + File.separator + "mask_double_exposure" + File.separator + maskId + ".png";
        return path;
    }
}
