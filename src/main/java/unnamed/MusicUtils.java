package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.Locale;

/** Lookups in the device's media library shared by the screens. */
public final class MusicUtils {
  /** The screen that shows the library, recreated when an edit changes it; null when none. */
  public static Activity currentActivity;

  /** A song's length as minutes and seconds, m:ss. */
  public static String formatDuration(long ms) {
    // 125000 ms gives "2:05". Minutes are not wrapped into hours, so 3725000 ms gives "62:05".
    return String.format(Locale.US, "%d:%02d", ms / 60000, ms / 1000 % 60);
  }

  public static Uri genreUri(String genreId) {
    // Throws NumberFormatException when the id is not a number.
    return MediaStore.Audio.Genres.Members.getContentUri("external", Long.parseLong(genreId));
  }

  /** The file that holds the album's art, or null when it has none. */
  public static String getAlbumArtPath(String albumId, Context context) {
    try (Cursor album = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
            new String[] { MediaStore.Audio.Albums.ALBUM_ART }, MediaStore.Audio.Albums._ID + " = ?",
            new String[] { albumId }, null)) {
      // Only the first matching album is read. The art column itself can be null.
      return album != null && album.moveToFirst() ? album.getString(0) : null;
    }
  }
}
