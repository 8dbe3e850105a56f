package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A click listener for view bindings: repeated clicks in the same frame count once, and each click
 * reaches onViewClick.
 */
public abstract class ClickListener extends DebouncingOnClickListener {
  @Override public void doClick(View view) {
    onViewClick(view);
  }

  public abstract void onViewClick(View view);
}
