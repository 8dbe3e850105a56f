/*
 * Lets the user edit the media store tags of either one song or one whole album, picked by the
 * intent extras read in onCreate, and swap the album's artwork. onCreate fills the themed form
 * with current values. In song mode that is the title, album, artist and the first genre holding
 * the song; in album mode only the album name is shown and the other fields are hidden. Tapping
 * either image opens a picker whose reply sets albumArtPath and the previews. The save menu item
 * runs saveChanges, which writes the tags, hands albumArtPath to replaceAlbumArt, refreshes the
 * library and finishes; back, up and cancel all show the same discard dialog.
 */
package com.galtavan.themusic.ui.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtavan.themusic.PlayHelperFunctions;
import com.galtavan.themusic.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.AlbumArtLoader;
import unnamed.BitmapBlur;
import unnamed.Dialog;
import unnamed.ErrorReporter;
import unnamed.ExceptionTracker;
import unnamed.MediaCursorHelper;
import unnamed.MusicUtils;
import unnamed.ThemeSettings;
import unnamed.ToastHelper;

public class EditInfoActivity extends AppCompatActivity {

  /**
   * Views are filled by ButterKnife.bind in onCreate through EditInfoActivity_ViewBinding; they
   * are null before that call and after unbind.
   */
  @BindView(R.id.layout_edit_info_blur) ImageView blurImage;
  @BindView(R.id.layout_edit_info_album) TextView editAlbum;
  @BindView(R.id.layout_edit_info_album_text) EditText editAlbumText;
  @BindView(R.id.layout_edit_info_artist) TextView editArtist;
  @BindView(R.id.layout_edit_info_artist_text) EditText editArtistText;
  @BindView(R.id.activity_edit_info_cancel_button) Button editCancelButton;
  @BindView(R.id.layout_edit_info_genre) TextView editGenre;
  @BindView(R.id.layout_edit_info_genre_text) EditText editGenreText;
  @BindView(R.id.layout_edit_info_title) TextView editTitle;
  @BindView(R.id.layout_edit_info_title_text) EditText editTitleText;
  @BindView(R.id.layout_edit_info_original_image) ImageView origImage;
  @BindView(R.id.outer_window) ScrollView outerWindow;
  @BindView(R.id.layout_edit_info_touch_to_edit) TextView touchToEdit;
  /**
   * Looked up by hand only when themeMode is 2, so it stays null under every other theme.
   */
  LinearLayout overlayLayout;
  /**
   * albumRowId is read from column 0 of the album cursor in album mode and reused in saveChanges
   * to find a track; albumId is the album whose existing art path is looked up at start.
   */
  private long albumRowId, albumId;
  /**
   * Bitmap shown in both previews; it is replaced only when a picked file decodes.
   */
  private Bitmap albumArt;
  /**
   * Request code passed to startActivityForResult and matched in onActivityResult to recognise the
   * picker's reply.
   */
  private int pickImageRequestCode = 1007;
  /**
   * -1 means no album was passed; together with editSongId it selects song mode or album mode in
   * both onCreate and saveChanges, and saveChanges overwrites it with the album id that
   * replaceAlbumArt keys on.
   */
  private long editAlbumId = -1;
  private String editAlbumName = null;
  private String editSongId = null;
  /**
   * Art file to register on save: set in onCreate from the album's current art, then replaced by
   * each picked image.
   */
  private String albumArtPath = null;
  /**
   * Id of the genre that held the song when the screen opened, or null if none did; saveChanges
   * removes the song from it before adding it to the typed genre.
   */
  private Long genreId;
  private Typeface typeface;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_info);
    ButterKnife.bind(this);

    Intent i = this.getIntent();
    this.editSongId = i.getExtras().getString("editSongId", null);
    this.editAlbumId = i.getLongExtra("editAlbumId", -1);
    this.editAlbumName = i.getExtras().getString("editAlbumName", null);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // One typeface is loaded from the assets and shared by every text view and the cancel button
    // below.
    typeface = Typeface.createFromAsset(this.getAssets(), "fonts/ProximaNova-Regular.otf");

    // Theme mode 2 puts a default background picture behind a translucent dark overlay and colours
    // the form with the theme colour; any other mode just fills the scroll view with the theme
    // colour.
    if (ThemeSettings.themeMode == 2) {
      this.outerWindow.setBackgroundResource(R.drawable.bgart_default);
      this.findViewById(R.id.bg_overlay).setBackgroundColor(Color.parseColor("#77000000"));
      this.overlayLayout = this.findViewById(R.id.edit_info_overlay);
      this.overlayLayout.setBackgroundColor(ThemeSettings.backgroundColor);
    } else {
      this.outerWindow.setBackgroundColor(ThemeSettings.backgroundColor);
    }

    editTitleText.setTypeface(typeface);
    editTitleText.setTextColor(ThemeSettings.primaryTextColor);
    editTitleText.setHintTextColor(ThemeSettings.secondaryTextColor);

    editAlbumText.setTypeface(typeface);
    editAlbumText.setHintTextColor(ThemeSettings.secondaryTextColor);
    editAlbumText.setTextColor(ThemeSettings.primaryTextColor);

    editArtistText.setTypeface(typeface);
    editArtistText.setTextColor(ThemeSettings.primaryTextColor);
    editArtistText.setHintTextColor(ThemeSettings.secondaryTextColor);

    editGenreText.setTypeface(typeface);
    editGenreText.setTextColor(ThemeSettings.primaryTextColor);
    editGenreText.setHintTextColor(ThemeSettings.secondaryTextColor);

    editTitle.setTypeface(typeface);
    editTitle.setTextColor(ThemeSettings.secondaryTextColor);

    editAlbum.setTypeface(typeface);
    editAlbum.setTextColor(ThemeSettings.secondaryTextColor);

    editArtist.setTypeface(typeface);
    editArtist.setTextColor(ThemeSettings.secondaryTextColor);

    editGenre.setTypeface(typeface);
    editGenre.setTextColor(ThemeSettings.secondaryTextColor);

    touchToEdit.setTextColor(ThemeSettings.secondaryTextColor);

    editCancelButton.setTypeface(typeface);

    // Cancel asks before leaving: only the discard action finishes, and no negative action is set,
    // so choosing cancel keeps the edits.
    editCancelButton.setOnClickListener(new View.OnClickListener() {

      @Override public void onClick(View v) {

        new Dialog.Builder(EditInfoActivity.this).setTitle(R.string.warning)
                .setMessage(R.string.editinfodiscarddialog)
                .setPositiveButton(R.string.discard)
                .setPositiveAction((dialog, which) -> finish())
                .setNegativeButton(R.string.cancel)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
      }
    });

    // The blurred backdrop and the sharp preview both open the same image picker.
    blurImage.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        pickAlbumArt();
      }
    });

    origImage.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        pickAlbumArt();
      }
    });

    // Song mode needs a song id and no album id. The art, then the three basic tags, then the
    // genre are loaded before any field is filled.
    if (this.editSongId != null && this.editAlbumId == -1) {
      // editSongId must parse as a long; the same parse feeds the album lookup further down.
      albumArt = PlayHelperFunctions.getAlbumArt(this, Long.valueOf(Long.parseLong(editSongId)));
      if (albumArt != null) {
        this.origImage.setImageBitmap(albumArt);
        this.blurImage.setImageBitmap(albumArt);
      }

      String columns[] =
              new String[] { MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM,
                      MediaStore.Audio.Media.ARTIST };
      // Columns are requested in a fixed order, so getString(0), (1) and (2) below map to title,
      // album and artist.
      Cursor songdata = getApplicationContext().getContentResolver()
              .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                      MediaStore.Audio.Media._ID + " = " + this.editSongId, null, null);

      // moveToNext from the start position lands on the first row; with no cursor or no rows the
      // screen closes after a toast instead of showing empty fields.
      if (songdata != null && songdata.getCount() > 0) {
        songdata.moveToNext();
      } else {
        if (songdata != null) songdata.close();
        ToastHelper.show(R.string.editinfotryagain);
        this.finish();
        return;
      }
      String title = songdata.getString(0);
      String album = songdata.getString(1);
      String artist = songdata.getString(2);
      songdata.close();

      /*
       * get current genre of the track
       */

      Uri mUri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
      String[] mCursorCols = new String[] { MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME };
      Map<String, String> mGenres = new HashMap<String, String>();
      // Loads every genre as id to name so each one can be checked for this song.
      Cursor cursor = getApplicationContext().getContentResolver().query(mUri, mCursorCols, null, null, null);

      if (cursor == null) {
        ToastHelper.show(R.string.editinfotryagain);
        this.finish();
        return;
      }

      // On an empty cursor moveToFirst leaves it past the end, so the loop body never runs and
      // genre stays empty.
      cursor.moveToFirst();

      while (!cursor.isAfterLast()) {
        mGenres.put(cursor.getString(0), cursor.getString(1));
        cursor.moveToNext();
      }
      cursor.close();

      // Each genre's member list is queried for the song id; the first genre with a hit supplies
      // the name and genreId. HashMap order is not fixed, so for a song in two genres either one
      // may be chosen.
      String genre = "";
      for (String key : mGenres.keySet()) {
        Uri genreUri = MusicUtils.genreUri(key);
        String[] Cols = new String[] { MediaStore.Audio.Media.DATA };
        Cursor mCursor = getApplicationContext().getContentResolver()
                .query(genreUri, Cols, MediaStore.Audio.Media._ID + " LIKE \""
                        + this.editSongId + "\"", null, null);

        if (mCursor != null && mCursor.getCount() != 0) {
          genre = mGenres.get(key);
          genreId = Long.parseLong(key);
          mCursor.close();
          break;
        }
        if (mCursor != null) mCursor.close();
      }
            /*
             * genre got
             */
      this.editTitleText.setText(title);
      this.editAlbumText.setText(album);
      this.editArtistText.setText(artist);
      this.editGenreText.setText(genre);

            /*
             *get the album art full path here
             */
      Cursor tmp = MediaCursorHelper.queryCursor(EditInfoActivity.this,
              Long.valueOf(Long.parseLong(editSongId)), MediaStore.Audio.AudioColumns.TRACK);
      // Finds the song's album id so that album's art path can be looked up; albumArtPath is only
      // filled if nothing has set it yet.
      if (tmp != null && tmp.getCount() > 0 && tmp.moveToFirst()) {

        albumId = tmp.getLong(tmp.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
        if (albumArtPath == null) albumArtPath = MusicUtils.getAlbumArtPath(String.valueOf(albumId), this);
      }
      if (tmp != null) tmp.close();

    } else if (this.editAlbumId != -1 && this.editAlbumName != null) {
      // Album mode needs both an album id and a name. The art path comes straight from the passed
      // id, and the first column of the album cursor is kept as albumRowId for saveChanges.
      albumId = editAlbumId;
      if (albumArtPath == null) albumArtPath = MusicUtils.getAlbumArtPath(String.valueOf(albumId), this);
            /*
             * get the row-id of that album
             */
      Cursor queryCursor = MediaCursorHelper.queryAlbumCursor(this.getApplicationContext(),
              Long.valueOf(editAlbumId), MediaStore.Audio.AudioColumns.ALBUM);
      if (queryCursor != null && queryCursor.getCount() > 0 && queryCursor.moveToFirst()) {
        albumRowId = queryCursor.getLong(0);
      }
      if (queryCursor != null) queryCursor.close();
            /*
             * now the things that dont need to be present!
             */
      this.editTitle.setVisibility(View.GONE);
      this.editTitleText.setVisibility(View.GONE);
      this.editArtist.setVisibility(View.GONE);
      this.editArtistText.setVisibility(View.GONE);
      this.editGenre.setVisibility(View.GONE);
      this.editGenreText.setVisibility(View.GONE);

      // Only the album field is filled here, and the art falls back to the bundled headset
      // drawable when AlbumArtLoader returns none.
      this.editAlbumText.setText(this.editAlbumName);
      albumArt = AlbumArtLoader.load(this, editAlbumId);
      if (albumArt == null) albumArt = BitmapFactory.decodeResource(this.getResources(), R.drawable.headset);
      if (albumArt != null) {
        this.origImage.setImageBitmap(albumArt);
        this.blurImage.setImageBitmap(albumArt);
      }
    }
  }

  /**
   * Inflates the menu whose action_editinfo item triggers saveChanges.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.activity_edit_info, menu);
    return true;
  }

  /**
   * Writes the edits for whichever mode onCreate used, registers the art path, refreshes the
   * library and closes. A blank title in song mode or a blank album name in album mode only shows
   * a toast and leaves the screen open; if neither mode's condition holds, nothing happens.
   */
  void saveChanges() {
    if (this.editSongId != null && this.editAlbumId == -1) {

      String title = this.editTitleText.getText().toString();
      if (title.trim().length() <= 0) {
        //invalid title
        ToastHelper.show(R.string.editinfotitleempty);
        return;
      }
      String album = this.editAlbumText.getText().toString();
      String artist = this.editArtistText.getText().toString();
      String genre = this.editGenreText.getText().toString();

      ContentValues values = new ContentValues();
      ContentResolver resolver = getApplicationContext().getContentResolver();
      Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

      values.put(MediaStore.Audio.Media.TITLE, title);
      values.put(MediaStore.Audio.Media.ALBUM, album);
      values.put(MediaStore.Audio.Media.ARTIST, artist);
      // The three tags go out in one update to the row whose _ID matches the song id.
      resolver.update(uri, values,
              MediaStore.Audio.Media._ID + " LIKE \"" + this.editSongId + "\"", null);

            /*
             * updated basic tags, now update genre
             */
      Uri mUri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
      values = new ContentValues();
      // Only this track moves, to the genre of that name, added if missing.
      values.put(MediaStore.Audio.Genres.NAME, genre);
      // The old membership is removed before the lookup, so the song ends up in only the new
      // genre; with an unchanged name it is removed and then added back.
      if (genreId != null) resolver.delete(MusicUtils.genreUri(String.valueOf(genreId)),
              MediaStore.Audio.Genres.Members.AUDIO_ID + " = ?", new String[] { editSongId });
      Cursor named = resolver.query(mUri, new String[] { MediaStore.Audio.Genres._ID },
              MediaStore.Audio.Genres.NAME + " = ?", new String[] { genre }, null);
      // An existing genre with exactly this name gives its id; otherwise the insert creates one
      // and the new id is the last path segment of the returned Uri. Either way the song is then
      // inserted into that genre's member list.
      Uri members = MusicUtils.genreUri(named != null && named.moveToFirst() ? named.getString(0)
              : resolver.insert(mUri, values).getLastPathSegment());
      if (named != null) named.close();
      values = new ContentValues();
      values.put(MediaStore.Audio.Genres.Members.AUDIO_ID, editSongId);
      resolver.insert(members, values);

      /**
       *album art update
       */
      try {
        Cursor tmp = MediaCursorHelper.queryCursor(this, Long.valueOf(Long.parseLong(editSongId)),
                MediaStore.Audio.AudioColumns.TRACK);
        if (tmp != null
                && tmp.getCount() > 0
                && tmp.moveToFirst()) {
          this.editAlbumId = tmp.getLong(tmp.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
          replaceAlbumArt(this.albumArtPath);
        }
        if (tmp != null) tmp.close();
      } catch (Exception e) {
        ExceptionTracker.track(e);
      }
      // finish closes this screen; then the activity held in MusicUtils.currentActivity, if any,
      // is recreated so it rebuilds its views from the updated library.
      PlayHelperFunctions.refreshLibrary();
      ToastHelper.show(R.string.editinfoupdate);
      this.finish();
      if (MusicUtils.currentActivity != null){
        MusicUtils.currentActivity.recreate();
      }
    } else if (this.editAlbumId != -1 && this.editAlbumName != null) {
      String album = this.editAlbumText.getText().toString();
      if (album.trim().length() <= 0) {
        //invalid album name
        ToastHelper.show(R.string.editinfoalbumempty);
        return;
      }

      ContentValues values = new ContentValues();
      ContentResolver resolver = getApplicationContext().getContentResolver();
      Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

      values.put(MediaStore.Audio.Media.ALBUM, album);
      // Renames the album by writing the new name to every media row whose ALBUM_ID matches, so
      // all its tracks change at once.
      resolver.update(uri, values,
              MediaStore.Audio.Media.ALBUM_ID + " LIKE \"" + this.editAlbumId + "\"", null);

      /**
       *album art update
       */
      try {
        // Uses the row id saved in onCreate to fetch a row and its ALBUM_ID, which replaceAlbumArt
        // reads from editAlbumId.
        Cursor tmp = MediaCursorHelper.queryCursor(this, Long.valueOf(albumRowId),
                MediaStore.Audio.AudioColumns.TRACK);
        if (tmp != null
                && tmp.getCount() > 0
                && tmp.moveToFirst()) {
          this.editAlbumId = tmp.getLong(tmp.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
          replaceAlbumArt(this.albumArtPath);
        }
        if (tmp != null) tmp.close();
      } catch (Exception e) {
        ExceptionTracker.track(e);
      }
      PlayHelperFunctions.refreshLibrary();
      ToastHelper.show(R.string.editinfoupdatealbum);
      this.finish();
      if (MusicUtils.currentActivity != null){
        MusicUtils.currentActivity.recreate();
      }
    }
  }

  /**
   * Back shows the same discard dialog as the cancel button instead of closing at once; the
   * home-as-up item also routes here.
   */
  @Override public void onBackPressed() {
    new Dialog.Builder(EditInfoActivity.this).setTitle(R.string.warning)
            .setMessage(R.string.editinfodiscarddialog)
            .setPositiveButton(R.string.discard)
            .setPositiveAction((dialog, which) -> EditInfoActivity.this.finish())
            .setNegativeButton(R.string.cancel)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show();
  }

  /**
   * Every item, including unmatched ones, is reported as handled by returning true.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    switch (id) {
      case R.id.action_editinfo:
        saveChanges();
        break;
      case android.R.id.home:
        this.onBackPressed();
        break;
    }
    return true;
  }

  /**
   * Opens the system picker over shared images; the reply arrives in onActivityResult under
   * pickImageRequestCode.
   */
  public void pickAlbumArt() {

        /*get url of the selected image*/
    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    startActivityForResult(intent, pickImageRequestCode);
  }

  /**
   * Reads the picked image's file path from its DATA column, keeps it as albumArtPath and shows it
   * sharp in origImage and blurred in blurImage. Another request code or no data shows a selection
   * error toast; any exception shows a generic error and is reported and logged.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    try {
      // When an Image is picked
      if (requestCode == pickImageRequestCode && data != null) {
        // Get the Image from data

        Uri selectedImage = data.getData();
        String[] filePathColumn = { MediaStore.Images.Media.DATA };

        // Get the cursor
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        // Move to first row
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        albumArtPath = cursor.getString(columnIndex);
        cursor.close();

        // A path of length 0 or 1 is skipped and leaves both previews unchanged.
        if (albumArtPath != null && albumArtPath.length() > 1) {
          Bitmap tempAlbumArt = BitmapFactory.decodeFile(albumArtPath);
          // A file that does not decode leaves the previous bitmap in albumArt, and that bitmap is
          // shown again.
          if(tempAlbumArt != null && !tempAlbumArt.isRecycled()){
            this.albumArt = tempAlbumArt;
          }
          this.origImage.setImageBitmap(albumArt);
          // Only the backdrop is blurred; the preview keeps the unblurred bitmap.
          this.blurImage.setImageBitmap(BitmapBlur.blur(albumArt, 50));
        }

      } else {
        ToastHelper.show(R.string.editinfoselectimageerror);
      }
    } catch (Exception e) {
      ToastHelper.show(R.string.editinfoerror);
      ErrorReporter.report(e);
      Log.d("AlbumArt Changer", "Error is " + e.getMessage());
    }
  }

  /**
   * Replaces the art entry for the album in editAlbumId: the old row is deleted first, then a row
   * pairing the album id with the given file path is inserted, so the album points at a single art
   * file. The parameter shadows the field of the same name.
   */
  public void replaceAlbumArt(String albumArtPath) {

        /*
         *remove the previous the album art and replace with new art
         */

    ContentValues values = new ContentValues();
    final ContentResolver resolver = this.getContentResolver();

    final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");
    Uri localUri = ContentUris.withAppendedId(ALBUM_ART_URI, this.editAlbumId);

    /*
     * deletation code
     */
    int numDeletingAlbumArts = resolver.delete(localUri, null, null);
    Log.d("ALbumArt", "No of album arts deleted is " + numDeletingAlbumArts);
    /*
     *insertion code
     */
    values.put(MediaStore.Audio.Media.ALBUM_ID, this.editAlbumId);
    values.put(MediaStore.Audio.Media.DATA, albumArtPath);
    Uri albumArtInsertionUri = resolver.insert(ALBUM_ART_URI, values);
    Log.d("ALbumArt", "Inserted Uri is " + albumArtInsertionUri);
  }
}
