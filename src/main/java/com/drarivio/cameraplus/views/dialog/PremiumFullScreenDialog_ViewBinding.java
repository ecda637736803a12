/*
 * Binds the back image, progress view, premium image and both price texts of a
 * PremiumFullScreenDialog. It attaches debounced click listeners for back, one month, twelve
 * months and free trial, and reads the two price format strings. Each clickable view is kept in
 * its own field so unbind can detach its listener; unbind also nulls the dialog's view fields and
 * throws if the binding was already cleared.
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

public class PremiumFullScreenDialog_ViewBinding implements Unbinder {
  private PremiumFullScreenDialog target;

  private View backView;

  private View oneMonthView;

  private View twelveMonthsView;

  private View freeTrialView;

  @UiThread
  public PremiumFullScreenDialog_ViewBinding(final PremiumFullScreenDialog target, View source) {
    this.target = target;

    View view;
    // The back view is both a field and a click target, so it is found once and then type-checked
    // and cast, and one instance serves both uses; the one-month view below follows the same
    // pattern.
    view = Utils.findRequiredView(source, R.id.cs, "field 'ivBack' and method 'onIvBackClicked'");
    target.ivBack = Utils.castView(view, R.id.cs, "field 'ivBack'", AppCompatImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onIvBackClicked();
      }
    });
    // Bound as a plain View with no type check, so any view type at this id is accepted.
    target.progressBar = Utils.findRequiredView(source, R.id.f8, "field 'progressBar'");
    target.ivPremium = Utils.findRequiredViewAsType(source, R.id.da, "field 'ivPremium'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.i1, "field 'tv1Month' and method 'onTvOneMonthClicked'");
    target.tv1Month = Utils.castView(view, R.id.i1, "field 'tv1Month'", TextView.class);
    oneMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTvOneMonthClicked();
      }
    });
    target.tv12Month = Utils.findRequiredViewAsType(source, R.id.ie, "field 'tv12Month'", TextView.class);
    // The twelve-month click target R.id.fr is a different view from the tv12Month text at
    // R.id.ie, so this binding gives that text no listener of its own.
    view = Utils.findRequiredView(source, R.id.fr, "method 'onRlTwelveMonthsClicked'");
    twelveMonthsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRlTwelveMonthsClicked();
      }
    });
    // The free-trial view has no dialog field and is kept here only for unbind.
    view = Utils.findRequiredView(source, R.id.hw, "method 'onTvFreeTrialClicked'");
    freeTrialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTvFreeTrialClicked();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strFormatPrice1Month = res.getString(R.string.bt);
    target.strFormatPrice12Months = res.getString(R.string.br);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumFullScreenDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.progressBar = null;
    target.ivPremium = null;
    target.tv1Month = null;
    target.tv12Month = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the dialog after unbind.
    backView.setOnClickListener(null);
    backView = null;
    oneMonthView.setOnClickListener(null);
    oneMonthView = null;
    twelveMonthsView.setOnClickListener(null);
    twelveMonthsView = null;
    freeTrialView.setOnClickListener(null);
    freeTrialView = null;
  }
}
