/*
 * Wires five TextView fields of a PhotoInforDialog to views found under a source view, and clears
 * them again on unbind. unbind works once after the constructor; a second call finds target null
 * and throws.
 */
package com.drarivio.cameraplus.views.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.drarivio.cameraplus.R;

import butterknife.internal.Utils;

public class PhotoInforDialog_ViewBinding implements Unbinder {
  private PhotoInforDialog target;

  @UiThread
  public PhotoInforDialog_ViewBinding(PhotoInforDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView, so a layout missing
    // any of these five ids fails at bind time rather than on first use.
    target.tvPhotoInfor = Utils.findRequiredViewAsType(source, R.id.i2, "field 'tvPhotoInfor'", TextView.class);
    target.tvFormat = Utils.findRequiredViewAsType(source, R.id.hu, "field 'tvFormat'", TextView.class);
    target.tvImageSize = Utils.findRequiredViewAsType(source, R.id.hz, "field 'tvImageSize'", TextView.class);
    target.tvResolution = Utils.findRequiredViewAsType(source, R.id.i7, "field 'tvResolution'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.hm, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoInforDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhotoInfor = null;
    target.tvFormat = null;
    target.tvImageSize = null;
    target.tvResolution = null;
    target.tvDate = null;
  }
}
