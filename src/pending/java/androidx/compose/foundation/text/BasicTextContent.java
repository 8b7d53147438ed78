/*
 * Captures a text call's arguments (text, modifier, style, overflow, softWrap, maxLines, minLines
 * and a changed flag word) at construction and replays them later. Each invoke casts its first
 * argument to Composer and forwards every stored value to p_2.b. It returns
 * core.UnitValue.INSTANCE.
 */
package androidx.compose.foundation.text;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.l2_2;
import androidx.compose.ui.Modifier;

public final class BasicTextContent implements functions.ItemClickListener {
    public final String text;
    public final Modifier modifier;
    public final typography.TextStyleSpec style;
    public final int overflow;
    public final boolean softWrap;
    public final int maxLines;
    public final int minLines;
    public final int changed;

    public BasicTextContent(String text, Modifier modifier, typography.TextStyleSpec style, int overflow, boolean softWrap, int maxLines, int minLines, int changed) {
        this.text = text;
        this.modifier = modifier;
        this.style = style;
        this.overflow = overflow;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // changedArg is only checked to be a non-null Integer, and its value is never read. The
        // stored word is used instead, with its lowest bit forced on, so 6 becomes 7 and 7 stays
        // 7.
        int changedFlags = l2_2.l(this.changed | 1);
        String text = this.text;
        Modifier modifier = this.modifier;
        int maxLines = this.maxLines;
        int minLines = this.minLines;
        p_2.b(text, modifier, style, overflow, softWrap, maxLines, minLines, composer, changedFlags);
        return core.UnitValue.INSTANCE;
    }
}
