package unnamed;

import android.graphics.Color;

/** The app's look. Theme mode 2 draws a background image; any other mode a plain colour. */
public final class ThemeSettings {
  /**
   * 2 shows a background image; any other value uses backgroundColor.
   */
  public static int themeMode = 1;
  public static int backgroundColor = Color.parseColor("#212121");
  public static int primaryTextColor = Color.WHITE;
  public static int secondaryTextColor = Color.parseColor("#B0B0B0");
}
