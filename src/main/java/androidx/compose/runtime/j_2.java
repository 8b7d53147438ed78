/*
 * Picasso listener that sends the exception of each failed image load to the error reporter, plus
 * a static concatenation helper. The int field a is fixed at construction and is never read here.
 */
package androidx.compose.runtime;

import android.net.Uri;

import com.squareup.picasso.Picasso;

import reporting.ErrorReporter;

/**
 * String helper the bindings' mappers use for their error messages; an instance is the image
 * loader's listener that the Application hands to Picasso.
 */
public final class j_2 implements Picasso.Listener {

    public final int a;

    private j_2() {
        this.a = 0;
    }

    public j_2(int a) {
        this.a = a;
    }

    /** A failed image load goes to the app's error reporter. */
    @Override
    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
        ErrorReporter.INSTANCE.report(exception);
    }

    /** The message followed by the value, as in {@code "... Received: " + tag}. */
    public static String f(Object value, String message) {
        // Concatenation turns a null value into "null": for example, f(null, "Received: ") gives
        // "Received: null".
        return message + value;
    }
}
