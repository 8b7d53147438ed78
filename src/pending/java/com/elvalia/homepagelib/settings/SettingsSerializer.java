package com.elvalia.homepagelib.settings;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.w_2;

import base.Unit;

import coroutines.Continuation2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlinx.serialization.SerializationException;

import serialization.DeserializationStrategy;
import serialization.SerializationStrategy;

import text.StringSearchKt;

public final class SettingsSerializer implements w_2 {
    /**
     * Returned when no settings file exists yet, and after corruption unless a handler replaces
     * it.
     */
    public final SettingsData defaultSettings = new SettingsData(0);

    @Override // androidx.datastore.core.w_2
    public final Object getDefaultValue() {
        return this.defaultSettings;
    }

    @Override // androidx.datastore.core.w_2
    public final Object readFrom(InputStream inputStream, Continuation2 continuation) throws CorruptionException {
        try {
            kotlinx.serialization.json.a_2 json = kotlinx.serialization.json.a_2.d;
            // The whole stream is read into memory and decoded to a string before JSON parsing, so
            // the file must hold exactly one SettingsData document.
            return json.a((DeserializationStrategy) SettingsData.Companion.serializer(),
                    StringSearchKt.decodeToString(androidx.compose.runtime.collection.f_2.r(inputStream)));
        } catch (SerializationException e) {
            // Malformed JSON is rethrown as CorruptionException, which DataStore treats as a
            // corrupt file; other IOExceptions from reading the stream propagate unchanged.
            throw new CorruptionException("Unable to read SettingsData", e);
        }
    }

    @Override // androidx.datastore.core.w_2
    public final Object writeTo(Object obj, OutputStream outputStream, Continuation2 continuation) throws IOException {
        kotlinx.serialization.json.a_2 json = kotlinx.serialization.json.a_2.d;
        SettingsData settingsData = (SettingsData) obj;
        // Writes the full JSON document in one call; the stream is not flushed or closed here.
        outputStream.write(StringSearchKt.encodeToByteArray(
                json.b((SerializationStrategy) SettingsData.Companion.serializer(), settingsData)));
        return Unit.INSTANCE;
    }
}
