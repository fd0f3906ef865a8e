package com.salesforce.android.smi.ui.internal.common

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] used to collect successful conversation results into the [CommonViewModel] to provide
 * information about the current conversation to the UI.
 */
@Suppress("UNCHECKED_CAST")
internal class ConversationFlowCollector(private val model: CommonViewModel) : FlowCollector<Result.Success<*>> {
    /**
     * A success carrying null data is passed to the UI as null, and the log line then shows null.
     */
    override suspend fun emit(value: Result.Success<*>) {
        with(model) {
            _conversationFlow.emit(value.data as Conversation?)
            logger.log(
                Level.INFO,
                "CONVO: ${(value.data as Conversation?)?.activeParticipants?.map { it.subject }}",
            )
        }
    }
}
