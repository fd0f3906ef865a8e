package com.zendeno.jalravex.analytics

import app.logging2.DeliveryType
import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.jalravex.data.JalraVexServiceType

/**
 * Whether a possible return is a drop-off at a service point or a pickup; the built renamed-layer
 * enum app.logging2.DeliveryType (DROPOFF/PICKUP with their logging strings) is this type.
 */
typealias JalraVexAnalyticsReturnType = DeliveryType

/**
 * Return pickup analytics events (the renamed layer's app.logging2.JalraVexAnalytics holds the
 * same events for its own model).
 */
object JalraVexAnalytics {

    fun logOptionPossible(serviceType: JalraVexServiceType, returnType: JalraVexAnalyticsReturnType) {
        ZendeNoAnalytics.log(AnalyticsEvent.JalraVexOptionPossible) {
            param("shipmentType", serviceType.analyticsName)
            param("returnType", returnType.loggingString)
        }
    }
}
