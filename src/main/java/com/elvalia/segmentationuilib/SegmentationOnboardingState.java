/*
 * Mutable holder for one flag, isMotionOnBoarded, which starts false; equality and hash depend
 * only on that flag, so any two instances with the same flag are equal.
 */
package com.elvalia.segmentationuilib;

public final class SegmentationOnboardingState {
    /**
     * The field is public and not final, so changing it after an instance is stored in a
     * hash-based collection changes its hash.
     */
    public boolean isMotionOnBoarded = false;

    public SegmentationOnboardingState() {
        this(0);
    }

    /**
     * The int argument is ignored, so both constructors leave the flag false.
     */
    public SegmentationOnboardingState(int i) {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SegmentationOnboardingState) {
            SegmentationOnboardingState segmentationOnboardingState = (SegmentationOnboardingState)obj;
            if (isMotionOnBoarded == segmentationOnboardingState.isMotionOnBoarded) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(isMotionOnBoarded);
    }

    @Override
    public final String toString() {
        return "SegmentationViewOnboardingState(isMotionOnBoarded=" + isMotionOnBoarded + ")";
    }
}
