/*
 * Stand-in for the support library's AppCompatActivity (com.android.support:appcompat-v7, not served
 * here), over the platform's Activity. Only the members the app calls; g() is the short name the
 * app's code uses for the support action bar.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
  /** The screen's action bar. */
  public ActionBar g() {
    return new ActionBar(getActionBar());
  }
}
