/*
 * Supplies a value chosen by caseIndex. Case 0 returns a PackedIntPairValue of 0L, case 2 returns
 * g_2$a.a, and case 1 fails. Any other index reads locals.CompositionDefaults.local and returns
 * null.
 */
package androidx.compose.foundation.text;

import androidx.compose.runtime.u3_2;

import coil3.compose.g_2$a;

import kotlin.KotlinNothingValueException;

public final class MultiCaseDefaultSupplier implements functions.Action2 {
    public final int caseIndex;

    public MultiCaseDefaultSupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return new unit.PackedIntPairValue(0L);
            case 1:
                // Case 1 never yields a value, because if this call comes back, the throw on the
                // next line ends it.
                androidx.compose.runtime.t_2.d("Unexpected call to default provider");
                throw new KotlinNothingValueException();
            case 2:
                return g_2$a.a;
            default:
                u3_2 local = locals.CompositionDefaults.local;
                return null;
        }
    }
}
