/*
 * Immutable value holding a single flag for whether edit mode is active; the no-argument
 * constructor starts it as false. Equality, hash and string form all come from that one flag, so
 * two instances with the same flag are interchangeable.
 */
package com.elvalia.imagesketchlib;

public final class AppBarLayoutVisibilityState {

    public final boolean isEditModeActive;

    public AppBarLayoutVisibilityState() {
        this(false);
    }

    public AppBarLayoutVisibilityState(boolean isEditModeActive) {
        this.isEditModeActive = isEditModeActive;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppBarLayoutVisibilityState)) {
            return false;
        }
        AppBarLayoutVisibilityState appBarLayoutVisibilityState = (AppBarLayoutVisibilityState) obj;
        return this.isEditModeActive == appBarLayoutVisibilityState.isEditModeActive;
    }

    public final int hashCode() {
        // Matches equals: equal flags always give equal hashes through Boolean.hashCode.
        return Boolean.hashCode(this.isEditModeActive);
    }

    public final String toString() {
        return new StringBuilder("AppBarLayoutVisibilityState(isEditModeActive=").append(this.isEditModeActive).append(")").toString();
    }
}
