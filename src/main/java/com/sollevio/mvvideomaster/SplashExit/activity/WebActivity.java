/*
 * Shows the privacy page in an in-app WebView. The plain WebViewClient keeps link navigation
 * inside the view instead of handing it to another app.
 */
package com.sollevio.mvvideomaster.SplashExit.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sollevio.mvvideomaster.R;

/** The privacy page. */
public class WebActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView webView = findViewById(R.id.privacyWebView);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getString(R.string.privacy_url));
    }
}
