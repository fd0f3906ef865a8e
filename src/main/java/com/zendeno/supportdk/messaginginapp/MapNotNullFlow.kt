/*
 * Turns a preferences flow into a flow of non-null fcmToken strings; nothing is read from the
 * source until this flow is collected.
 */
package com.zendeno.supportdk.messaginginapp

import com.zendeno.common.preferences.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MapNotNullFlow(private val source: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        return source.collect(MapNotNullCollector(collector))
    }
}
