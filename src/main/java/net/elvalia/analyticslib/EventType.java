/*
 * Defines two event kinds, and allValues builds a new array of both on every call.
 */
package net.elvalia.analyticslib;

public enum EventType {
    SELECT_CONTENT,
    CUSTOM;

    public static final EventType[] allValues() {
        return new EventType[]{
                SELECT_CONTENT,
                CUSTOM
        };
    }
}
