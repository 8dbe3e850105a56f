package com.galtavan.themusic;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import unnamed.AlbumArtLoader;
import unnamed.MediaCursorHelper;

/** Helpers for the songs that the app plays. */
public final class PlayHelperFunctions {
  /** The art of the song's album, or null when the song or its art is missing. */
  public static Bitmap getAlbumArt(Context context, Long songId) {
    // A null cursor is allowed here: try-with-resources skips closing a null resource.
    try (Cursor song = MediaCursorHelper.queryCursor(context, songId, null)) {
      // Only the first row is read, because the query matches a single song id.
      return song != null && song.moveToFirst()
              ? AlbumArtLoader.load(context, song.getLong(song.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID))) : null;
    }
  }

  /** Tells whoever watches the media library that its songs changed. */
  public static void refreshLibrary() {
    // Uses the app's context, so it works only after MusicApplication.onCreate has run. A null
    // observer means every observer of the URI is told.
    MusicApplication.context.getContentResolver().notifyChange(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null);
  }
}
