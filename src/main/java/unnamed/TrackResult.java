/*
 * Holds one track search result as final fields set once; its id and duration stay strings, as
 * given.
 */
package unnamed;

/** A track found by a search. */
public class TrackResult {
  public final int position;
  public final String id, title, artist, duration, path;

  public TrackResult(int position, String id, String title, String artist, String duration, String path) {
    this.position = position;
    this.id = id;
    this.title = title;
    this.artist = artist;
    this.duration = duration;
    this.path = path;
  }
}
