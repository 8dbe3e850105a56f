/*
 * Wraps AlertDialog.Builder so callers chain setters and end with show. Title, message, icon and
 * negative button pass straight through, while the positive button's text and action wait in
 * fields and are applied together in show, so setPositiveButton and setPositiveAction may come in
 * either order, the last call winning. The negative button gets no listener, so it only closes the
 * dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The app's confirmation dialogs, over the platform's AlertDialog. */
public final class Dialog {
  public static class Builder {
    private final AlertDialog.Builder builder;
    private int positiveText;
    private DialogInterface.OnClickListener positiveAction;

    public Builder(Context context) {
      builder = new AlertDialog.Builder(context);
    }

    public Builder setTitle(int resId) {
      builder.setTitle(resId);
      return this;
    }

    public Builder setMessage(int resId) {
      builder.setMessage(resId);
      return this;
    }

    public Builder setPositiveButton(int resId) {
      positiveText = resId;
      return this;
    }

    /** What the positive button does; the dialog closes either way. */
    public Builder setPositiveAction(DialogInterface.OnClickListener action) {
      positiveAction = action;
      return this;
    }

    public Builder setNegativeButton(int resId) {
      builder.setNegativeButton(resId, null);
      return this;
    }

    public Builder setIcon(int resId) {
      builder.setIcon(resId);
      return this;
    }

    public AlertDialog show() {
      builder.setPositiveButton(positiveText, positiveAction);
      return builder.show();
    }
  }
}
