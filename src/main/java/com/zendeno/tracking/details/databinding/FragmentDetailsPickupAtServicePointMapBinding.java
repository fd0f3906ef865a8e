/*
 * Gives typed access to the views of the map layout for pickup at a service point, with a
 * LinearLayout as root. Callers either inflate the layout through one of the inflate overloads or
 * hand an existing root to bind. bind looks up five required children in a fixed order and
 * constructs the binding only if each lookup returns a view. The first one that is absent makes
 * bind throw a NullPointerException carrying that child's resource name, so no binding ever holds
 * a null field.
 */
package com.zendeno.tracking.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.mapviews.views.MapCurrentLocationButton;
import com.zendeno.mapviews.views.MapOpenDirectionsButton;
import com.zendeno.mapviews.views.MapServicePointDetailView;
import com.zendeno.mapviews.views.NestedScrollMapView;
import com.zendeno.tracking.details.R;

public final class FragmentDetailsPickupAtServicePointMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MapCurrentLocationButton mapCurrentLocation;

  @NonNull
  public final ImageView mapGradientOverlay;

  @NonNull
  public final MapOpenDirectionsButton mapOpenDirections;

  @NonNull
  public final NestedScrollMapView mapView;

  @NonNull
  public final MapServicePointDetailView servicePointInfoCell;

  /**
   * Used only by bind after every lookup succeeded, so the five child fields and the root can be
   * read without null checks for the binding's lifetime.
   */
  private FragmentDetailsPickupAtServicePointMapBinding(@NonNull LinearLayout rootView,
      @NonNull MapCurrentLocationButton mapCurrentLocation,
      @NonNull ImageView mapGradientOverlay, @NonNull MapOpenDirectionsButton mapOpenDirections,
      @NonNull NestedScrollMapView mapView,
      @NonNull MapServicePointDetailView servicePointInfoCell) {
    this.rootView = rootView;
    this.mapCurrentLocation = mapCurrentLocation;
    this.mapGradientOverlay = mapGradientOverlay;
    this.mapOpenDirections = mapOpenDirections;
    this.mapView = mapView;
    this.servicePointInfoCell = servicePointInfoCell;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsPickupAtServicePointMapBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters derived from a container, and it is
    // never attached; the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailsPickupAtServicePointMapBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching is requested, so the returned view is
    // the layout root rather than the parent; the manual addView below then attaches it when
    // asked.
    View root = inflater.inflate(R.layout.fragment_details_pickup_at_service_point_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsPickupAtServicePointMapBinding bind(@NonNull View rootView) {
    int id;
    // ViewBindings.findChildViewById searches the root's children for each id and returns null
    // when none matches; the id variable is updated before each search, so a break leaves it on
    // the first missing view. For example, if only service_point_info_cell is absent, the four
    // earlier lookups succeed and the message names that id.
    missingId: {
      id = R.id.map_current_location;
      MapCurrentLocationButton mapCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (mapCurrentLocation == null) {
        break missingId;
      }

      id = R.id.map_gradient_overlay;
      ImageView mapGradientOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mapGradientOverlay == null) {
        break missingId;
      }

      id = R.id.map_open_directions;
      MapOpenDirectionsButton mapOpenDirections = ViewBindings.findChildViewById(rootView, id);
      if (mapOpenDirections == null) {
        break missingId;
      }

      id = R.id.map_view;
      NestedScrollMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.service_point_info_cell;
      MapServicePointDetailView servicePointInfoCell = ViewBindings.findChildViewById(rootView, id);
      if (servicePointInfoCell == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind only works on a view inflated from a layout
      // whose root element is a LinearLayout; any other root type throws ClassCastException.
      return new FragmentDetailsPickupAtServicePointMapBinding((LinearLayout) rootView,
          mapCurrentLocation, mapGradientOverlay, mapOpenDirections, mapView, servicePointInfoCell);
    }
    // Reached only by a break, and id then holds the id whose lookup returned null;
    // getResourceName converts it to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
