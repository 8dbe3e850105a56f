package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Loads an album's art from the media library. */
public final class AlbumArtLoader {
  /** The album's art, or null when it has none or its file can't be decoded. */
  public static Bitmap load(Context context, long albumId) {
    // The id is passed as text because it becomes a bound query argument.
    String path = MusicUtils.getAlbumArtPath(String.valueOf(albumId), context);
    // BitmapFactory.decodeFile returns null for a file it cannot decode.
    return path == null ? null : BitmapFactory.decodeFile(path);
  }
}
