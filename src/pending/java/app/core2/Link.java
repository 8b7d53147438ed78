/*
 * Declares accessors for labels, a string value, an IntRange2 setting and a following
 * ImageFileStorage.
 */
package app.core2;

import app.ranges.IntRange2;
import java.util.List;

public interface Link {
    List<String> getLabels();
    ImageFileStorage next();
    IntRange2 getSettings();

    String getValue();
}
