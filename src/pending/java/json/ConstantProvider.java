package json;

// A provider that provides a constant value independent of their arguments.
public final class ConstantProvider implements functions.Action2 {
    @Override
    public final Object invoke() {
        return JsonNullSerializer.descriptor;
    }
}
