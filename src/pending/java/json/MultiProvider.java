/*
 * Returns a value chosen by variant: 0 gives the JsonLiteralSerializer descriptor, 1 reads
 * composition.Locals.local and then returns null, and 2 gives the Unit singleton.
 */
package json;

import androidx.compose.runtime.r0_2;

import java.util.concurrent.TimeUnit;

public final class MultiProvider implements functions.Action2 {
    public final int variant;

    public MultiProvider(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return JsonLiteralSerializer.descriptor;
            case 1: {
                r0_2 local = composition.Locals.local;
                return null;
            }
            case 2:
                return lang.Unit.INSTANCE;
            default:
                // Any other variant builds a new okhttp3.t_2 on each call, passing 60 with
                // TimeUnit.SECONDS to b and c and 60 alone to d.
                okhttp3.t_2.a_2 builder = new okhttp3.t_2.a_2();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder.b(60L, timeUnit);
                builder.c(60L, timeUnit);
                builder.d(60L);
                return new okhttp3.t_2(builder);
        }
    }
}
