/*
 * Sends the Jallevan reservation events through ZendeNoAnalytics.log, which takes an event and an
 * optional block of named params. The reservation and cancellation events share the item,
 * location, box and compartment keys, so the two can be matched by those values.
 */
package com.zendeno.common.analytics

import app.analytics2.ParcelSize as BoxReservationSizeAnalytics
import app.analytics2.ReservationEvent as CancellationStatus

object JallevanSendReturnAnalytics {

    fun logMeasurementTutorialOpened() {
        ZendeNoAnalytics.log(AnalyticsEvent.JallevanMeasurementTutorial)
    }

    /**
     * type is the ParcelSize from app.analytics2, imported under another name; only its
     * analyticsString is sent.
     */
    fun logReservation(
        itemId: String,
        type: BoxReservationSizeAnalytics,
        locationId: String?,
        boxId: String?,
        compartmentId: Int?
    ) {
        ZendeNoAnalytics.log(AnalyticsEvent.JallevanReservation) {
            param("item_id", itemId)
            param("type", type.analyticsString)
            // Location, box and compartment ids are nullable and are passed to param as they are.
            param("location_id", locationId)
            param("box_id", boxId)
            param("compartment_id", compartmentId)
        }
    }

    /**
     * status is the ReservationEvent type imported as CancellationStatus; status and source each
     * add their analyticsString.
     */
    fun logReservationCancelled(
        itemId: String,
        status: CancellationStatus,
        source: CancellationSource,
        locationId: String?,
        boxId: String?,
        compartmentId: Int?
    ) {
        ZendeNoAnalytics.log(AnalyticsEvent.JallevanReservationCancelled) {
            param("item_id", itemId)
            param("status", status.analyticsString)
            param("source", source.analyticsString)
            param("location_id", locationId)
            param("box_id", boxId)
            param("compartment_id", compartmentId)
        }
    }
}
