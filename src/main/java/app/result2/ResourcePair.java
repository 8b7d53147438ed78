package app.result2;

import cache.MagicCache;

import magic.process.ImageProcessor;
import okhttp3.Call;

/**
 * Holds a processor and its cache together as one value; both references are final and set once.
 */
public final class ResourcePair{
    public final ImageProcessor primary;
    public final MagicCache secondary;

    public ResourcePair(ImageProcessor imageProcessor,MagicCache magicCache){
        this.primary=imageProcessor;
        this.secondary=magicCache;
    }

    /**
     * Cancels the processor's call under way (the view model calls it before each new selection).
     */
    public void cancel(){
        Call call=primary.getActiveCall();
        if(call!=null){
            call.cancel();
        }
    }
}
