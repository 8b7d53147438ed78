package keyboard.input;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;

@SuppressLint("PrivateConstructorForUtilityClass")
public final class EditorInfoHelper {

    /**
     * These key strings match the extras keys used by EditorInfoCompat, so readers on either side
     * find the same values; changing them breaks that lookup.
     */
    private static final String CONTENT_SURROUNDING_TEXT_KEY =
            "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT";
    private static final String CONTENT_SELECTION_HEAD_KEY =
            "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD";
    private static final String CONTENT_SELECTION_END_KEY =
            "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END";

    /**
     * Stores the surrounding text and the selection bounds in the extras of the editor info.
     *
     * @param editorInfo the editor info to be filled in
     * @param surroundingText surrounding text to set
     * @param selectionHead index of the beginning of selection in surroundingText
     * @param selectionEnd index of the end of selection in surroundingText
     */
    public static void setSurroundingText(
            EditorInfo editorInfo,
            CharSequence surroundingText,
            int selectionHead,
            int selectionEnd) {
        // Extras may be unset on a fresh EditorInfo, so a Bundle is created before anything is
        // stored.
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        // The text is copied into a new builder so later edits to the caller's sequence do not
        // change what is stored; null is stored as null.
        final SpannableStringBuilder sb = surroundingText != null
                ? new SpannableStringBuilder(surroundingText) : null;
        editorInfo.extras.putCharSequence(CONTENT_SURROUNDING_TEXT_KEY, sb);
        // Head and end are stored as given, with no range check against the text length.
        editorInfo.extras.putInt(CONTENT_SELECTION_HEAD_KEY, selectionHead);
        editorInfo.extras.putInt(CONTENT_SELECTION_END_KEY, selectionEnd);
    }

    public static final class SurroundingTextApi {

        public static void setSurroundingSubText(
                EditorInfo editorInfo, CharSequence subText) {
            // The whole text is passed as the sub-text, so its start offset is 0.
            editorInfo.setInitialSurroundingSubText(subText, 0 /* subTextStart */);
        }
    }

}
