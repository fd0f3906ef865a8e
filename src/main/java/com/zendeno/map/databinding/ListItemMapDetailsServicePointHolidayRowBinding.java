/*
 * Ties the holidayName, date, openStatus and hours views of
 * list_item_map_details_service_point_holiday_row to typed fields. Both inflate overloads end in
 * bind, which finds the four views under the root in that order. The first missing view ends the
 * search with an exception naming it, so a returned binding holds every field.
 */
package com.zendeno.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.map.R;

/**
 * View binding of list_item_map_details_service_point_holiday_row.xml, in the form of the checked-in bindings beside it.
 */
public final class ListItemMapDetailsServicePointHolidayRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView holidayName;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView openStatus;

  @NonNull
  public final TextView hours;

  private ListItemMapDetailsServicePointHolidayRowBinding(@NonNull LinearLayout rootView, @NonNull TextView holidayName, @NonNull TextView date, @NonNull TextView openStatus, @NonNull TextView hours) {
    this.rootView = rootView;
    this.holidayName = holidayName;
    this.date = date;
    this.openStatus = openStatus;
    this.hours = hours;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMapDetailsServicePointHolidayRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMapDetailsServicePointHolidayRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, since attachToRoot is false; when attachToParent is
    // true, addView attaches the root. A null parent in that case fails at addView.
    View root = inflater.inflate(R.layout.list_item_map_details_service_point_holiday_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMapDetailsServicePointHolidayRowBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress. A break leaves the first missing one: if
    // holiday_name and date exist but open_status does not, hours is never looked up and
    // open_status is reported.
    int id;
    missingId: {
      id = R.id.holiday_name;
      TextView holidayName = ViewBindings.findChildViewById(rootView, id);
      if (holidayName == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.open_status;
      TextView openStatus = ViewBindings.findChildViewById(rootView, id);
      if (openStatus == null) {
        break missingId;
      }

      id = R.id.hours;
      TextView hours = ViewBindings.findChildViewById(rootView, id);
      if (hours == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new ListItemMapDetailsServicePointHolidayRowBinding((LinearLayout) rootView, holidayName, date, openStatus, hours);
    }
    // The message carries the resource name of the missing view, not the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
