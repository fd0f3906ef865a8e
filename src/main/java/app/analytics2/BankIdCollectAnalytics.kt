/*
 * Sends BankID-related create, recreate and remove events to ZendeNoAnalytics, each as an event
 * name with item id, type and outcome parameters. The object keeps two fields, a location and a
 * recreate flag, set by setLocation and setRecreateText and read by later log calls, so those
 * setters must run first or the logged value is null. logCreate and logCreateFailureNotInstalled
 * take these values as arguments instead and leave the stored fields untouched.
 */
package app.analytics2

import com.zendeno.common.analytics.param
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.analytics.SysaLorAnalyticsLocation
import com.zendeno.common.analytics.SysaLorAnalyticsType

object BankIdCollectAnalytics {

    /**
     * Holds "true" or "false" once setRecreateText has run, and null before that; every create
     * retry, success and failure log except the not-installed one reads it.
     */
    private var recreateText : String? = null
    /**
     * Set only through setLocation; logRecreate and logRemove read it, while logCreate uses its
     * own parameter of the same name.
     */
    private var location: SysaLorAnalyticsLocation? = null

    /**
     * The location parameter shadows the stored field, so this logs the passed value and does not
     * store it for later recreate or remove logs.
     */
    fun logCreate(location : SysaLorAnalyticsLocation, itemId: String, type: SysaLorAnalyticsType) {
        ZendeNoAnalytics.log(AnalyticsEvent.SysaLorCreate.eventName) {
            param("item_id", itemId)
            param("location", location.loggingString)
            param("type", type.loggingString)
        }
    }

    fun logRecreate(itemId: String, type: SysaLorAnalyticsType) {
        ZendeNoAnalytics.log(AnalyticsEvent.SysaLorRecreate.eventName) {
            param("item_id", itemId)
            // Safe call: if setLocation was never called the location parameter is passed as null.
            param("location", location?.loggingString)
            param("type", type.loggingString)
        }
    }

    fun logRemove(itemId: String, type: SysaLorAnalyticsType) {
        ZendeNoAnalytics.log(AnalyticsEvent.SysaLorRemove.eventName) {
            param("item_id", itemId)
            param("location", location?.loggingString)
            param("type", type.loggingString)
        }
    }

    fun logRemoveSuccess(itemId: String, type: SysaLorAnalyticsType) {
        ZendeNoAnalytics.log(AnalyticsEvent.SysaLorRemoveSuccess.eventName) {
            param("item_id", itemId)
            param("type", type.loggingString)
        }
    }

    /**
     * Logs under the remove-fail event; unlike the other remove events it carries no location.
     */
    fun logRemoveFailure(
        reason : FailureReason,
        itemId : String,
        errorDescription: String,
        type: SysaLorAnalyticsType
    ) {
        ZendeNoAnalytics.log(AnalyticsEvent.SysaLorRemoveFail.eventName) {
            param("item_id", itemId)
            param("reason", reason.loggingString)
            param("error", errorDescription)
            param("type", type.loggingString)
        }
    }

    fun logCreateRetry(itemId: String, type: SysaLorAnalyticsType) {
        ZendeNoAnalytics.log(AnalyticsEvent.SysaLorCreateRetry.eventName) {
            param("item_id", itemId)
            // Retries and successes report the stored recreate flag, not an argument.
            param("recreate", recreateText)
            param("type", type.loggingString)
        }
    }

    fun logCreateSuccess(itemId: String, type: SysaLorAnalyticsType) {
        ZendeNoAnalytics.log(AnalyticsEvent.SysaLorCreateSuccess.eventName) {
            param("item_id", itemId)
            param("recreate", recreateText)
            param("type", type.loggingString)
        }
    }

    /**
     * Logs a create failure with the caller's reason and error text plus the stored recreate flag.
     */
    fun logCreateFailureDetailed(
        reason : FailureReason,
        errorDescription: String,
        faultCode : String?,
        itemId : String,
        type: SysaLorAnalyticsType
    ) {
        ZendeNoAnalytics.log(AnalyticsEvent.SysaLorCreateFail.eventName) {
            param("item_id", itemId)
            param("recreate", recreateText)
            param("reason", reason.loggingString)
            param("error", errorDescription)
            // A null fault code is logged as "notApplicable", matching the fixed value the other
            // create-failure methods send.
            param("fault_code", faultCode ?: "notApplicable")
            param("type", type.loggingString)
        }
    }

    /**
     * Logs the same fixed reason and error strings as logCreateFailure.
     */
    fun logCreateFailureCancel(itemId: String, type: SysaLorAnalyticsType) {
        ZendeNoAnalytics.log(AnalyticsEvent.SysaLorCreateFail.eventName) {
            param("item_id", itemId)
            param("recreate", recreateText)
            param("reason", "eid cancel")
            param("error", "User closed BankID")
            param("fault_code", "notApplicable")
            param("type", type.loggingString)
        }
    }

    /**
     * Takes the recreate flag directly and converts it to the same "true"/"false" text that
     * setRecreateText produces, ignoring the stored field.
     */
    fun logCreateFailureNotInstalled(itemId: String, recreate: Boolean, type: SysaLorAnalyticsType) {
        ZendeNoAnalytics.log(AnalyticsEvent.SysaLorCreateFail.eventName) {
            param("item_id", itemId)
            param("recreate", if (recreate) "true" else "false")
            param("reason", "no eid")
            param("error", "BankID not installed")
            param("fault_code", "notApplicable")
            param("type", type.loggingString)
        }
    }

    fun logCreateFailure(itemId: String, type: SysaLorAnalyticsType) {
        ZendeNoAnalytics.log(AnalyticsEvent.SysaLorCreateFail.eventName) {
            param("item_id", itemId)
            param("recreate", recreateText)
            param("reason", "eid cancel")
            param("error", "User closed BankID")
            param("fault_code", "notApplicable")
            param("type", type.loggingString)
        }
    }

    /**
     * Must be called before logRecreate or logRemove for their location parameter to be filled;
     * the value stays until replaced.
     */
    fun setLocation(location: SysaLorAnalyticsLocation) {
        this.location = location
    }

    fun setRecreateText(recreated: Boolean){
        recreateText = if (recreated) "true" else "false"
    }

    /**
     * Each reason's loggingString is what goes into the "reason" parameter of remove and detailed
     * create failures.
     */
    enum class FailureReason(val loggingString : String){
        NoConnection("no connection"),
        NoResult("no result"),
        Error("error")
    }

}
