/*
 * Pulls the push token out of each preferences emission and skips emissions where it is null, so
 * downstream receives only non-null strings.
 */
package com.zendeno.supportdk.messaginginapp

import com.zendeno.common.preferences.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FcmTokenCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        value.fcmToken?.let { collector.emit(it) }
    }
}
