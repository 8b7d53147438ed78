/*
 * Holds one pattern pack's title, preview, zip and icon image URLs.
 */
package app.gradient3;

public final class PatternItem {
    public String previewUrl;
    public String[] imageUrls;
    public String title;
    public String zipUrl;
}
