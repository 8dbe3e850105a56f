/*
 * Robolectric tests of the ringtone cutter; open writes a sound file to the cache, gives
 * ShadowMediaPlayer its length and opens the editor on the file's uri. One test builds a
 * two-second WAV, checks the waveform and time labels, sets start and end, saves and compares the
 * cut samples and the new library row. The other feeds bytes that are not a WAV.
 */
package com.galtavan.themusic.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Audio;
import android.view.MotionEvent;

import com.galtavan.themusic.Library;
import com.galtavan.themusic.R;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RingdroidEditActivityTest {
  private RingdroidEditActivity open(String name, byte[] content) throws Exception {
    File song = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    Files.write(song.toPath(), content);
    // MediaInfo(2000, 0) gives the player a duration of 2000 ms and no preparation delay.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingdroidEditActivity.class).setData(Uri.fromFile(song));
    RingdroidEditActivity editor = Robolectric.buildActivity(RingdroidEditActivity.class, intent).setup().get();
    idleMainLooper();
    return editor;
  }

  @Test public void cutsTheSelectionOutAsANewRingtone() throws Exception {
    // 8000 mono samples a second: one second of silence, then one of a loud tone.
    ByteBuffer wav = ByteBuffer.allocate(44 + 32000).order(ByteOrder.LITTLE_ENDIAN);
    // The 44-byte WAV header: PCM format 1, one channel, 8000 samples a second, 16000 bytes a
    // second, 2-byte frames of 16 bits, then 32000 data bytes, which is two seconds.
    wav.put("RIFF".getBytes()).putInt(36 + 32000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
            .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
            .put("data".getBytes()).putInt(32000);
    for (int i = 0; i < 16000; i++) wav.putShort((short) (i < 8000 ? 0 : i % 2 == 0 ? 20000 : -20000));
    Library.register();
    RingdroidEditActivity editor = open("tune.wav", wav.array());

    int width = editor.mWaveformView.getWidth();
    Bitmap waveform = Bitmap.createBitmap(width, 200, Bitmap.Config.ARGB_8888);
    editor.mWaveformView.draw(new Canvas(waveform));
    // A quarter across is 0.5 s, inside the silence, so nothing is drawn there; three quarters
    // across is 1.5 s, inside the tone.
    assertEquals(0, waveform.getPixel(width / 4, 50));
    assertTrue(waveform.getPixel(3 * width / 4, 50) != 0);
    assertEquals("2.00", editor.mEndText.getText().toString());

    // The move's x is relative to the marker, so subtracting its x puts the marker at the
    // waveform's middle, 1 s of 2.
    float middle = editor.mWaveformView.getLeft() + width / 2f - editor.mStartMarker.getX();
    editor.mStartMarker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, middle, 0, 0));
    assertEquals("1.00", editor.mStartText.getText().toString());

    editor.mPlayButton.performClick();
    idleMainLooper(500, TimeUnit.MILLISECONDS);
    editor.findViewById(R.id.btn_end).performClick();
    // Play starts from the 1.00 start, 500 ms pass, and the end button takes the play position,
    // 1.50.
    assertEquals("1.50", editor.mEndText.getText().toString());

    idleMainLooper();
    editor.mSaveButton.performClick();
    File ringtone = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), "tune ringtone.wav");
    byte[] saved = Files.readAllBytes(ringtone.toPath());
    // The span 1.00 s to 1.50 s is samples 8000 to 12000, which are bytes 16000 to 24000 after the
    // header: 4000 samples of tone.
    assertArrayEquals(Arrays.copyOfRange(wav.array(), 44 + 16000, 44 + 24000), Arrays.copyOfRange(saved, 44, saved.length));
    // The saved ringtone is the first row of this library, id 1, and is marked as a ringtone.
    assertEquals(ringtone.getPath(), Library.column(1, Audio.Media.DATA));
    assertEquals("1", Library.column(1, Audio.Media.IS_RINGTONE));
  }

  @Test public void aSongThatIsNotWavClosesWithAToast() throws Exception {
    RingdroidEditActivity editor = open("tune.mp3", "ID3 not a wave".getBytes());
    assertEquals(editor.getString(R.string.ringtone_unreadable), ShadowToast.getTextOfLatestToast());
    assertTrue(editor.isFinishing());
  }
}
