package unnamed;

import android.graphics.Color;

/**
 * The app's look, read by every screen. Theme mode 2 draws a background image; any other mode a
 * plain background colour.
 */
public final class ThemeSettings {
  public static int themeMode = 1;
  public static int backgroundColor = Color.parseColor("#212121");
  public static int primaryTextColor = Color.WHITE;
  public static int secondaryTextColor = Color.parseColor("#B0B0B0");

  private ThemeSettings() {
  }
}
