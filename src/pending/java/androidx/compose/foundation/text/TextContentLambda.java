/*
 * Holds annotated text, a list of links and a changed flag word, and replays them through c_2.a.
 * The Composer comes from invoke's first argument. The second argument only has to be a non-null
 * Integer, and the result is core.UnitValue.INSTANCE.
 */
package androidx.compose.foundation.text;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.l2_2;

import java.util.List;

public final class TextContentLambda implements functions.ItemClickListener {
    public final androidx.compose.ui.text.b_2 text;
    public final List links;
    public final int changed;

    public TextContentLambda(androidx.compose.ui.text.b_2 text, List links, int changed) {
        this.text = text;
        this.links = links;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The stored flag word gets its lowest bit forced on before the call, so 0 becomes 1.
        int changedFlags = l2_2.l(changed | 1);
        c_2.a(text, links, composer, changedFlags);
        return core.UnitValue.INSTANCE;
    }
}
