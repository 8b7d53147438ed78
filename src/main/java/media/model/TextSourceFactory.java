package media.model;

import android.content.Context;

import kotlin.text.StringsKt;

import java.util.Arrays;

public final class TextSourceFactory {
    public final Context context;

    public TextSourceFactory(Context context) {
        this.context = context;
    }

    public final UiText resolveText(String str) {
        int identifier;
        if (StringsKt.startsWith(str, "res://", false)) {
            String format = String.format("hpt_%1s", Arrays.copyOf(new Object[]{StringsKt.replace(str, "res://", "", false)}, 1));
            // The "hpt_" prefix is removed again to get the plain resource name
            String substring = StringsKt.removePrefix(format, (CharSequence) "hpt_");
            Context context = this.context;
            identifier = context.getResources().getIdentifier(substring, "string", context.getPackageName());
            // An identifier of 0 means no string resource has that name.
            if (identifier != 0) {
                return new UiText.ResourceText(identifier);
            }
            return null;
        } else if (StringsKt.startsWith(str, "text://", false)) {
            return new UiText.LiteralText(StringsKt.replace(str, "text://", "", false));
        } else {
            return null;
        }
    }
}
