package unnamed;

import android.widget.Toast;

import com.galtavan.themusic.MusicApplication;

/** Shows short toasts with the app's context, so callers need none. */
public final class ToastHelper {
  public static void show(int resId) {
    // Works only after MusicApplication.onCreate has set the context.
    Toast.makeText(MusicApplication.context, resId, Toast.LENGTH_SHORT).show();
  }
}
