/*
 * Binding class for Home2Fragment that looks up twelve views in the inflated layout, stores the
 * three banners into the fragment's fields, and routes every view's clicks to the fragment's
 * single onClick. Each view is also kept in a field of its own so unbind can detach its listener
 * later. The constructor is marked for the UI thread. unbind may run only once per instance, and
 * afterwards target and every view field are null.
 */
package com.jaltevio.cetccloud.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevio.cetccloud.R;

public class Home2Fragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  private Home2Fragment target;

  /**
   * Held only so unbind can remove the click listener installed on each view.
   */
  private View ivAd1View;
  private View ivAd2View;
  private View ivAd3View;
  private View myCodeView;
  private View scanCodeView;
  private View dailyView;
  private View nurseView;
  private View housekeeperView;
  private View radarView;
  private View helperView;
  private View masterView;
  private View monitorView;

  @UiThread
  public Home2Fragment_ViewBinding(Home2Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this field and method if the id is
    // absent from the layout, so a missing view fails at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.iv_ad1, "field 'ivAd1' and method 'onClick'");
    // castView checks that the found view is an ImageView and throws with the field name in the
    // message otherwise.
    target.ivAd1 = Utils.castView(view, R.id.iv_ad1, "field 'ivAd1'", ImageView.class);
    ivAd1View = view;
    // DebouncingOnClickListener suppresses clicks that arrive before its re-enable runs on the
    // main thread, so quick repeat taps usually reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ad2, "field 'ivAd2' and method 'onClick'");
    target.ivAd2 = Utils.castView(view, R.id.iv_ad2, "field 'ivAd2'", ImageView.class);
    ivAd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ad3, "field 'ivAd3' and method 'onClick'");
    target.ivAd3 = Utils.castView(view, R.id.iv_ad3, "field 'ivAd3'", ImageView.class);
    ivAd3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining nine views are bound only for the click handler; their type is not checked and
    // no fragment field receives them.
    view = Utils.findRequiredView(source, R.id.ll_home_my_code, "method 'onClick'");
    myCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_scan_code, "method 'onClick'");
    scanCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_daily, "method 'onClick'");
    dailyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_nurse, "method 'onClick'");
    nurseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_housekeeper, "method 'onClick'");
    housekeeperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_radar, "method 'onClick'");
    radarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_helper, "method 'onClick'");
    helperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_master, "method 'onClick'");
    masterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_monitor, "method 'onClick'");
    monitorView = view;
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
    Home2Fragment target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from reaching views after its view is destroyed.
    target.ivAd1 = null;
    target.ivAd2 = null;
    target.ivAd3 = null;

    // Detaching each listener breaks the view-to-fragment reference held by the anonymous
    // listener, and nulling the field releases the view.
    ivAd1View.setOnClickListener(null);
    ivAd1View = null;
    ivAd2View.setOnClickListener(null);
    ivAd2View = null;
    ivAd3View.setOnClickListener(null);
    ivAd3View = null;
    myCodeView.setOnClickListener(null);
    myCodeView = null;
    scanCodeView.setOnClickListener(null);
    scanCodeView = null;
    dailyView.setOnClickListener(null);
    dailyView = null;
    nurseView.setOnClickListener(null);
    nurseView = null;
    housekeeperView.setOnClickListener(null);
    housekeeperView = null;
    radarView.setOnClickListener(null);
    radarView = null;
    helperView.setOnClickListener(null);
    helperView = null;
    masterView.setOnClickListener(null);
    masterView = null;
    monitorView.setOnClickListener(null);
    monitorView = null;
  }
}
