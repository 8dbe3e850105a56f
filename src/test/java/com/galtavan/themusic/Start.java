package com.galtavan.themusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts one screen as the phone would and shows it: run only as
 * mvn -q test -Dtest=Start -Dsongs=songs.csv -Dstart="EditInfoActivity --es editSongId 1".
 * The songs file has one song a line: path, title, artist, album, genre, duration in ms; the songs
 * get the ids 1, 2, ... in order. The screen is saved as target/start.png and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
  @Test public void start() throws Exception {
    Library.register();
    String songs = System.getProperty("songs");
    if (songs != null) {
      for (String line : Files.readAllLines(Paths.get(songs))) {
        if (line.isBlank()) continue;
        String[] field = line.split(",", -1);
        Library.addSong(field[0], field[1], field[2], field[3], field[4], field[5].trim());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(field[0]),
                new ShadowMediaPlayer.MediaInfo(Integer.parseInt(field[5].trim()), 0));
      }
    }
    Activity activity = Robolectric.buildActivity(Activity.class, null).get();
    String[] word = System.getProperty("start", "SearchResultTestActivity").trim().split("\\s+");
    String name = word[0].contains(".") ? word[0] : "com.galtavan.themusic.ui.activity." + word[0];
    Intent intent = new Intent().setClassName(activity, name);
    for (int i = 1; i + 1 < word.length; i += 2) {
      if (word[i].equals("-d")) intent.setData(Uri.parse(word[i + 1]));
      else if (word[i].equals("--es")) intent.putExtra(word[i + 1], word[i += 1 + 1]);
      else if (word[i].equals("--el")) intent.putExtra(word[i + 1], Long.parseLong(word[i += 1 + 1]));
      else throw new IllegalArgumentException("Unknown option " + word[i]);
    }
    activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    View screen = activity.getWindow().getDecorView();
    Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(shot));
    try (FileOutputStream out = new FileOutputStream("target/start.png")) {
      shot.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    printTexts(screen);
  }

  private static void printTexts(View view) {
    if (!view.isShown()) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }
  }
}
