/*
 * Supplies a value chosen by caseIndex. Case 0 returns a PackedIntPairValue of 0L and case 1
 * returns coil3.compose.c_2.a after reading k_2.a. Case 2 logs a message, and every other index
 * returns core.UnitValue.INSTANCE.
 */
package androidx.compose.foundation.text;

import androidx.compose.runtime.u3_2;

public final class MultiCaseSupplier implements functions.Action2 {
    public final int caseIndex;

    public MultiCaseSupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return new unit.PackedIntPairValue(0L);
            case 1:
                u3_2 local = coil3.compose.k_2.a;
                return coil3.compose.c_2.a;
            case 2:
                logging.Logger.DELEGATE.log("The close session task cancelled");
                // The break drops to the return after the switch, so case 2 also returns
                // core.UnitValue.INSTANCE.
                break;
            default:
                return core.UnitValue.INSTANCE;
        }
        return core.UnitValue.INSTANCE;
    }
}
