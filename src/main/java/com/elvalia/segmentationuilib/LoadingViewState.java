/*
 * Immutable pair of loading flags, compared and hashed by value.
 */
package com.elvalia.segmentationuilib;

/**
 * Defines a state for loading view.
 */
public final class LoadingViewState {

    public final boolean isBitmapCreated;
    public final boolean isBitmapSaving;

    public LoadingViewState() {
        // Mask 3 has its lowest bit set, so this gives isBitmapCreated false; masks 0 or 2 would
        // give true.
        this(3);
    }

    // isBitmapCreated is true only while bit 1 of defaultsMask is clear; isBitmapSaving is always false.
    public LoadingViewState(int defaultsMask) {
        this((defaultsMask & 1) == 0, /* isBitmapSaving = */ false);
    }

    public LoadingViewState(boolean isBitmapCreated, boolean isBitmapSaving) {
        this.isBitmapCreated = isBitmapCreated;
        this.isBitmapSaving = isBitmapSaving;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof LoadingViewState)) {
            return false;
        }

        LoadingViewState loadingViewState = (LoadingViewState) o;
        // The class is final, so instanceof means the same class, and both flags must match for
        // equality.
        boolean equalBitmap = isBitmapCreated == loadingViewState.isBitmapCreated;

        return equalBitmap && isBitmapSaving == loadingViewState.isBitmapSaving;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the default state hashes to
        // 1237*31+1237 = 39584.
        int result = Boolean.hashCode(isBitmapCreated) * 31;
        return Boolean.hashCode(isBitmapSaving) + result;
    }

    @Override
    public final String toString() {
        return androidx.appcompat.app.j_2.c(new StringBuilder("LoadingViewState(isBitmapCreated=").append(isBitmapCreated)
                .append(", isBitmapSaving="), isBitmapSaving, ")");
    }
}
