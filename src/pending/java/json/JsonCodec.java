/*
 * Json subclass that forwards a configuration and serializers module to the base constructor
 * without adding behaviour.
 */
package json;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.modules.SerializersModule;

/**
 * Json codec.
 */
public final class JsonCodec extends Json {
    public JsonCodec(JsonConfiguration configuration,
                     SerializersModule serializersModule) {
        super(configuration, serializersModule);
    }
}
