package com.galtavan.themusic.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/** A marker that the user drags along the waveform; its listener hears where it is dragged to. */
public class MarkerView extends ImageView {
  private MarkerListener listener;

  public MarkerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setListener(MarkerListener listener) {
    this.listener = listener;
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    // event.getX is relative to the marker, so adding getX gives the parent's pixels. Every event
    // of the gesture reports, the lift included.
    if (listener != null) listener.markerMoved(this, getX() + event.getX());
    // Consuming the down event is what brings the move events that follow.
    return true;
  }

  public interface MarkerListener {
    /** The marker was dragged to x, in its parent's pixels. */
    void markerMoved(MarkerView marker, float x);
  }
}
