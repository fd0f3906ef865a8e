/*
 * Forwards only the delivery-image flag of each toggle value to the wrapped collector.
 */
package com.zendeno.tracking.list.viewmodel

import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggles

import kotlinx.coroutines.flow.FlowCollector

internal class DeliveryImageMapCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<FeatureToggles> {
    override suspend fun emit(value: FeatureToggles) {
        // Every value is forwarded, so repeated toggles emit repeated Booleans.
        collector.emit(value.isDeliveryImageEnabled)
    }
}
