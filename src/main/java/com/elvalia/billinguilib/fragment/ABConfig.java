/*
 * Parcelable holder for an optional on-board back-press behavior, compared by that single value.
 * Its parcel form is an int presence flag followed by the constant's name, and CREATOR reads them
 * back in the same order, so a null behavior round-trips as flag 0.
 */
package com.elvalia.billinguilib.fragment;

import android.os.Parcel;
import android.os.Parcelable;

public final class ABConfig implements Parcelable {

    /**
     * May be null, as the no-argument constructor leaves it.
     */
    public final OnBoardBehavior onBoardBehavior;

    public enum OnBoardBehavior {
        HOME_ON_BACK_PRESS("home"),
        SKIP_ON_BACK_PRESS("skip");

        public final String onBoardBehaviorName;

        OnBoardBehavior(String onBoardBehaviorName) {
            this.onBoardBehaviorName = onBoardBehaviorName;
        }

        public final String getOnBoardBehaviorName() {
            return onBoardBehaviorName;
        }
    }

    public ABConfig(OnBoardBehavior onBoardBehavior) {
        this.onBoardBehavior = onBoardBehavior;
    }

    public ABConfig() {
        this(null);
    }

    public final OnBoardBehavior getOnBoardBehavior() {
        return onBoardBehavior;
    }

    public static final Parcelable.Creator<ABConfig> CREATOR = new Parcelable.Creator<ABConfig>() {
        @Override
        public ABConfig createFromParcel(Parcel in) {
            // Mirrors writeToParcel's order: the flag is read first, and the name is read only
            // when the flag is non-zero, then restored through valueOf.
            return new ABConfig(in.readInt() != 0 ? ABConfig.OnBoardBehavior.valueOf(in.readString()) : null);
        }

        @Override
        public ABConfig[] newArray(int size) {
            return new ABConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ABConfig) {
                ABConfig config = (ABConfig) o;
                // Enum constants are singletons, so reference comparison suffices, and two null
                // behaviors count as equal.
                if (onBoardBehavior == config.onBoardBehavior) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Null maps to 0, consistent with equals treating two nulls as equal.
        return onBoardBehavior != null ? onBoardBehavior.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ABConfig(onBoardBehavior=" + onBoardBehavior + ")";
    }

    // A presence flag, followed by the enum constant's name when present.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (onBoardBehavior != null) {
            dest.writeInt(1);
            // Writing name() rather than onBoardBehaviorName is what valueOf on the read side
            // expects.
            dest.writeString(onBoardBehavior.name());
        } else {
            dest.writeInt(0);
        }

    }

}
