package com.jaltevio.cetccloud.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltevio.cetccloud.R;

/**
 * Binds TabFragment's web view and loading row. CloseContactFragment binds through it too, since
 * ButterKnife walks up to the superclass when a class has no binding of its own.
 */
public class TabFragment_ViewBinding implements Unbinder {
  private TabFragment target;

  @UiThread
  public TabFragment_ViewBinding(TabFragment target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.llLoadding = Utils.findRequiredViewAsType(source, R.id.ll_loadding, "field 'llLoadding'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.llLoadding = null;
  }
}
