/*
 * Turns album, artist and track results into name and detail pairs in one list, albums first, then
 * artists, then tracks, and shows them as RecyclerView rows with optional section headers. rows
 * maps each row to a Header or an item position; setSections rebuilds it, and clicks report the
 * item position, never the row.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtavan.themusic.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the albums, artists and tracks found by a search, each header in front of the item at its
 * first position. Item positions leave the headers out.
 */
public class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.Row> {
  /**
   * View types returned by getItemViewType and read by onCreateViewHolder.
   */
  private static final int HEADER = 0, ITEM = 1;
  private final Context context;
  private final int headerLayout, headerTextId;
  private final ItemClickCallback callback;
  /** Each item's name and line of detail, in order. */
  private final List<String[]> items = new ArrayList<>();
  /** Each row's Header, or for an item row the item's position. */
  private final List<Object> rows = new ArrayList<>();

  /**
   * Item positions follow the loop order: with 2 albums and 3 artists, the artists take 2 to 4 and
   * the first track is 5.
   */
  public SearchResultsAdapter(Context context, int headerLayout, int headerTextId, List<TrackResult> tracks,
          List<String> trackIds, List<ArtistResult> artists, List<AlbumResult> albums, ItemClickCallback callback) {
    this.context = context;
    this.headerLayout = headerLayout;
    this.headerTextId = headerTextId;
    this.callback = callback;
    for (AlbumResult album : albums) {
      items.add(new String[] { album.title,
              context.getString(R.string.search_album_detail, album.artist, album.noOfTracks) });
    }
    for (ArtistResult artist : artists) {
      items.add(new String[] { artist.name,
              context.getString(R.string.search_artist_detail, artist.noOfAlbums, artist.noOfTracks) });
    }
    for (TrackResult track : tracks) {
      items.add(new String[] { track.title, context.getString(R.string.search_track_detail, track.artist, track.duration) });
    }
    // The adapter starts with one row per item and no headers.
    setSections(new Header[0]);
  }

  public void setSections(Header[] headers) {
    rows.clear();
    // A header goes just before the item at its firstPosition; one past the items never shows, and
    // two at the same position both appear in array order. Headers at 0 and 2 over 4 items give
    // rows H, 0, 1, H, 2, 3.
    for (int position = 0; position < items.size(); position++) {
      for (Header header : headers) {
        if (header.firstPosition == position) rows.add(header);
      }
      rows.add(position);
    }
  }

  @Override public int getItemCount() {
    return rows.size();
  }

  @Override public int getItemViewType(int row) {
    return rows.get(row) instanceof Header ? HEADER : ITEM;
  }

  @Override public Row onCreateViewHolder(ViewGroup parent, int viewType) {
    // Items use the platform two-line layout, whose text1 and text2 get the name and detail.
    int layout = viewType == HEADER ? headerLayout : android.R.layout.simple_list_item_2;
    return new Row(LayoutInflater.from(context).inflate(layout, parent, false));
  }

  @Override public void onBindViewHolder(Row row, int rowPosition) {
    Object content = rows.get(rowPosition);
    if (content instanceof Header) {
      ((TextView) row.itemView.findViewById(headerTextId)).setText(((Header) content).title);
      return;
    }
    // Listeners are set on every bind because a recycled row may have shown another item.
    int position = (Integer) content;
    ((TextView) row.itemView.findViewById(android.R.id.text1)).setText(items.get(position)[0]);
    ((TextView) row.itemView.findViewById(android.R.id.text2)).setText(items.get(position)[1]);
    row.itemView.setOnClickListener(view -> callback.onItemClick(position));
    // The callback's answer is returned as whether the long click was consumed.
    row.itemView.setOnLongClickListener(view -> callback.onItemLongClick(position));
  }

  /** A group's title, shown in front of the item at firstPosition. */
  public static class Header {
    final int firstPosition;
    final String title;

    public Header(int firstPosition, String title) {
      this.firstPosition = firstPosition;
      this.title = title;
    }
  }

  static class Row extends RecyclerView.ViewHolder {
    Row(View itemView) {
      super(itemView);
    }
  }
}
