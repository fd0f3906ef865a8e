/*
 * Turns an inflated map-overlay layout into a holder of typed references to five child views plus
 * the root. bind is the only way to build one: it passes each child ID in turn to y6.b_2.a and
 * stops at the first null result, throwing an exception that names that ID's resource. The private
 * constructor only stores what bind found, and getRoot hands back the root as a ConstraintLayout.
 */
package trackingbinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendeno.mapviews.views.MapCurrentLocationButton;
import com.zendeno.mapviews.views.NestedScrollMapView;
import com.zendeno.tracking.details.fragment.livetracking.truck3D.MapOverlayLayout;

import app.tracking.res.ViewIds;

public final class MapOverlayBinding implements y6.a_2 {
    private final ConstraintLayout rootView;

    public final ConstraintLayout bottomMaskLayout;
    public final ImageView mapGradientOverlay;
    public final MapOverlayLayout mapOverlay;
    public final MapCurrentLocationButton mapResetPosition;
    public final NestedScrollMapView mapView;

    private MapOverlayBinding(ConstraintLayout rootView,
                              ConstraintLayout bottomMaskLayout,
                              ImageView mapGradientOverlay,
                              MapOverlayLayout mapOverlay,
                              MapCurrentLocationButton mapResetPosition,
                              NestedScrollMapView mapView) {
        this.rootView = rootView;
        this.bottomMaskLayout = bottomMaskLayout;
        this.mapGradientOverlay = mapGradientOverlay;
        this.mapOverlay = mapOverlay;
        this.mapResetPosition = mapResetPosition;
        this.mapView = mapView;
    }

    public static MapOverlayBinding bind(View rootView) {
        // id is reassigned before each lookup, so when a check fails it still holds the ID whose
        // result was null, for the error path below.
        int id = ViewIds.bottom_mask;
        ConstraintLayout bottomMaskLayout = y6.b_2.a(rootView, id);
        if (bottomMaskLayout != null) {
            id = ViewIds.map_gradient_overlay;
            ImageView mapGradientOverlay = y6.b_2.a(rootView, id);
            if (mapGradientOverlay != null) {
                id = ViewIds.mapOverlay;
                MapOverlayLayout mapOverlay = y6.b_2.a(rootView, id);
                if (mapOverlay != null) {
                    id = ViewIds.map_reset_position;
                    MapCurrentLocationButton mapResetPosition = y6.b_2.a(rootView, id);
                    if (mapResetPosition != null) {
                        id = ViewIds.map_view;
                        NestedScrollMapView mapView = y6.b_2.a(rootView, id);
                        if (mapView != null) {
                            // Reached only when all five results are non-null; the cast requires
                            // the root itself to be a ConstraintLayout, otherwise
                            // ClassCastException.
                            return new MapOverlayBinding(
                                    (ConstraintLayout) rootView,
                                    bottomMaskLayout,
                                    mapGradientOverlay,
                                    mapOverlay,
                                    mapResetPosition,
                                    mapView);
                        }
                    }
                }
            }
        }
        // Example: if the first three results are non-null and the fourth is null, id equals
        // ViewIds.map_reset_position here and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
