/*
 * Variant 0 returns the JsonPrimitiveSerializer descriptor; every other variant returns the Unit
 * singleton, the same object on each call.
 */
package json;

public final class ValueProvider implements functions.Action2 {
    public final int variant;

    public ValueProvider(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return JsonPrimitiveSerializer.descriptor;
            default:
                return lang.Unit.INSTANCE;
        }
    }
}
