/*
 * Decoder that also exposes the current JsonElement and the Json configuration.
 */
package json;

public interface JsonSerializable extends encoding.Decoder, encoding.CompositeDecoder {
    JsonElement getElement();

    kotlinx.serialization.json.Json getConfig();
}
