/*
 * Adapts a boolean collector to accept FeatureToggles, forwarding only trackingTabDesignV2Enabled
 * from each emitted value, in order.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

import kotlinx.coroutines.flow.FlowCollector

class TrackingTabDesignV2Collector(private val collector: FlowCollector<Boolean>) : FlowCollector<FeatureToggles> {
    override suspend fun emit(value: FeatureToggles) {
        collector.emit(value.trackingTabDesignV2Enabled)
    }
}
