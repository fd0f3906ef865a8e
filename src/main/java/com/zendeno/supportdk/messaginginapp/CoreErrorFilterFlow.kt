/*
 * Exposes only the error events of a client stream. A FlowCollector<Any> fits CoreErrorCollector
 * because FlowCollector's type parameter is contravariant.
 */
package com.zendeno.supportdk.messaginginapp

import com.salesforce.android.smi.core.events.CoreEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CoreErrorFilterFlow(
    private val flow: Flow<CoreEvent>
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(CoreErrorCollector(collector))
    }
}
