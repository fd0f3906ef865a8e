/*
 * Builds a typed holder for a service-point sheet layout: five required child views and a
 * LinearLayout root. bind passes each ID to y6.b_2.a in declaration order and returns a binding
 * only if no result is null; the first null ends the checks with an exception naming that ID's
 * resource. getRoot returns the stored root.
 */
package trackingbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendeno.mapviews.views.MapCurrentLocationButton;
import com.zendeno.mapviews.views.MapOpenDirectionsButton;
import com.zendeno.mapviews.views.MapServicePointDetailView;
import com.zendeno.mapviews.views.NestedScrollMapView;

import app.tracking.res.ViewIds;

public final class ServicePointSheetBinding implements y6.a_2 {
    private final LinearLayout rootView;

    public final MapCurrentLocationButton mapCurrentLocation;
    public final ImageView mapGradientOverlay;
    public final MapOpenDirectionsButton mapOpenDirections;
    public final NestedScrollMapView mapView;
    public final MapServicePointDetailView servicePointInfoCell;

    private ServicePointSheetBinding(LinearLayout rootView,
                                     MapCurrentLocationButton mapCurrentLocation,
                                     ImageView mapGradientOverlay,
                                     MapOpenDirectionsButton mapOpenDirections,
                                     NestedScrollMapView mapView,
                                     MapServicePointDetailView servicePointInfoCell) {
        this.rootView = rootView;
        this.mapCurrentLocation = mapCurrentLocation;
        this.mapGradientOverlay = mapGradientOverlay;
        this.mapOpenDirections = mapOpenDirections;
        this.mapView = mapView;
        this.servicePointInfoCell = servicePointInfoCell;
    }

    public static ServicePointSheetBinding bind(View rootView) {
        // Starts with map_current_location; id is updated before each later lookup so the error
        // path can report the failing one.
        int id = ViewIds.map_current_location;
        MapCurrentLocationButton mapCurrentLocation = y6.b_2.a(rootView, id);
        if (mapCurrentLocation != null) {
            id = ViewIds.map_gradient_overlay;
            ImageView mapGradientOverlay = y6.b_2.a(rootView, id);
            if (mapGradientOverlay != null) {
                id = ViewIds.map_open_directions;
                MapOpenDirectionsButton mapOpenDirections = y6.b_2.a(rootView, id);
                if (mapOpenDirections != null) {
                    id = ViewIds.map_view;
                    NestedScrollMapView mapView = y6.b_2.a(rootView, id);
                    if (mapView != null) {
                        id = ViewIds.service_point_info_cell;
                        MapServicePointDetailView servicePointInfoCell = y6.b_2.a(rootView, id);
                        if (servicePointInfoCell != null) {
                            // The cast assumes the root is a LinearLayout; any other root type
                            // throws ClassCastException even when all five children are present.
                            return new ServicePointSheetBinding((LinearLayout) rootView,
                                    mapCurrentLocation,
                                    mapGradientOverlay,
                                    mapOpenDirections,
                                    mapView,
                                    servicePointInfoCell);
                        }
                    }
                }
            }
        }
        // Example: if only servicePointInfoCell is missing, the first four checks pass, id is
        // ViewIds.service_point_info_cell, and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Surfaced as NullPointerException; callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
