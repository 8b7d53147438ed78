/*
 * Holds one static SavedFontDatabase reference shared process-wide, null until assigned.
 */
package app.fonts;

import com.elvalia.fontslib.db.SavedFontDatabase;

public final class FontDatabaseHolder {

    public static SavedFontDatabase database;
}
