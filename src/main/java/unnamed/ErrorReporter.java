package unnamed;

import android.util.Log;

/** Reports an error that the user was told about. */
public final class ErrorReporter {
  public static void report(Throwable error) {
    // Logged at error level along with the stack trace.
    Log.e("ErrorReporter", "Reported error", error);
  }
}
