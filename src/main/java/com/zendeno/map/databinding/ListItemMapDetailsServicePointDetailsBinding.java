/*
 * Ties the title, street, city and openStatus views of list_item_map_details_service_point_details
 * to typed fields. Each inflate overload inflates the layout and hands the root to bind. bind
 * finds the four views under it in that order and throws for the first one it cannot find, so a
 * built binding holds all four.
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
 * View binding of list_item_map_details_service_point_details.xml, in the form of the checked-in bindings beside it.
 */
public final class ListItemMapDetailsServicePointDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView street;

  @NonNull
  public final TextView city;

  @NonNull
  public final TextView openStatus;

  private ListItemMapDetailsServicePointDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView street, @NonNull TextView city, @NonNull TextView openStatus) {
    this.rootView = rootView;
    this.title = title;
    this.street = street;
    this.city = city;
    this.openStatus = openStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMapDetailsServicePointDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMapDetailsServicePointDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attachToRoot false; attaching is left to
    // addView below. attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.list_item_map_details_service_point_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMapDetailsServicePointDetailsBinding bind(@NonNull View rootView) {
    // id is set before each of the four lookups, so the break keeps the failing one: with title,
    // street and city found but no open_status view, the message names open_status.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.street;
      TextView street = ViewBindings.findChildViewById(rootView, id);
      if (street == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.open_status;
      TextView openStatus = ViewBindings.findChildViewById(rootView, id);
      if (openStatus == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ListItemMapDetailsServicePointDetailsBinding((LinearLayout) rootView, title, street, city, openStatus);
    }
    // Turns the kept id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
