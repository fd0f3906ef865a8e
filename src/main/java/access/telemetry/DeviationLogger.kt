/*
 * Reports access deviation and access event outcomes to analytics, one event per call. Failure
 * events carry only the throwable's simple class name, not its message. Deviation events carry the
 * error code's toString text, so that text is what analytics receives.
 */
package access.telemetry

import com.zendeno.common.analytics.param
import app.analytics2.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import app.parcel.api.LockerErrorCode

object DeviationLogger {

    fun logFailure(error: Throwable, deviation: LockerErrorCode) {
        ZendeNoAnalytics.log(AnalyticsEvent.SydatixAccessDeviationFailure.eventName) {
            param("error", error::class.java.simpleName)
            param("deviation", deviation.toString())
        }
    }

    fun logSuccess(deviation: LockerErrorCode) {
        ZendeNoAnalytics.log(AnalyticsEvent.SydatixAccessDeviationSuccess.eventName) {
            param("deviation", deviation.toString())
        }
    }

    fun logEventFailure(error: Throwable) {
        ZendeNoAnalytics.log(AnalyticsEvent.SydatixAccessEventFailure.eventName) {
            param("error", error::class.java.simpleName)
        }
    }

    fun logEventSuccess() {
        // The empty block sends the success event with no parameters.
        ZendeNoAnalytics.log(AnalyticsEvent.SydatixAccessEventSuccess.eventName) {}
    }
}
