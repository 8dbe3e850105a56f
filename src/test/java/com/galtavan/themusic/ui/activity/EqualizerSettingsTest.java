package com.galtavan.themusic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.audiofx.PresetReverb;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EqualizerSettingsTest {
  private EqualizerSettings open() {
    EqualizerSettings screen = Robolectric.buildActivity(EqualizerSettings.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return screen;
  }

  @Test public void settingsReachTheEffectsAndSurviveAReopen() {
    EqualizerSettings screen = open();
    screen.bass_boost.setProgress(600);
    screen.virtualizer.setProgress(300);
    screen.presetReverbSpinner.setSelection(PresetReverb.PRESET_LARGEHALL);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(600, screen.bassBoost.getRoundedStrength());
    assertEquals(300, screen.virtualizerEffect.getRoundedStrength());
    assertEquals(PresetReverb.PRESET_LARGEHALL, screen.presetReverb.getPreset());

    screen.saveButton.performClick();
    assertTrue(screen.isFinishing());
    EqualizerSettings again = open();
    assertEquals(600, again.bass_boost.getProgress());
    assertEquals(600, again.bassBoost.getRoundedStrength());
    assertEquals(300, again.virtualizerEffect.getRoundedStrength());
    assertEquals(PresetReverb.PRESET_LARGEHALL, again.presetReverb.getPreset());
  }

  @Test public void flatSetsEveryBandToZero() {
    EqualizerSettings screen = open();
    for (short band = 0; band < screen.equalizer.getNumberOfBands(); band++) {
      screen.equalizer.setBandLevel(band, (short) 500);
    }
    screen.flat.performClick();
    assertEquals(5, screen.equalizer.getNumberOfBands());
    for (short band = 0; band < 5; band++) assertEquals(0, screen.equalizer.getBandLevel(band));
  }
}
