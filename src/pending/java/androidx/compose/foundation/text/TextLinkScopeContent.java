/*
 * Replays a stored call to the scope's b with its args, content and flag word, using the Composer
 * passed as invoke's first argument. The second argument must be a non-null Integer but is
 * otherwise unused. The result is core.UnitValue.INSTANCE.
 */
package androidx.compose.foundation.text;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.l2_2;

public final class TextLinkScopeContent implements functions.ItemClickListener {
    public final TextLinkScope scope;
    public final Object[] args;
    public final functions.UnaryCallback content;
    public final int changed;

    public TextLinkScopeContent(TextLinkScope scope, Object[] args, functions.UnaryCallback content, int changed) {
        this.scope = scope;
        this.args = args;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The lowest bit is forced on, so a stored 0 becomes 1.
        int changedFlags = l2_2.l(this.changed | 1);
        this.scope.b(this.args, this.content, composer, changedFlags);
        return core.UnitValue.INSTANCE;
    }
}
