/*
 * Opens an equalizer, bass boost, virtualizer and preset reverb on the output mix and ties them to
 * two spinners and two seek bars, whose events reach this activity through its own listener
 * methods. onCreate builds and enables the effects, styles the labels, fills the preset spinner
 * from the equalizer, then restores the saved choices into the widgets, and each change is passed
 * straight to its effect. Save writes the widgets' positions to the private "equalizer"
 * preferences and closes the screen; onDestroy releases all four effects.
 */
package com.galtavan.themusic.ui.activity;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtavan.themusic.R;

import unnamed.ThemeSettings;

/** Sets the output mix's (session 0) sound effects; Save keeps them for the next opening. */
public class EqualizerSettings extends AppCompatActivity
        implements AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener {

  @BindView(R.id.bass_boost) SeekBar bass_boost;
  @BindView(R.id.bass_boost_label) TextView bass_boost_label;
  @BindView(R.id.flat) Button flat;
  @BindView(R.id.outer_window) ScrollView outerWindows;
  @BindView(R.id.preset_reverb_headset) TextView presetReverbHeadset;
  @BindView(R.id.preset_reverb_spinner) Spinner presetReverbSpinner;
  @BindView(R.id.preset_reverb_label) TextView presetReverblabel;
  @BindView(R.id.preset_label) TextView preset_label;
  @BindView(R.id.save_button) ImageButton saveButton;
  @BindView(R.id.save_button_outer) RelativeLayout saveButtonOuter;
  @BindView(R.id.spinner) Spinner spinner;
  @BindView(R.id.virtualizer) SeekBar virtualizer;
  @BindView(R.id.virtualizer_label) TextView virtualizer_label;
  Equalizer equalizer;
  BassBoost bassBoost;
  Virtualizer virtualizerEffect;
  PresetReverb presetReverb;
  private SharedPreferences settings;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_equalizer_settings);
    ButterKnife.bind(this);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // The first argument is the effect's priority and the second the audio session; all four must
    // exist before effects() is called, since it returns the fields as they stand.
    equalizer = new Equalizer(0, 0);
    bassBoost = new BassBoost(0, 0);
    virtualizerEffect = new Virtualizer(0, 0);
    presetReverb = new PresetReverb(0, 0);
    // All four are switched on before any saved setting is restored, so later widget changes act
    // on effects that are already running.
    for (AudioEffect effect : effects()) effect.setEnabled(true);

    if (ThemeSettings.themeMode == 2) {
      outerWindows.setBackgroundResource(R.drawable.bgart_default);
    } else {
      outerWindows.setBackgroundColor(ThemeSettings.backgroundColor);
    }
    Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Regular.otf");
    // The flat button is a Button, and so a TextView, which is why it gets the same typeface and
    // colour as the labels.
    for (TextView label : new TextView[] { preset_label, bass_boost_label, virtualizer_label, presetReverblabel,
            presetReverbHeadset, flat }) {
      label.setTypeface(typeface);
      label.setTextColor(ThemeSettings.primaryTextColor);
    }

    // Spinner positions equal preset indices, so onItemSelected can pass a position on as the
    // preset number.
    String[] presets = new String[equalizer.getNumberOfPresets()];
    for (short i = 0; i < presets.length; i++) presets[i] = equalizer.getPresetName(i);
    spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, presets));
    spinner.setOnItemSelectedListener(this);
    presetReverbSpinner.setOnItemSelectedListener(this);
    bass_boost.setOnSeekBarChangeListener(this);
    virtualizer.setOnSeekBarChangeListener(this);
    flat.setOnClickListener(view -> {
      // Sets every band to level 0 without touching the preset spinner, which keeps showing its
      // last choice.
      for (short band = 0; band < equalizer.getNumberOfBands(); band++) equalizer.setBandLevel(band, (short) 0);
    });
    saveButton.setOnClickListener(view -> {
      // Stores spinner positions and seek bar progress, not effect values; apply writes in the
      // background while finish closes the screen.
      settings.edit().putInt("preset", spinner.getSelectedItemPosition())
              .putInt("bassBoost", bass_boost.getProgress())
              .putInt("virtualizer", virtualizer.getProgress())
              .putInt("reverb", presetReverbSpinner.getSelectedItemPosition())
              .apply();
      finish();
    });

    // Assigned after the save listener is set, which works because that listener reads the field
    // only when clicked, after onCreate returns.
    settings = getSharedPreferences("equalizer", MODE_PRIVATE);
    int preset = settings.getInt("preset", -1);
    // The default -1 means nothing was saved; the bound check drops a stored index beyond the
    // presets this device's equalizer offers.
    if (preset >= 0 && preset < presets.length) spinner.setSelection(preset);
    // setProgress calls onProgressChanged only when the value changes, and that call is what
    // applies a restored strength.
    bass_boost.setProgress(settings.getInt("bassBoost", 0));
    virtualizer.setProgress(settings.getInt("virtualizer", 0));
    // Without a stored value the reverb spinner goes to PRESET_NONE, the no-reverb preset.
    presetReverbSpinner.setSelection(settings.getInt("reverb", PresetReverb.PRESET_NONE));
  }

  private AudioEffect[] effects() {
    return new AudioEffect[] { equalizer, bassBoost, virtualizerEffect, presetReverb };
  }

  /**
   * Both spinners report here; any parent other than the preset spinner is taken to be the reverb
   * spinner.
   */
  @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    if (parent == spinner) equalizer.usePreset((short) position);
    else presetReverb.setPreset((short) position);
  }

  /**
   * fromUser is ignored, so values restored in onCreate reach the effects just as drags do; any
   * bar other than bass_boost counts as the virtualizer.
   */
  @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (seekBar == bass_boost) bassBoost.setStrength((short) progress);
    else virtualizerEffect.setStrength((short) progress);
  }

  /**
   * Required by the listener interfaces; nothing is done.
   */
  @Override public void onNothingSelected(AdapterView<?> parent) {
  }

  @Override public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override public void onStopTrackingTouch(SeekBar seekBar) {
  }

  /**
   * The up arrow acts as Back; every item is reported as handled.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) onBackPressed();
    return true;
  }

  @Override protected void onDestroy() {
    // After release the effect fields must not be used again.
    for (AudioEffect effect : effects()) effect.release();
    super.onDestroy();
  }
}
