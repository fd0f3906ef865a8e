package access.telemetry

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsTracker
import app.parcel.api.LockerErrorCode

/**
 * Only the exception's class name goes into analytics, never its message, so the event holds no
 * free-form error text.
 */
object DeviationLogger {

    fun logFailure(error: Throwable, deviation: LockerErrorCode) {
        AnalyticsTracker.log(AnalyticsEvent.SydatixAccessDeviationFailure) {
            putString("error", error::class.java.simpleName)
            putString("deviation", deviation.toString())
        }
    }

    fun logSuccess(deviation: LockerErrorCode) {
        AnalyticsTracker.log(AnalyticsEvent.SydatixAccessDeviationSuccess) {
            putString("deviation", deviation.toString())
        }
    }

    fun logEventFailure(error: Throwable) {
        AnalyticsTracker.log(AnalyticsEvent.SydatixAccessEventFailure) {
            putString("error", error::class.java.simpleName)
        }
    }

    /**
     * A success carries no parameters, so the plain logEvent call is enough.
     */
    fun logEventSuccess() {
        AnalyticsTracker.logEvent(AnalyticsEvent.SydatixAccessEventSuccess)
    }
}
