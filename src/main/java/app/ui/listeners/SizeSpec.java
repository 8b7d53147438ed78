/*
 * Abstract size specification with one variant, DefaultSize, which picks a color resource and uses
 * a fixed padding.
 */
package app.ui.listeners;

import com.elvalia.segmentationuilib.R;

public abstract class SizeSpec {
    public SizeSpec() {
    }

    public static final class DefaultSize extends SizeSpec {
        public final int colorRes;
        public final int padding;

        // Bit 1 of defaultsMask selects the default color instead of colorRes.
        public DefaultSize(int colorRes, int defaultsMask) {
            // Only the lowest bit of the mask is tested. For example, the no-argument form passes
            // (0, 3); 3 & 1 = 1, so color_blue replaces the 0.
            this.colorRes = (defaultsMask & 1) != 0 ? R.color.color_blue : colorRes;
            // Padding is always 6, whatever the mask.
            this.padding = 6;
        }

        public DefaultSize() {
            this(0, 3);
        }
    }
}
