package com.elvalia.imagesharelib;

import io.reactivex.Single;

public final class MimeTypeHolder {

    /**
     * Loads the file at path as a bitmap no larger than about maxSize, decoded as mimeType says.
     */
    public final Single<BitmapResult> singleThumbnailLoader(String path, int maxSize, MimeType mimeType) {
        return Single.create(new ThumbnailLoader(this, path, maxSize, mimeType));
    }

    public static final class SwitchMaps {
        public static final int[] $SwitchMap$com$elvalia$imagesharelib$MimeType;

        static {
            // Entries start at 0, which matches no case, for constants not assigned below.
            int[] is = new int[MimeType.values().length];
            try {
                is[MimeType.VIDEO.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                is[MimeType.IMAGE.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            $SwitchMap$com$elvalia$imagesharelib$MimeType = is;
        }
    }
}
