package com.drarivio.cameraplus.views.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.drarivio.cameraplus.R;

import unnamed.ViewFinder;

/**
 * Binds the video info text fields; all of them are required.
 */
public class VideoInforDialog_ViewBinding implements Unbinder {
  private VideoInforDialog target;

  @UiThread
  public VideoInforDialog_ViewBinding(VideoInforDialog target, View source) {
    this.target = target;

    target.tvVideoTitle = ViewFinder.findRequiredViewAsType(source, R.id.ih, "field 'tvVideoTitle'", TextView.class);
    // Shares the tvFormat id with the photo info layout, so each layout must define it.
    target.tvFormat = ViewFinder.findRequiredViewAsType(source, R.id.hu, "field 'tvFormat'", TextView.class);
    target.tvDuration = ViewFinder.findRequiredViewAsType(source, R.id.ho, "field 'tvDuration'", TextView.class);
    target.tvVideoSize = ViewFinder.findRequiredViewAsType(source, R.id.ij, "field 'tvVideoSize'", TextView.class);
    target.tvVideoQuality = ViewFinder.findRequiredViewAsType(source, R.id.ii, "field 'tvVideoQuality'", TextView.class);
    target.tvFrameRate = ViewFinder.findRequiredViewAsType(source, R.id.hv, "field 'tvFrameRate'", TextView.class);
    target.tvSampleRate = ViewFinder.findRequiredViewAsType(source, R.id.i8, "field 'tvSampleRate'", TextView.class);
  }
}
