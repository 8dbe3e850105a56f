/*
 * Searches the device's audio library as the user types and shows matching albums, artists and
 * tracks in one sectioned list. The search field in the options menu passes each query longer than
 * one character to searchMedia. That method clears the shared result lists, refills them from
 * three MediaStore queries and calls refreshAdapter to build a new adapter with section headers.
 * onCreate must run first, because it creates the lists and configures the RecyclerView that this
 * path uses.
 */
package com.galtavan.themusic.ui.activity;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtavan.themusic.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumResult;
import unnamed.ArtistResult;
import unnamed.ItemClickCallback;
import unnamed.MusicUtils;
import unnamed.SearchResultsAdapter;
import unnamed.ThemeSettings;
import unnamed.TrackResult;

public class SearchResultTestActivity extends AppCompatActivity implements ItemClickCallback {
    Typeface typeface;
    RecyclerView recyclerView;
    Toolbar toolbar;
    /**
     * Filled by searchMedia and handed to each new adapter; every search clears these lists in
     * place rather than replacing them.
     */
    ArrayList<TrackResult> trackResults;
    ArrayList<ArtistResult> artistResults;
    ArrayList<AlbumResult> albumResults;
    /**
     * Holds the id of each entry in trackResults at the same index, because both are appended
     * together in searchMedia.
     */
    ArrayList<String> trackIds = null;
    LinearLayout containerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131361912);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Regular.otf");
        toolbar = findViewById(R.id.toolbar);
        containerLayout = findViewById(R.id.container_layout);
        // Theme mode 2 gets a drawable background, and every other mode gets the plain background
        // color from ThemeSettings.
        if(ThemeSettings.themeMode==2)
            containerLayout.setBackgroundResource(2131165334);
        else
            containerLayout.setBackgroundColor(ThemeSettings.backgroundColor);
        // The up arrow this enables arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        trackIds = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The lists start empty so that searchMedia can clear them and refreshAdapter can size
        // them on the first search.
        albumResults = new ArrayList<>();
        trackResults = new ArrayList<>();
        artistResults = new ArrayList<>();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131427342, menu);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Regular.otf");
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // This is AppCompat's inner text field of the SearchView; the custom font is applied only
        // if that field is found.
        TextView searchText = searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        if (searchText != null)
            searchText.setTypeface(typeface);
        // Expanding the search view right away leaves the text field open without an extra tap on
        // the icon.
        searchView.setIconified(false);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(SearchResultTestActivity.this.getComponentName()));
        searchView.setOnQueryTextListener(new SearchQueryListener());
        return true;

    }

    /**
     * Rebuilds the list from the current results: with 2 albums, 3 artists and 5 tracks, the
     * headers go at positions 0, 2 and 5, and with no albums the artists header moves to 0.
     */
    public void refreshAdapter() {
        int noOfAlbums = albumResults.size();
        int noOfArtists = artistResults.size();
        int noOfTracks = trackResults.size();
        // Each header sits at the position where its group starts: albums, then artists, then tracks
        List<SearchResultsAdapter.Header> headerList=new ArrayList<>();
        // An empty group gets no header, so the header array can have zero to three entries.
        if(noOfAlbums>0)
            headerList.add(new SearchResultsAdapter.Header(0,"ALBUMS"));
        if(noOfArtists>0)
        headerList.add(new SearchResultsAdapter.Header(noOfAlbums,"ARTISTS"));
        if(noOfTracks>0)
        headerList.add(new SearchResultsAdapter.Header(noOfAlbums+noOfArtists,"TRACKS"));
        // Sized exactly to the list so toArray fills this array rather than allocating another.
        SearchResultsAdapter.Header[] headers=new SearchResultsAdapter.Header[headerList.size()] ;
        // A fresh adapter is created on every call, and it receives the same list objects that
        // searchMedia refills.
        SearchResultsAdapter searchResultsAdapter = new SearchResultsAdapter(SearchResultTestActivity.this, 2131361911, 2131231168, trackResults, trackIds, artistResults, albumResults,SearchResultTestActivity.this);
        searchResultsAdapter.setSections(headerList.toArray(headers));
        recyclerView.setAdapter(searchResultsAdapter);

    }

    /**
     * Runs the track, album and artist queries one after another on the calling thread. That
     * thread is the UI thread when the search listener calls it.
     */
    public void searchMedia(String key) {
        trackIds.clear();
        trackResults.clear();
        albumResults.clear();
        artistResults.clear();
        // Wrapping the key in percent signs makes LIKE match it anywhere: "love" becomes "%love%"
        // and matches "Lovely Day"; a % or _ typed by the user also acts as a wildcard.
        String pattern = "%" + key + "%";
        int trackPosition = 0;
        String[] projection = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA};
        // A track matches if its title, artist or album contains the key, so the same pattern is
        // bound three times.
        String selection = MediaStore.Audio.Media.TITLE + " LIKE ? OR " + MediaStore.Audio.Media.ARTIST + " LIKE ? OR " + MediaStore.Audio.Media.ALBUM + " LIKE ?";
        String sortOrder = MediaStore.Audio.Media.TITLE + " ASC";
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, new String[]{pattern, pattern, pattern},
                sortOrder);

        // A null cursor skips the loop, leaving the track lists empty.
        while (cursor != null && cursor.moveToNext()) {
            TrackResult trackResult = null;
            // A failure on any row drops only that row, and trackPosition advances only after a
            // successful add, so positions stay consecutive and equal to the index in
            // trackResults.
            try {
                String title, artist, album, path;
                Long trackid;
                long duration;
                title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                trackid = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                // Duration is read as a string and parsed, so a null or non-numeric value throws
                // and the row is skipped by the catch below.
                duration = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                trackResult = new TrackResult(trackPosition, trackid.toString(), title, artist, MusicUtils.formatDuration(duration), path);
                trackResults.add(trackResult);
                trackIds.add(trackid.toString());
                trackPosition++;
            } catch (Exception e) {

            }
        }
        if (cursor != null) cursor.close();
        // Starts at -1 because of the pre-increment below, giving the first album position 0.
        int albumPosition = -1;
        projection = new String[]{MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ARTIST, MediaStore.Audio.Albums.NUMBER_OF_SONGS, MediaStore.Audio.Albums.ALBUM_ART};
        // Albums are matched on the album name only.
        selection = MediaStore.Audio.Albums.ALBUM + " LIKE ?";
        sortOrder = MediaStore.Audio.Albums.ALBUM + " ASC";
        cursor = getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, projection, selection,
                new String[]{pattern}, sortOrder);
        while (cursor != null && cursor.moveToNext()) {
            // The column indexes follow the projection order: 0 id, 1 album, 2 artist, 3 song
            // count, 4 album art.
            String title = cursor.getString(1);
            String artist = cursor.getString(2);
            String path = cursor.getString(4);
            int noOfTracks = cursor.getInt(3);
            long albumID = cursor.getLong(0);
            ++albumPosition;
            AlbumResult albumResult = new AlbumResult(albumPosition, albumID, title, artist, path, noOfTracks);
            albumResults.add(albumResult);
        }
        if (cursor != null) cursor.close();
        int artistPosition = -1;
        projection = new String[]{MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST, MediaStore.Audio.Artists.NUMBER_OF_TRACKS, MediaStore.Audio.Artists.NUMBER_OF_ALBUMS};
        // Artists are matched on the name only; the columns below are 0 id, 1 name, 2 track count,
        // 3 album count.
        selection = MediaStore.Audio.Artists.ARTIST + " LIKE ?";
        sortOrder = MediaStore.Audio.Artists.ARTIST + " ASC";
        cursor = getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, projection, selection,
                new String[]{pattern}, sortOrder);
        while (cursor != null && cursor.moveToNext()) {
            String name = cursor.getString(1);
            int noOfTracks = cursor.getInt(2);
            long artistID = cursor.getLong(0);
            int noOfAlbums = cursor.getInt(3);
            ++artistPosition;
            ArtistResult artistResult = new ArtistResult(artistPosition, artistID, name, noOfAlbums, noOfTracks);
            artistResults.add(artistResult);
        }
        if (cursor != null) cursor.close();
        // The list is refreshed even when nothing matched, so an empty result replaces the
        // previous one on screen.
        refreshAdapter();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Up behaves like Back, and the method returns true for every item, marking all of them as
        // handled.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

    @Override
    public void onItemClick(int p) {
    }

    @Override
    public boolean onItemLongClick(int p) {
        return false;
    }


    class SearchQueryListener implements SearchView.OnQueryTextListener {


        @Override
        public boolean onQueryTextSubmit(String query) {
            // Queries of zero or one character are ignored, and the previous results stay on
            // screen.
            if (query.length() > 1)
                searchMedia(query);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Every change past the first character reruns all three queries, so submitting text
            // that was just typed searches for it again.
            if (newText.length() > 1)
                searchMedia(newText);
            return true;
        }
    }
}
