/*
 * Singleton JSON null primitive whose content is the text null and which is not treated as a
 * string.
 */
package json;

import serialization.Serializable;
import serialization.Serializer;

@Serializable(with = JsonNullSerializer.class)
public final class JsonNull extends JsonPrimitive {
    public static final JsonNull INSTANCE = new JsonNull();
    public static final String nullText = "null";

    @Override
    public String getContent() {
        return nullText;
    }

    @Override
    public boolean isString() {
        return false;
    }

    public final Serializer<JsonNull> serializer() {
        return JsonNullSerializer.INSTANCE;
    }
}
