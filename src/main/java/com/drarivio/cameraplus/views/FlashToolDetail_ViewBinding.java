/*
 * Connects a FlashToolDetail to its inflated layout. The constructor looks up the container and
 * the three flash option text views, stores them in the target's fields, and routes a click on any
 * option to target.onItemClicked with the tapped view. unbind reverses this and may run only once.
 * Utils.findRequiredView throws an exception naming the field if a view is missing, so the layout
 * must contain every id used here.
 */
package com.drarivio.cameraplus.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.drarivio.cameraplus.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FlashToolDetail_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind call is detected.
   */
  private FlashToolDetail target;

  private View flashAutoView;

  private View flashOnView;

  private View flashOffView;

  @UiThread
  public FlashToolDetail_ViewBinding(FlashToolDetail target, View source) {
    this.target = target;

    View view;
    target.layoutContainer = Utils.findRequiredViewAsType(source, 2131230889, "field 'layoutContainer'", LinearLayout.class);
    // The same view is also kept in flashAutoView so unbind can remove its listener after the
    // target's field has been nulled.
    view = Utils.findRequiredView(source, R.id.hr, "field 'tvFlashAuto' and method 'onItemClicked'");
    target.tvFlashAuto = Utils.castView(view, R.id.hr, "field 'tvFlashAuto'", TextView.class);
    flashAutoView = view;
    // All three options share one handler, and onItemClicked tells them apart by the view passed
    // in; the debouncing listener turns a burst of taps into one call.
    flashAutoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ht, "field 'tvFlashOn' and method 'onItemClicked'");
    target.tvFlashOn = Utils.castView(view, R.id.ht, "field 'tvFlashOn'", TextView.class);
    flashOnView = view;
    flashOnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hs, "field 'tvFlashOff' and method 'onItemClicked'");
    target.tvFlashOff = Utils.castView(view, R.id.hs, "field 'tvFlashOff'", TextView.class);
    flashOffView = view;
    flashOffView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashToolDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainer = null;
    target.tvFlashAuto = null;
    target.tvFlashOn = null;
    target.tvFlashOff = null;

    flashAutoView.setOnClickListener(null);
    flashAutoView = null;
    flashOnView.setOnClickListener(null);
    flashOnView = null;
    flashOffView.setOnClickListener(null);
    flashOffView = null;
  }
}
