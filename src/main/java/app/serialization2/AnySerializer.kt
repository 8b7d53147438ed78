/*
 * Bridges untyped data and JSON for kotlinx.serialization. Decoding reads the whole value as a
 * JsonElement tree and rebuilds it with toPlainValue into Strings, Booleans, Longs, Floats, nulls,
 * Lists and Maps. Encoding writes scalars directly and hands lists and maps to the built-in list
 * and map serializers. It passes this object as their element or value serializer, so nested
 * content recurses back into serialize.
 */
package app.serialization2

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull

/**
 * Polymorphic [KSerializer] for variable-type data
 */
object AnySerializer : KSerializer<Any> {
    /**
     * The descriptor names no element types, since the concrete shape is only found from the value
     * itself.
     */
    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    override val descriptor: SerialDescriptor =
        buildSerialDescriptor(
            "Any",
            kind = PolymorphicKind.OPEN,
        )

    /**
     * Convert JsonElement structure into plain Kotlin primitives, lists and maps
     */
    private fun JsonElement.toPlainValue(): Any? {
        // Recurses through objects and arrays, so {"a":[1,"x"]} becomes a map from "a" to a list
        // holding 1L and the String "x".
        return when (this) {
            is JsonObject -> {
                this.mapValues { it.value.toPlainValue() }
            }
            is JsonArray -> {
                this.map { it.toPlainValue() }
            }
            is JsonPrimitive -> {
                // Quoted values stay strings even when they look like other types: a quoted "12"
                // gives the String 12, not a number.
                if (this.isString) {
                    this.content
                } else {
                    when {
                        // Unquoted primitives are tried in a fixed order of boolean, long, float
                        // and double, and the first match wins: true gives a Boolean, 42 gives a
                        // Long and 1.5 gives a Float rather than a Double.
                        this.booleanOrNull != null -> {
                            this.boolean
                        }

                        // Whole numbers outside the Long range, such as 1e20 or
                        // 99999999999999999999, fail here and fall through to the Float branch.
                        this.longOrNull != null -> {
                            this.long
                        }

                        this.content.toFloatOrNull() != null -> {
                            this.content.toFloat()
                        }

                        this.content.toDoubleOrNull() != null -> {
                            this.content.toDouble()
                        }

                        // JSON null becomes null, so objects and arrays may hold it.
                        this is JsonNull -> null

                        else -> {
                            // Only reached by unquoted content that parses as none of the types
                            // above.
                            throw SerializationException("Unknown primitive type")
                        }
                    }
                }
            }
        }
    }

    override fun deserialize(decoder: Decoder): Any {
        // Requires a JSON decoder, since the value is read as a JsonElement tree. A null in place of
        // the value itself is no Any: it still throws, as for any non-null type.
        val jsonElement = decoder.decodeSerializableValue(JsonElement.serializer())

        return jsonElement.toPlainValue() ?: throw SerializationException("Unexpected JSON null")
    }

    /**
     * The unchecked casts below rely on the element checks in each branch; map keys are cast to
     * String without any check.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: Any) {
        // Long is listed here, so a Long produced by deserialize can be serialized back.
        when (value) {
            is String -> encoder.encodeString(value)
            is Int -> encoder.encodeInt(value)
            is Long -> encoder.encodeLong(value)
            is Float -> encoder.encodeFloat(value)
            is Double -> encoder.encodeDouble(value)
            is Boolean -> encoder.encodeBoolean(value)

            is List<*> -> {
                // Branches are tested in order, and each needs every element to match. An empty
                // list passes the first test and is written as []. Lists holding nulls, Booleans
                // or nested lists match no branch and throw.
                when {

                    value.all { it is String } -> {
                        encoder.encodeSerializableValue(
                            ListSerializer(String.serializer()),
                            value as List<String>
                        )
                    }

                    // Lists that mix strings with maps are rejected.
                    value.all { it is Map<*, *> } -> {
                        // Each map is written with this serializer for its values, so nested maps
                        // and lists recurse into serialize.
                        encoder.encodeSerializableValue(
                            ListSerializer(
                                MapSerializer(
                                    String.serializer(),
                                    this
                                )
                            ),
                            value as List<Map<String, Any>>
                        )
                    }

                    // Numbers are written one by one through serialize, so a list of 1 and 2.5
                    // keeps an Int and a Double rather than widening both to one type.
                    value.all { it is Number } -> {
                        encoder.encodeSerializableValue(
                            ListSerializer(this),
                            value as List<Any>
                        )
                    }

                    else -> throw SerializationException("Unsupported list type: $value")
                }
            }

            is Map<*, *> -> {
                // Keys are written as strings, and each value goes back through serialize.
                encoder.encodeSerializableValue(MapSerializer(String.serializer(), this), value as Map<String, Any>)
            }

            else -> throw SerializationException("Unsupported type: $value")
        }
    }
}
