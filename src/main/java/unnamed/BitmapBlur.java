package unnamed;

import android.graphics.Bitmap;

/** Blurs a picture by shrinking it with filtering, then stretching it back to its size. */
public final class BitmapBlur {
  /** A blurred copy of the bitmap: each block of radius pixels across melts into its neighbours. */
  public static Bitmap blur(Bitmap source, int radius) {
    int width = source.getWidth(), height = source.getHeight();
    // 1000×500 at radius 10 shrinks to 100×50. The max(1, …) keeps at least one pixel when the
    // radius exceeds a side.
    Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, width / radius), Math.max(1, height / radius), true);
    // Filtered stretching back to the original size is what smears the pixels into each other.
    return Bitmap.createScaledBitmap(small, width, height, true);
  }
}
