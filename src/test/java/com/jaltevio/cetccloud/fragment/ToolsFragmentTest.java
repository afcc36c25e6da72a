/*
 * Robolectric tests for the tools tab of the home screen, which offers four tools, each with an
 * add-to-launcher button and a start-now button. The parallel arrays hold, per index, one tool's
 * two button ids, shortcut id, label, icon and URL. open builds a home screen and switches to the
 * tab, pinned looks a shortcut up among the pinned ones, and answer replies to the pending
 * launcher permission request.
 */
package com.jaltevio.cetccloud.fragment;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;

import com.jaltevio.cetccloud.R;
import com.jaltevio.cetccloud.activity.Home2Activity;
import com.jaltevio.cetccloud.activity.WebBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolsFragmentTest {
    /**
     * The launcher shortcut permission that each add button requests when it is not held.
     */
    private static final String P = "com.android.launcher.permission.INSTALL_SHORTCUT";
    private static final int[] ADD = {R.id.btn_add_logo_launcher1, R.id.btn_add_logo_launcher2,
            R.id.btn_add_logo_launcher3, R.id.btn_add_logo_launcher4};
    private static final int[] START = {R.id.btn_start_right_now1, R.id.btn_start_right_now2,
            R.id.btn_start_right_now3, R.id.btn_start_right_now4};
    private static final String[] IDS = {"intent_nurse", "intent_keeper", "intent_warrior", "intent_helper"};
    private static final int[] NAMES = {R.string.little_nurse, R.string.little_housekeeper,
            R.string.little_warrior, R.string.little_business_helper};
    private static final int[] ICONS = {R.mipmap.little_nurse_avatar, R.mipmap.little_housekeeper_avatar,
            R.mipmap.little_warrior_avatar, R.mipmap.little_business_helper_avatar};
    private static final String[] URLS = {"https://2019ncov.platform.example/",
            "https://2019ncov.platform.example/xiaoguanjia/", "https://soldier.platform.example/#/",
            "https://asst.platform.example/#/"};

    private Home2Activity open() {
        Home2Activity a = Robolectric.buildActivity(Home2Activity.class).setup().get();
        // Idles after the tab click so the tools fragment and its buttons are in place.
        a.findViewById(R.id.tv_tab_tools).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private ShortcutInfo pinned(Home2Activity a, String id) {
        // Returns the pinned shortcut with the given id, or null if none is pinned.
        for (ShortcutInfo s : a.getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
            if (s.getId().equals(id)) return s;
        }
        return null;
    }

    private void answer(Home2Activity a, int result) {
        PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        // Checks that only the shortcut permission was asked before replying; a result of 0 is a
        // grant and -1 a refusal.
        assertArrayEquals(new String[]{P}, r.requestedPermissions);
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{result});
    }

    // Each "add to launcher" asks the permission; the grant pins the shortcut and toasts.
    @Test
    public void addAskedThenPinned() {
        for (int i = 0; i < 4; i++) {
            // A fresh home screen for each tool, so every click starts with the permission missing
            // and makes a new request.
            Home2Activity a = open();
            a.findViewById(ADD[i]).performClick();
            // Nothing is pinned until the permission answer arrives.
            assertNull(pinned(a, IDS[i]));
            answer(a, 0);
            ShortcutInfo s = pinned(a, IDS[i]);
            // The pinned shortcut uses the tool's label and icon resource and opens its URL with
            // ACTION_VIEW.
            assertEquals(a.getString(NAMES[i]), s.getShortLabel().toString());
            assertEquals(Intent.ACTION_VIEW, s.getIntent().getAction());
            assertEquals(URLS[i], s.getIntent().getDataString());
            assertEquals(ICONS[i], s.getIcon().getResId());
            assertEquals("添加成功，如未成功请手动开启桌面快捷方式权限", ShadowToast.getTextOfLatestToast());
        }
    }

    // A refusal toasts and pins nothing; with the permission held a click pins at once.
    @Test
    public void refusedOrAlreadyGranted() {
        Home2Activity a = open();
        a.findViewById(ADD[0]).performClick();
        answer(a, -1);
        assertEquals("没有打开桌面快捷键的权限", ShadowToast.getTextOfLatestToast());
        assertNull(pinned(a, IDS[0]));
        // Once the permission is held, the next add pins at once with no request.
        shadowOf(a.getApplication()).grantPermissions(P);
        a.findViewById(ADD[1]).performClick();
        assertNotNull(pinned(a, IDS[1]));
    }

    // Each "start now" opens its page in WebBrowserActivity, Sonic mode.
    @Test
    public void startNow() {
        Home2Activity a = open();
        for (int i = 0; i < 4; i++) {
            a.findViewById(START[i]).performClick();
            Intent n = shadowOf(a).getNextStartedActivity();
            assertEquals(WebBrowserActivity.class.getName(), n.getComponent().getClassName());
            assertEquals(URLS[i], n.getStringExtra("param_url"));
            assertEquals(1, n.getIntExtra("param_mode", 0));
            // The expected flag is false for the first tool and true for the rest; the default is
            // the opposite, so a missing extra always fails.
            assertEquals(i > 0, n.getBooleanExtra("showLoadding", i == 0));
        }
    }
}
