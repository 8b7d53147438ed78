/*
 * Builds cache file paths for masks and holds a subject for segmentation results; a
 * BehaviorSubject replays its latest value to each new subscriber.
 */
package segment.mask;

import android.content.Context;

import io.reactivex.internal.observers.LambdaObserver;

import java.io.File;

public final class MaskFileStore {

    public LambdaObserver subscription;
    public final Context context;
    public final io.reactivex.subjects.BehaviorSubject<SegmentationResult> maskSubject;
   
    public MaskFileStore(Context context) {
        this.context = context;
        this.maskSubject = io.reactivex.subjects.BehaviorSubject.create();
    }
    
    /**
     * For maskType "hair" this yields <cacheDir>/mask_pop_art/hair.png; nothing is created on disk
     * here.
     */
    public final String buildMaskPath(String maskType) {
        return context.getCacheDir().getPath() +
               File.separator +
               "mask_pop_art" +
               File.separator +
               maskType +
               ".png";
    }
}
