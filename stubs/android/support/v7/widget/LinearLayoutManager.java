/*
 * Stand-in for the support library's LinearLayoutManager (com.android.support:recyclerview-v7, not
 * served here): the RecyclerView's items in a line.
 */
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
  public static final int VERTICAL = LinearLayout.VERTICAL;
  private int orientation = VERTICAL;

  public LinearLayoutManager(Context context) {
  }

  /**
   * Takes effect only at setLayoutManager here; the library lays out again on a later change.
   */
  public void setOrientation(int orientation) {
    this.orientation = orientation;
  }

  @Override void arrange(LinearLayout items) {
    items.setOrientation(orientation);
  }
}
