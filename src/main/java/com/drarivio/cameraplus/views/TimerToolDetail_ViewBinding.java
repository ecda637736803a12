/*
 * Connects a TimerToolDetail to its inflated layout. The constructor finds the off, 3s and 10s
 * text views, stores them in the target's fields, and gives each a debouncing click listener that
 * calls target.onItemClicked with the tapped view. unbind clears the fields, removes the listeners
 * and throws if it has already run. A missing id or wrong view class makes the constructor throw
 * with the field name in the message.
 */
package com.drarivio.cameraplus.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.drarivio.cameraplus.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TimerToolDetail_ViewBinding implements Unbinder {
  private TimerToolDetail target;

  private View timerOffView;

  private View timer3sView;

  private View timer10sView;

  @UiThread
  public TimerToolDetail_ViewBinding(TimerToolDetail target, View source) {
    this.target = target;

    View view;
    // Each view is kept in its own field so unbind can detach its listener; onItemClicked picks
    // the mode from the passed view's id, so these ids must match its switch cases.
    view = Utils.findRequiredView(source, R.id.ia, "field 'tvTimerOff' and method 'onItemClicked'");
    target.tvTimerOff = Utils.castView(view, R.id.ia, "field 'tvTimerOff'", TextView.class);
    timerOffView = view;
    timerOffView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.i_, "field 'tvTimer3s' and method 'onItemClicked'");
    target.tvTimer3s = Utils.castView(view, R.id.i_, "field 'tvTimer3s'", TextView.class);
    timer3sView = view;
    timer3sView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.i9, "field 'tvTimer10s' and method 'onItemClicked'");
    target.tvTimer10s = Utils.castView(view, R.id.i9, "field 'tvTimer10s'", TextView.class);
    timer10sView = view;
    timer10sView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerToolDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimerOff = null;
    target.tvTimer3s = null;
    target.tvTimer10s = null;

    timerOffView.setOnClickListener(null);
    timerOffView = null;
    timer3sView.setOnClickListener(null);
    timer3sView = null;
    timer10sView.setOnClickListener(null);
    timer10sView = null;
  }
}
