package app.result2;

import cache.MagicCache;

import magic.process.ImageProcessor;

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
     * Drops the processor's request under way (the view model calls it before each new selection).
     */
    public void cancel(){
        primary.cancel();
    }
}
