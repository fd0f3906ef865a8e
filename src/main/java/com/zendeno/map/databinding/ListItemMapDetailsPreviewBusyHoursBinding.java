/*
 * Ties the rightNow and status text views of list_item_map_details_preview_busy_hours to typed
 * fields. Either inflate overload inflates the layout and then calls bind, which finds rightNow
 * and then status under the root. A missing view raises an exception naming it, so a returned
 * binding never lacks a view.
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
 * View binding of list_item_map_details_preview_busy_hours.xml, in the form of the checked-in bindings beside it.
 */
public final class ListItemMapDetailsPreviewBusyHoursBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rightNow;

  @NonNull
  public final TextView status;

  private ListItemMapDetailsPreviewBusyHoursBinding(@NonNull LinearLayout rootView, @NonNull TextView rightNow, @NonNull TextView status) {
    this.rootView = rootView;
    this.rightNow = rightNow;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMapDetailsPreviewBusyHoursBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMapDetailsPreviewBusyHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params here; attaching happens through addView when
    // attachToParent is true. That call fails if the parent is null.
    View root = inflater.inflate(R.layout.list_item_map_details_preview_busy_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMapDetailsPreviewBusyHoursBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so the break leaves the id of the first missing view; with
    // both absent, the message names right_now, since it is looked up first.
    int id;
    missingId: {
      id = R.id.right_now;
      TextView rightNow = ViewBindings.findChildViewById(rootView, id);
      if (rightNow == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type makes this cast throw ClassCastException.
      return new ListItemMapDetailsPreviewBusyHoursBinding((LinearLayout) rootView, rightNow, status);
    }
    // The id becomes its resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
