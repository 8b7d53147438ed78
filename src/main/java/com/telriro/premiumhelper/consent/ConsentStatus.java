/*
 * Represents consent state as one of four subclasses, each with a shared INSTANCE and a fixed
 * isDone flag. Required and Unknown instances carry false, while NotRequired and Obtained carry
 * true, so callers can test completion through isDone without checking the subclass. Equality and
 * hashCode depend only on the subclass, never on isDone.
 */
package com.telriro.premiumhelper.consent;

public abstract class ConsentStatus {
    /**
     * Fixed at construction, but the public constructors accept any value, so new Required(true)
     * can be built and still equals Required.INSTANCE.
     */
    public final boolean isDone;

    public static final class Required extends ConsentStatus {
        public static final Required INSTANCE = new Required(false);

        public Required(boolean isDone) {
            super(isDone);
        }

        public final boolean equals(Object obj) {
            return this == obj || (obj instanceof Required);
        }

        public final int hashCode() {
            return -1253274796;
        }

        public final String toString() {
            return "Required";
        }
    }

    public static final class NotRequired extends ConsentStatus {
        public static final NotRequired INSTANCE = new NotRequired(true);

        public NotRequired(boolean isDone) {
            super(isDone);
        }

        public final boolean equals(Object obj) {
            return this == obj || (obj instanceof NotRequired);
        }

        public final int hashCode() {
            return -495894595;
        }

        public final String toString() {
            return "NotRequired";
        }
    }

    public static final class Obtained extends ConsentStatus {
        public static final Obtained INSTANCE = new Obtained(true);

        public Obtained(boolean isDone) {
            super(isDone);
        }

        public final boolean equals(Object obj) {
            return this == obj || (obj instanceof Obtained);
        }

        public final int hashCode() {
            return -486869063;
        }

        public final String toString() {
            return "Obtained";
        }
    }

    public static final class Unknown extends ConsentStatus {
        /**
         * Unknown.INSTANCE counts as not done, the same as Required, so an unresolved state reads
         * as incomplete through isDone.
         */
        public static final Unknown INSTANCE = new Unknown(false);

        public Unknown(boolean isDone) {
            super(isDone);
        }

        public final boolean equals(Object obj) {
            return this == obj || (obj instanceof Unknown);
        }

        public final int hashCode() {
            return 1211433461;
        }

        public final String toString() {
            return "Unknown";
        }
    }

    public ConsentStatus(boolean isDone) {
        this.isDone = isDone;
    }
}
