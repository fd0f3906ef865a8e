/*
 * Wraps a downstream collector and passes on only ChatEvent.Message values, dropping every other
 * value, null included.
 */
package app.chat.support

import app.chatevent.ChatEvent
import kotlinx.coroutines.flow.FlowCollector

class ChatMessageFilter(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is ChatEvent.Message) downstream.emit(value)
    }
}
