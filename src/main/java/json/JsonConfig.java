/*
 * Holds settings for JSON encoding and decoding as mutable public fields, which keep Java defaults
 * until a caller sets them.
 */
package json;

import kotlinx.serialization.json.ClassDiscriminatorMode;
import kotlinx.serialization.modules.SerializersModule;

/** Json configuration. */
public final class JsonConfig {
    public boolean encodeDefaults;
    public boolean explicitNulls;
    public boolean coerceInputValues;
    public SerializersModule serializersModule;
    public boolean useArrayPolymorphism;
    /**
     * Key that names an object's concrete type in polymorphic JSON.
     */
    public String classDiscriminator;
    public ClassDiscriminatorMode classDiscriminatorMode;
    public boolean allowStructuredMapKeys;
    public boolean prettyPrint;
    public String prettyPrintIndent;
}
