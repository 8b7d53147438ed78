package media.model;

import android.content.Context;

import kotlin.text.StringsKt;

import java.util.Arrays;

public final class ImageSourceFactory {
    public final Context context;

    public ImageSourceFactory(Context context) {
        this.context = context;
    }

    public final MediaSource resolveImage(String str) {
        int identifier;
        if (StringsKt.startsWith(str, "res://", false)) {
            String format = String.format("hpt_%1s", Arrays.copyOf(new Object[]{StringsKt.replace(str, "res://", "", false)}, 1));
            // The "hpt_" prefix is removed again to get the plain resource name
            String substring = StringsKt.removePrefix(format, (CharSequence) "hpt_");
            Context context = this.context;
            identifier = context.getResources().getIdentifier(substring, "drawable", context.getPackageName());
            // getIdentifier returns 0 when no drawable has that name, so 0 means not found and
            // gives null.
            if (identifier != 0) {
                return new MediaSource.Resource(identifier);
            }
            return null;
        } else if (StringsKt.startsWith(str, "file:///android_asset/", false)) {
            // The asset url is passed on unchanged, with its prefix still on it.
            return new MediaSource.Asset(str);
        } else {
            if (StringsKt.startsWith(str, "https://", false)) {
                return new MediaSource.File(str, null);
            }
            return null;
        }
    }
}
