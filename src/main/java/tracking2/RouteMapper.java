/*
 * Copies the two received-data flags of a TrackingAnalytics into a new TrackingAnalyticsData,
 * getHasReceivedFlexData first and getHasReceivedJalraVexData second; toRoute only delegates.
 */
package tracking2;

import app.delivery2.TrackingAnalytics;

public abstract class RouteMapper {
    public static final TrackingAnalyticsData toRoute(TrackingAnalytics trackingAnalytics) {
        return createRoute(trackingAnalytics);
    }

    private static final TrackingAnalyticsData createRoute(TrackingAnalytics trackingAnalytics) {
        return new TrackingAnalyticsData(trackingAnalytics.getHasReceivedFlexData(),
                trackingAnalytics.getHasReceivedJalraVexData());
    }
}
