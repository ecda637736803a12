/*
 * Binds the tvMode label of a ModeItemView to the view with that id, throwing an exception that
 * names the field if it is absent, and clears the field on unbind, which throws if called a second
 * time.
 */
package com.drarivio.cameraplus.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.drarivio.cameraplus.R;

import butterknife.internal.Utils;

public class ModeItemView_ViewBinding implements Unbinder {
  private ModeItemView target;

  @UiThread
  public ModeItemView_ViewBinding(ModeItemView target, View source) {
    this.target = target;

    target.tvMode = Utils.findRequiredViewAsType(source, R.id.hk, "field 'tvMode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModeItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMode = null;
  }
}
