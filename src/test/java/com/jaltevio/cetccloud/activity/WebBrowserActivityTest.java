/*
 * Robolectric tests for the in-app browser, which is started with URL, mode, title, loading-flag
 * and click-time extras. start builds that intent and sets the activity up. Each test then reads
 * the shadow WebView for the loaded URL and its client, and fires the client's page callbacks by
 * hand to watch the loading row.
 */
package com.jaltevio.cetccloud.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaltevio.cetccloud.R;
import com.jaltevio.cetccloud.web.SonicJavaScriptInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserActivityTest {
    private static final String URL = "https://a.example/p";

    private WebBrowserActivity start(int mode, boolean loading) {
        // clickTime is fixed at 123 so the timing JSON can be compared with an exact value.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity.class)
                .putExtra("param_url", URL).putExtra("param_mode", mode).putExtra("param_title", "T")
                .putExtra("showLoadding", loading).putExtra("clickTime", 123L);
        return Robolectric.buildActivity(WebBrowserActivity.class, i).setup().get();
    }

    // Sonic mode shows title, page, loading row, back walks history, sonic JS interface.
    @Test
    public void sonicPage() throws Exception {
        WebBrowserActivity a = start(MainActivity.MODE_SONIC, true);
        WebView wv = a.findViewById(R.id.webview);
        ShadowWebView sw = shadowOf(wv);
        View row = a.findViewById(R.id.ll_loadding);
        assertEquals("T", a.getTitle().toString());
        assertEquals(URL, sw.getLastLoadedUrl());
        WebViewClient c = sw.getWebViewClient();
        c.onPageStarted(wv, URL, null);
        assertEquals(View.VISIBLE, row.getVisibility());
        c.onPageFinished(wv, URL);
        assertEquals(View.GONE, row.getVisibility());
        // Two history entries let the WebView go back, so the back key is consumed by one goBack
        // instead of closing the screen.
        sw.pushEntryToHistory(URL);
        sw.pushEntryToHistory(URL + "2");
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, sw.getGoBackInvocations());
        // The object registered under the name sonic returns timing data as JSON; clickTime echoes
        // the extra, and loadUrlTime is a later clock reading, so it is at least 123.
        JSONObject t = new JSONObject(((SonicJavaScriptInterface) sw.getJavascriptInterface("sonic")).getLoadTimes());
        assertEquals(123L, t.getLong("clickTime"));
        assertTrue(t.getLong("loadUrlTime") >= 123L);
    }

    // Mode 0 loads the URL directly; without showLoadding the row stays hidden.
    @Test
    public void defaultModeNoLoading() {
        WebBrowserActivity a = start(MainActivity.MODE_DEFAULT, false);
        WebView wv = a.findViewById(R.id.webview);
        assertEquals(URL, shadowOf(wv).getLastLoadedUrl());
        // Without showLoadding the row stays hidden even when a page starts.
        shadowOf(wv).getWebViewClient().onPageStarted(wv, URL, null);
        assertEquals(View.GONE, a.findViewById(R.id.ll_loadding).getVisibility());
    }
}
