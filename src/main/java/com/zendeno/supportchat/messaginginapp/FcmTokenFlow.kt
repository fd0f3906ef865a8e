/*
 * A cold flow that maps preferences updates to their non-null push tokens.
 */
package com.zendeno.supportchat.messaginginapp

import com.zendeno.common.preferences.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FcmTokenFlow(
    private val src: Flow<Preferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collection re-subscribes to the preferences source.
        src.collect(FcmTokenCollector(collector))
    }
}
