/*
 * Binds a ConstraintLayout row for holiday hours: four TextViews (date, holiday name, hours, open
 * status), plus the root exposed a second time as container. bind looks the children up in that
 * order. If one is missing, it fails with that child's resource name, naming only the first
 * missing one.
 */
package app.layout.bindings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;

public final class HolidayHoursBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView holidayName;

  /**
   * container is not a separate child. bind fills it with the root view itself, so this field and
   * getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView hours;

  @NonNull
  public final TextView openStatus;

  private HolidayHoursBinding(@NonNull ConstraintLayout root, @NonNull TextView date,
      @NonNull TextView holidayName, @NonNull ConstraintLayout container, @NonNull TextView hours,
      @NonNull TextView openStatus) {
    this.root = root;
    this.date = date;
    this.holidayName = holidayName;
    this.container = container;
    this.hours = hours;
    this.openStatus = openStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HolidayHoursBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = ResourceIds.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = ResourceIds.holiday_name;
      TextView holidayName = ViewBindings.findChildViewById(rootView, id);
      if (holidayName == null) {
        break missingId;
      }

      // This cast runs between lookups. A root that is not a ConstraintLayout therefore throws
      // ClassCastException here, even when hours or open status would also be missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ResourceIds.hours;
      TextView hours = ViewBindings.findChildViewById(rootView, id);
      if (hours == null) {
        break missingId;
      }

      id = ResourceIds.open_status;
      TextView openStatus = ViewBindings.findChildViewById(rootView, id);
      if (openStatus == null) {
        break missingId;
      }

      return new HolidayHoursBinding((ConstraintLayout) rootView, date, holidayName, container,
          hours, openStatus);
    }
    // Reached only through a break, with id set to the lookup that returned null. For example, id
    // is ResourceIds.hours when date and holiday name were found but hours was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
