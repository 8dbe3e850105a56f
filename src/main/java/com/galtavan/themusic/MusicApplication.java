package com.galtavan.themusic;

import android.app.Application;
import android.content.Context;

/** The app; it hands its context to the helpers that are called without one. */
public class MusicApplication extends Application {
  /**
   * Null until onCreate runs; helpers that read it must only run after the app has been created.
   */
  public static Context context;

  @Override public void onCreate() {
    super.onCreate();
    // The Application object lives as long as the process, so keeping it here cannot outlive its
    // owner.
    context = this;
  }
}
