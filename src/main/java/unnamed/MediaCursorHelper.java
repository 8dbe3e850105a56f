package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

/** Queries for the tracks of the device's media library; the track's id is always column 0. */
public final class MediaCursorHelper {
  private static final String[] COLUMNS = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
          MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST,
          MediaStore.Audio.Media.DATA };

  private MediaCursorHelper() {
  }

  /** The row of one song. */
  public static Cursor queryCursor(Context context, Long songId, String sortOrder) {
    return query(context, MediaStore.Audio.Media._ID, songId, sortOrder);
  }

  /** The tracks of one album. */
  public static Cursor queryAlbumCursor(Context context, Long albumId, String sortOrder) {
    return query(context, MediaStore.Audio.Media.ALBUM_ID, albumId, sortOrder);
  }

  private static Cursor query(Context context, String column, Long id, String sortOrder) {
    return context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, COLUMNS,
            column + " = ?", new String[] { String.valueOf(id) }, sortOrder);
  }
}
