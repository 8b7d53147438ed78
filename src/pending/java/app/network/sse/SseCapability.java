/*
 * A singleton marker whose equality depends only on its type.
 */
package app.network.sse;

import common.Unit;

import io.ktor.client.engine.c_2;

public final class SseCapability implements c_2<Unit> {
    public static final SseCapability INSTANCE = new SseCapability();

    public boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof SseCapability;
        }
        return true;
    }

    /**
     * Every instance is equal to every other, so one fixed hash keeps hashCode consistent with
     * equals.
     */
    public int hashCode() {
        return -177755299;
    }

    public String toString() {
        return "SSECapability";
    }
}
