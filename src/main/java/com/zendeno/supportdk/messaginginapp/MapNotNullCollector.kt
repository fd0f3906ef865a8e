/*
 * Takes preference snapshots and passes on the fcmToken from each, skipping any snapshot whose
 * token is null.
 */
package com.zendeno.supportdk.messaginginapp

import com.zendeno.common.preferences.Preferences

import kotlinx.coroutines.flow.FlowCollector

internal class MapNotNullCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        value.fcmToken?.let { collector.emit(it) }
    }
}
