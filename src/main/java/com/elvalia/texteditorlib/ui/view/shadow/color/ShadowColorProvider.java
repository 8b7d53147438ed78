/*
 * Builds the entries for a shadow color list by wrapping each preset from ShadowColorPresets in a
 * ShadowColorItem that starts unselected. One shared instance is created when the class loads.
 */
package com.elvalia.texteditorlib.ui.view.shadow.color;

import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowColorData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ShadowColorProvider {

    public static final ShadowColorProvider instance;

    static {
        instance = new ShadowColorProvider();
    }

    /**
     * Returns a new list on each call, in the presets' order, so marking a selection is left to
     * the caller.
     */
    public final List getShadowColorItems() {
        List shadowColorDataList = app.textstyle.ShadowColorPresets.getPresets();
        Collection itemList = (Collection)(new ArrayList());
        Iterator iterator = shadowColorDataList.iterator();

        while(iterator.hasNext()) {
            boolean selected = false;
            Object item = iterator.next();
            // Throws ClassCastException if a preset is not TextStyleShadowColorData.
            TextStyleShadowColorData textStyleShadowColorData = (TextStyleShadowColorData)item;
          itemList.add(new ShadowColorItem(textStyleShadowColorData, selected));
        }

        return (List)itemList;
    }
}
