/*
 * Connects ToolsFragment's eight button fields to the views of its inflated layout and disconnects
 * them again. The constructor looks up each id in the source view and assigns it to the matching
 * field, and unbind clears the same fields; unbind may run only once per binding object.
 */
package com.jaltevio.cetccloud.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltevio.cetccloud.R;
import com.jaltevio.cetccloud.widgets.CommonShapeButton;

public class ToolsFragment_ViewBinding implements Unbinder {
  private ToolsFragment target;

  @UiThread
  public ToolsFragment_ViewBinding(ToolsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view is not a CommonShapeButton, so a layout change shows up at bind time
    // rather than on first click.
    target.btnAddLogoLauncher1 = Utils.findRequiredViewAsType(source, R.id.btn_add_logo_launcher1, "field 'btnAddLogoLauncher1'", CommonShapeButton.class);
    target.btnAddLogoLauncher2 = Utils.findRequiredViewAsType(source, R.id.btn_add_logo_launcher2, "field 'btnAddLogoLauncher2'", CommonShapeButton.class);
    target.btnAddLogoLauncher3 = Utils.findRequiredViewAsType(source, R.id.btn_add_logo_launcher3, "field 'btnAddLogoLauncher3'", CommonShapeButton.class);
    target.btnAddLogoLauncher4 = Utils.findRequiredViewAsType(source, R.id.btn_add_logo_launcher4, "field 'btnAddLogoLauncher4'", CommonShapeButton.class);
    target.btnStartRightNow1 = Utils.findRequiredViewAsType(source, R.id.btn_start_right_now1, "field 'btnStartRightNow1'", CommonShapeButton.class);
    target.btnStartRightNow2 = Utils.findRequiredViewAsType(source, R.id.btn_start_right_now2, "field 'btnStartRightNow2'", CommonShapeButton.class);
    target.btnStartRightNow3 = Utils.findRequiredViewAsType(source, R.id.btn_start_right_now3, "field 'btnStartRightNow3'", CommonShapeButton.class);
    target.btnStartRightNow4 = Utils.findRequiredViewAsType(source, R.id.btn_start_right_now4, "field 'btnStartRightNow4'", CommonShapeButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolsFragment target = this.target;
    // Clearing target before the fields makes a repeated unbind on this object throw here instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddLogoLauncher1 = null;
    target.btnAddLogoLauncher2 = null;
    target.btnAddLogoLauncher3 = null;
    target.btnAddLogoLauncher4 = null;
    target.btnStartRightNow1 = null;
    target.btnStartRightNow2 = null;
    target.btnStartRightNow3 = null;
    target.btnStartRightNow4 = null;
  }
}
