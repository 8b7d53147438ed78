/*
 * Carries only the kind of a deep-link target, as one of eleven Parcelable subclasses nested in an
 * abstract base that holds no data. Each subclass writes a single int 1 to a parcel. Its Creator
 * turns that back into the class's shared static instance, or into null when the int read is 0.
 * writeToParcel does not write the class itself: Android's writeParcelable records the class name
 * first and uses it to find the right CREATOR when reading. Ten subclasses match StoryType values
 * by name, and ShapeDeepLinkData has no match there.
 */
package com.elvalia.homepagelib.stories.deeplink;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Abstract with no fields, so a value's meaning lies in its concrete subclass alone; each subclass
 * fulfils the Parcelable contract itself.
 */
public abstract class DeepLinkData implements Parcelable {

    /**
     * There are no fields and no equals override, so two BackgroundDeepLinkData objects are equal
     * only if they are the same object; code that checks kinds should use instanceof or the shared
     * instance.
     */
    public static final class BackgroundDeepLinkData extends com.elvalia.homepagelib.stories.deeplink.DeepLinkData {

        /**
         * 0 says the parcel holds no file descriptors, which holds because only an int is written.
         */
        public int describeContents() {
            return 0;
        }

        /**
         * The flags argument i is ignored, since the written marker never depends on this object's
         * state.
         */
        public void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The marker 1 is what createFromParcel tests; any nonzero value read back yields the
            // shared instance.
            parcel.writeInt(1);
        }

        /**
         * Uses the raw Creator type, so createFromParcel and newArray return Object and callers
         * must cast; Creator resolves to Parcelable.Creator through the inherited interface.
         */
        public static final class BackgroundDeepLinkDataCreator implements Creator {

            public final Object createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                // Reads exactly one int to keep the parcel position in step with writeToParcel. 1
                // maps to instance and 0 to null, so a round trip returns the same object rather
                // than a copy.
                return in.readInt() != 0 ? instance : null;
            }

