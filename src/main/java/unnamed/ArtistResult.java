/*
 * Holds one artist search result as final fields set once: its position, artist id, name and its
 * album and track counts.
 */
package unnamed;

/** An artist found by a search. */
public class ArtistResult {
  public final int position, noOfAlbums, noOfTracks;
  public final long artistId;
  public final String name;

  public ArtistResult(int position, long artistId, String name, int noOfAlbums, int noOfTracks) {
    this.position = position;
    this.artistId = artistId;
    this.name = name;
    this.noOfAlbums = noOfAlbums;
    this.noOfTracks = noOfTracks;
  }
}
