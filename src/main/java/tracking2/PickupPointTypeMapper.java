/*
 * Translates a location ServicePointType into the analytics DistributionPointType;
 * toPickupPointType only delegates to the private switch, which returns the same-named constant
 * for every case but one.
 */
package tracking2;

import app.analytics2.TrackingAnalytics;
import com.zendeno.location.ServicePointType;

import kotlin.NoWhenBranchMatchedException;

public abstract class PickupPointTypeMapper {
    public static final TrackingAnalytics.DistributionPointType toPickupPointType(ServicePointType servicePointType) {
        return mapPickupPointType(servicePointType);
    }

    private static final TrackingAnalytics.DistributionPointType mapPickupPointType(ServicePointType servicePointType) {
        switch (servicePointType) {
            case ServicePoint:
                return TrackingAnalytics.DistributionPointType.ServicePoint;
            case Depot:
                return TrackingAnalytics.DistributionPointType.Depot;
            case CollectInStore:
                return TrackingAnalytics.DistributionPointType.CollectInStore;
            case Pakkeboks:
                return TrackingAnalytics.DistributionPointType.Pakkeboks;
            case Naerboks:
                return TrackingAnalytics.DistributionPointType.Naerboks;
            case MyBox:
                return TrackingAnalytics.DistributionPointType.MyBox;
            case Unknown:
                return TrackingAnalytics.DistributionPointType.Unknown;
            // DeliveryPoint is reported as ServicePoint, so values built from the two carry the
            // same type and cannot be told apart afterwards.
            case DeliveryPoint:
                return TrackingAnalytics.DistributionPointType.ServicePoint;
            case Lahiboksi:
                return TrackingAnalytics.DistributionPointType.Lahiboksi;
            case GenericJalleVan:
                return TrackingAnalytics.DistributionPointType.GenericJalleVan;
            case BigBox:
                return TrackingAnalytics.DistributionPointType.BigBox;
            // Only a ServicePointType constant absent from the list above reaches this and gets
            // NoWhenBranchMatchedException; a null argument throws NullPointerException at the
            // switch before any case is tried.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
