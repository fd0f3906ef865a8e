/*
 * Gives typed access to the views of the live-tracking map layout so callers need no repeated
 * lookups. Either inflate overload builds the view tree and passes its root to bind, which
 * resolves five required children by id. The object is built only when all five are found. If one
 * is missing, binding stops with a NullPointerException naming that id, so a layout change that
 * drops or renames a view fails at bind time instead of later.
 */
package com.zendeno.tracking.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.mapviews.views.MapCurrentLocationButton;
import com.zendeno.mapviews.views.NestedScrollMapView;
import com.zendeno.tracking.details.R;
import com.zendeno.tracking.details.fragment.livetracking.truck3D.MapOverlayLayout;

/**
 * The constructor is private, so bind is the only way to get an instance, and every field is final
 * and set once from a lookup that already passed its null check.
 */
public final class FragmentDetailsMapLiveTrackingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomMask;

  @NonNull
  public final ImageView mapGradientOverlay;

  @NonNull
  public final MapOverlayLayout mapOverlay;

  @NonNull
  public final MapCurrentLocationButton mapResetPosition;

  @NonNull
  public final NestedScrollMapView mapView;

  private FragmentDetailsMapLiveTrackingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomMask, @NonNull ImageView mapGradientOverlay,
      @NonNull MapOverlayLayout mapOverlay, @NonNull MapCurrentLocationButton mapResetPosition,
      @NonNull NestedScrollMapView mapView) {
    this.rootView = rootView;
    this.bottomMask = bottomMask;
    this.mapGradientOverlay = mapGradientOverlay;
    this.mapOverlay = mapOverlay;
    this.mapResetPosition = mapResetPosition;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsMapLiveTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailsMapLiveTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout parameters for the root from its layout
    // attributes, while false keeps the root detached; attaching happens separately below, so bind
    // always gets the inflated root itself and never the parent.
    View root = inflater.inflate(R.layout.fragment_details_map_live_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsMapLiveTrackingBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so a break out of this labelled block leaves id on
    // the first view that was not found; for example, if mapOverlay and map_view are both absent,
    // only mapOverlay is reported.
    missingId: {
      id = R.id.bottom_mask;
      ConstraintLayout bottomMask = ViewBindings.findChildViewById(rootView, id);
      if (bottomMask == null) {
        break missingId;
      }

      id = R.id.map_gradient_overlay;
      ImageView mapGradientOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mapGradientOverlay == null) {
        break missingId;
      }

      id = R.id.mapOverlay;
      MapOverlayLayout mapOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mapOverlay == null) {
        break missingId;
      }

      id = R.id.map_reset_position;
      MapCurrentLocationButton mapResetPosition = ViewBindings.findChildViewById(rootView, id);
      if (mapResetPosition == null) {
        break missingId;
      }

      id = R.id.map_view;
      NestedScrollMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout, so a different root type
      // throws ClassCastException here instead of producing a binding.
      return new FragmentDetailsMapLiveTrackingBinding((ConstraintLayout) rootView, bottomMask,
          mapGradientOverlay, mapOverlay, mapResetPosition, mapView);
    }
    // getResourceName turns the failing integer id back into its package:type/entry name, so the
    // exception message shows a readable identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
