/*
 * Describes one full-screen promo and carries it between components as a Parcelable. Its public
 * fields are filled directly. getFullScreenText picks the texts for a language, with a fallback,
 * and the inset getters turn the stored dp arrays into pixels using the display density. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, so the two
 * must change together.
 */
package com.elvalia.promodialog;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

/**
 * One full-screen promo: the app it promotes, where a click leads, its texts per language and how
 * it looks. Sizes, paddings and margins are kept in dp ({left, top, right, bottom}); the getters
 * give pixels for the given context, or null (zero for sizes) when the promo sets none.
 */
public class FullScreenModel implements Parcelable {
    public String adId;
    public String packageName;
    public String actionUrl;
    public String iconUrl;
    public boolean cancellable;
    /**
     * Starts as an empty list rather than null, but getFullScreenText still needs at least one
     * entry.
     */
    public ArrayList<FullScreenText> texts = new ArrayList<>();

    public int layoutBgColor;
    public int headerColor;
    public int subHeaderColor;
    public int messageColor;
    public int buttonColor;
    /**
     * Visibilities default to View.VISIBLE, so a promo that sets none shows every part.
     */
    public int headerVisibility = View.VISIBLE;
    public int subHeaderVisibility = View.VISIBLE;
    public int messageVisibility = View.VISIBLE;
    public int iconVisibility = View.VISIBLE;
    public int buttonVisibility = View.VISIBLE;
    public int iconSize;

    public float headerSizeDp;
    public float subHeaderSizeDp;
    public float messageSizeDp;
    /**
     * Each inset array holds four dp values in left, top, right, bottom order and stays null
     * unless set. toPx passes null through unchanged.
     */
    public int[] layoutPaddingDp;
    public int[] imagePaddingDp;
    public int[] iconPaddingDp;
    public int[] iconMarginDp;
    public int[] buttonMarginDp;
    public int[] containerMarginDp;
    public int[] subContainerMarginDp;

    public FullScreenModel() {
    }

    /**
     * The texts in the given language, else the first texts the promo has.
     */
    public FullScreenText getFullScreenText(String language) {
        for (FullScreenText text : texts) {
            // The language match uses equals, so it is case-sensitive, and an entry with a null
            // language throws.
            if (text.getLanguage().equals(language)) return text;
        }
        // With no match the first entry is returned. An empty list makes get(0) throw
        // IndexOutOfBoundsException.
        return texts.get(0);
    }

    public float getHeaderSizeDp(Context context) {
        return headerSizeDp;
    }

    public float getSubHeaderSizeDp(Context context) {
        return subHeaderSizeDp;
    }

    public float getMessageSizeDp(Context context) {
        return messageSizeDp;
    }

    /**
     * Converts on every call, so the result follows the given context's current density.
     */
    public int[] getLayoutPaddingDp(Context context) {
        return toPx(context, layoutPaddingDp);
    }

    public int[] getImagePaddingDp(Context context) {
        return toPx(context, imagePaddingDp);
    }

    public int[] getIconPaddingDp(Context context) {
        return toPx(context, iconPaddingDp);
    }

    public int[] getIconMarginDp(Context context) {
        return toPx(context, iconMarginDp);
    }

    public int[] getButtonMarginDp(Context context) {
        return toPx(context, buttonMarginDp);
    }

    public int[] getContainerMarginDp(Context context) {
        return toPx(context, containerMarginDp);
    }

    public int[] getSubContainerMarginDp(Context context) {
        return toPx(context, subContainerMarginDp);
    }

    /**
     * Builds a new array on each call, so callers may change it without touching the model. Each
     * value is rounded to the nearest pixel: at density 2.625, 8 dp gives 21 px, and 5 dp gives
     * 13.125, which rounds to 13.
     */
    private static int[] toPx(Context context, int[] dp) {
        if (dp == null) return null;
        float density = context.getResources().getDisplayMetrics().density;
        int[] px = new int[dp.length];
        for (int i = 0; i < dp.length; i++) px[i] = Math.round(dp[i] * density);
        return px;
    }

    /**
     * texts travels by Java serialization, so every FullScreenText in the list must be
     * Serializable.
     */
    protected FullScreenModel(Parcel in) {
        adId = in.readString();
        packageName = in.readString();
        actionUrl = in.readString();
        iconUrl = in.readString();
        // The boolean travels as an int, written as 1 for true and 0 for false.
        cancellable = in.readInt() != 0;
        texts = (ArrayList<FullScreenText>) in.readSerializable();
        layoutBgColor = in.readInt();
        headerColor = in.readInt();
        subHeaderColor = in.readInt();
        messageColor = in.readInt();
        buttonColor = in.readInt();
        headerVisibility = in.readInt();
        subHeaderVisibility = in.readInt();
        messageVisibility = in.readInt();
        iconVisibility = in.readInt();
        buttonVisibility = in.readInt();
        iconSize = in.readInt();
        headerSizeDp = in.readFloat();
        subHeaderSizeDp = in.readFloat();
        messageSizeDp = in.readFloat();
        // createIntArray gives null for an array written as null, so unset insets are still null
        // after the trip.
        layoutPaddingDp = in.createIntArray();
        imagePaddingDp = in.createIntArray();
        iconPaddingDp = in.createIntArray();
        iconMarginDp = in.createIntArray();
        buttonMarginDp = in.createIntArray();
        containerMarginDp = in.createIntArray();
        subContainerMarginDp = in.createIntArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adId);
        dest.writeString(packageName);
        dest.writeString(actionUrl);
        dest.writeString(iconUrl);
        dest.writeInt(cancellable ? 1 : 0);
        dest.writeSerializable(texts);
        dest.writeInt(layoutBgColor);
        dest.writeInt(headerColor);
        dest.writeInt(subHeaderColor);
        dest.writeInt(messageColor);
        dest.writeInt(buttonColor);
        dest.writeInt(headerVisibility);
        dest.writeInt(subHeaderVisibility);
        dest.writeInt(messageVisibility);
        dest.writeInt(iconVisibility);
        dest.writeInt(buttonVisibility);
        dest.writeInt(iconSize);
        dest.writeFloat(headerSizeDp);
        dest.writeFloat(subHeaderSizeDp);
        dest.writeFloat(messageSizeDp);
        dest.writeIntArray(layoutPaddingDp);
        dest.writeIntArray(imagePaddingDp);
        dest.writeIntArray(iconPaddingDp);
        dest.writeIntArray(iconMarginDp);
        dest.writeIntArray(buttonMarginDp);
        dest.writeIntArray(containerMarginDp);
        dest.writeIntArray(subContainerMarginDp);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so this returns 0.
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild the model from a Parcel.
     */
    public static final Creator<FullScreenModel> CREATOR = new Creator<FullScreenModel>() {
        @Override
        public FullScreenModel createFromParcel(Parcel in) {
            return new FullScreenModel(in);
        }

        @Override
        public FullScreenModel[] newArray(int size) {
            // Used when parcelling typed arrays of models. Every slot starts as null.
            return new FullScreenModel[size];
        }
    };
}
