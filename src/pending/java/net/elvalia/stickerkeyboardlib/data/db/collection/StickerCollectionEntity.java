/*
 * Holds one sticker collection as stored locally and exposes it through the StickerCollection
 * interface. Id, name, premium flag and locale names are fixed at construction. The app types,
 * sticker list and download flag can be replaced later through setters. isDownloaded is an int,
 * and isStickersDownloaded counts only the value 1, which DataReliabilityChecker uses to decide
 * whether sticker files are checked.
 */
package net.elvalia.stickerkeyboardlib.data.db.collection;

import java.util.ArrayList;
import java.util.List;

import k.n.c.f_2;
import k.n.c.h_2;

import net.elvalia.stickerkeyboardlib.data.StickerCollection;
import net.elvalia.stickerkeyboardlib.data.remote.model.LocaleName;

public final class StickerCollectionEntity implements StickerCollection {
    /**
     * The Companion offers empty(), which builds the placeholder that LocalCollectionDataSource
     * emits first.
     */
    public static final Companion Companion = new Companion(null);
    public List<String> availableAppTypes;
    public final int collectionId;
    public List<LocalSticker> collectionStickers;
    public final String collectionName;
    public int isDownloaded;
    public final boolean isPremium;
    public final List<LocaleName> localeNames;

    public static final class Companion {
        public Companion() {
        }

        /**
         * This overload ignores its argument and delegates to the no-argument constructor.
         */
        public Companion(f_2 marker) {
            this();
        }

        public final StickerCollectionEntity empty() {
            // Placeholder values are id -1, not premium, an empty name, new empty lists on each
            // call, and download flag 0, so isStickersDownloaded is false.
            return new StickerCollectionEntity(-1, false, "", new ArrayList<LocalSticker>(), new ArrayList<String>(), new ArrayList<LocaleName>(), 0);
        }
    }

    public StickerCollectionEntity(int collectionId, boolean isPremium, String collectionName, List<LocalSticker> collectionStickers, List<String> availableAppTypes, List<LocaleName> localeNames, int isDownloaded) {
        h_2.f(collectionName, "collectionName");
        h_2.f(collectionStickers, "collectionStickers");
        h_2.f(availableAppTypes, "availableAppTypes");
        h_2.f(localeNames, "localeNames");
        this.collectionId = collectionId;
        this.isPremium = isPremium;
        this.collectionName = collectionName;
        this.collectionStickers = collectionStickers;
        this.availableAppTypes = availableAppTypes;
        this.localeNames = localeNames;
        this.isDownloaded = isDownloaded;
    }

    public final List<String> getAvailableAppTypes() {
        return this.availableAppTypes;
    }

    @Override
    public int getCollectionId() {
        return this.collectionId;
    }

    public final String getCollectionName() {
        return this.collectionName;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this entity.
     */
    public final List<LocalSticker> getCollectionStickers() {
        return this.collectionStickers;
    }

    public final List<LocaleName> getLocaleNames() {
        return this.localeNames;
    }

    public final int isDownloaded() {
        return this.isDownloaded;
    }

    @Override
    public boolean isEmpty() {
        return StickerCollection.DefaultImpls.isEmpty(this);
    }

    @Override
    public boolean isPremium() {
        return this.isPremium;
    }

    public final boolean isStickersDownloaded() {
        // Only exactly 1 counts, so 0, 2 or -1 all give false.
        return this.isDownloaded == 1;
    }

    public final void setAvailableAppTypes(List<String> list) {
        h_2.f(list, "<set-?>");
        this.availableAppTypes = list;
    }

    public final void setCollectionStickers(List<LocalSticker> list) {
        h_2.f(list, "<set-?>");
        this.collectionStickers = list;
    }

    /**
     * Any int is accepted with no range check; pass 1 to mark the stickers as downloaded.
     */
    public final void setDownloaded(int isDownloaded) {
        this.isDownloaded = isDownloaded;
    }
}
