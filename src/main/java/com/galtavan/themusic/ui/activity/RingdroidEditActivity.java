/*
 * Loads a WAV song into memory, draws its loudness on the waveform and lets the user choose a part
 * of it with two dragged markers, buttons and a MediaPlayer that plays only that part. readWav
 * fills channels, sampleRate, samples and durationMs, which every later step reads. startMs and
 * endMs hold the selection and change only through setStart and setEnd, which redraw it. Playback
 * is bounded by stopAtEnd, which polls on the waveform's handler. save slices the chosen frames,
 * writes them behind a new header in the public Ringtones folder and adds the file to the media
 * library.
 */
package com.galtavan.themusic.ui.activity;

import android.content.ContentValues;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtavan.themusic.R;
import com.galtavan.themusic.ui.widget.MarkerView;
import com.galtavan.themusic.ui.widget.WaveformView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import unnamed.ToastHelper;

/** Cuts a ringtone out of the song whose 16-bit PCM WAV file is the intent's data. */
public class RingdroidEditActivity extends AppCompatActivity implements MarkerView.MarkerListener {
  /**
   * Rewind and fast-forward step by this much, and jump clamps the result into the selection.
   */
  private static final int JUMP_MS = 5000;

  @BindView(R.id.endmarker) MarkerView mEndMarker;
  @BindView(R.id.endtext) TextView mEndText;
  @BindView(R.id.ffwd) ImageButton mFfwdButton;
  @BindView(R.id.play) ImageButton mPlayButton;
  @BindView(R.id.rew) ImageButton mRewindButton;
  @BindView(R.id.save) ImageButton mSaveButton;
  @BindView(R.id.startmarker) MarkerView mStartMarker;
  @BindView(R.id.starttext) TextView mStartText;
  @BindView(R.id.waveform) WaveformView mWaveformView;
  private File song;
  /** The song's samples as in the file: 16-bit little-endian, frame by frame. */
  private byte[] samples;
  /**
   * Times are in milliseconds; setStart and setEnd keep 0 <= startMs < endMs <= durationMs.
   */
  private int channels, sampleRate, durationMs, startMs, endMs;
  private MediaPlayer player;
  /** Stops the playing at the selection's end. */
  private final Runnable stopAtEnd = new Runnable() {
    @Override public void run() {
      if (!player.isPlaying()) return;
      // Until the end is reached it checks again every 20 ms on the main thread; a pause ends the
      // loop at the line above.
      if (player.getCurrentPosition() < endMs) {
        mWaveformView.postDelayed(this, 20);
        return;
      }
      player.pause();
      player.seekTo(startMs);
      mPlayButton.setImageResource(R.drawable.play);
    }
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ringdroid_edit);
    ButterKnife.bind(this);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // Any failure here, from missing intent data, a short or malformed file or a player that can't
    // prepare, shows one toast and closes; the return skips the setup below, so player may stay
    // null.
    try {
      song = new File(getIntent().getData().getPath());
      readWav();
      player = new MediaPlayer();
      player.setDataSource(song.getPath());
      player.prepare();
    } catch (Exception e) {
      ToastHelper.show(R.string.ringtone_unreadable);
      finish();
      return;
    }
    mWaveformView.setLevels(levels());
    mStartMarker.setListener(this);
    mEndMarker.setListener(this);
    mPlayButton.setOnClickListener(view -> play());
    mRewindButton.setOnClickListener(view -> jump(-JUMP_MS));
    mFfwdButton.setOnClickListener(view -> jump(JUMP_MS));
    // The markers are placed once the waveform and both markers have their sizes.
    ((View) mWaveformView.getParent()).addOnLayoutChangeListener((view, l, t, r, b, oldL, oldT, oldR, oldB) -> showSelection());
    // The whole song starts selected; startMs is already 0.
    endMs = durationMs;
    // Before layout the widths are 0, so the markers sit at the waveform's left until the layout
    // listener calls this again.
    showSelection();
  }

  /** Reads the song's format and samples; anything but mono or stereo 16-bit PCM WAV throws. */
  private void readWav() throws IOException {
    ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(song.toPath())).order(ByteOrder.LITTLE_ENDIAN);
    // A file shorter than 12 bytes makes chunkId throw, which onCreate catches.
    if (!chunkId(wav, 0).equals("RIFF") || !chunkId(wav, 8).equals("WAVE")) {
      throw new IOException("Not a WAV file");
    }
    int format = 0, bits = 0;
    // Each chunk is an 8-byte id and size followed by data padded to an even length: a chunk at 12
    // with size 16 leads to 36, with size 17 to 38.
    for (int at = 12, size; at + 8 <= wav.limit(); at += 8 + size + (size & 1)) {
      // Read unsigned and clamped to the bytes left: with 1000 bytes and a chunk at 36 claiming
      // 4,000,000,000, size becomes 956.
      size = (int) Math.min(wav.getInt(at + 4) & 0xFFFFFFFFL, wav.limit() - at - 8);
      if (chunkId(wav, at).equals("fmt ")) {
        // Format at +8, channels +10, rate +12, bits per sample +22; a later fmt chunk overwrites
        // an earlier one.
        format = wav.getShort(at + 8);
        channels = wav.getShort(at + 10);
        sampleRate = wav.getInt(at + 12);
        bits = wav.getShort(at + 22);
      } else if (chunkId(wav, at).equals("data")) {
        // If several data chunks appear, the last one wins.
        samples = Arrays.copyOfRange(wav.array(), at + 8, at + 8 + size);
      }
    }
    if (format != 1 || bits != 16 || channels < 1 || channels > 2 || sampleRate <= 0 || samples == null) {
      throw new IOException("Not 16-bit PCM WAV");
    }
    // The long keeps frames times 1000 from overflowing: 441,000 frames at 44,100 Hz give 10,000
    // ms.
    durationMs = (int) (frames() * 1000L / sampleRate);
  }

  private static String chunkId(ByteBuffer wav, int at) {
    return new String(wav.array(), at, 4);
  }

  /**
   * Each frame holds a 2-byte sample per channel; a trailing partial frame is dropped.
   */
  private int frames() {
    return samples.length / (2 * channels);
  }

  /** The loudest sample of each hundredth of a second, from 0 to 1. */
  private float[] levels() {
    // Frames per 10 ms, 441 at 44,100 Hz; the max keeps it at 1 for rates under 100 Hz.
    int block = Math.max(1, sampleRate / 100);
    // Rounds up so a last partial block gets its own level: 1000 frames in blocks of 441 make 3.
    float[] levels = new float[(frames() + block - 1) / block];
    ByteBuffer pcm = ByteBuffer.wrap(samples).order(ByteOrder.LITTLE_ENDIAN);
    // i counts samples across channels, so both channels feed one level; abs works on the int, so
    // -32768 maps to exactly 1.
    for (int i = 0; i < frames() * channels; i++) {
      int level = i / channels / block;
      levels[level] = Math.max(levels[level], Math.abs(pcm.getShort(2 * i)) / 32768f);
    }
    return levels;
  }

  @Override public void markerMoved(MarkerView marker, float x) {
    // With the waveform at left 20, width 400 and a 10,000 ms song, x 220 gives 5000 ms.
    int ms = (int) ((x - mWaveformView.getLeft()) * durationMs / mWaveformView.getWidth());
    if (marker == mStartMarker) setStart(ms);
    else setEnd(ms);
  }

  private void setStart(int ms) {
    // With endMs 5000, a request of 6000 gives 4999.
    startMs = Math.max(0, Math.min(ms, endMs - 1));
    showSelection();
  }

  private void setEnd(int ms) {
    endMs = Math.min(durationMs, Math.max(ms, startMs + 1));
    showSelection();
  }

  /** Shows the selection on the waveform, by the markers and in seconds. */
  private void showSelection() {
    float start = (float) startMs / durationMs, end = (float) endMs / durationMs;
    mWaveformView.setSelection(start, end);
    // Subtracting half the marker's width centres it on its time.
    mStartMarker.setX(mWaveformView.getLeft() + start * mWaveformView.getWidth() - mStartMarker.getWidth() / 2f);
    mEndMarker.setX(mWaveformView.getLeft() + end * mWaveformView.getWidth() - mEndMarker.getWidth() / 2f);
    // Locale.US keeps a decimal point: 1234 ms shows as 1.23.
    mStartText.setText(String.format(Locale.US, "%.2f", startMs / 1000.0));
    mEndText.setText(String.format(Locale.US, "%.2f", endMs / 1000.0));
  }

  /** Plays the selection, from the play position when it is inside; pauses while playing. */
  private void play() {
    if (player.isPlaying()) {
      player.pause();
    } else {
      int position = player.getCurrentPosition();
      // Inside the selection play resumes where it paused; otherwise, as after the automatic stop,
      // it starts at startMs.
      if (position < startMs || position >= endMs) player.seekTo(startMs);
      player.start();
      // Removing first keeps a single polling loop after repeated taps.
      mWaveformView.removeCallbacks(stopAtEnd);
      mWaveformView.post(stopAtEnd);
    }
    mPlayButton.setImageResource(player.isPlaying() ? R.drawable.pause : R.drawable.play);
  }

  private void jump(int ms) {
    // At 9000 ms with endMs 10,000, fast-forward lands on 10,000.
    player.seekTo(Math.max(startMs, Math.min(player.getCurrentPosition() + ms, endMs)));
  }

  /**
   * btn_begin and btn_end move the matching edge to the play position.
   */
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.save) save();
    else if (id == R.id.btn_begin) setStart(player.getCurrentPosition());
    else if (id == R.id.btn_end) setEnd(player.getCurrentPosition());
  }

  /** Writes the selection as a WAV file in Ringtones and adds it to the media library as a ringtone. */
  private void save() {
    int frameBytes = 2 * channels;
    // Milliseconds become a frame index before a byte offset, so slices stay frame-aligned: 1500
    // ms at 44,100 Hz stereo gives 66,150 frames, 264,600 bytes.
    int from = (int) ((long) startMs * sampleRate / 1000) * frameBytes;
    int to = Math.min(samples.length, (int) ((long) endMs * sampleRate / 1000) * frameBytes);
    // Drops the last extension: song.wav becomes "song ringtone".
    String title = song.getName().replaceFirst("\\.[^.]*$", "") + " ringtone";
    File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
    File ringtone = new File(folder, title + ".wav");
    // RIFF size is 36 plus data bytes; then fmt size 16, format 1, channels, rate, byte rate as
    // rate times frame bytes, block align, 16 bits and data size.
    ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
    header.put("RIFF".getBytes()).putInt(36 + to - from).put("WAVEfmt ".getBytes()).putInt(16)
            .putShort((short) 1).putShort((short) channels).putInt(sampleRate).putInt(sampleRate * frameBytes)
            .putShort((short) frameBytes).putShort((short) 16).put("data".getBytes()).putInt(to - from);
    // If the folder can't be made, opening the file throws and the toast reports it.
    folder.mkdirs();
    try (FileOutputStream out = new FileOutputStream(ringtone)) {
      out.write(header.array());
      out.write(samples, from, to - from);
    } catch (IOException e) {
      ToastHelper.show(R.string.ringtone_not_saved);
      return;
    }
    // Reached only after a complete write.
    ContentValues values = new ContentValues();
    values.put(MediaStore.Audio.Media.DATA, ringtone.getPath());
    values.put(MediaStore.Audio.Media.TITLE, title);
    values.put(MediaStore.Audio.Media.DURATION, endMs - startMs);
    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
    getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    ToastHelper.show(R.string.ringtone_saved);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) onBackPressed();
    return true;
  }

  /**
   * player is null when onCreate failed first; the callback goes before release so stopAtEnd never
   * reaches a released player.
   */
  @Override protected void onDestroy() {
    if (player != null) {
      mWaveformView.removeCallbacks(stopAtEnd);
      player.release();
    }
    super.onDestroy();
  }
}
