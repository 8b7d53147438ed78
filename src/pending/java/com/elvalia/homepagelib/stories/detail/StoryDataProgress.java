package com.elvalia.homepagelib.stories.detail;

import androidx.compose.foundation.gestures.f_2;

import java.util.ArrayList;

public final class StoryDataProgress {
    public final ArrayList progressList;

    // Progress of a single story item; the total progress is fixed at 5000
    public static final class StoryItemProgress {
        public long currentProgress;

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof StoryItemProgress) {
                return this.currentProgress == ((StoryItemProgress) obj).currentProgress;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Mirrors a two-field hash with the constant 5000 mixed in; equal progress values
            // always give equal hashes.
            return Long.hashCode(5000L) + (Long.hashCode(this.currentProgress) * 31);
        }

        @Override
        public final String toString() {
            return f_2.a(this.currentProgress, "StoryItemProgress(currentProgress=", ", totalProgress=5000)");
        }
    }

    public StoryDataProgress(ArrayList progressList) {
        this.progressList = progressList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof StoryDataProgress) {
            // Equality is by list contents in order, so two progresses match only when every
            // item's currentProgress matches at the same position.
            return this.progressList.equals(((StoryDataProgress) obj).progressList);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.progressList.hashCode();
    }

    @Override
    public final String toString() {
        return androidx.compose.animation.b_2.e(new StringBuilder("StoryDataProgress(progressList="), this.progressList, ")");
    }
}
