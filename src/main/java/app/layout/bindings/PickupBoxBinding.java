/*
 * Binds a ConstraintLayout describing a pickup box: an icon ImageView, TextViews for box name,
 * city, outdoor, street and title, and the root again as container. bind looks up box_icon,
 * box_name, city, outdoor, street and title in that order, and casts the root after city. It
 * returns a binding only when every lookup succeeds.
 */
package app.layout.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;

public final class PickupBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView boxIcon;

  @NonNull
  public final TextView boxName;

  @NonNull
  public final TextView city;

  /**
   * Holds the root view itself, which bind never looks up by id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView outdoor;

  @NonNull
  public final TextView street;

  @NonNull
  public final TextView title;

  private PickupBoxBinding(@NonNull ConstraintLayout root, @NonNull ImageView boxIcon,
      @NonNull TextView boxName, @NonNull TextView city, @NonNull ConstraintLayout container,
      @NonNull TextView outdoor, @NonNull TextView street, @NonNull TextView title) {
    this.root = root;
    this.boxIcon = boxIcon;
    this.boxName = boxName;
    this.city = city;
    this.container = container;
    this.outdoor = outdoor;
    this.street = street;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PickupBoxBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = ResourceIds.box_icon;
      // If the view with the box_icon id is not an ImageView, the assignment throws
      // ClassCastException before the null check.
      ImageView boxIcon = ViewBindings.findChildViewById(rootView, id);
      if (boxIcon == null) {
        break missingId;
      }

      id = ResourceIds.box_name;
      TextView boxName = ViewBindings.findChildViewById(rootView, id);
      if (boxName == null) {
        break missingId;
      }

      id = ResourceIds.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      // The root cast sits after the city lookup, so a wrong root type is noticed only once
      // box_icon, box_name and city have been found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ResourceIds.outdoor;
      TextView outdoor = ViewBindings.findChildViewById(rootView, id);
      if (outdoor == null) {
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

      return new PickupBoxBinding((ConstraintLayout) rootView, boxIcon, boxName, city, container,
          outdoor, street, title);
    }
    // For example, if only title is missing, the five earlier lookups succeed and the cast above
    // passes. id is then ResourceIds.title when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
