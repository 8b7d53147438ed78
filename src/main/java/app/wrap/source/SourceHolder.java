/*
 * Holds one ImageFilterConfig in a final field that is set once by the constructor.
 */
package app.wrap.source;

import download.cache.ImageFilterConfig;

public final class SourceHolder {
    public final ImageFilterConfig source;

    public SourceHolder(ImageFilterConfig imageFilter) {
        this.source = imageFilter;
    }
}
