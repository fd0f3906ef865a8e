/*
 * Binds the map screen layout: a CoordinatorLayout root holding a MapView, a current-location
 * button, an open-directions button, a RecyclerView, a transparent toolbar and a toolbar gradient
 * view. bind looks the six children up in a fixed order and builds the binding only when all six
 * exist. The first missing one ends the lookups and is named in a thrown NullPointerException.
 * Callers reach the children through public final fields that do not change after bind.
 */
package app.layout.bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.zendeno.common.views.ZendeNoToolbarTransparent;
import com.zendeno.common.views.ToolbarGradientView;
import com.zendeno.mapviews.views.MapCurrentLocationButton;
import com.zendeno.mapviews.views.MapOpenDirectionsButton;

import res.ResourceIds;

public final class LocationMapBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  /**
   * Found by the current_location id, not by an id matching the field name.
   */
  @NonNull
  public final MapCurrentLocationButton currentLocationButton;

  @NonNull
  public final MapView mapView;

  /**
   * Found by the open_in_maps id.
   */
  @NonNull
  public final MapOpenDirectionsButton openDirectionsButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ZendeNoToolbarTransparent toolbar;

  @NonNull
  public final ToolbarGradientView toolbarGradient;

  private LocationMapBinding(@NonNull CoordinatorLayout root,
      @NonNull MapCurrentLocationButton currentLocationButton, @NonNull MapView mapView,
      @NonNull MapOpenDirectionsButton openDirectionsButton, @NonNull RecyclerView recyclerView,
      @NonNull ZendeNoToolbarTransparent toolbar, @NonNull ToolbarGradientView toolbarGradient) {
    this.root = root;
    this.currentLocationButton = currentLocationButton;
    this.mapView = mapView;
    this.openDirectionsButton = openDirectionsButton;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.toolbarGradient = toolbarGradient;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static LocationMapBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The lookup order is current_location, map_view, open_in_maps, recycler_view, toolbar,
    // toolbar_gradient. When several are absent, only the earliest in this order is reported.
    missingId: {
      id = ResourceIds.current_location;
      MapCurrentLocationButton currentLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationButton == null) {
        break missingId;
      }

      id = ResourceIds.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = ResourceIds.open_in_maps;
      MapOpenDirectionsButton openDirectionsButton = ViewBindings.findChildViewById(rootView, id);
      if (openDirectionsButton == null) {
        break missingId;
      }

      id = ResourceIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      ZendeNoToolbarTransparent toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_gradient;
      ToolbarGradientView toolbarGradient = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGradient == null) {
        break missingId;
      }

      // All six lookups succeeded. The root must be a CoordinatorLayout or this cast throws
      // ClassCastException.
      return new LocationMapBinding((CoordinatorLayout) rootView, currentLocationButton, mapView,
          openDirectionsButton, recyclerView, toolbar, toolbarGradient);
    }
    // For example, if everything through recycler_view is found but the toolbar is not, id is
    // ResourceIds.toolbar and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
