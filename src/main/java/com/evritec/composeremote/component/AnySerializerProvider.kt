/*
 * Builds a serializer for maps from String keys to values handled by a contextual serializer for
 * Any. It builds a new one on each call.
 */
package com.evritec.composeremote.component

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

class AnySerializerProvider : () -> Any {
    override fun invoke(): Any {
        return MapSerializer(String.serializer(), ContextualSerializer(Any::class, null, emptyArray()))
    }
}
