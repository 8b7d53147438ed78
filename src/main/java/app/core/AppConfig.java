/*
 * Represents a single fixed configuration with no instance state: every AppConfig equals every
 * other, all share one hash and print the same text, so any instance can replace another.
 */
package app.core;

import com.elvalia.collage_frame.DripArtActivity;

public final class AppConfig {

    public AppConfig() {
    }

    public AppConfig(int ignored) {
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AppConfig) {
                // This compares a class literal with itself, so it is always true and any
                // AppConfig argument yields true.
                if (DripArtActivity.class.equals(DripArtActivity.class)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Precomputed hashes of the fixed configuration values
        int result = Boolean.hashCode(false) * 31;
        int combined = ((Integer.hashCode(106058) + result) * 31 + 48517563) * 31;
        return DripArtActivity.class.hashCode() + combined;
    }

    @Override
    public final String toString() {
        return "AppConfig(isDebug=false, versionCode=106058, versionName=3.0.4, mainActivityClass="
                + String.valueOf(DripArtActivity.class) + ")";
    }
}
