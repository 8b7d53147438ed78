/*
 * Pairs a value with an integer kind. Only kind 1 has its own text form: the value inside angle
 * brackets, for example "abc" prints as <abc>.
 */
package app.homepage;

import serialization.Serializer;

public final class TypedValueHolder {

    public final int kind;
    public final Object value;

    public TypedValueHolder(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    public TypedValueHolder(androidx.datastore.core.okio.a_2 storage, Serializer serializer) {
        // Kind is fixed at 2 and only the storage object is kept, so toString falls back to the
        // default form.
        this.kind = 2;
        this.value = storage;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                StringBuilder builder = new StringBuilder("<");
                // Kind 1 requires a String value; any other type throws ClassCastException.
                builder.append((String) this.value);
                builder.append('>');
                return builder.toString();
            default:
                return super.toString();
        }
    }
}
