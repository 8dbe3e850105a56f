/*
 * Looks up rows of the external audio table by one column: queryCursor matches the track id and
 * queryAlbumCursor the album id, both through query, which binds the id as a string argument and
 * asks for every column. The caller closes the cursor, which may be null.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

/** Queries for the tracks of the device's media library, all columns, the track's id first. */
public final class MediaCursorHelper {
  public static Cursor queryCursor(Context context, Long songId, String sortOrder) {
    return query(context, MediaStore.Audio.Media._ID, songId, sortOrder);
  }

  public static Cursor queryAlbumCursor(Context context, Long albumId, String sortOrder) {
    return query(context, MediaStore.Audio.Media.ALBUM_ID, albumId, sortOrder);
  }

  private static Cursor query(Context context, String column, Long id, String sortOrder) {
    return context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
            column + " = ?", new String[] { String.valueOf(id) }, sortOrder);
  }
}
