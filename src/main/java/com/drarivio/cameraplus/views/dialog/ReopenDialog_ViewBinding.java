package com.drarivio.cameraplus.views.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.drarivio.cameraplus.R;

import unnamed.DebouncingClickListener;
import unnamed.ViewFinder;

/**
 * Binds the single button to onBtnCancelClicked; no fields are bound.
 */
public class ReopenDialog_ViewBinding implements Unbinder {
  private ReopenDialog target;

  private View cancelView;

  @UiThread
  public ReopenDialog_ViewBinding(final ReopenDialog target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.al, "method 'onBtnCancelClicked'");
    cancelView = view;
    // The debouncing listener keeps a double tap from calling reopen twice.
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void onDebouncedClick(View clickedView) {
        target.onBtnCancelClicked();
      }
    });
  }
}
