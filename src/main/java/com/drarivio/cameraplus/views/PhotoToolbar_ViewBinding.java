/*
 * Connects a PhotoToolbar to its inflated layout. It fills the two option-strip fields and the
 * four icon fields, and gives each icon a debouncing click listener that calls the matching
 * no-argument handler on the toolbar. unbind clears the fields and listeners and throws if it runs
 * twice. A missing id or a view of the wrong class makes the constructor throw an exception that
 * names the field.
 */
package com.drarivio.cameraplus.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.drarivio.cameraplus.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PhotoToolbar_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the top of unbind relies on this.
   */
  private PhotoToolbar target;

  /**
   * Each icon view is kept here so its listener can be removed in unbind after the target's fields
   * are nulled.
   */
  private View flashView;

  private View timerView;

  private View filterView;

  private View settingView;

  @UiThread
  public PhotoToolbar_ViewBinding(PhotoToolbar target, View source) {
    this.target = target;

    View view;
    // The strips are bound as their own classes, so these ids must refer to FlashToolDetail and
    // TimerToolDetail views in the layout.
    target.flashToolDetail = Utils.findRequiredViewAsType(source, R.id.c1, "field 'flashToolDetail'", FlashToolDetail.class);
    target.timerToolDetail = Utils.findRequiredViewAsType(source, R.id.hb, "field 'timerToolDetail'", TimerToolDetail.class);
    view = Utils.findRequiredView(source, R.id.di, "field 'ivToolFlash' and method 'onIconFlashClicked'");
    target.ivToolFlash = Utils.castView(view, R.id.di, "field 'ivToolFlash'", AppCompatImageView.class);
    flashView = view;
    // The handler takes no arguments, so the tapped view is not passed on, and a burst of taps
    // results in a single call.
    flashView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIconFlashClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dj, "field 'ivToolTimer' and method 'onIconTimerClicked'");
    target.ivToolTimer = Utils.castView(view, R.id.dj, "field 'ivToolTimer'", AppCompatImageView.class);
    timerView = view;
    timerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIconTimerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dh, "field 'ivToolFilter' and method 'onIconFilterClicked'");
    target.ivToolFilter = Utils.castView(view, R.id.dh, "field 'ivToolFilter'", AppCompatImageView.class);
    filterView = view;
    filterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIconFilterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dc, "field 'ivSetting' and method 'onIconSettingClicked'");
    target.ivSetting = Utils.castView(view, R.id.dc, "field 'ivSetting'", AppCompatImageView.class);
    settingView = view;
    settingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIconSettingClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoToolbar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a later unbind throws instead of touching nulled views.
    this.target = null;

    target.flashToolDetail = null;
    target.timerToolDetail = null;
    target.ivToolFlash = null;
    target.ivToolTimer = null;
    target.ivToolFilter = null;
    target.ivSetting = null;

    flashView.setOnClickListener(null);
    flashView = null;
    timerView.setOnClickListener(null);
    timerView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
