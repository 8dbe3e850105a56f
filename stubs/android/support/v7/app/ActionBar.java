/*
 * Stand-in for the support library's ActionBar (com.android.support:appcompat-v7, not served here),
 * over the platform's action bar. b(boolean) is the short name the app's code uses.
 */
package android.support.v7.app;

public class ActionBar {
  private final android.app.ActionBar bar;

  ActionBar(android.app.ActionBar bar) {
    this.bar = bar;
  }

  /** Shows or hides the home arrow, which reaches onOptionsItemSelected as android.R.id.home. */
  public void b(boolean showHomeAsUp) {
    bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
  }
}
