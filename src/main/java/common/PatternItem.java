package common;

/** One online pattern pack: its preview picture, its zip, its name and its icons. */
public class PatternItem {
    public final String previewUrl;
    public final String zipUrl;
    public final String name;
    public final String[] iconUrls;

    public PatternItem(String previewUrl, String zipUrl, String name, String[] iconUrls) {
        this.previewUrl = previewUrl;
        this.zipUrl = zipUrl;
        this.name = name;
        this.iconUrls = iconUrls;
    }
}
