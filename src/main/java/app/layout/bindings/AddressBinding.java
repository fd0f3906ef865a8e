/*
 * Wraps an inflated layout whose root is a ConstraintLayout holding three TextViews, and gives
 * typed access to them. Callers pass an already inflated view to bind. bind looks up the city,
 * street and title children in that order. It returns a binding only when all three are found, and
 * otherwise throws a NullPointerException naming the first one absent.
 */
package app.layout.bindings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;

public final class AddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView city;

  @NonNull
  public final TextView street;

  @NonNull
  public final TextView title;

  private AddressBinding(@NonNull ConstraintLayout root, @NonNull TextView city,
      @NonNull TextView street, @NonNull TextView title) {
    this.root = root;
    this.city = city;
    this.street = street;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Lookups stop at the first null. If city and street are found but title is not, id still holds
   * ResourceIds.title and the error names title.
   */
  @NonNull
  public static AddressBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = ResourceIds.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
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

      // The root is cast only after every child is found, so a root of another type fails with
      // ClassCastException rather than the missing-view error.
      return new AddressBinding((ConstraintLayout) rootView, city, street, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
