/*
 * Carries the bitmap for the text editor in one final field set by the constructor.
 */
package app.text.editor;

import android.graphics.Bitmap;

import com.elvalia.texteditorlib.ui.data.model.TextEditorFragmentConfig;

public final class TextEditorArgs {
    public final Bitmap bitmap;
    
    public TextEditorArgs(Bitmap bitmap, TextEditorFragmentConfig textEditorFragmentConfig) {
        this.bitmap = bitmap;
    }
}
