/*
 * Connects EditInfoActivity's annotated view fields to the views of its inflated layout and later
 * releases them. The constructor, reached through ButterKnife.bind, finds each id inside source
 * and assigns it to the matching field after a type check. unbind nulls the same thirteen fields
 * so the activity stops holding its views, and it may run only once per instance.
 */
package com.galtavan.themusic.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtavan.themusic.R;

public class EditInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private EditInfoActivity target;

  public EditInfoActivity_ViewBinding(EditInfoActivity target, View source) {
    this.target = target;

    // Each description string is passed to Utils along with the view id and the expected view
    // type.
    target.blurImage = Utils.findRequiredViewAsType(source, R.id.layout_edit_info_blur, "field 'blurImage'", ImageView.class);
    target.editAlbum = Utils.findRequiredViewAsType(source, R.id.layout_edit_info_album, "field 'editAlbum'", TextView.class);
    target.editAlbumText = Utils.findRequiredViewAsType(source, R.id.layout_edit_info_album_text, "field 'editAlbumText'", EditText.class);
    target.editArtist = Utils.findRequiredViewAsType(source, R.id.layout_edit_info_artist, "field 'editArtist'", TextView.class);
    target.editArtistText = Utils.findRequiredViewAsType(source, R.id.layout_edit_info_artist_text, "field 'editArtistText'", EditText.class);
    target.editCancelButton = Utils.findRequiredViewAsType(source, R.id.activity_edit_info_cancel_button, "field 'editCancelButton'", Button.class);
    target.editGenre = Utils.findRequiredViewAsType(source, R.id.layout_edit_info_genre, "field 'editGenre'", TextView.class);
    target.editGenreText = Utils.findRequiredViewAsType(source, R.id.layout_edit_info_genre_text, "field 'editGenreText'", EditText.class);
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.layout_edit_info_title, "field 'editTitle'", TextView.class);
    target.editTitleText = Utils.findRequiredViewAsType(source, R.id.layout_edit_info_title_text, "field 'editTitleText'", EditText.class);
    target.origImage = Utils.findRequiredViewAsType(source, R.id.layout_edit_info_original_image, "field 'origImage'", ImageView.class);
    // The layout's outer_window must be a ScrollView, because the lookup checks against
    // ScrollView.class.
    target.outerWindow = Utils.findRequiredViewAsType(source, R.id.outer_window, "field 'outerWindow'", ScrollView.class);
    target.touchToEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit_info_touch_to_edit, "field 'touchToEdit'", TextView.class);
  }

  @Override
  public void unbind() {
    EditInfoActivity target = this.target;
    // Clearing target before the fields makes any later unbind throw instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here; a field added to one list needs adding
    // to the other.
    target.blurImage = null;
    target.editAlbum = null;
    target.editAlbumText = null;
    target.editArtist = null;
    target.editArtistText = null;
    target.editCancelButton = null;
    target.editGenre = null;
    target.editGenreText = null;
    target.editTitle = null;
    target.editTitleText = null;
    target.origImage = null;
    target.outerWindow = null;
    target.touchToEdit = null;
  }
}
