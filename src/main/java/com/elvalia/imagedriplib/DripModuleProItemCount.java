/*
 * Immutable pair of two int counts with value equality: equals compares both fields, and hashCode
 * is 31 times the first plus the second, so (2, 3) hashes to 65. The no-arg constructor gives (0,
 * 0).
 */
package com.elvalia.imagedriplib;

public final class DripModuleProItemCount {
    public final int proDripItemCount;
    public final int proBgItemCount;

    public DripModuleProItemCount() {
        this(0, 0);
    }

    public DripModuleProItemCount(int proDripItemCount, int proBgItemCount) {
        this.proDripItemCount = proDripItemCount;
        this.proBgItemCount = proBgItemCount;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) is false; the class is final, so no
        // subclass can break symmetry.
        if (!(obj instanceof DripModuleProItemCount)) {
            return false;
        }
        DripModuleProItemCount dripModuleProItemCount = (DripModuleProItemCount) obj;
        if (this.proDripItemCount != dripModuleProItemCount.proDripItemCount) return false;
        if (this.proBgItemCount != dripModuleProItemCount.proBgItemCount) return false;
        return true;
    }

    public final int hashCode() {
        // Integer.hashCode returns its argument, so this is plain int arithmetic, and large counts
        // wrap on overflow without error.
        return (Integer.hashCode(this.proDripItemCount) * 31) + Integer.hashCode(this.proBgItemCount);
    }

    public final String toString() {
        StringBuilder sb2 = new StringBuilder("DripModuleProItemCount(proDripItemCount=");
        sb2.append(this.proDripItemCount);
        sb2.append(", proBgItemCount=");
        return androidx.appcompat.widget.ToStringHelper.appendEnd(this.proBgItemCount, ")", sb2);
    }
}
