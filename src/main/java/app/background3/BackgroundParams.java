/*
 * Immutable value object that groups a background view state with a target size in pixels and a
 * flipped flag.
 */
package app.background3;

import com.elvalia.imagedriplib.view.background.ImageBackgroundViewState;

public final class BackgroundParams {

    public final ImageBackgroundViewState background;

    /**
     * Stored as given; nothing rejects zero or negative sizes.
     */
    public final int widthPx;
    public final int heightPx;

    public final boolean flipped;

    public BackgroundParams(
            ImageBackgroundViewState background,
            int widthPx,
            int heightPx,
            boolean flipped) {

        this.background = background;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.flipped = flipped;
    }
}
