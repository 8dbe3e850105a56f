/*
 * Robolectric tests that drive the tag editor screen through its intent extras, menu items, clicks
 * and dialogs, then read the media library back through Library to check what was stored. Before
 * each test, seed registers the library and adds two songs that share artist Ann and album Sea.
 * editSong and editAlbum open the screen in its two modes, and save clicks the save menu item and
 * checks the toast it leaves. A refused blank field is checked by its toast and by the screen
 * staying open.
 */
package com.galtavan.themusic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Images;
import android.view.View;

import com.galtavan.themusic.Library;
import com.galtavan.themusic.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.MusicUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditInfoActivityTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private long song, other;

  @Before public void seed() {
    Library.register();
    // The arguments after the path run title, artist, album, genre and a duration in milliseconds,
    // so this song reads back as Blue|Sea|Ann|Jazz.
    song = Library.addSong("/music/blue.mp3", "Blue", "Ann", "Sea", "Jazz", "1000");
    other = Library.addSong("/music/green.mp3", "Green", "Ann", "Sea", null, "2000");
  }

  private EditInfoActivity editSong(long id) {
    Intent intent = new Intent(app, EditInfoActivity.class).putExtra("editSongId", String.valueOf(id));
    // setup() takes the activity through create, start and resume, so its fields are filled before
    // it is returned.
    return Robolectric.buildActivity(EditInfoActivity.class, intent).setup().get();
  }

  private EditInfoActivity editAlbum() {
    // Album id 1 is the id that MediaProvider's keyNames gives the first album name added, here
    // Sea from seed; the name extra fills the album field.
    Intent intent = new Intent(app, EditInfoActivity.class).putExtra("editAlbumId", 1L).putExtra("editAlbumName", "Sea");
    return Robolectric.buildActivity(EditInfoActivity.class, intent).setup().get();
  }

  /**
   * Joins title, album, artist and genre with | so that one assertEquals checks all four fields in
   * that order.
   */
  private static String fields(EditInfoActivity activity) {
    return activity.editTitleText.getText() + "|" + activity.editAlbumText.getText() + "|"
            + activity.editArtistText.getText() + "|" + activity.editGenreText.getText();
  }

  private void save(EditInfoActivity activity, int toast) {
    shadowOf(activity).clickMenuItem(R.id.action_editinfo);
    assertEquals(app.getString(toast), ShadowToast.getTextOfLatestToast());
  }

  @Test public void editSongShowsItsTagsAndSavesThemButNotABlankTitle() {
    EditInfoActivity activity = editSong(other);
    // Green gets genre Jazz first, so the end of the test can show that editing Blue leaves Green
    // as it was.
    activity.editGenreText.setText("Jazz");
    save(activity, R.string.editinfoupdate);
    activity = editSong(song);
    assertEquals("Blue|Sea|Ann|Jazz", fields(activity));
    // Spaces alone count as a blank title: the save is refused, the screen stays open and the
    // stored title is still Blue.
    activity.editTitleText.setText("  ");
    save(activity, R.string.editinfotitleempty);
    assertFalse(activity.isFinishing());
    assertEquals("Blue", Library.column(song, Audio.Media.TITLE));

    activity.editTitleText.setText("Navy");
    activity.editAlbumText.setText("Ocean");
    activity.editArtistText.setText("Bo");
    activity.editGenreText.setText("Blues");
    save(activity, R.string.editinfoupdate);
    assertTrue(activity.isFinishing());
    // A successful save finishes the screen, and reopening it reads the new tags back from the
    // library.
    assertEquals("Navy|Ocean|Bo|Blues", fields(editSong(song)));
    // Green still shows album Sea and artist Ann after Blue moved to Ocean and Bo, so only the
    // edited song's row changed.
    assertEquals("Green|Sea|Ann|Jazz", fields(editSong(other)));
  }

  @Test public void editAlbumShowsOnlyItsNameAndRenamesEveryTrackButNotToABlankName() {
    EditInfoActivity activity = editAlbum();
    // In album mode the title and artist fields are hidden, and the album field holds the
    // editAlbumName extra.
    assertEquals(View.GONE, activity.editTitleText.getVisibility());
    assertEquals(View.GONE, activity.editArtistText.getVisibility());
    assertEquals("Sea", activity.editAlbumText.getText().toString());
    activity.editAlbumText.setText("");
    save(activity, R.string.editinfoalbumempty);
    assertFalse(activity.isFinishing());

    activity.editAlbumText.setText("Lake");
    save(activity, R.string.editinfoupdatealbum);
    assertTrue(activity.isFinishing());
    // Both seeded songs were on Sea, so the album rename rewrites the album column of each.
    assertEquals("Lake", Library.column(song, Audio.Media.ALBUM));
    assertEquals("Lake", Library.column(other, Audio.Media.ALBUM));
  }

  @Test public void pickedArtIsShownBlurredAndSavedAsTheAlbumArtButACancelledPickIsNot() throws Exception {
    // A 2 by 1 picture, red then blue, scaled without filtering to 40 by 20, gives red at x 0 to
    // 19 and blue at x 20 to 39.
    Bitmap picture = Bitmap.createBitmap(new int[] { Color.RED, Color.BLUE }, 2, 1, Bitmap.Config.ARGB_8888);
    File file = new File(app.getCacheDir(), "art.png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      Bitmap.createScaledBitmap(picture, 40, 20, false).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    ContentValues image = new ContentValues();
    image.put(Images.Media.DATA, file.getPath());
    EditInfoActivity activity = editAlbum();
    activity.blurImage.performClick();
    Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_PICK, pick.getAction());
    // A cancelled pick with no data leaves the select-image error toast.
    shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
    assertEquals(app.getString(R.string.editinfoselectimageerror), ShadowToast.getTextOfLatestToast());

    activity.origImage.performClick();
    shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
            new Intent().setData(app.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, image)));
    // The plain view keeps the pure red of the left edge.
    assertEquals(Color.RED, ((BitmapDrawable) activity.origImage.getDrawable()).getBitmap().getPixel(0, 10));
    int middle = ((BitmapDrawable) activity.blurImage.getDrawable()).getBitmap().getPixel(20, 10);
    // At x 20 the sharp picture is pure blue, so red above 50 there shows that the blur mixed in
    // the red half.
    assertTrue(Color.red(middle) > 50 && Color.blue(middle) > 50);
    save(activity, R.string.editinfoupdatealbum);
    // Saving the album stores the picked file's path as the art of album 1.
    assertEquals(file.getPath(), MusicUtils.getAlbumArtPath("1", app));
  }

  @Test public void cancelBackAndHomeAskBeforeDiscarding() {
    EditInfoActivity activity = editSong(song);
    // Back opens a confirm dialog instead of closing, and Home in the action bar also leaves the
    // screen open.
    activity.onBackPressed();
    assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    shadowOf(activity).clickMenuItem(android.R.id.home);
    assertFalse(activity.isFinishing());
    activity.editCancelButton.performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // Idling runs work that the confirm click posted to the main looper, before isFinishing is
    // checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.isFinishing());
  }

  @Test public void aSongWithNoRowClosesWithAToast() {
    // No row has id 99, so the screen finishes during setup and shows the try-again toast.
    assertTrue(editSong(99).isFinishing());
    assertEquals(app.getString(R.string.editinfotryagain), ShadowToast.getTextOfLatestToast());
  }
}
