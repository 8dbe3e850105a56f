/*
 * Runs as a Robolectric test used as a launcher. Songs from the CSV go both into the registered
 * media library and into ShadowMediaPlayer, so a MediaPlayer on those paths can prepare with the
 * given duration. The start property is parsed like am start arguments into an intent, the
 * activity is built and set up, the main looper runs its pending work and the window's decor view
 * is drawn into a PNG.
 */
package com.galtavan.themusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the screen that -Dstart names, as am start would, on the songs of the CSV file -Dsongs
 * (path, title, artist, album, genre, duration in ms); saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
  @Test public void start() throws Exception {
    Library.register();
    String songs = System.getProperty("songs");
    // No songs property means an empty library.
    for (String line : songs == null ? new ArrayList<String>() : Files.readAllLines(Paths.get(songs))) {
      // The -1 limit keeps trailing empty fields, so a,b,c,d,,3000 still gives six fields with an
      // empty genre.
      String[] field = line.split(",", -1);
      if (field.length < 6) continue;
      Library.addSong(field[0], field[1], field[2], field[3], field[4], field[5].trim());
      // The duration in ms becomes the player's length; the second argument is a zero preparation
      // delay.
      ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(field[0]),
              new ShadowMediaPlayer.MediaInfo(Integer.parseInt(field[5].trim()), 0));
    }
    // The first word names the activity's class in the ui.activity package.
    String[] word = System.getProperty("start", "SearchResultTestActivity").trim().split("\\s+");
    String name = "com.galtavan.themusic.ui.activity." + word[0];
    Intent intent = new Intent().setClassName("com.galtavan.themusic", name);
    // -d sets the data URI, --es adds a string extra and --el a long one; each consumes the words
    // after it, and a missing word throws.
    for (int i = 1; i < word.length; i++) {
      String option = word[i];
      if (option.equals("-d")) intent.setData(Uri.parse(word[++i]));
      else if (option.equals("--es")) intent.putExtra(word[++i], word[++i]);
      else if (option.equals("--el")) intent.putExtra(word[++i], Long.parseLong(word[++i]));
      else throw new IllegalArgumentException("Unknown option " + option);
    }
    // setup creates, starts and resumes the activity and makes it visible; the class must exist
    // and extend Activity.
    Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    // Runs tasks posted during setup, such as layout callbacks, before the shot.
    shadowOf(Looper.getMainLooper()).idle();

    View screen = activity.getWindow().getDecorView();
    // Native graphics mode lets the draw produce real pixels.
    Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(shot));
    // The path is relative to the working directory, whose target folder must exist.
    try (FileOutputStream out = new FileOutputStream("target/start.png")) {
      shot.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
