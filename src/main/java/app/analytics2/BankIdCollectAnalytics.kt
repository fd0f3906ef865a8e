package app.analytics2

import com.zendeno.common.analytics.SysaLorAnalyticsLocation as TrackingScreen
import com.zendeno.common.analytics.SysaLorAnalyticsType as DeliveryType

/**
 * Keeps the last location and recreate flag set by callers, so later events in the same flow
 * report them without passing them again. The state is global and is never cleared here, so a
 * value from an earlier flow carries over until the setter is called again.
 */
object BankIdCollectAnalytics {

    private var recreateText : String? = null
    private var location: TrackingScreen? = null

    fun logCreate(location : TrackingScreen, itemId: String, type: DeliveryType) {
        AnalyticsTracker.log(AnalyticsEvent.SysaLorCreate) {
            putString("item_id", itemId)
            putString("location", location.loggingString)
            putString("type", type.loggingString)
        }
    }

    fun logRecreate(itemId: String, type: DeliveryType) {
        AnalyticsTracker.log(AnalyticsEvent.SysaLorRecreate) {
            putString("item_id", itemId)
            // The location is omitted if setLocation has not been called yet, unlike logCreate,
            // which always sends the location it is given.
            putStringIfNotNull("location", location?.loggingString)
            putString("type", type.loggingString)
        }
    }

    fun logRemove(itemId: String, type: DeliveryType) {
        AnalyticsTracker.log(AnalyticsEvent.SysaLorRemove) {
            putString("item_id", itemId)
            putStringIfNotNull("location", location?.loggingString)
            putString("type", type.loggingString)
        }
    }

    fun logRemoveSuccess(itemId: String, type: DeliveryType) {
        AnalyticsTracker.log(AnalyticsEvent.SysaLorRemoveSuccess) {
            putString("item_id", itemId)
            putString("type", type.loggingString)
        }
    }

    fun logRemoveFailure(
        reason : FailureReason,
        itemId : String,
        errorDescription: String,
        type: DeliveryType
    ) {
        AnalyticsTracker.log(AnalyticsEvent.SysaLorRemoveFail) {
            putString("item_id", itemId)
            putString("reason", reason.loggingString)
            putString("error", errorDescription)
            putString("type", type.loggingString)
        }
    }

    fun logCreateRetry(itemId: String, type: DeliveryType) {
        AnalyticsTracker.log(AnalyticsEvent.SysaLorCreateRetry) {
            putString("item_id", itemId)
            // The recreate field is left out until setRecreateText has been called; after that it
            // is always "true" or "false".
            putStringIfNotNull("recreate", recreateText)
            putString("type", type.loggingString)
        }
    }

    fun logCreateSuccess(itemId: String, type: DeliveryType) {
        AnalyticsTracker.log(AnalyticsEvent.SysaLorCreateSuccess) {
            putString("item_id", itemId)
            putStringIfNotNull("recreate", recreateText)
            putString("type", type.loggingString)
        }
    }

    fun logCreateFailureDetailed(
        reason : FailureReason,
        errorDescription: String,
        faultCode : String?,
        itemId : String,
        type: DeliveryType
    ) {
        AnalyticsTracker.log(AnalyticsEvent.SysaLorCreateFail) {
            putString("item_id", itemId)
            putStringIfNotNull("recreate", recreateText)
            putString("reason", reason.loggingString)
            putString("error", errorDescription)
            // Null fault codes are sent as "notApplicable" so the field is always present,
            // matching the fixed failure variants below.
            putString("fault_code", faultCode ?: "notApplicable")
            putString("type", type.loggingString)
        }
    }

    fun logCreateFailureCancel(itemId: String, type: DeliveryType) {
        AnalyticsTracker.log(AnalyticsEvent.SysaLorCreateFail) {
            putString("item_id", itemId)
            putStringIfNotNull("recreate", recreateText)
            putString("reason", "eid cancel")
            putString("error", "User closed BankID")
            putString("fault_code", "notApplicable")
            putString("type", type.loggingString)
        }
    }

    /**
     * Takes the recreate flag as a parameter instead of reading the stored recreateText, so this
     * event always carries the field.
     */
    fun logCreateFailureNotInstalled(itemId: String, recreate: Boolean, type: DeliveryType) {
        AnalyticsTracker.log(AnalyticsEvent.SysaLorCreateFail) {
            putString("item_id", itemId)
            putString("recreate", if (recreate) "true" else "false")
            putString("reason", "no eid")
            putString("error", "BankID not installed")
            putString("fault_code", "notApplicable")
            putString("type", type.loggingString)
        }
    }

    /**
     * Sends the same fields and values as logCreateFailureCancel.
     */
    fun logCreateFailure(itemId: String, type: DeliveryType) {
        AnalyticsTracker.log(AnalyticsEvent.SysaLorCreateFail) {
            putString("item_id", itemId)
            putStringIfNotNull("recreate", recreateText)
            putString("reason", "eid cancel")
            putString("error", "User closed BankID")
            putString("fault_code", "notApplicable")
            putString("type", type.loggingString)
        }
    }

    fun setLocation(location: TrackingScreen) {
        this.location = location
    }

    /**
     * Stored as a string so it can be passed straight to putStringIfNotNull; null means no value
     * has been set.
     */
    fun setRecreateText(recreated: Boolean){
        recreateText = if (recreated) "true" else "false"
    }

    enum class FailureReason(val loggingString : String){
        NoConnection("no connection"),
        NoResult("no result"),
        Error("error")
    }

}
