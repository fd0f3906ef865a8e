/*
 * Presents a source flow as message events only, by collecting it through a fresh
 * ChatMessageFilter on each collect.
 */
package app.chat.support

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChatMessageFlow(
    private val source: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ChatMessageFilter(collector))
    }
}
