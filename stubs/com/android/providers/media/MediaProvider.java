/*
 * Stand-in for the device's media library behind MediaStore (authority "media"), over SQLite, with only
 * the uris the app uses; tests and Start register it. As on the device, album_id and artist_id follow
 * the names, and albums and artists are grouped from the songs.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaProvider extends ContentProvider {
  private static final int AUDIO = 1, ALBUMS = 2, ARTISTS = 3, GENRES = 4, MEMBERS = 5, ALBUM_ART = 6,
          ALBUM_ART_ID = 7, IMAGES = 8, IMAGE_ID = 9;
  private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
  private static final String ALBUMS_VIEW = "(SELECT audio.album_id AS _id, album, MAX(artist) AS artist,"
          + " COUNT(*) AS numsongs, album_art._data AS album_art FROM audio"
          + " LEFT JOIN album_art ON album_art.album_id = audio.album_id"
          + " WHERE audio.album_id IS NOT NULL GROUP BY audio.album_id)";
  private static final String ARTISTS_VIEW = "(SELECT artist_id AS _id, artist, COUNT(*) AS number_of_tracks,"
          + " COUNT(DISTINCT album_id) AS number_of_albums FROM audio WHERE artist_id IS NOT NULL GROUP BY artist_id)";

  static {
    MATCHER.addURI("media", "*/audio/media", AUDIO);
    MATCHER.addURI("media", "*/audio/albums", ALBUMS);
    MATCHER.addURI("media", "*/audio/artists", ARTISTS);
    MATCHER.addURI("media", "*/audio/genres", GENRES);
    MATCHER.addURI("media", "*/audio/genres/#/members", MEMBERS);
    MATCHER.addURI("media", "*/audio/albumart", ALBUM_ART);
    MATCHER.addURI("media", "*/audio/albumart/#", ALBUM_ART_ID);
    MATCHER.addURI("media", "*/images/media", IMAGES);
    MATCHER.addURI("media", "*/images/media/#", IMAGE_ID);
  }

  private SQLiteDatabase db;

  @Override public boolean onCreate() {
    // The database lives only in memory, so each new provider instance starts empty, whereas the
    // device's media library persists on disk.
    db = SQLiteDatabase.create(null);
    db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data, title, album, album_id INTEGER, artist, artist_id INTEGER,"
            + " duration, track, is_ringtone)");
    db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY, name)");
    db.execSQL("CREATE TABLE genre_members (genre_id INTEGER, audio_id INTEGER)");
    db.execSQL("CREATE TABLE album_art (album_id INTEGER PRIMARY KEY, _data)");
    db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data)");
    return true;
  }

  @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
          String sortOrder) {
    String from;
    String where = "1";
    List<String> args = new ArrayList<>();
    switch (MATCHER.match(uri)) {
      case AUDIO: from = "audio"; break;
      case ALBUMS: from = ALBUMS_VIEW; break;
      case ARTISTS: from = ARTISTS_VIEW; break;
      case GENRES: from = "genres"; break;
      case MEMBERS:
        from = "audio JOIN genre_members ON audio._id = audio_id";
        where = "genre_id = ?";
        args.add(uri.getPathSegments().get(3));
        break;
      case IMAGE_ID:
        from = "images";
        where = "_id = ?";
        args.add(uri.getLastPathSegment());
        break;
      default: throw new IllegalArgumentException("Unknown uri " + uri);
    }
    if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
    String sql = "SELECT " + (projection == null ? "*" : TextUtils.join(", ", projection)) + " FROM " + from
            + " WHERE " + where + (selection == null ? "" : " AND (" + selection + ")")
            + (sortOrder == null ? "" : " ORDER BY " + sortOrder);
    return db.rawQuery(sql, args.toArray(new String[0]));
  }

  @Override public Uri insert(Uri uri, ContentValues values) {
    String table;
    switch (MATCHER.match(uri)) {
      case AUDIO: table = "audio"; keyNames(values); break;
      case GENRES: table = "genres"; break;
      case MEMBERS: table = "genre_members"; values.put("genre_id", uri.getPathSegments().get(3)); break;
      case ALBUM_ART: table = "album_art"; break;
      case IMAGES: table = "images"; break;
      default: throw new IllegalArgumentException("Unknown uri " + uri);
    }
    long id = db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    return id < 0 ? null : ContentUris.withAppendedId(uri, id);
  }

  @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    switch (MATCHER.match(uri)) {
      case AUDIO: keyNames(values); return db.update("audio", values, selection, selectionArgs);
      case GENRES: return db.update("genres", values, selection, selectionArgs);
      default: throw new IllegalArgumentException("Unknown uri " + uri);
    }
  }

  @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
    if (MATCHER.match(uri) == MEMBERS) return db.delete("genre_members", "genre_id = ? AND (" + selection + ")",
            DatabaseUtils.appendSelectionArgs(new String[] { uri.getPathSegments().get(3) }, selectionArgs));
    // Deleting through any other uri, songs and images included, throws here, whereas the device's
    // provider deletes those rows too.
    if (MATCHER.match(uri) != ALBUM_ART_ID) throw new IllegalArgumentException("Unknown uri " + uri);
    return db.delete("album_art", "album_id = ?", new String[] { uri.getLastPathSegment() });
  }

  @Override public String getType(Uri uri) {
    // Always null here, whereas the device's provider returns a MIME type for its media uris.
    return null;
  }

  /** Gives the song's album and artist the ids that other songs have for the same names, or new ones. */
  private void keyNames(ContentValues values) {
    for (String column : new String[] { "album", "artist" }) {
      String name = values.getAsString(column);
      if (name == null) continue;
      values.put(column + "_id", DatabaseUtils.longForQuery(db, "SELECT IFNULL((SELECT " + column + "_id FROM audio WHERE "
              + column + " = ?), (SELECT IFNULL(MAX(" + column + "_id), 0) + 1 FROM audio))", new String[] { name }));
    }
  }
}
