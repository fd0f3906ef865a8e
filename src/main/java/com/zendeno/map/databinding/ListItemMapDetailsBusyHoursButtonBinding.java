/*
 * Binds the list_item_map_details_busy_hours_button layout, a LinearLayout root around one
 * FlatButtonSecondary. inflate() creates the item and passes it to bind(). bind() finds
 * busy_hour_button by ID or throws a NullPointerException naming that ID.
 */
package com.zendeno.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.FlatButtonSecondary;
import com.zendeno.map.R;

public final class ListItemMapDetailsBusyHoursButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlatButtonSecondary busyHourButton;

  private ListItemMapDetailsBusyHoursButtonBinding(@NonNull LinearLayout rootView,
      @NonNull FlatButtonSecondary busyHourButton) {
    this.rootView = rootView;
    this.busyHourButton = busyHourButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMapDetailsBusyHoursButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMapDetailsBusyHoursButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here. attachToParent true adds the view afterward and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.list_item_map_details_busy_hours_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMapDetailsBusyHoursButtonBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always means busy_hour_button was not found.
    missingId: {
      id = R.id.busy_hour_button;
      FlatButtonSecondary busyHourButton = ViewBindings.findChildViewById(rootView, id);
      if (busyHourButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A layout with a different root type fails with
      // ClassCastException.
      return new ListItemMapDetailsBusyHoursButtonBinding((LinearLayout) rootView, busyHourButton);
    }
    // getResourceName expands the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
