/*
 * Stand-in for the support library's RecyclerView (com.android.support:recyclerview-v7, not served
 * here): a scrolling list of a view for every item that its adapter gives, in order; none recycled.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {
  private final LinearLayout items;

  public RecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    items = new LinearLayout(context);
    items.setOrientation(LinearLayout.VERTICAL);
    addView(items);
  }

  public void setHasFixedSize(boolean hasFixedSize) {
  }

  public void setLayoutManager(LayoutManager layoutManager) {
    layoutManager.arrange(items);
  }

  @SuppressWarnings({ "rawtypes", "unchecked" })
  public void setAdapter(Adapter adapter) {
    items.removeAllViews();
    // Builds and binds a view for every item at once and recycles none, unlike the support
    // RecyclerView, which creates holders only for items on screen.
    for (int position = 0; position < adapter.getItemCount(); position++) {
      ViewHolder holder = adapter.onCreateViewHolder(items, adapter.getItemViewType(position));
      adapter.onBindViewHolder(holder, position);
      items.addView(holder.itemView);
    }
  }

  public abstract static class Adapter<VH extends ViewHolder> {
    public abstract VH onCreateViewHolder(android.view.ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    public abstract int getItemCount();

    public int getItemViewType(int position) {
      return 0;
    }
  }

  public abstract static class ViewHolder {
    public final View itemView;

    public ViewHolder(View itemView) {
      this.itemView = itemView;
    }
  }

  public abstract static class LayoutManager {
    abstract void arrange(LinearLayout items);
  }
}
