package com.drarivio.cameraplus.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.drarivio.cameraplus.R;

import butterknife.internal.Utils;

/**
 * Binds the single text view; there are no click handlers to clear.
 */
public class ModeItemView_ViewBinding implements Unbinder {
  private ModeItemView target;

  @UiThread
  public ModeItemView_ViewBinding(ModeItemView target, View source) {
    this.target = target;

    target.tvMode = Utils.findViewAsType(source, R.id.hk, "field 'tvMode'", TextView.class);
  }
}
