/*
 * Binds a PremiumDialog's image and after-trial text fields, attaches a debounced click listener
 * to the view R.id.hw that calls onTvFreeTrialClicked, and reads the price format string from
 * resources. unbind nulls the two fields and detaches the listener, and throws if called a second
 * time.
 */
package com.drarivio.cameraplus.views.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.drarivio.cameraplus.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PremiumDialog_ViewBinding implements Unbinder {
  private PremiumDialog target;

  /**
   * Held only so unbind can remove the click listener; the dialog has no field for this view.
   */
  private View freeTrialView;

  @UiThread
  public PremiumDialog_ViewBinding(final PremiumDialog target, View source) {
    this.target = target;

    View view;
    target.ivPremium = Utils.findRequiredViewAsType(source, R.id.da, "field 'ivPremium'", AppCompatImageView.class);
    target.tvAfterTrial = Utils.findRequiredViewAsType(source, R.id.hj, "field 'tvAfterTrial'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hw, "method 'onTvFreeTrialClicked'");
    freeTrialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTvFreeTrialClicked();
      }
    });
    // The format string is resolved through the source view's context, so it follows that
    // context's resources and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strFormatPriceAfterTrial = res.getString(R.string.bv);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPremium = null;
    target.tvAfterTrial = null;

    freeTrialView.setOnClickListener(null);
    freeTrialView = null;
  }
}
