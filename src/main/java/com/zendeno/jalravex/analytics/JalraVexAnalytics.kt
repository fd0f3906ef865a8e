package com.zendeno.jalravex.analytics

import app.logging2.DeliveryType
import app.logging2.ScheduleType
import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import com.zendeno.jalravex.data.JalraVexServiceType

/**
 * Whether a possible return is a drop-off at a service point or a pickup; the built renamed-layer
 * enum app.logging2.DeliveryType (DROPOFF/PICKUP with their logging strings) is this type.
 */
typealias JalraVexAnalyticsReturnType = DeliveryType

/**
 * Whether a booking is the first one or changes an earlier selection; the built renamed-layer enum
 * app.logging2.ScheduleType (INITIAL/RESCHEDULE with their logging strings) is this type.
 */
typealias AnalyticsBookingType = ScheduleType

/**
 * Return pickup analytics events (the renamed layer's app.logging2.JalraVexAnalytics holds the
 * same events for its own model).
 */
object JalraVexAnalytics {

    fun logOptionPossible(serviceType: JalraVexServiceType, returnType: JalraVexAnalyticsReturnType) {
        ZendeNoAnalytics.log(AnalyticsEvent.JalraVexOptionPossible) {
            param("shipmentType", serviceType.analyticsName)
            param("returnType", returnType.loggingString)
        }
    }

    fun logBookingStart(serviceType: JalraVexServiceType, bookingType: AnalyticsBookingType) {
        ZendeNoAnalytics.log(AnalyticsEvent.JalraVexBookingStart) {
            param("shipmentType", serviceType.analyticsName)
            param("type", bookingType.loggingString)
        }
    }

    fun logBookingSuccess(pickupType: JalraVexServiceType, bookingType: AnalyticsBookingType) {
        ZendeNoAnalytics.log(AnalyticsEvent.JalraVexBookingSuccess) {
            param("shipmentType", pickupType.analyticsName)
            param("type", bookingType.loggingString)
        }
    }

    fun logBookingFail(bookingError: ApiError, bookingType: AnalyticsBookingType, pickupType: JalraVexServiceType) {
        ZendeNoAnalytics.log(AnalyticsEvent.JalraVexBookingFail) {
            param("reason", bookingError.failReason())
            param("type", bookingType.loggingString)
            bookingError.message?.let { param("error", it) }
            param("shipmentType", pickupType.analyticsName)
        }
    }

    fun logCancelStart(jalraVexType: JalraVexServiceType) {
        ZendeNoAnalytics.log(AnalyticsEvent.JalraVexCancelStart) {
            param("shipmentType", jalraVexType.analyticsName)
        }
    }

    fun logCancelSuccess(jalraVexType: JalraVexServiceType) {
        ZendeNoAnalytics.log(AnalyticsEvent.JalraVexCancelSuccess) {
            param("shipmentType", jalraVexType.analyticsName)
        }
    }

    fun logCancelFail(cancelError: ApiError, jalraVexType: JalraVexServiceType) {
        ZendeNoAnalytics.log(AnalyticsEvent.JalraVexCancelFail) {
            param("reason", cancelError.failReason())
            cancelError.message?.let { param("error", it) }
            param("shipmentType", jalraVexType.analyticsName)
        }
    }

    fun logPackingInstructionsOpened(serviceType: JalraVexServiceType) {
        ZendeNoAnalytics.log(AnalyticsEvent.JalraVexPackagingInstructions) {
            param("shipmentType", serviceType.analyticsName)
        }
    }

    // A missing connection has its own reason; every other error is reported as "error".
    private fun ApiError.failReason() = if (isNetworkError) "no connection" else "error"
}
