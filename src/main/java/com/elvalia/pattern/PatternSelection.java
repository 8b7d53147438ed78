/*
 * Shared static state for the pattern screens. The names list is read and edited in place by the
 * delete screen, and patternDir returns the app-private patterns folder, creating it if needed.
 */
package com.elvalia.pattern;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/**
 * The downloaded pattern packs: their folder names (selectedNames, which the online list leaves
 * out) and the folder they are downloaded into, one sub-folder a pack.
 */
public final class PatternSelection {

    public static ArrayList<String> selectedNames = new ArrayList<>();

    public static File patternDir(Context context) {
        File dir = new File(context.getFilesDir(), "patterns");
        dir.mkdirs();
        return dir;
    }
}
