/*
 * Lets DataStore keep SettingsData as a single JSON document, read and written whole with the
 * default Json instance, so both directions use the same format.
 */
package com.elvalia.homepagelib.settings

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

// Written in Kotlin: datastore's Serializer has suspend members that declare no exceptions, which a
// Java class that throws CorruptionException cannot implement.
class SettingsSerializer : Serializer<SettingsData> {
    /**
     * Returned when no settings file exists yet, and after corruption unless a handler replaces
     * it.
     */
    val defaultSettings = SettingsData()

    /**
     * Returns the one stored instance on every call, so DataStore's default is always the same
     * object, not a fresh SettingsData.
     */
    override val defaultValue: SettingsData
        get() = this.defaultSettings

    override suspend fun readFrom(input: InputStream): SettingsData {
        try {
            // The default configuration rejects unknown keys, so a file with a key SettingsData
            // lacks fails here and surfaces as CorruptionException.
            val json = Json.Default
            // The whole stream is read into memory and decoded to a string before JSON parsing, so
            // the file must hold exactly one SettingsData document.
            return json.decodeFromString(SettingsData.serializer(), input.readBytes().decodeToString())
        } catch (e: SerializationException) {
            // Malformed JSON is rethrown as CorruptionException, which DataStore treats as a
            // corrupt file; other IOExceptions from reading the stream propagate unchanged.
            throw CorruptionException("Unable to read SettingsData", e)
        }
    }

    override suspend fun writeTo(t: SettingsData, output: OutputStream) {
        // Uses the same Json.Default as readFrom, so whatever is written decodes back under the
        // same settings.
        val json = Json.Default
        val settingsData = t
        // Writes the full JSON document in one call; the stream is not flushed or closed here.
        output.write(json.encodeToString(SettingsData.serializer(), settingsData).encodeToByteArray())
    }
}
