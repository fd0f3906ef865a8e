/*
 * Each function records one analytics event through ZendeNoAnalytics.log, adding the event's
 * key/value parameters inside the block passed to it. The locker-oriented functions join the
 * service point id and the country code into a single distribution_point value. The Jallevan
 * functions instead report location, box and compartment under separate keys. The nested enums
 * supply the string that is sent for their parameter. Calls share no state and can happen in any
 * order.
 */
package com.zendeno.sydatix.common.analytics

import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.analytics.param
import com.zendeno.common.data.BoxReservationSize

/**
 * Helpers that send locker and parcel box events through ZendeNoAnalytics, each fixing the
 * parameter keys the event is reported with.
 */
object SydaTixAnalytics {

    /**
     * The caller picks the event, and item_id and delivery_type are added for every event.
     * delivery_type carries isUserOwned as the text "true" or "false".
     */
    fun logSydaTixCompartmentOpen(
        analyticsEvent: AnalyticsEvent,
        itemId: String,
        lockerId: String,
        servicePointId: String,
        countryCode: String,
        lockerModel: String,
        compartmentNumber: Long,
        boxType: String,
        isUserOwned: Boolean
    ) {
        ZendeNoAnalytics.log(analyticsEvent) {
            param("item_id", itemId)
            // For example, servicePointId "4512" and countryCode "SE" are sent as "4512_SE".
            param("distribution_point", "${servicePointId}_${countryCode}")
            param("box_id", lockerId)
            param("locker_model", lockerModel)
            param("compartmentId", compartmentNumber)
            param("box_type", boxType)
            param("delivery_type", isUserOwned.toString())
        }
    }

    /**
     * This is an extension on AnalyticsEvent, so the receiver is the event that gets logged. It
     * sends the same locker keys as logSydaTixCompartmentOpen but adds neither item_id nor
     * delivery_type.
     */
    fun AnalyticsEvent.logLockerEvent(
        lockerId: String,
        servicePointId: String,
        countryCode: String,
        lockerModel: String,
        compartmentNumber: Long,
        boxType: String
    ) {
        ZendeNoAnalytics.log(event = this) {
            param("distribution_point", "${servicePointId}_${countryCode}")
            param("box_id", lockerId)
            param("locker_model", lockerModel)
            param("compartmentId", compartmentNumber)
            param("box_type", boxType)
        }
    }

    /**
     * All values come from one SydaTixAnalyticsData. item_id is added only when itemId is
     * non-null, and then its id is sent rather than the object itself.
     */
    fun logLockerEvent(data: SydaTixAnalyticsData) {
        ZendeNoAnalytics.log(data.event) {
            data.itemId?.let {
                param("item_id", it.id)
            }
            param("distribution_point", "${data.servicePointId}_${data.countryCode}")
            param("box_id", data.lockerId)
            // A missing locker model is reported as the literal "none" instead of being dropped.
            param("locker_model", data.lockerModel ?: "none")
            param("compartmentId", data.compartmentNumber)
            param("box_type", data.boxType.loggingString)

            // delivery_type is sent only with SydatixCompartmentOpenSuccess, so other events
            // logged through this overload never carry it.
            if (data.event == AnalyticsEvent.SydatixCompartmentOpenSuccess) {
                param("delivery_type", data.isUserOwned.toString())
            }
        }
    }

    fun logCallCustomerService(location: CallCustomerServiceLocation) {
        ZendeNoAnalytics.log(AnalyticsEvent.SydatixCallCustomerService) {
            param("location", location.flurryName)
        }
    }

    fun logExit(location: String) {
        ZendeNoAnalytics.log(AnalyticsEvent.SydatixExit) {
            param("location", location)
        }
    }

    fun logOnboarding(reason: OnboardingReason) {
        ZendeNoAnalytics.log(AnalyticsEvent.SydatixViewOnboarding) {
            param("display_type", reason.flurryName)
        }
    }

    fun logOpenFlow(location: FlowOpenLocation, boxType: BoxType, itemId: String) {
        ZendeNoAnalytics.log(AnalyticsEvent.SydatixOpenFlow) {
            param("location", location.flurryName)
            param("box_type", boxType.flurryName)
            param("item_id", itemId)
        }
    }

    /**
     * Only type and state are conditional. type is sent only for a non-null reservation size.
     * state is sent only when both errorAnalytics and its loggingString are non-null. location_id,
     * box_id and compartment_id are handed to param whether or not they are null.
     */
    fun logJallevanError(
        itemId: String,
        boxReservationSize: BoxReservationSize?,
        errorAnalytics: SydaTixErrorAnalytics?,
        locationId: String?,
        boxId: String?,
        compartmentId: Int?
    ) {
        ZendeNoAnalytics.log(AnalyticsEvent.JallevanError) {
            param("item_id", itemId)
            boxReservationSize?.let {
                param("type", boxReservationSize.toLoggingString())
            }
            errorAnalytics?.let { error ->
                error.loggingString?.let {
                    param("state", error.loggingString)
                }
            }
            param("location_id", locationId)
            param("box_id", boxId)
            param("compartment_id", compartmentId)
        }
    }

    /**
     * This is the same Jallevan key set as the error event, without type or state.
     */
    fun logJallevanCompartmentOpenEvent(
        itemId: String,
        locationId: String?,
        boxId: String?,
        compartmentId: Int?
    ) {
        ZendeNoAnalytics.log(AnalyticsEvent.JallevanCompartmentOpened) {
            param("item_id", itemId)
            param("location_id", locationId)
            param("box_id", boxId)
            param("compartment_id", compartmentId)
        }
    }

    /**
     * type is added only when a reservation size is given. The location, box and compartment
     * values are passed through unchanged.
     */
    fun logJallevanDeliveredEvent(
        itemId: String,
        boxReservationSize: BoxReservationSize?,
        locationId: String?,
        boxId: String?,
        compartmentId: Int?
    ) {
        ZendeNoAnalytics.log(AnalyticsEvent.JallevanCompartmentDelivered) {
            param("item_id", itemId)
            boxReservationSize?.let {
                param("type", boxReservationSize.toLoggingString())
            }
            param("location_id", locationId)
            param("box_id", boxId)
            param("compartment_id", compartmentId)
        }
    }

    /**
     * Here box and compartment are required, and only the location may be null.
     */
    fun logReopenTapped(itemId: String, boxId: String, compartmentId: Int, locationId: String?) {
        ZendeNoAnalytics.log(AnalyticsEvent.JalleVanReopenTapped) {
            param("item_id", itemId)
            param("location_id", locationId)
            param("box_id", boxId)
            param("compartment_id", compartmentId)
        }
    }

    /**
     * Only flurryName is sent as the parameter value, so editing these strings changes what is
     * reported, while renaming the constants does not.
     */
    enum class FlowOpenLocation(val flurryName: String) {
        TrackingList("list"),
        TrackingDetails("tracking_details")
    }

    enum class BoxType(val flurryName: String) {
        Naerboks("naerboks"),
        MyBox("mybox"),
        Lahiboksi("lahiboksi")
    }

    enum class CallCustomerServiceLocation(val flurryName: String) {
        TroubleShootingView("troubleshooting_view"),
        ErrorView("error_view")
    }

    /**
     * manual or automatic is sent as display_type on the onboarding view event.
     */
    enum class OnboardingReason(val flurryName: String) {
        Manual("manual"),
        Automatic("automatic")
    }
}
