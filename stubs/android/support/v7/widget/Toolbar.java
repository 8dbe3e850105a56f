/*
 * Stand-in for the support library's Toolbar (com.android.support:appcompat-v7, not served here):
 * the platform's Toolbar under the support library's name.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
  public Toolbar(Context context, AttributeSet attrs) {
    // Extends the platform Toolbar, where the library's Toolbar extends ViewGroup.
    super(context, attrs);
  }
}
