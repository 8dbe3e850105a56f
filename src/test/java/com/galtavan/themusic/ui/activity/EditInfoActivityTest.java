package com.galtavan.themusic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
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
    song = Library.addSong("/music/blue.mp3", "Blue", "Ann", "Sea", "Jazz", "1000");
    other = Library.addSong("/music/green.mp3", "Green", "Ann", "Sea", null, "2000");
  }

  private EditInfoActivity start(Intent intent) {
    return Robolectric.buildActivity(EditInfoActivity.class, intent).setup().get();
  }

  private EditInfoActivity editSong(long id) {
    return start(new Intent(app, EditInfoActivity.class).putExtra("editSongId", String.valueOf(id)));
  }

  private EditInfoActivity editAlbum() {
    long albumId = Long.parseLong(Library.column(song, MediaStore.Audio.Media.ALBUM_ID));
    return start(new Intent(app, EditInfoActivity.class).putExtra("editAlbumId", albumId)
            .putExtra("editAlbumName", "Sea"));
  }

  private void assertToast(int resId) {
    assertEquals(app.getString(resId), ShadowToast.getTextOfLatestToast());
  }

  @Test public void editSongShowsItsTagsAndSavesThem() {
    EditInfoActivity activity = editSong(song);
    assertEquals("Blue", activity.editTitleText.getText().toString());
    assertEquals("Sea", activity.editAlbumText.getText().toString());
    assertEquals("Ann", activity.editArtistText.getText().toString());
    assertEquals("Jazz", activity.editGenreText.getText().toString());

    activity.editTitleText.setText("Navy");
    activity.editAlbumText.setText("Ocean");
    activity.editArtistText.setText("Bo");
    activity.editGenreText.setText("Blues");
    shadowOf(activity).clickMenuItem(R.id.action_editinfo);

    assertEquals("Navy", Library.column(song, MediaStore.Audio.Media.TITLE));
    assertEquals("Ocean", Library.column(song, MediaStore.Audio.Media.ALBUM));
    assertEquals("Bo", Library.column(song, MediaStore.Audio.Media.ARTIST));
    assertEquals("Sea", Library.column(other, MediaStore.Audio.Media.ALBUM));
    assertEquals("Blues", editSong(song).editGenreText.getText().toString());
    assertToast(R.string.editinfoupdate);
    assertTrue(activity.isFinishing());
  }

  @Test public void editAlbumShowsOnlyItsNameAndRenamesEveryTrack() {
    EditInfoActivity activity = editAlbum();
    assertEquals(View.GONE, activity.editTitleText.getVisibility());
    assertEquals(View.GONE, activity.editArtistText.getVisibility());
    assertEquals("Sea", activity.editAlbumText.getText().toString());

    activity.editAlbumText.setText("Lake");
    shadowOf(activity).clickMenuItem(R.id.action_editinfo);

    assertEquals("Lake", Library.column(song, MediaStore.Audio.Media.ALBUM));
    assertEquals("Lake", Library.column(other, MediaStore.Audio.Media.ALBUM));
    assertToast(R.string.editinfoupdatealbum);
    assertTrue(activity.isFinishing());
  }

  @Test public void pickedArtIsShownBlurredAndSavedAsTheAlbumArt() throws Exception {
    Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
    picture.eraseColor(Color.RED);
    for (int x = 20; x < 40; x++) for (int y = 0; y < 20; y++) picture.setPixel(x, y, Color.BLUE);
    File file = new File(app.getCacheDir(), "art.png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    ContentValues image = new ContentValues();
    image.put(MediaStore.Images.Media.DATA, file.getPath());
    Uri imageUri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);

    EditInfoActivity activity = editAlbum();
    activity.origImage.performClick();
    Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_PICK, pick.getAction());
    shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(imageUri));

    Bitmap shown = ((BitmapDrawable) activity.origImage.getDrawable()).getBitmap();
    assertEquals(Color.RED, shown.getPixel(0, 10));
    int middle = ((BitmapDrawable) activity.blurImage.getDrawable()).getBitmap().getPixel(20, 10);
    assertTrue(Color.red(middle) > 50 && Color.blue(middle) > 50);

    shadowOf(activity).clickMenuItem(R.id.action_editinfo);
    assertEquals(file.getPath(), MusicUtils.getAlbumArtPath(Library.column(song, MediaStore.Audio.Media.ALBUM_ID), app));
  }

  @Test public void cancelBackAndHomeAskBeforeDiscarding() {
    EditInfoActivity activity = editSong(song);
    activity.onBackPressed();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(activity).clickMenuItem(android.R.id.home);
    assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    assertFalse(activity.isFinishing());

    activity.editCancelButton.performClick();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(app.getString(R.string.editinfodiscarddialog), shadowOf(dialog).getMessage().toString());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.isFinishing());
  }

  @Test public void blankTitleOrAlbumNameIsRefused() {
    EditInfoActivity activity = editSong(song);
    activity.editTitleText.setText("  ");
    shadowOf(activity).clickMenuItem(R.id.action_editinfo);
    assertToast(R.string.editinfotitleempty);
    assertEquals("Blue", Library.column(song, MediaStore.Audio.Media.TITLE));
    assertFalse(activity.isFinishing());

    activity = editAlbum();
    activity.editAlbumText.setText("");
    shadowOf(activity).clickMenuItem(R.id.action_editinfo);
    assertToast(R.string.editinfoalbumempty);
    assertEquals("Sea", Library.column(song, MediaStore.Audio.Media.ALBUM));
    assertFalse(activity.isFinishing());
  }

  @Test public void songWithNoRowClosesWithAToast() {
    EditInfoActivity activity = editSong(99);
    assertToast(R.string.editinfotryagain);
    assertTrue(activity.isFinishing());
  }

  @Test public void cancelledPickShowsAToast() {
    EditInfoActivity activity = editSong(song);
    activity.blurImage.performClick();
    Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
    shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
    assertToast(R.string.editinfoselectimageerror);
  }
}
