/*
 * Robolectric test of the equalizer screen. Values set on its bass boost, virtualizer and reverb
 * controls must reach the audio effect objects and survive a save and a reopened screen. The flat
 * button must reset five band levels to zero.
 */
package com.galtavan.themusic.ui.activity;

import static android.media.audiofx.PresetReverb.PRESET_LARGEHALL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EqualizerSettingsTest {
  private EqualizerSettings open() {
    EqualizerSettings screen = Robolectric.buildActivity(EqualizerSettings.class).setup().get();
    // Idling runs setup work posted to the main looper, so the controls are loaded before a test
    // touches them.
    idleMainLooper();
    return screen;
  }

  @Test public void settingsReachTheEffectsAndSurviveAReopenAndFlatZeroesTheBands() {
    EqualizerSettings screen = open();
    screen.bass_boost.setProgress(600);
    screen.virtualizer.setProgress(300);
    screen.presetReverbSpinner.setSelection(PRESET_LARGEHALL);
    idleMainLooper();
    assertEquals(600, screen.bassBoost.getRoundedStrength());
    assertEquals(300, screen.virtualizerEffect.getRoundedStrength());
    assertEquals(PRESET_LARGEHALL, screen.presetReverb.getPreset());
    screen.saveButton.performClick();
    assertTrue(screen.isFinishing());

    screen = open();
    assertEquals(600, screen.bassBoost.getRoundedStrength());
    assertEquals(300, screen.virtualizerEffect.getRoundedStrength());
    assertEquals(PRESET_LARGEHALL, screen.presetReverb.getPreset());

    // Bands 0 to 4 are each set to 500, so flat has something to reset.
    for (short band = 0; band < 5; band++) screen.equalizer.setBandLevel(band, (short) 500);
    screen.flat.performClick();
    for (short band = 0; band < 5; band++) assertEquals(0, screen.equalizer.getBandLevel(band));
  }
}
