/*
 * Holds one shared Json instance. A property declared @Contextual with type Any is read and
 * written by AnySerializer. The other settings keep the library defaults, so unknown keys fail
 * decoding.
 */
package serialization

import app.serialization2.AnySerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

/**
 * The JSON format the server-driven layouts are read with (in no file; written from its caller):
 * values typed Any (the layout's maps) are read by [AnySerializer], as the shrunk Json builder
 * androidx.compose.animation.core.a1_2 (case 5) registers it.
 */
object JsonHolder {
    val json = Json {
        serializersModule = SerializersModule { contextual(Any::class, AnySerializer) }
    }
}
