/*
 * Sends locally authored conversation entries through a REST service, skipping entries older than
 * the conversation's tracked timestamp. The task built at construction first checks the sender,
 * then on the IO dispatcher looks up the tracking value and calls sendConversationEntry only if
 * the entry is not older. Results are Error for a non-local sender or a failed send, Empty for a
 * skipped entry, and Success otherwise.
 */
package app.conversation.send

import app.conversation.ConversationRepository
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import task.LocationType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rest.BoxReservation

class ConversationEntrySender private constructor(
    private val dao: ConversationRepository,
    private val restService: BoxReservation,
    private val ioDispatcher: CoroutineDispatcher
) {
    private val sendTask = LocationType.create { entry: ConversationEntry ->
        if (!entry.sender.isLocal) {
            // Entries from any participant other than the local one are rejected before any
            // repository or network work.
            Result.Error(IllegalArgumentException("Sender must be the local participant"))
        } else withContext(ioDispatcher) {
            // A null tracking value means none is recorded, and the entry is sent.
            dao.findTrackingId(entry.conversationId).let { trackingId ->
                if (entry.isAfterTimestamp(trackingId)) {
                    sendConversationEntry(entry)
                } else {
                    // Entries stamped before the tracked value are dropped without an error.
                    Result.Empty
                }
            }
        }
    }

    private suspend fun sendConversationEntry(entry: ConversationEntry): Result<ConversationEntry> {
        try {
            restService.sendEntry(entry.conversationId, entry.identifier)
            return Result.Success(entry)
        }
        catch (e: Exception) {
            // Any exception from the REST call is returned as Result.Error rather than thrown to
            // the caller.
            return Result.Error(e)
        }
    }

    private fun ConversationEntry.isAfterTimestamp(trackingTimestamp: Long?): Boolean {
        // Equal timestamps pass: with a tracked value of 1000, an entry at 1000 is sent, while one
        // at 999 returns Empty.
        return trackingTimestamp?.let { timestamp -> this.timestamp >= timestamp } ?: true
    }

    companion object {
        /**
         * Public static constructor.
         */
        fun create(
            conversationRepositoryDao: ConversationRepository,
            restService: BoxReservation,
            /**
             * Optional CoroutineDispatcher for the repository lookup and the REST call.
             */
            ioDispatcher: CoroutineDispatcher = Dispatchers.IO
        ): ConversationEntrySender {
            return ConversationEntrySender(
                dao = conversationRepositoryDao,
                restService = restService,
                ioDispatcher = ioDispatcher
            )
        }
    }
}
