/*
 * Reports the outcome of deviation and event requests to the shared analytics logger, using one
 * event type for each success or failure and attaching the deviation's string form and the error's
 * class name as parameters.
 */
package com.zendeno.obletia

import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.obletia.network.ObletiaDeviation

object ObletiaAnalytics {
    fun logDeviationSuccess(deviation: ObletiaDeviation) {
        ZendeNoAnalytics.log(AnalyticsEvent.SydatixAccessDeviationSuccess) {
            param("deviation", deviation.toString())
        }
    }

    fun logDeviationFailure(error: Throwable, deviation: ObletiaDeviation) {
        ZendeNoAnalytics.log(AnalyticsEvent.SydatixAccessDeviationFailure) {
            // Only the exception's class name is logged, not its message or stack trace.
            param("error", error::class.java.simpleName)
            param("deviation", deviation.toString())
        }
    }

    fun logEventSuccess() {
        ZendeNoAnalytics.log(AnalyticsEvent.SydatixAccessEventSuccess)
    }

    fun logEventFailure(error: Throwable) {
        ZendeNoAnalytics.log(AnalyticsEvent.SydatixAccessEventFailure) {
            param("error", error::class.java.simpleName)
        }
    }
}
