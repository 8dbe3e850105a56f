/*
 * Registers the MediaProvider class with Robolectric under the media authority, then writes and
 * reads it through the test application's ContentResolver. addSong inserts a song row and, with a
 * genre, a genre row and a membership row tying the song to it; column reads one field of a song
 * back.
 */
package com.galtavan.themusic;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Audio;

import com.android.providers.media.MediaProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Registers the media library stand-in and fills it as the device's media scanner would. */
public final class Library {
  public static void register() {
    Robolectric.setupContentProvider(MediaProvider.class, "media");
  }

  /** Adds a song, and its genre when it has one; returns the song's id. */
  public static long addSong(String path, String title, String artist, String album, String genre, String duration) {
    ContentValues song = new ContentValues();
    song.put(Audio.Media.DATA, path);
    song.put(Audio.Media.TITLE, title);
    song.put(Audio.Media.ARTIST, artist);
    song.put(Audio.Media.ALBUM, album);
    song.put(Audio.Media.DURATION, duration);
    long id = insert(Audio.Media.EXTERNAL_CONTENT_URI, song);
    // A null or empty genre adds only the song.
    if (genre == null || genre.isEmpty()) return id;
    ContentValues row = new ContentValues();
    row.put(Audio.Genres.NAME, genre);
    // Every call with a genre inserts a genre row and uses the id returned for it.
    long genreId = insert(Audio.Genres.EXTERNAL_CONTENT_URI, row);
    row.clear();
    row.put(Audio.Genres.Members.AUDIO_ID, id);
    // The membership URI carries the genre id; the row names the song.
    insert(Audio.Genres.Members.getContentUri("external", genreId), row);
    return id;
  }

  public static String column(long songId, String column) {
    try (Cursor row = resolver().query(Audio.Media.EXTERNAL_CONTENT_URI, new String[] { column },
            Audio.Media._ID + " = ?", new String[] { String.valueOf(songId) }, null)) {
      // Null when no song has that id.
      return row.moveToFirst() ? row.getString(0) : null;
    }
  }

  private static ContentResolver resolver() {
    return RuntimeEnvironment.getApplication().getContentResolver();
  }

  private static long insert(Uri uri, ContentValues values) {
    // The id is the last path segment of the URI the insert returns.
    return ContentUris.parseId(resolver().insert(uri, values));
  }
}
