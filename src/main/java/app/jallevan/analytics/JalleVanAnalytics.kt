package app.jallevan.analytics

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsTracker
import app.analytics2.putIntIfNotNull
import app.analytics2.putStringIfNotNull
import com.zendeno.common.data.BoxReservationSize

object JalleVanAnalytics {

    /**
     * The flurryName strings are the values sent as event parameters; renaming them splits
     * existing analytics data.
     */
    enum class BoxType(val flurryName: String) {
        Naerboks("naerboks"),
        MyBox("mybox"),
        Lahiboksi("lahiboksi"),
    }

    enum class TrackingScreen(val flurryName: String) {
        TrackingList("list"),
        TrackingDetails("tracking_details"),
    }

    fun logOpenFlow(location: TrackingScreen, boxType: BoxType, itemId: String) {
        AnalyticsTracker.log(AnalyticsEvent.SydatixOpenFlow) {
            putString("location", location.flurryName)
            putString("box_type", boxType.flurryName)
            putString("item_id", itemId)
        }
    }

    fun logCustomerServiceCall(location: HelpScreen) {
        AnalyticsTracker.log(AnalyticsEvent.SydatixCallCustomerService) { putString("location", location.flurryName) }
    }

    fun logExit(location: String) {
        AnalyticsTracker.log(AnalyticsEvent.SydatixExit) { putString("location", location) }
    }

    fun logCompartmentOpened(
        itemId: String,
        locationId: String?,
        boxId: String?,
        compartmentId: Int?,
    ) {
        val event = AnalyticsEvent.JallevanCompartmentOpened
        AnalyticsTracker.log(event) {
            putString("item_id", itemId)
            // Null identifiers are left out of the event rather than sent as empty values.
            putStringIfNotNull("location_id", locationId)
            putStringIfNotNull("box_id", boxId)
            putIntIfNotNull("compartment_id", compartmentId)
        }
    }

    fun logCompartmentDelivered(
        itemId: String,
        size: BoxReservationSize?,
        locationId: String?,
        boxId: String?,
        compartmentId: Int?,
    ) {
        val event = AnalyticsEvent.JallevanCompartmentDelivered
        AnalyticsTracker.log(event) {
            putString("item_id", itemId)

            // The "type" parameter is only sent when a reservation size is known.
            size?.let {
                putString("type", typeName(size))
            }
            putStringIfNotNull("location_id", locationId)
            putStringIfNotNull("box_id", boxId)
            putIntIfNotNull("compartment_id", compartmentId)
        }
    }

    fun logBoxError(
        itemId: String,
        size: BoxReservationSize?,
        issueType: TechnicalIssueType?,
        locationId: String?,
        boxId: String?,
        compartmentId: Int?,
    ) {
        val event = AnalyticsEvent.JallevanError
        AnalyticsTracker.log(event) {
            putString("item_id", itemId)
            size?.let {
                putString("type", typeName(size))
            }
            // "state" is only sent when both the issue type and its loggingString are non-null.
            issueType?.loggingString?.let {
                putString("state", it)
            }
            putStringIfNotNull("location_id", locationId)
            putStringIfNotNull("box_id", boxId)
            putIntIfNotNull("compartment_id", compartmentId)
        }
    }

    fun logReopenTapped(itemId: String, boxId: String, compartmentId: Int, locationId: String?) {
        AnalyticsTracker.log(AnalyticsEvent.JalleVanReopenTapped) {
            putString("item_id", itemId)
            putStringIfNotNull("location_id", locationId)
            putString("box_id", boxId)
            // compartmentId is a non-null Int here, so it is always sent despite the IfNotNull
            // helper.
            putIntIfNotNull("compartment_id", compartmentId)
        }
    }

    enum class DisplayType(val flurryName: String) {
        Manual("manual"),
        Automatic("automatic"),
    }

    fun logOnboardingViewed(reason: DisplayType) {
        AnalyticsTracker.log(AnalyticsEvent.SydatixViewOnboarding) { putString("display_type", reason.flurryName) }
    }

    enum class HelpScreen(val flurryName: String) {
        TroubleShootingView("troubleshooting_view"),
        ErrorView("error_view"),
    }

    /**
     * Extension form lets a caller write event.logLockerEvent(...); unlike logBoxEvent it sends no
     * item_id or delivery_type.
     */
    fun AnalyticsEvent.logLockerEvent(
        lockerId: String,
        servicePointId: String,
        countryCode: String,
        lockerModel: String,
        compartmentId: Long,
        boxType: String,
    ) {
        AnalyticsTracker.log(this) {
            // Joins service point and country with an underscore, e.g. "1234" and "SE" give
            // "1234_SE".
            putString("distribution_point", "${servicePointId}_${countryCode}")
            putString("box_id", lockerId)
            putString("locker_model", lockerModel)
            // This key is camelCase, unlike the snake_case keys elsewhere; dashboards depend on
            // the exact spelling.
            putLong("compartmentId", compartmentId)
            putString("box_type", boxType)
        }
    }

    fun logBoxEvent(
        analyticsEvent: AnalyticsEvent,
        itemId: String,
        lockerId: String,
        servicePointId: String,
        countryCode: String,
        lockerModel: String,
        compartmentId: Long,
        boxType: String,
        deliveryType: Boolean,
    ) {
        with(analyticsEvent) {
            AnalyticsTracker.log(this) {
                putString("item_id", itemId)
                putString("distribution_point", "${servicePointId}_${countryCode}")
                putString("box_id", lockerId)
                putString("locker_model", lockerModel)
                putLong("compartmentId", compartmentId)
                putString("box_type", boxType)
                // The Boolean is sent as the string "true" or "false".
                putString("delivery_type", "${deliveryType.toString()}")
            }
        }
    }
}
