/*
 * Binds a LinearLayout root that holds an ImageView and a subtitle TextView.
 */
package app.layout.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;

public final class LocationDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView locationDetailSubtitle;

  private LocationDetailBinding(@NonNull LinearLayout root, @NonNull ImageView image,
      @NonNull TextView locationDetailSubtitle) {
    this.root = root;
    this.image = image;
    this.locationDetailSubtitle = locationDetailSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * bind requires both children. It looks up image first and location_detail_subtitle second, and
   * the first one not found ends the block.
   */
  @NonNull
  public static LocationDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = ResourceIds.image;
      // findChildViewById is generic, so the result takes its type from the variable. A view with
      // this id but another class fails here with ClassCastException rather than with the
      // missing-view error.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.location_detail_subtitle;
      TextView locationDetailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (locationDetailSubtitle == null) {
        break missingId;
      }

      return new LocationDetailBinding((LinearLayout) rootView, image, locationDetailSubtitle);
    }
    // For example, with the image present and the subtitle absent, id is
    // ResourceIds.location_detail_subtitle and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
