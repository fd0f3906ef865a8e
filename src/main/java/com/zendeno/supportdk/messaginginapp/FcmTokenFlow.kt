/*
 * Maps a preferences stream to a stream of its non-null push tokens. Upstream is collected through
 * FcmTokenCollector only when collect is called.
 */
package com.zendeno.supportdk.messaginginapp

import com.zendeno.common.preferences.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FcmTokenFlow(
    private val flow: Flow<Preferences>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(FcmTokenCollector(collector))
    }
}
