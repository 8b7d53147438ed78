/*
 * Defines one reporter constant, and allValues returns a new one-element array holding it.
 */
package net.elvalia.analyticslib;

public enum ReporterType {

    FIREBASE;

    public static final ReporterType[] allValues() {
        return new ReporterType[]{
                FIREBASE
        };
    }
}
