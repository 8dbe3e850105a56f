package unnamed;

import android.view.View;

import butterknife.internal.Utils;

/** Looks up a view binding's views through butterknife's helpers, which name the field on failure. */
public final class ViewFinder {
  public static <T> T find(View source, int id, String who, Class<T> cls) {
    return Utils.findRequiredViewAsType(source, id, who, cls);
  }

  public static View findView(View source, int id, String who) {
    return Utils.findRequiredView(source, id, who);
  }

  public static <T> T findView(View source, int id, String who, Class<T> cls) {
    return find(source, id, who, cls);
  }

  public static <T> T findViewAsType(View view, int id, String who, Class<T> cls) {
    return Utils.castView(view, id, who, cls);
  }
}
