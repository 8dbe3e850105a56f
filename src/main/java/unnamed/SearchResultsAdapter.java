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
 * Lists the albums, then the artists, then the tracks found by a search, each header row in front
 * of the item at the header's first position. Item positions leave the headers out.
 */
public class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.Row> {
  private static final int HEADER = 0, ITEM = 1;
  private final Context context;
  private final int headerLayout, headerTextId;
  private final List<TrackResult> tracks;
  private final List<ArtistResult> artists;
  private final List<AlbumResult> albums;
  private final ItemClickCallback callback;
  /** Each row's Header, or for an item row the item's position. */
  private final List<Object> rows = new ArrayList<>();

  public SearchResultsAdapter(Context context, int headerLayout, int headerTextId, List<TrackResult> tracks,
          List<String> trackIds, List<ArtistResult> artists, List<AlbumResult> albums, ItemClickCallback callback) {
    this.context = context;
    this.headerLayout = headerLayout;
    this.headerTextId = headerTextId;
    this.tracks = tracks;
    this.artists = artists;
    this.albums = albums;
    this.callback = callback;
    setSections(new Header[0]);
  }

  public void setSections(Header[] headers) {
    rows.clear();
    for (int position = 0; position < albums.size() + artists.size() + tracks.size(); position++) {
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
    int layout = viewType == HEADER ? headerLayout : android.R.layout.simple_list_item_2;
    return new Row(LayoutInflater.from(context).inflate(layout, parent, false));
  }

  @Override public void onBindViewHolder(Row row, int rowPosition) {
    Object content = rows.get(rowPosition);
    if (content instanceof Header) {
      ((TextView) row.itemView.findViewById(headerTextId)).setText(((Header) content).title);
      return;
    }
    final int position = (Integer) content;
    int index = position;
    String name, detail;
    if (index < albums.size()) {
      AlbumResult album = albums.get(index);
      name = album.title;
      detail = context.getString(R.string.search_album_detail, album.artist, album.noOfTracks);
    } else if ((index -= albums.size()) < artists.size()) {
      ArtistResult artist = artists.get(index);
      name = artist.name;
      detail = context.getString(R.string.search_artist_detail, artist.noOfAlbums, artist.noOfTracks);
    } else {
      TrackResult track = tracks.get(index - artists.size());
      name = track.title;
      detail = context.getString(R.string.search_track_detail, track.artist, track.duration);
    }
    ((TextView) row.itemView.findViewById(android.R.id.text1)).setText(name);
    ((TextView) row.itemView.findViewById(android.R.id.text2)).setText(detail);
    row.itemView.setOnClickListener(view -> callback.onItemClick(position));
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
