/*
 * No-argument provider whose variant picks the result: variant 0 returns the JsonObjectSerializer
 * descriptor, and any other value throws IllegalStateException on every call.
 */
package json;

public final class LifecycleOwnerProvider implements functions.Action2 {
    public final int variant;

    public LifecycleOwnerProvider(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return JsonObjectSerializer.descriptor;
            default:
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
        }
    }
}
