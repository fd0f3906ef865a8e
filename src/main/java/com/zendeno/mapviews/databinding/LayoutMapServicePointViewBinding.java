/*
 * View binding for a layout whose four TextViews (details, location name, middle info and open
 * status) are inflated straight into a caller's parent, so the parent itself becomes the root.
 * inflate requires a non-null parent, always attaches to it, and then binds against that parent.
 * bind can also be used on a view that already holds those children.
 */
package com.zendeno.mapviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.mapviews.R;

public final class LayoutMapServicePointViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final TextView middleInfo;

  @NonNull
  public final TextView openStatus;

  private LayoutMapServicePointViewBinding(@NonNull View rootView, @NonNull TextView details,
      @NonNull TextView locationName, @NonNull TextView middleInfo, @NonNull TextView openStatus) {
    this.rootView = rootView;
    this.details = details;
    this.locationName = locationName;
    this.middleInfo = middleInfo;
    this.openStatus = openStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapServicePointViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated views to parent, which is why bind receives
    // parent as the root.
    inflater.inflate(R.layout.layout_map_service_point_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMapServicePointViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID before searching. When a view is missing, the break leaves id
    // naming the first absent view, and the code after the block turns that ID into its resource
    // name.
    missingId: {
      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.location_name;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.middle_info;
      TextView middleInfo = ViewBindings.findChildViewById(rootView, id);
      if (middleInfo == null) {
        break missingId;
      }

      id = R.id.open_status;
      TextView openStatus = ViewBindings.findChildViewById(rootView, id);
      if (openStatus == null) {
        break missingId;
      }

      return new LayoutMapServicePointViewBinding(rootView, details, locationName, middleInfo,
          openStatus);
    }
    // Reached only through a break. For example, if details is found but location_name is not, id
    // is still R.id.location_name and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
