package com.galtavan.themusic;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.MediaStore;

import com.android.providers.media.MediaProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Registers the media library stand-in and fills it as the device's media scanner would. */
public final class Library {
  private Library() {
  }

  public static void register() {
    Robolectric.setupContentProvider(MediaProvider.class, "media");
  }

  /** Adds a song, and its genre when there is one; returns the song's id. */
  public static long addSong(String path, String title, String artist, String album, String genre, String duration) {
    ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    ContentValues song = new ContentValues();
    song.put(MediaStore.Audio.Media.DATA, path);
    song.put(MediaStore.Audio.Media.TITLE, title);
    song.put(MediaStore.Audio.Media.ARTIST, artist);
    song.put(MediaStore.Audio.Media.ALBUM, album);
    song.put(MediaStore.Audio.Media.DURATION, duration);
    long id = ContentUris.parseId(resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song));
    if (genre == null || genre.isEmpty()) return id;
    long genreId;
    try (Cursor cursor = resolver.query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
            new String[] { MediaStore.Audio.Genres._ID }, MediaStore.Audio.Genres.NAME + " = ?", new String[] { genre }, null)) {
      if (cursor.moveToFirst()) {
        genreId = cursor.getLong(0);
      } else {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Genres.NAME, genre);
        genreId = ContentUris.parseId(resolver.insert(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, row));
      }
    }
    ContentValues member = new ContentValues();
    member.put(MediaStore.Audio.Genres.Members.AUDIO_ID, id);
    resolver.insert(MediaStore.Audio.Genres.Members.getContentUri("external", genreId), member);
    return id;
  }

  /** One column of the song's row, as text. */
  public static String column(long songId, String column) {
    try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] { column },
            MediaStore.Audio.Media._ID + " = ?", new String[] { String.valueOf(songId) }, null)) {
      return cursor.moveToFirst() ? cursor.getString(0) : null;
    }
  }
}
