/*
 * Binds the rating bar, OK button and next-time text of a RateDialog, and attaches debounced click
 * listeners to the last two that call onBtnOKClicked and onTVNextTimeClicked. unbind nulls the
 * three fields and removes both listeners, and throws if the binding was already cleared.
 */
package com.drarivio.cameraplus.views.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.drarivio.cameraplus.R;
import com.willy.ratingbar.ScaleRatingBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RateDialog_ViewBinding implements Unbinder {
  private RateDialog target;

  private View okButtonView;

  private View nextTimeView;

  @UiThread
  public RateDialog_ViewBinding(final RateDialog target, View source) {
    this.target = target;

    View view;
    target.rbRatingBar = Utils.findRequiredViewAsType(source, R.id.fb, "field 'rbRatingBar'", ScaleRatingBar.class);
    // The OK view is found once, then checked and cast to Button, so the same instance serves as
    // the field and as the click target.
    view = Utils.findRequiredView(source, R.id.ey, "field 'btnOkSure' and method 'onBtnOKClicked'");
    target.btnOkSure = Utils.castView(view, R.id.ey, "field 'btnOkSure'", Button.class);
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnOKClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.i0, "field 'tvNextTime' and method 'onTVNextTimeClicked'");
    target.tvNextTime = Utils.castView(view, R.id.i0, "field 'tvNextTime'", TextView.class);
    nextTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTVNextTimeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbRatingBar = null;
    target.btnOkSure = null;
    target.tvNextTime = null;

    // Listeners are removed through this binding's own view references, because the dialog's
    // fields were nulled just above.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
    nextTimeView.setOnClickListener(null);
    nextTimeView = null;
  }
}
