/*
 * Stand-in for the support library's SearchView (com.android.support:appcompat-v7, not served here):
 * a search field whose every change of text, and the keyboard's search action, reach the listener.
 */
package android.support.v7.widget;

import android.app.SearchableInfo;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout {
  private final EditText text;

  public SearchView(Context context) {
    super(context);
    text = new EditText(context);
    text.setId(android.support.v7.appcompat.R.id.search_src_text);
    text.setSingleLine(true);
    text.setMinEms(10);
    text.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    text.setHint(android.R.string.search_go);
    addView(text);
  }

  public void setIconified(boolean iconify) {
    text.setVisibility(iconify ? GONE : VISIBLE);
  }

  /**
   * Ignored here; the support SearchView reads its hint and search target from it.
   */
  public void setSearchableInfo(SearchableInfo searchable) {
  }

  public void setOnQueryTextListener(OnQueryTextListener listener) {
    text.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable s) {
        listener.onQueryTextChange(s.toString());
      }
    });
    // The result is ignored here; the support SearchView starts a search when onQueryTextSubmit
    // returns false.
    text.setOnEditorActionListener((view, action, event) -> listener.onQueryTextSubmit(text.getText().toString()));
  }

  public interface OnQueryTextListener {
    boolean onQueryTextSubmit(String query);

    boolean onQueryTextChange(String newText);
  }
}
