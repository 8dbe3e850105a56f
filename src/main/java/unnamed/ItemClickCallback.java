package unnamed;

/** Hears clicks on the items of a list, by the item's position. */
public interface ItemClickCallback {
  /**
   * Positions count items only; rows such as headers are left out.
   */
  void onItemClick(int position);

  /** Returns whether the long click was used. */
  boolean onItemLongClick(int position);
}
