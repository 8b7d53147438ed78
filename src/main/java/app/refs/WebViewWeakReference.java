/*
 * Weakly holds a WebView; get() returns null once it is collected, and non-WebView arguments
 * throw.
 */
package app.refs;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public final class WebViewWeakReference extends WeakReference<WebView> {
    public WebViewWeakReference(Object referent) {
        super((WebView) referent);
    }
}
