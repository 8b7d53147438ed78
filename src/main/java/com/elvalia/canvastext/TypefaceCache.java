/*
 * Loads typefaces from app assets by path and keeps them in one shared static table, so each path
 * is decoded only once. The check, load and read all run under the table's lock, so two threads
 * can't load the same path twice.
 */
package com.elvalia.canvastext;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public abstract class TypefaceCache {
    public static final Hashtable typefaceCache = new Hashtable();

    public static Typeface loadTypeface(Context context, String fontPath) {
        synchronized (typefaceCache) {
            // Null or empty paths return null before touching the table.
            if (fontPath == null || fontPath.length() == 0 || fontPath.compareTo("") == 0) {
                return null;
            } else if (!typefaceCache.containsKey(fontPath)) {
                try {
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
                    typefaceCache.put(fontPath, typeface);
                } catch (Exception e) {
                    return null;
                }
            }

            return (Typeface) typefaceCache.get(fontPath);
        }
    }
}
