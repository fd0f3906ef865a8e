/*
 * Reports parcel relocation to Firebase through ZendeNoAnalytics: a bare init event, and a
 * relocate event that carries the item id, the distribution point type and the relocation reason,
 * each as its logging string.
 */
package com.zendeno.common.analytics

import com.google.firebase.analytics.ktx.ParametersBuilder

object RelocateParcelAnalytics {

    fun logRelocateParcel(itemId: String, type: TrackingAnalytics.AnalyticsDistributionPointType, reason: AnalyticsRelocateReason) {
        ZendeNoAnalytics.log(AnalyticsEvent.RelocateParcel, RelocateParcelParamsBlock(itemId, type, reason))
    }

    fun logRelocateParcelInit() {
        ZendeNoAnalytics.log(AnalyticsEvent.RelocateParcelInit)
    }

    /**
     * Kotlin accepts this plain (ParametersBuilder) -> Unit wherever ZendeNoAnalytics.log expects
     * a ParametersBuilder.() -> Unit block, so an instance can be passed directly.
     */
    private class RelocateParcelParamsBlock(private val itemId: String, private val type: TrackingAnalytics.AnalyticsDistributionPointType, private val reason: AnalyticsRelocateReason) : (ParametersBuilder) -> Unit {
        override fun invoke(paramBuilder: ParametersBuilder) {
            paramBuilder.param("item_id", itemId)
            paramBuilder.param("type", with(TrackingAnalytics) { type.loggingString })
            paramBuilder.param("reason_for_relocation", reason.loggingString)
        }
    }
}