            public final Object[] newArray(int i) {
                // Typed array so the result can be cast to BackgroundDeepLinkData[]; its elements
                // start as null.
                return new BackgroundDeepLinkData[i];
            }
        }

        /**
         * Shared value returned by every successful unparcel. It is created during class
         * initialisation, before CREATOR, so it is already set when the creator runs.
         */
        public static final BackgroundDeepLinkData instance = new BackgroundDeepLinkData();
        public static final Creator CREATOR = new BackgroundDeepLinkDataCreator();

        /**
         * Public, so callers can still create further objects that are not the shared instance and
         * so are not identical to an unparcelled value.
         */
        public BackgroundDeepLinkData() {
        }
    }

    /**
     * Follows the same one-int marker scheme as BackgroundDeepLinkData, with its own shared
     * instance and creator.
     */
    public static final class SpiralDeepLinkData extends com.elvalia.homepagelib.stories.deeplink.DeepLinkData {

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            parcel.writeInt(1);
        }

        public static final class SpiralDeepLinkDataCreator implements Creator {

            public final Object createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                return in.readInt() != 0 ? instance : null;
            }

            public final Object[] newArray(int i) {
                return new SpiralDeepLinkData[i];
            }
        }

        public static final SpiralDeepLinkData instance = new SpiralDeepLinkData();
        public static final Creator CREATOR = new SpiralDeepLinkDataCreator();

        public SpiralDeepLinkData() {
        }
    }

    /**
     * Round trip: writeToParcel puts 1, and createFromParcel reads that 1 and returns
     * StickerDeepLinkData.instance, not a new object.
     */
    public static final class StickerDeepLinkData extends com.elvalia.homepagelib.stories.deeplink.DeepLinkData {

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            parcel.writeInt(1);
        }

        public static final class StickerDeepLinkDataCreator implements Creator {

            public final Object createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                return in.readInt() != 0 ? instance : null;
            }

            public final Object[] newArray(int i) {
                return new StickerDeepLinkData[i];
            }
        }

        public static final StickerDeepLinkData instance = new StickerDeepLinkData();
        public static final Creator CREATOR = new StickerDeepLinkDataCreator();

        public StickerDeepLinkData() {
        }
    }

    public static final class MotionDeepLinkData extends com.elvalia.homepagelib.stories.deeplink.DeepLinkData {

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            parcel.writeInt(1);
        }

        public static final class MotionDeepLinkDataCreator implements Creator {

            public final Object createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                // Reading 0 here, rather than the 1 that writeToParcel stores, gives null, so
                // callers must handle a null result.
                return in.readInt() != 0 ? instance : null;
            }

            public final Object[] newArray(int i) {
                return new MotionDeepLinkData[i];
            }
        }

        public static final MotionDeepLinkData instance = new MotionDeepLinkData();
        public static final Creator CREATOR = new MotionDeepLinkDataCreator();

        public MotionDeepLinkData() {
        }
    }

    /**
     * Another marker-only kind; its CREATOR must stay a public static field named CREATOR for
     * Android to find it.
     */
    public static final class BlurDeepLinkData extends com.elvalia.homepagelib.stories.deeplink.DeepLinkData {

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            parcel.writeInt(1);
        }

        public static final class BlurDeepLinkDataCreator implements Creator {

            public final Object createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                return in.readInt() != 0 ? instance : null;
            }

            public final Object[] newArray(int i) {
                return new BlurDeepLinkData[i];
            }
        }

        public static final BlurDeepLinkData instance = new BlurDeepLinkData();
        public static final Creator CREATOR = new BlurDeepLinkDataCreator();

        public BlurDeepLinkData() {
        }
    }

    public static final class DripDeepLinkData extends com.elvalia.homepagelib.stories.deeplink.DeepLinkData {

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            parcel.writeInt(1);
        }

        public static final class DripDeepLinkDataCreator implements Creator {

            public final Object createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                // Returns the shared DripDeepLinkData.instance whenever the int read is nonzero,
                // for example 1 or any other nonzero value.
                return in.readInt() != 0 ? instance : null;
            }

            public final Object[] newArray(int i) {
                return new DripDeepLinkData[i];
            }
        }

        public static final DripDeepLinkData instance = new DripDeepLinkData();
        public static final Creator CREATOR = new DripDeepLinkDataCreator();

        public DripDeepLinkData() {
        }
    }

    /**
     * Marker-only kind with the same layout: one int goes in and the shared instance comes out.
     */
    public static final class CollageDeepLinkData extends com.elvalia.homepagelib.stories.deeplink.DeepLinkData {

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            parcel.writeInt(1);
        }

        public static final class CollageDeepLinkDataCreator implements Creator {

            public final Object createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                return in.readInt() != 0 ? instance : null;
            }

            public final Object[] newArray(int i) {
                return new CollageDeepLinkData[i];
            }
        }

        public static final CollageDeepLinkData instance = new CollageDeepLinkData();
        public static final Creator CREATOR = new CollageDeepLinkDataCreator();

        public CollageDeepLinkData() {
        }
    }

    public static final class EditDeepLinkData extends com.elvalia.homepagelib.stories.deeplink.DeepLinkData {

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            parcel.writeInt(1);
        }

        public static final class EditDeepLinkDataCreator implements Creator {

            public final Object createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                return in.readInt() != 0 ? instance : null;
            }

            public final Object[] newArray(int i) {
                // Typed so that casts to EditDeepLinkData[] succeed.
                return new EditDeepLinkData[i];
            }
        }

        public static final EditDeepLinkData instance = new EditDeepLinkData();
        public static final Creator CREATOR = new EditDeepLinkDataCreator();

        public EditDeepLinkData() {
        }
    }

    /**
     * Same marker scheme, so an unparcelled value can be compared to MirrorDeepLinkData.instance
     * with ==.
     */
    public static final class MirrorDeepLinkData extends com.elvalia.homepagelib.stories.deeplink.DeepLinkData {

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            parcel.writeInt(1);
        }

        public static final class MirrorDeepLinkDataCreator implements Creator {

            public final Object createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                return in.readInt() != 0 ? instance : null;
            }

            public final Object[] newArray(int i) {
                return new MirrorDeepLinkData[i];
            }
        }

        public static final MirrorDeepLinkData instance = new MirrorDeepLinkData();
        public static final Creator CREATOR = new MirrorDeepLinkDataCreator();

        public MirrorDeepLinkData() {
        }
    }

    /**
     * The only subclass with no StoryType of the same name; otherwise it follows the one-int
     * scheme.
     */
    public static final class ShapeDeepLinkData extends com.elvalia.homepagelib.stories.deeplink.DeepLinkData {

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            parcel.writeInt(1);
        }

        public static final class ShapeDeepLinkDataCreator implements Creator {

            public final Object createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                return in.readInt() != 0 ? instance : null;
            }

            public final Object[] newArray(int i) {
                return new ShapeDeepLinkData[i];
            }
        }

        public static final ShapeDeepLinkData instance = new ShapeDeepLinkData();
        public static final Creator CREATOR = new ShapeDeepLinkDataCreator();

        public ShapeDeepLinkData() {
        }
    }

    /**
     * Uses the same marker layout, and writeToParcel and createFromParcel must keep writing and
     * reading exactly one int.
     */
    public static final class PortraitDeepLinkData extends com.elvalia.homepagelib.stories.deeplink.DeepLinkData {

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            parcel.writeInt(1);
        }

        public static final class PortraitDeepLinkDataCreator implements Creator {

            public final Object createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                return in.readInt() != 0 ? instance : null;
            }

            public final Object[] newArray(int i) {
                return new PortraitDeepLinkData[i];
            }
        }

        public static final PortraitDeepLinkData instance = new PortraitDeepLinkData();
        public static final Creator CREATOR = new PortraitDeepLinkDataCreator();

        public PortraitDeepLinkData() {
        }
    }

    /**
     * No-argument constructor of the abstract base, run by each subclass constructor.
     */
    public DeepLinkData() {
    }
}
