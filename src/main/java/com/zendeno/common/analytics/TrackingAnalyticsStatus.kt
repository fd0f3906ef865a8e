/*
 * The private constructor limits subclasses to the four nested here, and Ntt passes any raw status
 * through as value.
 */
package com.zendeno.common.analytics

sealed class TrackingAnalyticsStatus private constructor(val value: String) {
    object Stub : TrackingAnalyticsStatus("stub")
    object Unknown : TrackingAnalyticsStatus("unknown")
    object LetterSlip : TrackingAnalyticsStatus("letter")
    data class Ntt(val status: String) : TrackingAnalyticsStatus(status)
}
