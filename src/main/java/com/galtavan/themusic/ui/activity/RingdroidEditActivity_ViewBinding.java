/*
 * Connects a RingdroidEditActivity to the views of a layout using ButterKnife's helpers. The
 * constructor looks up each required view under the source view and stores it in the activity's
 * fields. It also sends clicks on the save, begin and end buttons to the activity's onClick. It
 * keeps those three views so unbind can remove their listeners later. Unbind works once only,
 * because a second call finds no target and throws.
 */
package com.galtavan.themusic.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtavan.themusic.R;
import com.galtavan.themusic.ui.widget.MarkerView;
import com.galtavan.themusic.ui.widget.WaveformView;

public class RingdroidEditActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so it also records whether unbinding has already
   * happened.
   */
  private RingdroidEditActivity target;

  /**
   * Kept only so unbind can detach the click listener from the save button.
   */
  private View saveView;

  private View endView;

  private View beginView;

  public RingdroidEditActivity_ViewBinding(final RingdroidEditActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, and the quoted
    // description names the failing field in the error message.
    target.mEndMarker = Utils.findRequiredViewAsType(source, R.id.endmarker, "field 'mEndMarker'", MarkerView.class);
    target.mEndText = Utils.findRequiredViewAsType(source, R.id.endtext, "field 'mEndText'", TextView.class);
    target.mFfwdButton = Utils.findRequiredViewAsType(source, R.id.ffwd, "field 'mFfwdButton'", ImageButton.class);
    target.mPlayButton = Utils.findRequiredViewAsType(source, R.id.play, "field 'mPlayButton'", ImageButton.class);
    target.mRewindButton = Utils.findRequiredViewAsType(source, R.id.rew, "field 'mRewindButton'", ImageButton.class);
    // The save button is looked up once and used for both a field and a click handler, which is
    // why its description names both.
    view = Utils.findRequiredView(source, R.id.save, "field 'mSaveButton' and method 'onClick'");
    target.mSaveButton = Utils.castView(view, R.id.save, "field 'mSaveButton'", ImageButton.class);
    saveView = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the previous
    // one has been handled, so a quick double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mStartMarker = Utils.findRequiredViewAsType(source, R.id.startmarker, "field 'mStartMarker'", MarkerView.class);
    target.mStartText = Utils.findRequiredViewAsType(source, R.id.starttext, "field 'mStartText'", TextView.class);
    target.mWaveformView = Utils.findRequiredViewAsType(source, R.id.waveform, "field 'mWaveformView'", WaveformView.class);
    // The begin and end buttons get no activity field; their views are kept only for unbind.
    view = Utils.findRequiredView(source, R.id.btn_begin, "method 'onClick'");
    beginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_end, "method 'onClick'");
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Clears the activity's view fields and drops the click listeners with the views that held them.
   */
  @Override
  public void unbind() {
    RingdroidEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEndMarker = null;
    target.mEndText = null;
    target.mFfwdButton = null;
    target.mPlayButton = null;
    target.mRewindButton = null;
    target.mSaveButton = null;
    target.mStartMarker = null;
    target.mStartText = null;
    target.mWaveformView = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that reference
    // the activity.
    saveView.setOnClickListener(null);
    saveView = null;
    beginView.setOnClickListener(null);
    beginView = null;
    endView.setOnClickListener(null);
    endView = null;
  }
}
