/*
 * Converts a live-tracking response into LiveTrackingData, or returns null when the status text is
 * not a known value. toParcel only delegates to buildParcel, which maps the status first and stops
 * early on failure. It then copies stops left, the update interval, the time window and the
 * current position, and builds a destination address from postcode, city and location. The display
 * switches are read from the response config.
 */
package livetracking;

import app.network.livetracking.RemoteAddress;
import app.network.livetracking.RemoteLiveTrackingResponse;
import app.network.livetracking.RemoteLocation;
import app.network.livetracking.RemoteTimeWindow;

import com.google.android.gms.maps.model.LatLng;

public abstract class ParcelMapper {
    public static final LiveTrackingData toParcel(RemoteLiveTrackingResponse remoteLiveTrackingResponse) {
        return buildParcel(remoteLiveTrackingResponse);
    }

    private static final LiveTrackingData buildParcel(RemoteLiveTrackingResponse remoteLiveTrackingResponse) {
        ParcelStatus status = toStatus(remoteLiveTrackingResponse.getStatus());
        // A missing or unknown status drops the whole response: a status of "Pending" yields null
        // even when every other field is set.
        if (status == null) {
            return null;
        }
        Integer stopsLeft = remoteLiveTrackingResponse.getStopsLeft();
        Long updateInterval = remoteLiveTrackingResponse.getConfig().getUpdateInterval();
        RemoteTimeWindow etaTimeWindow = remoteLiveTrackingResponse.getEtaTimeWindow();
        TimeWindow timeWindow = etaTimeWindow != null ? TimeWindowKt.toTimeWindow(etaTimeWindow) : null;
        RemoteLocation currentLocation = remoteLiveTrackingResponse.getCurrentLocation();
        LatLng latLng = currentLocation != null ? currentLocation.toLatLng() : null;
        RemoteAddress destination = remoteLiveTrackingResponse.getDestination();
        RemoteLocation destinationLocation;
        // Null if either the destination or its location is missing; the assignment inside the
        // condition avoids calling getLocation twice.
        LatLng latLng2 = (destination == null || (destinationLocation = destination.getLocation()) == null) ? null : destinationLocation.toLatLng();
        RemoteAddress destination2 = remoteLiveTrackingResponse.getDestination();
        String city = destination2 != null ? destination2.getCity() : null;
        RemoteAddress destination3 = remoteLiveTrackingResponse.getDestination();
        // The address object is always created. When the destination is null, its postcode, city
        // and position are all null. Argument order is postcode, city, position.
        return new LiveTrackingData(status, stopsLeft, updateInterval, timeWindow, latLng, new LiveTrackingDataAddress(destination3 != null ? destination3.getPostCode() : null, city, latLng2), remoteLiveTrackingResponse.getConfig().getShowMap(), remoteLiveTrackingResponse.getConfig().getShowEta(), remoteLiveTrackingResponse.getConfig().getShowStopsLeft());
    }

    private static final ParcelStatus toStatus(String str) {
        // Checked first because a switch on a null String throws NullPointerException.
        if (str != null) {
            // Matching is exact and case-sensitive, so "loaded" falls to default and returns null.
            switch (str) {
                case "Loaded":
                    return ParcelStatus.Loaded;
                case "Late":
                    return ParcelStatus.Late;
                case "Early":
                    return ParcelStatus.Early;
                case "DeliveryImpossible":
                    return ParcelStatus.DeliveryImpossible;
                case "OnRoute":
                    return ParcelStatus.OnRoute;
                case "Completed":
                    return ParcelStatus.Completed;
                case "Planned":
                    return ParcelStatus.Planned;
                default:
                    return null;
            }
        }
        return null;
    }
}
