/*
 * Pulls the push token out of each preferences update.
 */
package com.zendeno.supportchat.messaginginapp

import com.zendeno.common.preferences.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FcmTokenCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Null tokens are skipped. Repeated identical tokens are not filtered out.
        value.fcmToken?.let {
            collector.emit(it)
        }
    }
}
