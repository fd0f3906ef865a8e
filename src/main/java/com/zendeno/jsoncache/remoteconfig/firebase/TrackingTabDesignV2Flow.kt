/*
 * Maps a FeatureToggles flow to its trackingTabDesignV2Enabled values by wrapping the downstream
 * collector in TrackingTabDesignV2Collector; each collect call collects the upstream flow anew.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrackingTabDesignV2Flow(private val flow: Flow<FeatureToggles>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(TrackingTabDesignV2Collector(collector))
    }
}
