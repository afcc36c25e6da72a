/*
 * Robolectric tests for the home screen. Each test builds a fresh Home2Activity with a stored
 * token, drives it through clicks, key events and posted results, then reads back started intents,
 * toasts and which fragment is visible. The helpers click, back, shown and vis wrap the activity
 * so tests can assert on what the user would see. click idles the main looper after every tap so
 * posted work such as a fragment switch has finished before the next assertion.
 * getNextStartedActivity hands out started intents one at a time, so each click's intent must be
 * read before the next click.
 */
package com.jaltevio.cetccloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.jaltevio.cetccloud.R;
import com.jaltevio.cetccloud.bean.ExitEvent;
import com.jaltevio.cetccloud.utils.SPUtils;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Home2ActivityTest {

    private Home2Activity a;

    @Before
    public void setUp() {
        // The token is stored before the activity is built because the tile URLs checked in
        // homeTiles end with token=tk1, taken from this stored value.
        SPUtils.commitString("token", "tk1");
        a = Robolectric.buildActivity(Home2Activity.class).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View click(int id) {
        View v = a.findViewById(id);
        v.performClick();
        // Runs queued main-looper work so a fragment switch or an activity start caused by the
        // click is visible to the next assertion.
        idle();
        return v;
    }

    private boolean back() {
        // Calls onKeyDown directly and returns whether the activity consumed the key, which
        // tabsBackAndExit expects for the first press.
        return a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private String shown() {
        String s = "";
        // Joins the simple names of every visible fragment: one visible tab yields its name, none
        // yields an empty string, and two would run together and fail any equality check.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            s += f.isVisible() ? f.getClass().getSimpleName() : "";
        }
        return s;
    }

    private int vis(int id) {
        return a.findViewById(id).getVisibility();
    }

    // Tabs, back twice to exit (the first press expires after 2 s), ExitEvent finishes.
    @Test
    public void tabsBackAndExit() {
        assertEquals("Home2Fragment", shown());
        click(R.id.tv_tab_war);
        assertEquals("WarFragment", shown());
        click(R.id.tv_tab_tools);
        assertEquals("ToolsFragment", shown());
        click(R.id.tv_tab_home);
        assertEquals("Home2Fragment", shown());

        assertTrue(back());
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Advancing the clock 2100 ms, past the 2 s window, makes the next press count as a new
        // first press, so it shows the toast again instead of finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        back();
        assertFalse(a.isFinishing());
        // This press comes right after the previous one with no clock advance, so it falls inside
        // the window and finishes the activity.
        back();
        assertTrue(a.isFinishing());

        // A second home screen is built only to receive the ExitEvent; the assertion follows the
        // post with no idling, so the activity must finish during the post itself.
        Home2Activity b = Robolectric.buildActivity(Home2Activity.class).setup().get();
        EventBus.getDefault().post(new ExitEvent());
        assertTrue(b.isFinishing());
    }

    // Tiles open their pages with token, mode, title, loading; radar; banner link and size.
    @Test
    public void homeTiles() {
        String p = "https://portal.serviceapp.example/#";
        Object[][] tiles = {
                {R.id.ll_home_my_code, p + "/passCode?source=ywcx&token=tk1", "领取畅行码"},
                {R.id.ll_home_daily, p + "/reportList?source=ywcx&token=tk1", "每日登记"},
                {R.id.ll_home_nurse, p + "/check?source=ywcx&token=tk1", "小护士"},
                {R.id.ll_home_housekeeper, "http://smartmaster.serviceapp.example/smart-master-entrance/index.html", "小管家"},
                {R.id.ll_home_helper, p + "?source=ywcx&token=tk1", "业务小助手"},
                {R.id.ll_home_master, "https://expert.serviceapp.example", "小专家"},
                {R.id.ll_home_monitor, "https://monitor.serviceapp.example/#/", "小监控"}};
        for (Object[] t : tiles) {
            // Taken just before the click, this time is the lower bound for the clickTime extra,
            // which must be stamped at or after the tap.
            long before = System.currentTimeMillis();
            click((Integer) t[0]);
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(WebBrowserActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(t[1], i.getStringExtra("param_url"));
            assertEquals(t[2], i.getStringExtra("param_title"));
            // The defaults of 0 and false are the opposite of the expected values, so a missing
            // extra fails rather than passing by default.
            assertEquals(1, i.getIntExtra("param_mode", 0));
            assertTrue(i.getBooleanExtra("showLoadding", false));
            assertTrue(i.getLongExtra("clickTime", 0) >= before);
        }
        click(R.id.ll_home_radar);
        assertEquals(CloseContactActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The banner opens an external ACTION_VIEW link with a data URI instead of the in-app
        // browser.
        View ad = click(R.id.iv_ad1);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://www.umetrip.com/outDownload/app.html#cetc", i.getDataString());

        // Forces a measure and layout of the whole window at 1080 by 1920 so the banner gets a
        // real width for the size check.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
        assertTrue(ad.getWidth() > 0);
        // The banner keeps a 612:240 ratio with integer division; for example a width of 1000
        // needs a height of 240000 / 612 = 392.
        assertEquals(ad.getWidth() * 240 / 612, ad.getHeight());
    }

    // A scanned text opens the health-code page, encoded; a cancelled scan starts nothing.
    @Test
    public void qrScan() {
        click(R.id.ll_home_scan_code);
        Intent scan = shadowOf(a).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Feeds a result back as if the scanner had returned, with a text holding & and = to check
        // that it is escaped.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "a&type=b"));
        String url = shadowOf(a).getNextStartedActivity().getStringExtra("param_url");
        // The text is URL-encoded, a&type=b becoming a%26type%3Db, so its own & and = cannot be
        // read as extra query parameters before the trailing type=qrcode.
        assertTrue(url, url.contains("personHealthCodeForApp") && url.endsWith("&infos=a%26type%3Db&type=qrcode"));

        click(R.id.ll_home_scan_code);
        scan = shadowOf(a).getNextStartedActivity();
        // A cancelled scan with no data intent must not open any page.
        shadowOf(a).receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // A number or a title opens its article inline with a loading text; back returns to the list.
    @Test
    public void news() {
        click(R.id.tv_tab_war);
        WebView web = a.findViewById(R.id.wv_war);
        String[] urls = {"http://paper.people.com.cn/rmrb/html/2020-02/20/nw.D110000renmrb_20200220_2-01.htm",
                "http://paper.people.com.cn/rmrb/html/2020-02/19/nw.D110000renmrb_20200219_3-01.htm"};
        int[] ids = {R.id.tv_war_new1, R.id.tv_war_new_title2};
        for (int k = 0; k < 2; k++) {
            // The first article is opened through its number and the second through its title,
            // covering both kinds of view.
            click(ids[k]);
            assertEquals(urls[k], shadowOf(web).getLastLoadedUrl());
            assertEquals(View.VISIBLE, vis(R.id.rl_web));
            assertEquals(View.GONE, vis(R.id.ll_new));
            // Page callbacks are fired by hand on the client the fragment set on its WebView,
            // since no real page loads under Robolectric.
            shadowOf(web).getWebViewClient().onPageStarted(web, urls[k], null);
            assertEquals(View.VISIBLE, vis(R.id.tv_loading));
            shadowOf(web).getWebViewClient().onPageFinished(web, urls[k]);
            assertEquals(View.GONE, vis(R.id.tv_loading));
            assertEquals(View.VISIBLE, web.getVisibility());
            // With an article open, back closes it and shows the list again instead of starting
            // the exit countdown, so no toast appears and the activity stays open.
            assertTrue(back());
            assertEquals(View.VISIBLE, vis(R.id.ll_new));
            assertEquals(View.GONE, vis(R.id.rl_web));
            assertFalse(a.isFinishing());
            assertNull(ShadowToast.getLatestToast());
        }
    }
}
