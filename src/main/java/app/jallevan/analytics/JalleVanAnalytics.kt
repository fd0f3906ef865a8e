/*
 * Sends app analytics events through ZendeNoAnalytics.log, one method per event, each filling
 * key/value params inside the log block. Enum values are turned into their flurryName strings
 * before sending, so the enums fix which strings can appear for location, box type and display
 * type. Nullable size and issue type inputs add their param only when present. The methods keep no
 * state and can be called in any order.
 */
package app.jallevan.analytics

import com.zendeno.common.analytics.param
import app.analytics2.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import app.analytics2.putIntIfNotNull
import app.analytics2.putStringIfNotNull
import com.zendeno.common.data.BoxReservationSize

object JalleVanAnalytics {

    /**
     * flurryName is the value sent as box_type by logOpenFlow; renaming an entry leaves the logged
     * string unchanged, while editing flurryName changes it.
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

    /**
     * The event name comes from AnalyticsEvent.SydatixOpenFlow, and itemId is passed through
     * unchanged.
     */
    fun logOpenFlow(location: TrackingScreen, boxType: BoxType, itemId: String) {
        ZendeNoAnalytics.log(AnalyticsEvent.SydatixOpenFlow.eventName) {
            param("location", location.flurryName)
            param("box_type", boxType.flurryName)
            param("item_id", itemId)
        }
    }

    /**
     * HelpScreen is declared further down this object, and its flurryName goes out as the location
     * param.
     */
    fun logCustomerServiceCall(location: HelpScreen) {
        ZendeNoAnalytics.log(AnalyticsEvent.SydatixCallCustomerService.eventName) { param("location", location.flurryName) }
    }

    /**
     * Unlike the other methods, location here is a free string, so callers choose the logged value
     * directly.
     */
    fun logExit(location: String) {
        ZendeNoAnalytics.log(AnalyticsEvent.SydatixExit.eventName) { param("location", location) }
    }

    fun logCompartmentOpened(
        itemId: String,
        locationId: String?,
        boxId: String?,
        compartmentId: Int?,
    ) {
        val event = AnalyticsEvent.JallevanCompartmentOpened
        ZendeNoAnalytics.log(event.eventName) {
            param("item_id", itemId)
            param("location_id", locationId)
            param("box_id", boxId)
            param("compartment_id", compartmentId)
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
        ZendeNoAnalytics.log(event.eventName) {
            param("item_id", itemId)

            // The type param is added only when size is non-null; typeName turns the size into the
            // logged string.
            size?.let {
                param("type", typeName(size))
            }
            param("location_id", locationId)
            param("box_id", boxId)
            param("compartment_id", compartmentId)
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
        ZendeNoAnalytics.log(event.eventName) {
            param("item_id", itemId)
            size?.let {
                param("type", typeName(size))
            }
            // state is added only when both issueType and its loggingString are non-null, so an
            // issue type without a logging string sends no state param.
            issueType?.loggingString?.let {
                param("state", it)
            }
            param("location_id", locationId)
            param("box_id", boxId)
            param("compartment_id", compartmentId)
        }
    }

    /**
     * Every id here is non-null except locationId.
     */
    fun logReopenTapped(itemId: String, boxId: String, compartmentId: Int, locationId: String?) {
        ZendeNoAnalytics.log(AnalyticsEvent.JalleVanReopenTapped.eventName) {
            param("item_id", itemId)
            param("location_id", locationId)
            param("box_id", boxId)
            param("compartment_id", compartmentId)
        }
    }

    enum class DisplayType(val flurryName: String) {
        Manual("manual"),
        Automatic("automatic"),
    }

    fun logOnboardingViewed(reason: DisplayType) {
        ZendeNoAnalytics.log(AnalyticsEvent.SydatixViewOnboarding.eventName) { param("display_type", reason.flurryName) }
    }

    enum class HelpScreen(val flurryName: String) {
        TroubleShootingView("troubleshooting_view"),
        ErrorView("error_view"),
    }

    /**
     * Declared as an AnalyticsEvent extension inside the object, so it can be called only with
     * JalleVanAnalytics in scope, for example inside with(JalleVanAnalytics). distribution_point
     * joins service point and country with an underscore, so "123" and "FI" give "123_FI". The
     * compartment key here is compartmentId, not compartment_id as in the methods above.
     */
    fun AnalyticsEvent.logLockerEvent(
        lockerId: String,
        servicePointId: String,
        countryCode: String,
        lockerModel: String,
        compartmentId: Long,
        boxType: String,
    ) {
        ZendeNoAnalytics.log(this.eventName) {
            param("distribution_point", "${servicePointId}_${countryCode}")
            param("box_id", lockerId)
            param("locker_model", lockerModel)
            param("compartmentId", compartmentId)
            param("box_type", boxType)
        }
    }

    /**
     * Sends the same params as logLockerEvent plus item_id and delivery_type; with(analyticsEvent)
     * only makes this.eventName resolve to the passed event.
     */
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
            ZendeNoAnalytics.log(this.eventName) {
                param("item_id", itemId)
                param("distribution_point", "${servicePointId}_${countryCode}")
                param("box_id", lockerId)
                param("locker_model", lockerModel)
                param("compartmentId", compartmentId)
                param("box_type", boxType)
                // The Boolean is logged as its text, "true" or "false".
                param("delivery_type", "${deliveryType.toString()}")
            }
        }
    }
}
