/*
 * Wraps an InputContentInfo in two immutable layers: a ContentHolder holds an InputContentWrapper,
 * which holds the info, each set once in its constructor.
 */
package keyboard.input;

import android.view.inputmethod.InputContentInfo;

public final class ContentHolder {
    public final InputContentWrapper wrapper;

    public ContentHolder(InputContentWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public static final class InputContentWrapper {
        public final InputContentInfo contentInfo;

        public InputContentWrapper(InputContentInfo contentInfo) {
            this.contentInfo = contentInfo;
        }
    }
}
