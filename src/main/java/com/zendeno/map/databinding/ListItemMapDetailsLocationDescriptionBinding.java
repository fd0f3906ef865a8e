/*
 * Ties the views of the list_item_map_details_location_description layout to typed fields. Both
 * inflate overloads inflate the layout and pass the root to bind. bind looks up the subtitle and
 * then the image by id and stops at the first one missing, so a built binding holds every one of
 * its views.
 */
package com.zendeno.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.map.R;

/**
 * View binding of list_item_map_details_location_description.xml, in the form of the checked-in bindings beside it.
 */
public final class ListItemMapDetailsLocationDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView locationDetailSubtitle;

  @NonNull
  public final ImageView image;

  private ListItemMapDetailsLocationDescriptionBinding(@NonNull LinearLayout rootView, @NonNull TextView locationDetailSubtitle, @NonNull ImageView image) {
    this.rootView = rootView;
    this.locationDetailSubtitle = locationDetailSubtitle;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMapDetailsLocationDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from one and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMapDetailsLocationDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even with a parent: the parent only supplies layout params, and
    // attaching is done by addView below. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.list_item_map_details_location_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMapDetailsLocationDescriptionBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so after a break it names the view that was missing. The
    // lookups search the views under rootView.
    int id;
    missingId: {
      id = R.id.location_detail_subtitle;
      TextView locationDetailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (locationDetailSubtitle == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ListItemMapDetailsLocationDescriptionBinding((LinearLayout) rootView, locationDetailSubtitle, image);
    }
    // The id is turned into its resource name for the message; if only the image is absent, the
    // message names the image id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
