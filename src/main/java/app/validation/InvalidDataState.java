/*
 * Value holder for three lists of invalid items: external files, cache files and records. Its
 * equals, hashCode and toString all use the three lists in that same order.
 */
package app.validation;

import androidx.compose.animation.b_2;

import java.util.ArrayList;

public final class InvalidDataState {
    public final ArrayList invalidExternalFiles;
    public final ArrayList invalidCacheFiles;
    public final ArrayList invalidRecords;

    public InvalidDataState(ArrayList invalidExternalFiles, ArrayList invalidCacheFiles, ArrayList invalidRecords) {
        this.invalidExternalFiles = invalidExternalFiles;
        this.invalidCacheFiles = invalidCacheFiles;
        this.invalidRecords = invalidRecords;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InvalidDataState)) {
            return false;
        }
        InvalidDataState invalidDataState = (InvalidDataState) obj;
        // Compares by list contents; a null field would throw NullPointerException here, so all
        // three must be non-null.
        if (this.invalidExternalFiles.equals(invalidDataState.invalidExternalFiles) && this.invalidCacheFiles.equals(invalidDataState.invalidCacheFiles) && this.invalidRecords.equals(invalidDataState.invalidRecords)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the hashes with factor 31 from external files to records; with hashes 1, 2 and 3
        // that is 3 + (2 + 1 * 31) * 31 = 1026.
        return this.invalidRecords.hashCode() + ((this.invalidCacheFiles.hashCode() + (this.invalidExternalFiles.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("InvalidDataState(invalidExternalFiles=");
        sb.append(this.invalidExternalFiles);
        sb.append(", invalidCacheFiles=");
        sb.append(this.invalidCacheFiles);
        sb.append(", invalidRecords=");
        return b_2.e(sb, this.invalidRecords, ")");
    }
}
