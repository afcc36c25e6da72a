/*
 * Binds WarFragment's five view fields and wires six article views to its onClick, then undoes
 * both in unbind. The constructor keeps each clickable view in its own field so that unbind can
 * remove that view's listener later. Each listener calls target.onClick with the tapped view, so
 * WarFragment tells the articles apart by view id.
 */
package com.jaltevio.cetccloud.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevio.cetccloud.R;

public class WarFragment_ViewBinding implements Unbinder {
  private WarFragment target;

  private View tvWarNewTitle1;

  private View tvWarNew1;

  private View tvWarNewTitle2;

  private View tvWarNew2;

  private View tvWarNewTitle3;

  private View tvWarNew3;

  @UiThread
  public WarFragment_ViewBinding(final WarFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has a different type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_war_head, "field 'ivHead'", ImageView.class);
    target.wvWar = Utils.findRequiredViewAsType(source, R.id.wv_war, "field 'wvWar'", WebView.class);
    target.rlWeb = Utils.findRequiredViewAsType(source, R.id.rl_web, "field 'rlWeb'", RelativeLayout.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.llNew = Utils.findRequiredViewAsType(source, R.id.ll_new, "field 'llNew'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_war_new_title1, "method 'onClick'");
    tvWarNewTitle1 = view;
    // DebouncingOnClickListener ignores any click that arrives before a runnable posted by the
    // previous click has run on the main thread, so a fast double tap loads the article once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target parameter is final so this listener can capture it; the listener keeps
        // calling the fragment even after this.target is cleared in unbind, which is why unbind
        // also removes the listeners.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_war_new1, "method 'onClick'");
    tvWarNew1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_war_new_title2, "method 'onClick'");
    tvWarNewTitle2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_war_new2, "method 'onClick'");
    tvWarNew2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_war_new_title3, "method 'onClick'");
    tvWarNewTitle3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_war_new3, "method 'onClick'");
    tvWarNew3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WarFragment target = this.target;
    // A repeated unbind on the same object throws, because target has already been cleared by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.wvWar = null;
    target.rlWeb = null;
    target.tvLoading = null;
    target.llNew = null;

    // Removing each listener drops the captured fragment reference from the view, and nulling the
    // field drops this binding's hold on the view.
    tvWarNewTitle1.setOnClickListener(null);
    tvWarNewTitle1 = null;
    tvWarNew1.setOnClickListener(null);
    tvWarNew1 = null;
    tvWarNewTitle2.setOnClickListener(null);
    tvWarNewTitle2 = null;
    tvWarNew2.setOnClickListener(null);
    tvWarNew2 = null;
    tvWarNewTitle3.setOnClickListener(null);
    tvWarNewTitle3 = null;
    tvWarNew3.setOnClickListener(null);
    tvWarNew3 = null;
  }
}
