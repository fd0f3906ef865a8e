/*
 * Binds the fragment_map_details layout: a CoordinatorLayout root holding a MapView, a
 * RecyclerView, a toolbar with a gradient view, and current-location and open-directions buttons.
 * inflate() builds the view tree and hands it to bind(). bind() looks up each child by ID in a
 * fixed order. It either returns a binding holding all six views or throws, naming the first ID it
 * could not find. Callers then reach the views through the public final fields.
 */
package com.zendeno.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.zendeno.common.views.ZendeNoToolbarTransparent;
import com.zendeno.common.views.ToolbarGradientView;
import com.zendeno.map.R;
import com.zendeno.mapviews.views.MapCurrentLocationButton;
import com.zendeno.mapviews.views.MapOpenDirectionsButton;

public final class FragmentMapDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MapCurrentLocationButton currentLocation;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final MapOpenDirectionsButton openInMaps;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ZendeNoToolbarTransparent toolbar;

  @NonNull
  public final ToolbarGradientView toolbarGradient;

  private FragmentMapDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MapCurrentLocationButton currentLocation, @NonNull MapView mapView,
      @NonNull MapOpenDirectionsButton openInMaps, @NonNull RecyclerView recyclerView,
      @NonNull ZendeNoToolbarTransparent toolbar, @NonNull ToolbarGradientView toolbarGradient) {
    this.rootView = rootView;
    this.currentLocation = currentLocation;
    this.mapView = mapView;
    this.openInMaps = openInMaps;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.toolbarGradient = toolbarGradient;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params from parent
    // without adding it. Attaching happens only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_map_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapDetailsBinding bind(@NonNull View rootView) {
    // id always holds the ID being searched, so after a break it names the view that was missing.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path. The return inside is
    // reached only when all six views are found.
    missingId: {
      id = R.id.current_location;
      MapCurrentLocationButton currentLocation = ViewBindings.findChildViewById(rootView, id);
      if (currentLocation == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.open_in_maps;
      MapOpenDirectionsButton openInMaps = ViewBindings.findChildViewById(rootView, id);
      if (openInMaps == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ZendeNoToolbarTransparent toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_gradient;
      ToolbarGradientView toolbarGradient = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGradient == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a CoordinatorLayout throws
      // ClassCastException here.
      return new FragmentMapDetailsBinding((CoordinatorLayout) rootView, currentLocation, mapView,
          openInMaps, recyclerView, toolbar, toolbarGradient);
    }
    // Example: if map_view is absent, id still holds R.id.map_view. getResourceName turns it into
    // the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
