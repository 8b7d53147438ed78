/*
 * Holds one pattern source in one of two forms, chosen by the constructor: a resource id, or a
 * file path with isFilePath set.
 */
package app.gradient3;

/**
 * One pattern of the pattern list (in no file; written from PatternResources, which makes them,
 * and the collage's save handler, which reports the picked one): a bundled drawable, or a
 * downloaded pattern file at its path.
 */
public final class PathGroup {
    public final boolean isFilePath;
    public final String path;
    public final int resId;

    /**
     * Only one source is meaningful per instance. Here that is resId and path is null, while the
     * String constructor sets resId to 0 instead.
     */
    public PathGroup(int resId) {
        this.isFilePath = false;
        this.path = null;
        this.resId = resId;
    }

    public PathGroup(String path) {
        this.isFilePath = true;
        this.path = path;
        this.resId = 0;
    }
}
