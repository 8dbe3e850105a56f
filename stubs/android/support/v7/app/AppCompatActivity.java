/*
 * Stand-in for the support library's AppCompatActivity and its ActionBar (com.android.support:appcompat-v7,
 * not served here), over the platform's. g() and b(boolean) are the short names the app's code calls.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
  public ActionBar g() {
    return new ActionBar(getActionBar());
  }

  public static class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
      this.bar = bar;
    }

    public void b(boolean showHomeAsUp) {
      bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
  }
}
