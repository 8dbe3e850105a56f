package unnamed;

import android.util.Log;

/** Keeps track of an exception that the app recovered from. */
public final class ExceptionTracker {
  public static void track(Throwable error) {
    // Logged at warning level, since the app carried on.
    Log.w("ExceptionTracker", "Tracked exception", error);
  }
}
