/*
 * Robolectric tests for the login screen, which shows a web page and reacts to custom htoa links
 * caught by its WebViewClient. Each test starts LoginActivity with a chosen intent, calls the
 * client's callbacks directly, and checks the loaded URL, the stored preferences, the started
 * activity and whether the screen finishes. The first launch also shows an agreement dialog whose
 * buttons decide whether the screen stays open and whether the first-run flag is cleared.
 */
package com.jaltevio.cetccloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaltevio.cetccloud.R;
import com.jaltevio.cetccloud.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity start(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private WebView web(Activity a) {
        return a.findViewById(R.id.webview);
    }

    private WebViewClient client(Activity a) {
        return shadowOf(web(a)).getWebViewClient();
    }

    /**
     * Presses one button of the newest dialog, which must be an AlertDialog, then idles so its
     * click handler has run.
     */
    private void click(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Portal page, agreement refuse/agree, loading row, startSelf url
    @Test
    public void launch() {
        LoginActivity a = start(new Intent(Intent.ACTION_MAIN));
        // A launcher intent without extras loads the portal login page.
        assertEquals("https://portal.cetccloud.com/#/login?source=ywcx", shadowOf(web(a)).getLastLoadedUrl());
        // Refusing the agreement closes the screen and leaves first unset or true, so the dialog
        // is due again on the next launch.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
        assertTrue(SPUtils.getBoolean("first", true));

        // startSelf only starts an activity; its intent is taken back from the shadow and used to
        // build a second screen, which must load the URL given.
        LoginActivity.startSelf(a, "https://x.example/p", "t", 0, true);
        LoginActivity b = start(shadowOf(a).getNextStartedActivity());
        assertEquals("https://x.example/p", shadowOf(web(b)).getLastLoadedUrl());
        click(AlertDialog.BUTTON_POSITIVE);
        assertFalse(b.isFinishing());
        // Accepting keeps the screen open and stores first as false.
        assertFalse(SPUtils.getBoolean("first", true));
        View row = b.findViewById(R.id.ll_loadding);
        client(b).onPageStarted(web(b), "https://x.example/p", null);
        assertEquals(View.VISIBLE, row.getVisibility());
        client(b).onPageFinished(web(b), "https://x.example/p");
        assertEquals(View.GONE, row.getVisibility());

        // Launched with an empty intent, the screen adds no support fragments.
        assertTrue(start(new Intent()).getSupportFragmentManager().getFragments().isEmpty());
    }

    // The sendTokne link stores the login (decoded, no password) and opens Home2Activity
    @Test
    public void login() {
        LoginActivity a = start(new Intent());
        // A URL that only carries the token link inside its query is left to the WebView and
        // stores nothing.
        assertFalse(client(a).shouldOverrideUrlLoading(web(a), "https://x.example/?next=htoa://sendTokne?token=bad"));
        assertNull(SPUtils.getString("token", null));
        // Values are percent-decoded before storage, t%2B1== becoming t+1== and u%201 becoming u
        // 1, while the password parameter is never written.
        assertTrue(client(a).shouldOverrideUrlLoading(web(a), "htoa://sendTokne?token=t%2B1==&jobtoken=j1&username=u%201&password=p1"));
        assertEquals("t+1==", SPUtils.getString("token", null));
        assertEquals("j1", SPUtils.getString("jobtoken", null));
        assertEquals("u 1", SPUtils.getString("username", null));
        assertNull(SPUtils.getString("password", null));
        assertTrue(SPUtils.getBoolean("isLogin", false));
        // A successful login opens the home screen and closes this one.
        assertEquals(Home2Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    // Other portal links, back key, ssl error
    @Test
    public void links() {
        LoginActivity a = start(new Intent());
        WebViewClient c = client(a);
        WebView w = web(a);
        // logout is consumed but starts nothing from this screen.
        assertTrue(c.shouldOverrideUrlLoading(w, "htoa://logout"));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(c.shouldOverrideUrlLoading(w, "https://portal.cetccloud.com/#/home"));
        String[] links = {"htoa://checkservice", "htoa://checkprivacy"};
        int[][] texts = {{R.string.service_title, R.string.service_content}, {R.string.private_title, R.string.private_content}};
        for (int k = 0; k < 2; k++) {
            assertTrue(c.shouldOverrideUrlLoading(w, links[k]));
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(ServiceActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(a.getString(texts[k][0]), i.getStringExtra("key_title"));
            assertEquals(a.getString(texts[k][1]), i.getStringExtra("key_content"));
        }
        // With history available, a back key goes back one page in the WebView and does not close
        // the screen.
        shadowOf(w).setCanGoBack(true);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(w).getGoBackInvocations());
        assertFalse(a.isFinishing());
        // An SSL error is answered by cancelling the load through the handler, and the screen
        // stays open.
        SslErrorHandler h = Shadow.newInstanceOf(SslErrorHandler.class);
        c.onReceivedSslError(w, h, null);
        assertTrue(shadowOf(h).wasCancelCalled());
        assertFalse(a.isFinishing());
        // expiredToken reopens the login screen and finishes the current one.
        assertTrue(c.shouldOverrideUrlLoading(w, "htoa://expiredToken"));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        // A live home screen is kept to show that quitapp closes it as well as the login screen.
        ActivityController<Home2Activity> home = Robolectric.buildActivity(Home2Activity.class).setup();
        LoginActivity b = start(new Intent());
        assertTrue(client(b).shouldOverrideUrlLoading(web(b), "htoa://quitapp"));
        assertTrue(home.get().isFinishing());
        assertTrue(b.isFinishing());
        // Drives the extra home screen through the rest of its lifecycle so it does not outlive
        // the test.
        home.pause().stop().destroy();
    }
}
