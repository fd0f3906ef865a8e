/*
 * Exposes feature toggles as a Boolean flow of the delivery-image flag.
 */
package com.zendeno.tracking.list.viewmodel

import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggles

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeliveryImageFlow(private val source: Flow<FeatureToggles>) : Flow<Boolean> {
    /**
     * Each collect subscribes to the source afresh through a mapping collector.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) = source.collect(DeliveryImageMapCollector(collector))
}
