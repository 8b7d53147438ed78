/*
 * Maps an integer level to a preview size whose stickerSize holds a dimension resource id;
 * Companion.forLevel picks the size, with higher levels giving smaller sizes.
 */
package net.elvalia.stickerkeyboardlib.util.binding;

import kotlin.jvm.internal.DefaultConstructorMarker;

import net.elvalia.stickerkeyboardlib.R;

public enum ImagePreviewSize {
  SMALL(R.dimen.size_image_small),
  MEDIUM(R.dimen.size_image_medium),
  LARGE(R.dimen.size_image_large),
  /**
   * ORIGINAL reuses the large dimension, so it differs from LARGE only as an enum constant.
   */
  ORIGINAL(R.dimen.size_image_large);

  public static final Companion Companion = new Companion(null);

  /**
   * Holds an R.dimen resource id, not a pixel value.
   */
  public final int stickerSize;

  ImagePreviewSize(int stickerSize) {
    this.stickerSize = stickerSize;
  }

  public final int getStickerSize() {
    return stickerSize;
  }

  public static final class Companion {
    public Companion() {
    }

    /**
     * Examples: level 6 gives SMALL, 3 to 5 give MEDIUM, 0 to 2 give LARGE, and any negative level
     * gives ORIGINAL.
     */
    public final ImagePreviewSize forLevel(int level) {
      if (level > 5) {
        return ImagePreviewSize.SMALL;
      } else if (level > 2) {
        return ImagePreviewSize.MEDIUM;
      } else if (level >= 0) {
        return ImagePreviewSize.LARGE;
      } else {
        return ImagePreviewSize.ORIGINAL;
      }
    }

    /**
     * The marker argument is ignored; the static Companion field calls this with null.
     */
    public /* synthetic */ Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
