/*
 * Binds a ConstraintLayout showing title, street, city, extra info and open status as five
 * TextViews, with the root also exposed as container. bind looks up city, extra_info, open_status,
 * street and title in that order. It throws for the first one absent, naming its resource.
 */
package app.layout.bindings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;

public final class OpenStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView city;

  /**
   * Filled from the root view itself rather than from a lookup, so container and getRoot() are the
   * same object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView extraInfo;

  @NonNull
  public final TextView openStatus;

  @NonNull
  public final TextView street;

  @NonNull
  public final TextView title;

  private OpenStatusBinding(@NonNull ConstraintLayout root, @NonNull TextView city,
      @NonNull ConstraintLayout container, @NonNull TextView extraInfo,
      @NonNull TextView openStatus, @NonNull TextView street, @NonNull TextView title) {
    this.root = root;
    this.city = city;
    this.container = container;
    this.extraInfo = extraInfo;
    this.openStatus = openStatus;
    this.street = street;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OpenStatusBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = ResourceIds.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      // Cast before the remaining lookups. A root of the wrong type throws ClassCastException
      // here, before extra_info, open_status, street or title are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ResourceIds.extra_info;
      TextView extraInfo = ViewBindings.findChildViewById(rootView, id);
      if (extraInfo == null) {
        break missingId;
      }

      id = ResourceIds.open_status;
      TextView openStatus = ViewBindings.findChildViewById(rootView, id);
      if (openStatus == null) {
        break missingId;
      }

      id = ResourceIds.street;
      TextView street = ViewBindings.findChildViewById(rootView, id);
      if (street == null) {
        break missingId;
      }

      id = ResourceIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast again here. It already passed the cast above, so this one cannot fail.
      return new OpenStatusBinding((ConstraintLayout) rootView, city, container, extraInfo,
          openStatus, street, title);
    }
    // For example, with city, extra_info and open_status present but street absent, id is
    // ResourceIds.street and the message names street. title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
