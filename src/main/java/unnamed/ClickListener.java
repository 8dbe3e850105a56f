package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** A view binding's click listener: clicks in the same frame count once and reach onViewClick. */
public abstract class ClickListener extends DebouncingOnClickListener {
  @Override public void doClick(View view) {
    onViewClick(view);
  }

  public abstract void onViewClick(View view);
}
