/*
 * Binds seven TextView fields of a VideoInforDialog to views by id and clears them on unbind; no
 * click listeners are attached. unbind works once after the constructor, and a second call finds
 * target null and throws.
 */
package com.drarivio.cameraplus.views.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.drarivio.cameraplus.R;

import butterknife.internal.Utils;

public class VideoInforDialog_ViewBinding implements Unbinder {
  private VideoInforDialog target;

  @UiThread
  public VideoInforDialog_ViewBinding(VideoInforDialog target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent or not a TextView, so loadMediaInfo can
    // set text on these fields without null checks.
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.ih, "field 'tvVideoTitle'", TextView.class);
    target.tvFormat = Utils.findRequiredViewAsType(source, R.id.hu, "field 'tvFormat'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.ho, "field 'tvDuration'", TextView.class);
    target.tvVideoSize = Utils.findRequiredViewAsType(source, R.id.ij, "field 'tvVideoSize'", TextView.class);
    target.tvVideoQuality = Utils.findRequiredViewAsType(source, R.id.ii, "field 'tvVideoQuality'", TextView.class);
    target.tvFrameRate = Utils.findRequiredViewAsType(source, R.id.hv, "field 'tvFrameRate'", TextView.class);
    target.tvSampleRate = Utils.findRequiredViewAsType(source, R.id.i8, "field 'tvSampleRate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoInforDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above catches any repeated unbind.
    this.target = null;

    target.tvVideoTitle = null;
    target.tvFormat = null;
    target.tvDuration = null;
    target.tvVideoSize = null;
    target.tvVideoQuality = null;
    target.tvFrameRate = null;
    target.tvSampleRate = null;
  }
}
