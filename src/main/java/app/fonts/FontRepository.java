/*
 * Declares loading saved fonts as a stream of lists and saving one font, signalling only
 * completion.
 */
package app.fonts;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.List;

public interface FontRepository {
        Flowable<List<SavedFontEntity>> loadFonts();
        Completable save(SavedFontEntity font);
}
