/*
 * Models configuration sources as subclasses that each carry a string key: NoneConfig with an
 * empty key, FirebaseConfig keyed "firebase" and TotoConfig keyed "toto", each with a shared
 * INSTANCE. Equality ignores the key and compares only the concrete subclass. Any two instances of
 * the same subclass are therefore equal and share that subclass's fixed hash code.
 */
package com.telriro.premiumhelper.configuration;

public abstract class ConfigSource {
    /**
     * Set once in the constructor; no toString includes it, so logged values show only the
     * subclass name.
     */
    public final String key;

    public static final class NoneConfig extends ConfigSource {
        /**
         * A NoneConfig built with any other key still equals this instance, because equals checks
         * only the type.
         */
        public static final NoneConfig INSTANCE = new NoneConfig("");

        public NoneConfig(String key) {
            super(key);
        }

        public final boolean equals(Object obj) {
            return this == obj || (obj instanceof NoneConfig);
        }

        public final int hashCode() {
            return -204037490;
        }

        public final String toString() {
            return "None";
        }
    }

    public static final class FirebaseConfig extends ConfigSource {
        public static final FirebaseConfig INSTANCE = new FirebaseConfig("firebase");

        public FirebaseConfig(String key) {
            super(key);
        }

        public final boolean equals(Object obj) {
            return this == obj || (obj instanceof FirebaseConfig);
        }

        public final int hashCode() {
            return 482459647;
        }

        public final String toString() {
            return "FirebaseConfig";
        }
    }

    public static final class TotoConfig extends ConfigSource {
        public static final TotoConfig INSTANCE = new TotoConfig("toto");

        public TotoConfig(String key) {
            super(key);
        }

        public final boolean equals(Object obj) {
            return this == obj || (obj instanceof TotoConfig);
        }

        public final int hashCode() {
            return -148081682;
        }

        public final String toString() {
            return "TotoConfig";
        }
    }

    public ConfigSource(String key) {
        this.key = key;
    }
}
