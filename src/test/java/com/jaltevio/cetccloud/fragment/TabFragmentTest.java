/*
 * Robolectric tests for TabFragment, the web page fragment hosted by CloseContactActivity and, in
 * modes, by a bare FragmentActivity. start stores a token, builds a new CloseContactActivity and
 * refreshes the shared fields act, web and sa, so a test may call it again to get a fresh screen.
 * link, next and service then drive the fragment's WebViewClient and check the activity each link
 * starts. fileUpload uses the WebChromeClient for file choosing and location prompts, and host
 * mounts the fragment alone with a mode and URL in its arguments.
 */
package com.jaltevio.cetccloud.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaltevio.cetccloud.R;
import com.jaltevio.cetccloud.activity.CloseContactActivity;
import com.jaltevio.cetccloud.activity.Home2Activity;
import com.jaltevio.cetccloud.activity.LoginActivity;
import com.jaltevio.cetccloud.activity.ServiceActivity;
import com.jaltevio.cetccloud.utils.SPUtils;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabFragmentTest {
    /**
     * These hold the current activity, its WebView and its shadow, and are replaced on each call
     * to start.
     */
    private CloseContactActivity act;
    private WebView web;
    private ShadowActivity sa;

    private void start() {
        SPUtils.commitString("token", "tok1");
        act = Robolectric.buildActivity(CloseContactActivity.class).setup().get();
        // Idles so the fragment is attached and its page requested before web is looked up.
        idle();
        web = act.findViewById(R.id.webview);
        sa = shadowOf(act);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean link(String url) {
        // Calls the client's string overload directly and returns whether it consumed the URL.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    private Intent next(Class<?> type) {
        // Takes the next started intent off the shadow's queue, so each start is checked once and
        // in order.
        Intent i = sa.getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    private void service(String link, int title, int content) {
        assertTrue(link(link));
        Intent i = next(ServiceActivity.class);
        assertEquals(act.getString(title), i.getStringExtra("key_title"));
        assertEquals(act.getString(content), i.getStringExtra("key_content"));
    }

    // User-centre page, portal links, back key
    @Test
    public void closeContactLinks() {
        start();
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/#/UserCenter?source=ywcx&token=tok1"));
        // A URL with the login link only in its query is not handled and keeps the token stored by
        // start.
        assertFalse(link("https://x.example/?next=htoa://sendTokne?token=bad"));
        assertEquals("tok1", SPUtils.getString("token", null));
        assertTrue(link("htoa://sendTokne?token=t%2B2==&jobtoken=j2&username=u%202&password=p2"));
        // Stored values are decoded, t%2B2== to t+2== and u%202 to u 2, and joined here into one
        // string; the password is never stored.
        assertEquals("t+2==j2u 2", SPUtils.getString("token", "") + SPUtils.getString("jobtoken", "")
                + SPUtils.getString("username", ""));
        assertNull(SPUtils.getString("password", null));
        assertTrue(SPUtils.getBoolean("isLogin", false));
        next(Home2Activity.class);
        service("htoa://checkservice", R.string.service_title, R.string.service_content);
        service("htoa://checkprivacy", R.string.private_title, R.string.private_content);
        assertFalse(link("https://portal.serviceapp.example/#/x"));
        assertNull(sa.getNextStartedActivity());
        // Pushing the loaded page and one more gives the WebView history, so back goes back once
        // and the screen stays open.
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("https://portal.serviceapp.example/#/y");
        assertTrue(act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(act.isFinishing());
        // Unlike on the login screen, logout here clears the token to an empty string, sets
        // isLogin false, opens login and closes the screen.
        assertTrue(link("htoa://logout"));
        assertEquals("", SPUtils.getString("token", null));
        assertFalse(SPUtils.getBoolean("isLogin", true));
        next(LoginActivity.class);
        assertTrue(act.isFinishing());
    }

    // An expiredToken link goes to login, quitapp just closes, back with no history closes
    @Test
    public void closeContactExits() {
        start();
        // expiredToken clears the token the same way before opening login.
        assertTrue(link("htoa://expiredToken"));
        assertEquals("", SPUtils.getString("token", null));
        next(LoginActivity.class);
        assertTrue(act.isFinishing());
        start();
        assertTrue(link("htoa://quitapp"));
        assertNull(sa.getNextStartedActivity());
        assertTrue(act.isFinishing());
        start();
        // Both down and up are sent; with no history no goBack is made, and the screen closes.
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(0, shadowOf(web).getGoBackInvocations());
        assertTrue(act.isFinishing());
    }

    /**
     * Opens the chooser, which must report it handled the request, then taps a dialog row;
     * fileUpload uses row 0 for the album, 1 for the camera and 2 for cancel.
     */
    private void pick(WebChromeClient chrome, ValueCallback<Uri[]> cb, int item) {
        assertTrue(chrome.onShowFileChooser(web, cb, null));
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        idle();
    }

    // Album, camera, cancel, permissions, location prompt
    @Test
    public void fileUpload() {
        start();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        List<Uri[]> got = new ArrayList<>();
        // Records each value passed to the callback, so got.size counts the answers given so far.
        ValueCallback<Uri[]> cb = got::add;
        pick(chrome, cb, 0);
        ShadowActivity.PermissionsRequest req = sa.getLastRequestedPermission();
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE}, req.requestedPermissions);
        // A refused storage permission still answers the callback, with null.
        act.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{-1});
        assertEquals(1, got.size());
        assertNull(got.get(0));
        // Granting both permissions at the application level lets later picks skip the request.
        shadowOf(act.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, CAMERA);
        pick(chrome, cb, 0);
        Intent chooser = sa.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri pic = Uri.parse("content://media/external/images/1");
        // The album result's data URI is passed on as a one-element array.
        sa.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(pic));
        assertArrayEquals(new Uri[]{pic}, got.get(1));
        pick(chrome, cb, 1);
        chooser = sa.getNextStartedActivity();
        Intent capture = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo target is a content URI under the app's FileProvider authority.
        assertEquals("content://com.jaltevio.cetccloud.fileprovider", "content://" + out.getAuthority());
        // A camera result with no data intent, or with an empty one below, still yields the
        // prepared output URI.
        sa.receiveResult(chooser, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{out}, got.get(2));
        pick(chrome, cb, 1);
        chooser = sa.getNextStartedActivity();
        out = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        sa.receiveResult(chooser, Activity.RESULT_OK, new Intent());
        assertArrayEquals(new Uri[]{out}, got.get(3));
        // Cancel answers with null, making the fifth answer.
        pick(chrome, cb, 2);
        assertEquals(5, got.size());
        assertNull(got.get(4));
        List<Boolean> allowed = new ArrayList<>();
        // Location is granted for the first origin and refused for the other, in that order in the
        // recorded list.
        chrome.onGeolocationPermissionsShowPrompt("https://portal.company.example/", (o, allow, keep) -> allowed.add(allow));
        chrome.onGeolocationPermissionsShowPrompt("https://x.example/", (o, allow, keep) -> allowed.add(allow));
        assertEquals(Arrays.asList(true, false), allowed);
    }

    /**
     * Mounts the fragment in a plain FragmentActivity with mode and url arguments; commitNow
     * creates its views before returning, so the webview field can be read.
     */
    private WebView host(int mode, String url) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabFragment f = new TabFragment();
        Bundle b = new Bundle();
        b.putInt("mode", mode);
        b.putString("url", url);
        f.setArguments(b);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f.webview;
    }

    // Modes 0 and 1 load the page (the given one, else the user centre), mode 2 serves the offline page
    @Test
    public void modes() throws Exception {
        SPUtils.commitString("token", "tok3");
        String page = "/#/UserCenter?source=ywcx&token=tok3";
        // With no url, modes 0 and 1 both load the user centre page with the stored token.
        assertTrue(shadowOf(host(0, null)).getLastLoadedUrl().endsWith(page));
        assertTrue(shadowOf(host(1, null)).getLastLoadedUrl().endsWith(page));
        assertEquals("https://x.example/p", shadowOf(host(0, "https://x.example/p")).getLastLoadedUrl());
        WebView w = host(2, null);
        WebViewClient c = shadowOf(w).getWebViewClient();
        // In mode 2 the client serves the loaded URL from the asset index.html, compared byte for
        // byte with the project file read relative to the module directory; other URLs get null
        // and load normally.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/index.html")),
                c.shouldInterceptRequest(w, shadowOf(w).getLastLoadedUrl()).getData().readAllBytes());
        assertNull(c.shouldInterceptRequest(w, "https://other.example/"));
    }
}
