/*
 * Fills LoginActivity's three view fields with views found by id, and clears them again on unbind.
 * Lookups throw when a required view is missing, so the layout must already be set. unbind works
 * once; a second call throws IllegalStateException.
 */
package com.jaltevio.cetccloud.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltevio.cetccloud.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loadding, "field 'llLoading'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so a repeated call hits the check
        // above.
        this.target = null;

        target.viewStatus = null;
        target.webview = null;
        target.llLoading = null;
    }
}
