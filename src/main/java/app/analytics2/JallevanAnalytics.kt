package app.analytics2

import com.zendeno.common.analytics.CancellationSource

internal object JallevanAnalytics {

    internal fun logReservation(
        itemId: String,
        type: ParcelSize,
        locationId: String?,
        boxId: String?,
        compartmentId: Int?,
    ) {
        AnalyticsTracker.log(AnalyticsEvent.JallevanReservation) {
            putString("item_id", itemId)
            putString("type", type.analyticsString)

            // Optional identifiers go through the NotNull helpers, so a null value leaves its key
            // out of the event instead of sending a placeholder.
            putStringNotNull("location_id", locationId)
            putStringNotNull("box_id", boxId)
            putIntNotNull("compartment_id", compartmentId)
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
        AnalyticsTracker.log(AnalyticsEvent.JallevanReservationCancelled) {
            // The item id, status and source are always present; the location, box and compartment
            // ids may be missing from the event.
            putString("item_id", itemId)
            putString("status", status.analyticsString)
            putString("source", source.analyticsString)

            putStringNotNull("location_id", locationId)
            putStringNotNull("box_id", boxId)
            putIntNotNull("compartment_id", compartmentId)
        }
    }

    internal fun logMeasurementTutorial() {
        // This event carries no parameters, so the plain logEvent call is used rather than a
        // builder block.
        AnalyticsTracker.logEvent(AnalyticsEvent.JallevanMeasurementTutorial)
    }
}
