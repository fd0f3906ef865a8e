/*
 * Sends analytics events for booking and cancelling, plus a dropoff event and a pickup-option
 * event, each through AnalyticsTracker.log with a block that adds string parameters. Booking and
 * cancelling each come as a start, success and fail trio, and the fail variants reduce an ApiError
 * to a coarse reason plus its message. Every event except the dropoff one carries the ParcelType's
 * analyticsName under the "shipmentType" key.
 */
package app.logging2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsTracker
import app.analytics2.putOptionalString
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import parcel.ParcelType

object JalraVexAnalytics {

    fun logBookingStart(serviceType: ParcelType, bookingType: ScheduleType) {
        AnalyticsTracker.log(AnalyticsEvent.JalraVexBookingStart) {
            putString("shipmentType", serviceType.analyticsName)
            putString("type", bookingType.loggingString)
        }
    }

    fun logBookingSuccess(serviceType: ParcelType, bookingType: ScheduleType) {
        AnalyticsTracker.log(AnalyticsEvent.JalraVexBookingSuccess) {
            putString("shipmentType", serviceType.analyticsName)
            putString("type", bookingType.loggingString)
        }
    }

    fun logBookingFail(error: ApiError, bookingType: ScheduleType, serviceType: ParcelType) {
        // Any network error becomes "no connection" and every other ApiError becomes "error", so
        // finer detail reaches analytics only through the "error" parameter.
        val reason = when {
            error.isNetworkError -> "no connection"
            else -> "error"
        }
        AnalyticsTracker.log(AnalyticsEvent.JalraVexBookingFail) {
            putString("reason", reason)
            putString("type", bookingType.loggingString)
            // The message goes through putOptionalString, while every other key here uses
            // putString.
            putOptionalString("error", error.message)
            putString("shipmentType", serviceType.analyticsName)
        }
    }
    fun logCancelFail(error: ApiError, serviceType: ParcelType) {
        // This is the same two-way split as in logBookingFail. Cancel failures carry no "type"
        // parameter because no ScheduleType is passed in.
        val reason = when {
            error.isNetworkError -> "no connection"
            else -> "error"
        }
        AnalyticsTracker.log(AnalyticsEvent.JalraVexCancelFail) {
            putString("reason", reason)
            putOptionalString("error", error.message)
            putString("shipmentType", serviceType.analyticsName)
        }
    }

    fun logCancelStart(serviceType: ParcelType) {
        AnalyticsTracker.log(AnalyticsEvent.JalraVexCancelStart) {
            putString("shipmentType", serviceType.analyticsName)
        }
    }

    fun logCancelSuccess(serviceType: ParcelType) {
        AnalyticsTracker.log(AnalyticsEvent.JalraVexCancelSuccess) {
            putString("shipmentType", serviceType.analyticsName)
        }
    }

    /**
     * This logs under ReturnDropoff rather than a JalraVex event, and it is the only method here
     * without a "shipmentType" parameter.
     */
    fun logDropoff(location: ViewType) {
        AnalyticsTracker.log(AnalyticsEvent.ReturnDropoff) {
            putString("location", location.loggingString)
        }
    }
    /**
     * The parcel type is logged through analyticsName, while the DeliveryType under "returnType"
     * is logged through its loggingString.
     */
    fun logPickupOption(serviceType: ParcelType, returnType: DeliveryType) {
        AnalyticsTracker.log(AnalyticsEvent.JalraVexOptionPossible) {
            putString("shipmentType", serviceType.analyticsName)
            putString("returnType", returnType.loggingString)
        }
    }

}
