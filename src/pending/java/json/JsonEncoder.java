package json;

/**
 * Json encoder.
 */
public interface JsonEncoder extends encoding.Encoder, encoding.CompositeEncoder {
    /**
     * Json settings that govern how this encoder writes.
     */
    kotlinx.serialization.json.Json getConfig();

    /**
     * Encode element.
     *
     * @param element element
     */
    void encode(JsonElement element);
}
