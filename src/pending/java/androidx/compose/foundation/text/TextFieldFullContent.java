/*
 * Captures thirteen arguments, including two flag words, and forwards them to p_2.c when invoked
 * with a Composer. The second invoke argument must be a non-null Integer, but its value is not
 * read. The call passes layoutResult second, right after modifier, which differs from nothing else
 * here but matters if the field order is changed.
 */
package androidx.compose.foundation.text;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.l2_2;
import androidx.compose.ui.Modifier;

import java.util.Map;

public final class TextFieldFullContent implements functions.ItemClickListener {
    public final Modifier modifier;
    public final androidx.compose.ui.text.b_2 layoutResult;
    public final boolean enabled;
    public final Map spanStyles;
    public final typography.TextStyleSpec style;
    public final int maxLines;
    public final int minLines;
    public final int overflow;
    public final androidx.compose.ui.text.font.j_2.a_2 resolver;
    public final textconfig.TextConfig density;
    public final functions.UnaryCallback onValueChange;
    public final int changed;
    /**
     * This is the second flag word, and unlike changed it reaches l2_2.l without any bit forced
     * on.
     */
    public final int changed2;

    /**
     * Arguments are stored under the same names, one-to-one, and nothing is checked or copied.
     */
    public TextFieldFullContent(Modifier modifier, androidx.compose.ui.text.b_2 layoutResult, boolean enabled, Map spanStyles, typography.TextStyleSpec style, int maxLines, int minLines, int overflow, androidx.compose.ui.text.font.j_2.a_2 resolver, textconfig.TextConfig density, functions.UnaryCallback onValueChange, int changed, int changed2) {
        this.modifier = modifier;
        this.layoutResult = layoutResult;
        this.enabled = enabled;
        this.spanStyles = spanStyles;
        this.style = style;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.overflow = overflow;
        this.resolver = resolver;
        this.density = density;
        this.onValueChange = onValueChange;
        this.changed = changed;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int changedFlags = l2_2.l(this.changed | 1);
        // Only changed has its lowest bit set first, so a stored changed2 of 4 is handed to l2_2.l
        // as 4, while a changed of 4 goes in as 5.
        int changedFlags2 = l2_2.l(this.changed2);
        Modifier modifier = this.modifier;
        Map map = this.spanStyles;
        textconfig.TextConfig density = this.density;
        functions.UnaryCallback onValueChange = this.onValueChange;
        // Argument order must match p_2.c exactly: composer and the two processed flag words come
        // last, after onValueChange.
        p_2.c(modifier, this.layoutResult, enabled, map, style, maxLines, minLines, overflow, resolver, density, onValueChange, composer, changedFlags, changedFlags2);
        return core.UnitValue.INSTANCE;
    }
}
