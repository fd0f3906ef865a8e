package com.salesforce.android.smi.network.internal.api.sse

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry

/**
 * Events of the server-sent event connection.
 */
sealed class ServerSentEvent {

    /**
     * Event informing of a new Conversation Entry that exists
     */
    data class ConversationEntryEvent(
        val eventId: String,
        val conversationEntry: ConversationEntry
    ) : ServerSentEvent()

    /**
     * Event whose type is not recognised; the raw type string is kept so callers can ignore or log
     * it.
     */
    class UnknownEvent(val type: String) : ServerSentEvent()

    /**
     * Failure on the connection, with the underlying exception when one is available.
     */
    class Error(val message: String, val cause: Throwable? = null) : ServerSentEvent()

    /**
     * Lifecycle states of the connection itself, separate from the content events.
     */
    sealed class Connection : ServerSentEvent() {
        object Connecting : Connection()
        object Open : Connection()
        object Ping : Connection()
        object Closed : Connection()
    }
}
