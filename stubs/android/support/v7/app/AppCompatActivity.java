/*
 * Stand-in for the support library's AppCompatActivity (com.android.support:appcompat-v7, not served
 * here): the platform's Activity, whose action bar is the platform's.
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {
  public ActionBar getSupportActionBar() {
    // Gives the platform ActionBar; the support library gives its own ActionBar type.
    return getActionBar();
  }
}
