/*
 * Robolectric tests for MainActivity's start-up flow and for two plain text screens. main walks
 * through the action bar title, the permission request and its repeated answers, the Sonic engine
 * start, and the two-press back exit. texts checks that ServiceActivity shows the title and body
 * passed in its extras, while HelpActivity shows fixed resources.
 */
package com.jaltevio.cetccloud.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jaltevio.cetccloud.R;
import com.tencent.sonic.sdk.SonicEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    // Action bar, permissions then Sonic (a refusal asks again only while Android still shows the prompt), back twice within 2 s exits
    @Test
    public void main() {
        // The engine is a static singleton that outlives a single test; clearing it lets this test
        // see it created only after the grant.
        ReflectionHelpers.setStaticField(SonicEngine.class, "instance", null);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView bar = (TextView) a.getSupportActionBar().getCustomView();
        assertEquals(a.getString(R.string.app_name), bar.getText().toString());
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // Sonic is not started until a permission answer grants the request.
        assertFalse(SonicEngine.isGetInstanceAllowed());
        Object first = shadowOf(a).getLastRequestedPermission();
        // An empty answer, which Android sends when a request is interrupted, asks nothing again.
        a.onRequestPermissionsResult(1, new String[0], new int[0]);
        // Six denials, -1 being PERMISSION_DENIED, while the system would not show a rationale
        // leave the same request object, so nothing new is asked.
        a.onRequestPermissionsResult(1, asked, new int[]{-1, -1, -1, -1, -1, -1});
        assertSame(first, shadowOf(a).getLastRequestedPermission());
        // Once the rationale would show for the first permission, the same denials trigger a fresh
        // request, yet Sonic still does not start.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(asked[0], true);
        a.onRequestPermissionsResult(1, asked, new int[]{-1, -1, -1, -1, -1, -1});
        assertNotSame(first, shadowOf(a).getLastRequestedPermission());
        assertFalse(SonicEngine.isGetInstanceAllowed());
        // A new int array is all zeros, PERMISSION_GRANTED for every permission, and this grant
        // creates the engine.
        a.onRequestPermissionsResult(1, asked, new int[asked.length]);
        assertTrue(SonicEngine.isGetInstanceAllowed());

        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // A press exactly 2 s later is already treated as a first press again, so the exit window
        // does not include its upper end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    // ServiceActivity and HelpActivity title and text
    @Test
    public void texts() {
        // ServiceActivity takes its title and body from the key_title and key_content extras.
        Intent i = new Intent().putExtra("key_title", "T").putExtra("key_content", "C");
        ServiceActivity s = Robolectric.buildActivity(ServiceActivity.class, i).setup().get();
        assertEquals("T", s.getTitle().toString());
        assertEquals("C", ((TextView) s.findViewById(R.id.tv_content)).getText().toString());
        HelpActivity h = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals(h.getString(R.string.help_title), h.getTitle().toString());
        assertEquals(h.getString(R.string.help_content), ((TextView) h.findViewById(R.id.tv_content)).getText().toString());
    }
}
