/*
 * Finds the launcher activity declared for this package and builds it under Robolectric through
 * resume. It then prints what the activity shows: the last URL loaded into a WebView with id
 * webview, the message of the latest showing dialog, and the attached support fragments.
 */
package com.jaltevio.cetccloud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would: the launcher activity named in the manifest is created and
 * resumed, and what it shows is printed. Run with the README's start command; not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match; with no launcher activity, get(0) throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        // asSubclass fails at once if the manifest names a class that is not an Activity.
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the activity has reached
        // the resumed state.
        Activity activity = Robolectric.buildActivity(type, main.setClassName(info.activityInfo.packageName, info.activityInfo.name))
                .setup().get();
        System.out.println("activity:  " + activity.getClass().getName() + " (resumed)");
        WebView webView = activity.findViewById(R.id.webview);
        if (webView != null) {
            System.out.println("page:      " + shadowOf(webView).getLastLoadedUrl());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            TextView message = dialog.findViewById(android.R.id.message);
            // Falls back to the dialog's toString when it has no platform message view.
            System.out.println("dialog:    " + (message == null ? dialog : message.getText()));
        }
        // Only FragmentActivity subclasses have a support fragment manager to list.
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                System.out.println("fragment:  " + f.getClass().getName());
            }
        }
    }
}
