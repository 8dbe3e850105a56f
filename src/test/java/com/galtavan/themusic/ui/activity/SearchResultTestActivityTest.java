/*
 * Robolectric test of the search screen. Before each test, start seeds five songs, opens the
 * activity and finds its search field by the id that SearchView gives its text box. rows reads the
 * list as shown back as text.
 */
package com.galtavan.themusic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtavan.themusic.Library;
import com.galtavan.themusic.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchResultTestActivityTest {
  private SearchResultTestActivity activity;
  private TextView query;

  @Before public void start() {
    Library.register();
    Library.addSong("/music/1.mp3", "Boat Song", "Bob", "Port", null, "61000");
    Library.addSong("/music/2.mp3", "Rain", "Bob", "Port", null, "125000");
    Library.addSong("/music/3.mp3", "Storm", "Cleo", "Boreal", null, "200000");
    Library.addSong("/music/4.mp3", "Bolt", "Cleo", "Boreal", null, "unknown");
    Library.addSong("/music/5.mp3", "Quiet", "Dee", "Calm", null, "1000");
    activity = Robolectric.buildActivity(SearchResultTestActivity.class).setup().get();
    idleMainLooper();
    query = activity.getWindow().getDecorView().findViewById(R.id.search_src_text);
  }

  private List<String> rows() {
    List<String> rows = new ArrayList<>();
    // The list's first child is the layout that holds one view per row; a row that is not a
    // TextView is read as its first two children joined by " | ".
    ViewGroup list = (ViewGroup) activity.recyclerView.getChildAt(0);
    for (int i = 0; i < list.getChildCount(); i++) rows.add(text(list.getChildAt(i)));
    return rows;
  }

  private static String text(View row) {
    if (row instanceof TextView) return ((TextView) row).getText().toString();
    return text(((ViewGroup) row).getChildAt(0)) + " | " + text(((ViewGroup) row).getChildAt(1));
  }

  @Test public void typingTwoCharactersListsMatchingAlbumsArtistsAndTracksUnderTheirHeaders() {
    query.setText("b");
    // A single character lists nothing.
    assertEquals(Arrays.asList(), rows());
    query.setText("bo");
    // Among albums and artists only Boreal and Bob contain "bo". The tracks expected are Boat
    // Song, Rain by Bob and Storm on Boreal. Their 61000, 125000 and 200000 ms show as 1:01, 2:05
    // and 3:20.
    assertEquals(Arrays.asList("ALBUMS", "Boreal | Cleo · 2 songs", "ARTISTS", "Bob | 1 albums · 2 tracks",
            "TRACKS", "Boat Song | Bob · 1:01", "Rain | Bob · 2:05", "Storm | Cleo · 3:20"), rows());
  }
}
