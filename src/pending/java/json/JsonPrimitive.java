/*
 * Abstract JSON scalar defined by its text content and whether it is a string; toString returns
 * getContent unchanged.
 */
package json;

import serialization.Serializable;
import serialization.Serializer;

@Serializable(with = JsonPrimitiveSerializer.class)
public abstract class JsonPrimitive extends JsonElement {

    public abstract String getContent();

    public abstract boolean isString();

    @Override
    public String toString() {
        return getContent();
    }

    /**
     * Gives access to the shared JsonPrimitiveSerializer instance without an object of this type.
     */
    public static final JsonPrimitiveCompanion Companion = new JsonPrimitiveCompanion();

    public static final class JsonPrimitiveCompanion {
        public Serializer<JsonPrimitive> serializer() {
            return JsonPrimitiveSerializer.INSTANCE;
        }
    }

}
