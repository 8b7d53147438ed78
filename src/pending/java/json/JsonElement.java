/*
 * Abstract root of the JSON tree types, bound to JsonElementSerializer both by annotation and
 * through the static Companion, which returns its shared INSTANCE.
 */
package json;

import serialization.Serializable;
import serialization.Serializer;

@Serializable(with = JsonElementSerializer.class)
public abstract class JsonElement {

    public static final JsonElementCompanion Companion = new JsonElementCompanion();

    public static final class JsonElementCompanion {
        public Serializer<JsonElement> serializer() {
            return JsonElementSerializer.INSTANCE;
        }
    }

}
