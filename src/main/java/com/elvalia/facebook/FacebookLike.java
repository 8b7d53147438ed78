/*
 * Shows one web page full-screen in a WebView built in code. onCreate picks the address, stores it
 * in redirectUrl, configures the view and loads it. The inner RedirectWebViewClient reads that
 * same field, so when a page whose URL starts with the Facebook logged-in widget address finishes
 * loading, it sends the view back to redirectUrl.
 */
package com.elvalia.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.res.values.StringIds;

public class FacebookLike extends Activity {
    public String redirectUrl;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle data = getIntent().getExtras();

        redirectUrl = getString(StringIds.facebook_redirect_url);
        // The address from resources is replaced only when the starting intent carries an
        // isTwitter extra set to true; with no extras, the null check ends the test early.
        if (data != null && data.getBoolean("isTwitter", false)) {
            redirectUrl = "https://twitter.com/exampleapp";
        }

        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setBackgroundColor(0xff2e2e2e);

        webView.loadUrl(redirectUrl);

        webView.setWebViewClient(new RedirectWebViewClient());
    }

    public class RedirectWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            String msg = "onPageFinished url: " + url;

            // Once the Facebook widget reports a logged-in state, load the target page again
            if (url.startsWith("http://www.facebook.com/connect/connect_to_external_page_widget_loggedin.php")) {
                // Reads the outer field, so a Twitter address chosen in onCreate is also what gets
                // reloaded here.
                view.loadUrl(redirectUrl);
            } else {
                super.onPageFinished(view, url);
            }
        }

    }
}
