/*
 * Connects thirteen view fields of EqualizerSettings to the views of its layout and later releases
 * them. The constructor finds each id inside source and assigns it after a type check; unbind
 * nulls the same fields. The field names and view types used here must match the fields declared
 * in EqualizerSettings, and unbind may run only once per instance.
 */
package com.galtavan.themusic.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtavan.themusic.R;

public class EqualizerSettings_ViewBinding implements Unbinder {
  /**
   * Bound screen; set to null by unbind so that a repeated call is rejected.
   */
  private EqualizerSettings target;

  public EqualizerSettings_ViewBinding(EqualizerSettings target, View source) {
    this.target = target;

    // Each call passes the view id, a field description for the failure message and the class the
    // view must have, so a missing or mismatched view fails during binding rather than on first
    // use.
    target.bass_boost = Utils.findRequiredViewAsType(source, R.id.bass_boost, "field 'bass_boost'", SeekBar.class);
    target.bass_boost_label = Utils.findRequiredViewAsType(source, R.id.bass_boost_label, "field 'bass_boost_label'", TextView.class);
    target.flat = Utils.findRequiredViewAsType(source, R.id.flat, "field 'flat'", Button.class);
    // outerWindows uses the same outer_window id as the edit screen's binding; ids are resolved
    // only inside this screen's own source view.
    target.outerWindows = Utils.findRequiredViewAsType(source, R.id.outer_window, "field 'outerWindows'", ScrollView.class);
    target.presetReverbHeadset = Utils.findRequiredViewAsType(source, R.id.preset_reverb_headset, "field 'presetReverbHeadset'", TextView.class);
    target.presetReverbSpinner = Utils.findRequiredViewAsType(source, R.id.preset_reverb_spinner, "field 'presetReverbSpinner'", Spinner.class);
    target.presetReverblabel = Utils.findRequiredViewAsType(source, R.id.preset_reverb_label, "field 'presetReverblabel'", TextView.class);
    target.preset_label = Utils.findRequiredViewAsType(source, R.id.preset_label, "field 'preset_label'", TextView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'saveButton'", ImageButton.class);
    target.saveButtonOuter = Utils.findRequiredViewAsType(source, R.id.save_button_outer, "field 'saveButtonOuter'", RelativeLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.virtualizer = Utils.findRequiredViewAsType(source, R.id.virtualizer, "field 'virtualizer'", SeekBar.class);
    target.virtualizer_label = Utils.findRequiredViewAsType(source, R.id.virtualizer_label, "field 'virtualizer_label'", TextView.class);
  }

  @Override
  public void unbind() {
    EqualizerSettings target = this.target;
    // Clearing target first makes a second unbind throw instead of silently clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bass_boost = null;
    target.bass_boost_label = null;
    target.flat = null;
    target.outerWindows = null;
    target.presetReverbHeadset = null;
    target.presetReverbSpinner = null;
    target.presetReverblabel = null;
    target.preset_label = null;
    target.saveButton = null;
    target.saveButtonOuter = null;
    target.spinner = null;
    target.virtualizer = null;
    target.virtualizer_label = null;
  }
}
