/*
 * Loads one URL from its starting intent into a WebView, either directly or through a Sonic
 * session that answers the WebView's resource requests. In Sonic mode the parts are linked in a
 * fixed order: the session is bound to its client, the WebViewClient hooks are installed, and then
 * the WebView is bound to the client and clientReady starts the load. While the session exists,
 * the WebViewClient forwards page-finish and resource requests to it. The WebViewClient also shows
 * an optional loading row. The page can read load timestamps through a JavaScript object named
 * sonic.
 */
package com.jaltevio.cetccloud.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.jaltevio.cetccloud.R;
import com.jaltevio.cetccloud.web.SonicJavaScriptInterface;
import com.jaltevio.cetccloud.web.SonicRuntimeImpl;
import com.jaltevio.cetccloud.web.SonicSessionClientImpl;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

/**
 * 打开一个网页，param_mode 为 MainActivity.MODE_SONIC 时经 Sonic 会话加载
 */
public class WebBrowserActivity extends AppCompatActivity {

    public static final String PARAM_URL = "param_url";
    public static final String PARAM_MODE = "param_mode";
    public static final String PARAM_TITLE = "param_title";
    public static final String PARAM_LOADING = "showLoadding";

    WebView webview;
    LinearLayout llLoadding;

    /**
     * Null outside Sonic mode and after onDestroy; every callback checks it before use.
     */
    private SonicSession sonicSession;
    private boolean showLoadding;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragmeny_tab);
        webview = findViewById(R.id.webview);
        llLoadding = findViewById(R.id.ll_loadding);

        Intent intent = getIntent();
        String url = intent.getStringExtra(PARAM_URL);
        // Any mode other than MainActivity.MODE_SONIC loads without a Sonic session.
        int mode = intent.getIntExtra(PARAM_MODE, MainActivity.MODE_DEFAULT);
        showLoadding = intent.getBooleanExtra(PARAM_LOADING, false);
        String title = intent.getStringExtra(PARAM_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        SonicSessionClientImpl sonicSessionClient = null;
        if (mode == MainActivity.MODE_SONIC) {
            // The engine is a process-wide singleton. It is created on first use and reused by
            // later activities.
            if (!SonicEngine.isGetInstanceAllowed()) {
                SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()), new SonicConfig.Builder().build());
            }
            SonicSessionConfig.Builder sessionConfigBuilder = new SonicSessionConfig.Builder();
            sessionConfigBuilder.setSupportLocalServer(true);
            sonicSession = SonicEngine.getInstance().createSession(url, sessionConfigBuilder.build());
            // The client exists only in Sonic mode. Otherwise it stays null, and the JavaScript
            // object receives a null client.
            sonicSessionClient = new SonicSessionClientImpl();
            sonicSession.bindClient(sonicSessionClient);
        }

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        intent.putExtra("loadUrlTime", System.currentTimeMillis()); // 加载URL的时间，网页经 sonic 接口读取
        // Added before any load so the page can call it from its first script. It reads the same
        // intent object that was just given loadUrlTime.
        webview.addJavascriptInterface(new SonicJavaScriptInterface(sonicSessionClient, intent), "sonic");

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading row appears only when the caller asked for it with PARAM_LOADING.
                if (showLoadding) {
                    llLoadding.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (showLoadding) {
                    llLoadding.setVisibility(View.GONE);
                }
                if (sonicSession != null) {
                    sonicSession.getSessionClient().pageFinish(url);
                }
            }

            @TargetApi(21)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Newer WebViews call this overload; it forwards to the string version so both
                // follow one path.
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (sonicSession != null) {
                    // The cast relies on SonicRuntimeImpl building platform WebResourceResponse
                    // objects. A null result lets the WebView fetch the resource itself.
                    return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                }
                // Without a session, every request goes to the network as usual.
                return null;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }
        });

        // In Sonic mode the load is started by clientReady instead of loadUrl. The session later
        // calls the client's loadUrl, which does nothing unless the WebView is bound first.
        if (sonicSessionClient != null) {
            sonicSessionClient.bindWebView(webview);
            sonicSessionClient.clientReady();
        } else {
            webview.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { //返回键先返回上一个网页
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The session is destroyed and cleared before the WebView, so any late WebViewClient
        // callback sees null and skips it.
        if (sonicSession != null) {
            sonicSession.destroy();
            sonicSession = null;
        }
        webview.setVisibility(View.GONE);
        webview.destroy();
        super.onDestroy();
    }
}
