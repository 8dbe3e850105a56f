package com.galtavan.themusic;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import unnamed.AlbumArtLoader;
import unnamed.MediaCursorHelper;

/** Helpers for the songs that the app plays. */
public final class PlayHelperFunctions {
  private PlayHelperFunctions() {
  }

  /** The art of the song's album, or null when the song or its art is missing. */
  public static Bitmap getAlbumArt(Context context, Long songId) {
    Cursor cursor = MediaCursorHelper.queryCursor(context, songId, null);
    if (cursor == null) return null;
    try {
      if (!cursor.moveToFirst()) return null;
      return AlbumArtLoader.load(context, cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
    } finally {
      cursor.close();
    }
  }

  /** Tells whoever watches the media library that its songs changed. */
  public static void refreshLibrary() {
    MusicApplication.context.getContentResolver().notifyChange(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null);
  }
}
