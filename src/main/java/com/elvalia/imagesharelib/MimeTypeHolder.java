package com.elvalia.imagesharelib;

public final class MimeTypeHolder {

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
