/*
 * Holds one album search result as final fields set once in the constructor: its position, album
 * id, title, artist, art path and track count.
 */
package unnamed;

/** An album found by a search. */
public class AlbumResult {
  public final int position, noOfTracks;
  public final long albumId;
  public final String title, artist, artPath;

  public AlbumResult(int position, long albumId, String title, String artist, String artPath, int noOfTracks) {
    this.position = position;
    this.albumId = albumId;
    this.title = title;
    this.artist = artist;
    this.artPath = artPath;
    this.noOfTracks = noOfTracks;
  }
}
