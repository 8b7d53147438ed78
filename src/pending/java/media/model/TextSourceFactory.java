package media.model;

import android.content.Context;

import i10.m_2;
import i10.n_2;

import java.util.Arrays;

public final class TextSourceFactory {
    public final Context context;

    public TextSourceFactory(Context context) {
        this.context = context;
    }

    public final UiText resolveText(String str) {
        int identifier;
        if (m_2.R(str, "res://", false)) {
            String format = String.format("hpt_%1s", Arrays.copyOf(new Object[]{m_2.O(str, "res://", "")}, 1));
            // The "hpt_" prefix is removed again to get the plain resource name
            String substring = n_2.j0(format, "hpt_");
            Context context = this.context;
            // Looks up a string resource here, while the image factory looks up drawables.
            identifier = context.getResources().getIdentifier(substring, "string", context.getPackageName());
            if (identifier != 0) {
                return new UiText.ResourceText(identifier);
            }
            return null;
        } else if (m_2.R(str, "text://", false)) {
            return new UiText.LiteralText(m_2.O(str, "text://", ""));
        } else {
            return null;
        }
    }
}
