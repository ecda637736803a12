/*
 * Attaches a debounced click listener to the view R.id.al of a ReopenDialog that calls
 * onBtnCancelClicked, and removes it on unbind. No dialog fields are set, so the stored view is
 * all unbind needs to clear; a second unbind throws.
 */
package com.drarivio.cameraplus.views.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.drarivio.cameraplus.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReopenDialog_ViewBinding implements Unbinder {
  private ReopenDialog target;

  private View cancelView;

  @UiThread
  public ReopenDialog_ViewBinding(final ReopenDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.al, "method 'onBtnCancelClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
