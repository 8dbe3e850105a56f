package com.galtavan.themusic.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Draws a song's levels across its width, and the selection between start and end in its own colour. */
public class WaveformView extends View {
  private final Paint wave = new Paint(), selected = new Paint();
  private float[] levels = new float[0];
  private float start, end;

  public WaveformView(Context context, AttributeSet attrs) {
    super(context, attrs);
    wave.setColor(Color.GRAY);
    // The selected colour is a fixed value and does not follow ThemeSettings.
    selected.setColor(Color.parseColor("#4FC3F7"));
  }

  /** The song's levels from 0 to 1, in order, spread evenly across the width. */
  public void setLevels(float[] levels) {
    // Drawing reads from this array, so whoever passes it should not change it afterwards.
    this.levels = levels;
    invalidate();
  }

  /** The selection's start and end, as parts of the song from 0 to 1. */
  public void setSelection(float start, float end) {
    this.start = start;
    this.end = end;
    invalidate();
  }

  @Override protected void onDraw(Canvas canvas) {
    float middle = getHeight() / 2f;
    // An empty level array draws nothing.
    for (int x = 0; x < getWidth() && levels.length > 0; x++) {
      // Done in long to avoid overflow. With 300 levels across 600 px, each level takes two
      // columns. The 0.5 minimum keeps silence visible as a 1 px line.
      float half = Math.max(0.5f, levels[(int) ((long) x * levels.length / getWidth())] * middle);
      float part = (float) x / getWidth();
      // A column counts as selected when its share of the width lies within [start, end], ends
      // included.
      canvas.drawLine(x, middle - half, x, middle + half, part >= start && part <= end ? selected : wave);
    }
  }
}
