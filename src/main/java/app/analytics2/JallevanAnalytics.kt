/*
 * Sends reservation, reservation-cancellation and measurement-tutorial events to ZendeNoAnalytics.
 * Each event uses its name from AnalyticsEvent and snake_case parameter keys. Typed inputs such as
 * ParcelSize, ReservationEvent and CancellationSource are sent as their analyticsString.
 */
package app.analytics2

import com.zendeno.common.analytics.param
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.analytics.CancellationSource

internal object JallevanAnalytics {

    internal fun logReservation(
        itemId: String,
        type: ParcelSize,
        locationId: String?,
        boxId: String?,
        compartmentId: Int?,
    ) {
        ZendeNoAnalytics.log(AnalyticsEvent.JallevanReservation.eventName) {
            param("item_id", itemId)
            param("type", type.analyticsString)

            // The location fields are nullable and are passed to param as they are, so whatever
            // param does with null applies here.
            param("location_id", locationId)
            param("box_id", boxId)
            param("compartment_id", compartmentId)
        }
    }

    internal fun logReservationCancelled(
        itemId: String,
        status: ReservationEvent,
        source: CancellationSource,
        locationId: String?,
        boxId: String?,
        compartmentId: Int?,
    ) {
        ZendeNoAnalytics.log(AnalyticsEvent.JallevanReservationCancelled.eventName) {
            param("item_id", itemId)
            param("status", status.analyticsString)
            param("source", source.analyticsString)

            param("location_id", locationId)
            param("box_id", boxId)
            param("compartment_id", compartmentId)
        }
    }

    internal fun logMeasurementTutorial() {
        // The block is empty, so the event carries its name and no parameters.
        ZendeNoAnalytics.log(AnalyticsEvent.JallevanMeasurementTutorial.eventName) {}
    }
}
