/*
 * Binds a LinearLayout root holding a date TextView and an hours TextView.
 */
package app.layout.bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;

public final class HoursBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView hours;

  private HoursBinding(@NonNull LinearLayout root, @NonNull TextView date, @NonNull TextView hours) {
    this.root = root;
    this.date = date;
    this.hours = hours;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * bind searches below rootView for date first, then hours. A missing date ends the method before
   * hours is looked up, so at most one missing view is ever reported.
   */
  @NonNull
  public static HoursBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = ResourceIds.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = ResourceIds.hours;
      TextView hours = ViewBindings.findChildViewById(rootView, id);
      if (hours == null) {
        break missingId;
      }

      // Both children were found, but the root must still be a LinearLayout or this cast throws
      // ClassCastException.
      return new HoursBinding((LinearLayout) rootView, date, hours);
    }
    // The message is built from the last assigned id, which is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
