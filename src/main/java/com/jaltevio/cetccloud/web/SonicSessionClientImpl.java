/*
 * Lets a Sonic session load URLs into a WebView. Until bindWebView is called, loadUrl requests are
 * dropped.
 */
package com.jaltevio.cetccloud.web;

import android.webkit.WebView;

import com.tencent.sonic.sdk.SonicSessionClient;

public class SonicSessionClientImpl extends SonicSessionClient {

    private WebView webView;

    public void bindWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }
}
