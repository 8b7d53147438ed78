/*
 * Performs one of two two-argument functions, chosen by kind. Kind 0 orders sticker categories by
 * index. Any other kind ignores its first argument and returns the two floats of its second as a
 * list.
 */
package app.dispatch;

import arrays.ArrayUtils;

import com.elvalia.stickerlibdata.data.StickerCategory;

import layout.LayoutResources;

import saver.SaverScope;

import listeners.ItemClickListener;

public final class SortKeyFunction implements ItemClickListener {
    // Selects which of the two functions this instance performs
    public final int kind;

    public SortKeyFunction(int kind) {
        this.kind = kind;
    }

    @Override // listeners.ItemClickListener
    public final Object invoke(Object obj, Object other) {
        switch (kind) {
            case 0:
                StickerCategory stickerCategory = (StickerCategory) obj;
                StickerCategory categoryList = (StickerCategory) other;
                // A negative result puts the first category earlier; indexes 3 and 5 give -2.
                return Integer.valueOf(stickerCategory.getCategoryIndex() - categoryList.getCategoryIndex());
            default:
                SaverScope p = (SaverScope) obj;
                LayoutResources r = (LayoutResources) other;
                // Only the second argument contributes; the first is cast and then ignored.
                return ArrayUtils.toList(new Float[]{r.first, r.second});
        }
    }
}
