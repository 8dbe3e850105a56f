package unnamed;

import android.graphics.Bitmap;

/** Blurs a picture with a box blur, run three times across and down to come near a Gaussian. */
public final class BitmapBlur {
  private BitmapBlur() {
  }

  /** A blurred copy of the bitmap; each pixel becomes the mean of those within the radius. */
  public static Bitmap blur(Bitmap source, int radius) {
    int width = source.getWidth();
    int height = source.getHeight();
    int[] pixels = new int[width * height];
    source.getPixels(pixels, 0, width, 0, 0, width, height);
    for (int pass = 0; pass < 3; pass++) {
      for (int y = 0; y < height; y++) blurLine(pixels, y * width, 1, width, radius);
      for (int x = 0; x < width; x++) blurLine(pixels, x, width, height, radius);
    }
    Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    blurred.setPixels(pixels, 0, width, 0, 0, width, height);
    return blurred;
  }

  /** Replaces each of the line's pixels by the mean of its neighbours, channel by channel. */
  private static void blurLine(int[] pixels, int start, int step, int length, int radius) {
    int[] line = new int[length];
    for (int i = 0; i < length; i++) line[i] = pixels[start + i * step];
    for (int i = 0; i < length; i++) {
      int from = Math.max(0, i - radius);
      int to = Math.min(length - 1, i + radius);
      long a = 0, r = 0, g = 0, b = 0;
      for (int j = from; j <= to; j++) {
        int c = line[j];
        a += c >>> 24;
        r += (c >> 16) & 0xff;
        g += (c >> 8) & 0xff;
        b += c & 0xff;
      }
      int n = to - from + 1;
      pixels[start + i * step] = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
    }
  }
}
