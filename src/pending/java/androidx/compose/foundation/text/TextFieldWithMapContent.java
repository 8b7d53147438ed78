/*
 * Captures annotated text, modifier, style, overflow, softWrap, line limits, a span map and a flag
 * word, then replays them through p_2.a. invoke casts its first argument to Composer, and the
 * second must be a non-null Integer whose value is unused. The result is core.UnitValue.INSTANCE.
 */
package androidx.compose.foundation.text;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.l2_2;
import androidx.compose.ui.Modifier;

import java.util.Map;

public final class TextFieldWithMapContent implements functions.ItemClickListener {
    public final androidx.compose.ui.text.b_2 layoutResult;
    public final Modifier modifier;
    public final typography.TextStyleSpec style;
    public final int overflow;
    public final boolean softWrap;
    public final int maxLines;
    public final int minLines;
    public final Map spanStyles;
    public final int changed;

    public TextFieldWithMapContent(androidx.compose.ui.text.b_2 layoutResult, Modifier modifier, typography.TextStyleSpec style, int overflow, boolean softWrap, int maxLines, int minLines, Map spanStyles, int changed) {
        this.layoutResult = layoutResult;
        this.modifier = modifier;
        this.style = style;
        this.overflow = overflow;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.spanStyles = spanStyles;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The lowest bit is forced on, so a stored 2 reaches l2_2.l as 3.
        int changedFlags = l2_2.l(this.changed | 1);
        androidx.compose.ui.text.b_2 layoutResult = this.layoutResult;
        Modifier modifier = this.modifier;
        Map map = this.spanStyles;
        // In this call the span map comes after minLines, even though the constructor takes it
        // just before changed.
        p_2.a(layoutResult, modifier, style, overflow, softWrap, maxLines, minLines, map, composer, changedFlags);
        return core.UnitValue.INSTANCE;
    }
}
