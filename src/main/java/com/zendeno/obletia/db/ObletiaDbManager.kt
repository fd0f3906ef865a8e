/*
 * Runs the tracking database's Obletia access-deviation and access-event queries, plus a
 * subscription-key lookup, on Dispatchers.IO so coroutine callers never block their own thread.
 * Raw string ids are wrapped in ItemId before they reach the queries. Events are converted to
 * their persisted enum type on insert, and a missing subscription key comes back as an Either
 * error rather than being thrown.
 */
package com.zendeno.obletia.db

import com.zendeno.common.either.Either
import com.zendeno.data.ItemId
import com.zendeno.persistence.PersistedObletiaAccessDeviationType
import com.zendeno.persistence.PersistedObletiaAccessEventType
import com.zendeno.persistence.ObletiaAccessDeviation
import com.zendeno.persistence.ObletiaAccessEvent
import com.zendeno.persistence.TrackingDatabase
import com.zendeno.obletia.ObletiaSyncError
import com.zendeno.obletia.network.ObletiaEvent
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class ObletiaDbManager @Inject constructor(
    private val database: TrackingDatabase,
) {
    suspend fun deleteAccessDeviation(itemId: String, type: PersistedObletiaAccessDeviationType) {
        withContext(Dispatchers.IO) {
            database.obletiaAccessDeviationQueries.apply {
                deleteAccessDeviation(ItemId(itemId), type)
            }
        }
    }

    suspend fun deleteAccessEvent(itemId: String, type: PersistedObletiaAccessEventType) {
        withContext(Dispatchers.IO) {
            database.obletiaAccessEventQueries.apply {
                deleteAccessEvent(ItemId(itemId), type)
            }
        }
    }

    suspend fun getAccessDeviations(): List<ObletiaAccessDeviation> {
        return withContext(Dispatchers.IO) {
            // executeAsList reads every row into memory at once, and an empty table yields an
            // empty list rather than null.
            database.obletiaAccessDeviationQueries.selectAccessDeviations().executeAsList()
        }
    }

    suspend fun getAccessEvents(): List<ObletiaAccessEvent> {
        return withContext(Dispatchers.IO) {
            database.obletiaAccessEventQueries.selectAccessEvents().executeAsList()
        }
    }

    internal suspend fun getSubscriptionKeyForItemId(itemId: String): Either<ObletiaSyncError, String> {
        return withContext(Dispatchers.IO) {
            // executeAsOneOrNull gives null when no row matches, which becomes
            // Error(NoSubscriptionKeyFound). If the query returns more than one row, it throws
            // instead of picking one.
            database.shipmentOwnershipGetparcelsQueries.selectSubscriptionKeyForItemId(ItemId(itemId))
                .executeAsOneOrNull()
                ?.let { Either.Success(it) }
                ?: Either.Error(ObletiaSyncError.NoSubscriptionKeyFound())
        }
    }

    suspend fun insertAccessDeviation(
        id: String,
        accessCode: String?,
        type: PersistedObletiaAccessDeviationType,
        createdAt: String
    ) {
        withContext(Dispatchers.IO) {
            database.obletiaAccessDeviationQueries.apply {
                // accessCode may be null, and createdAt is stored as the given string without
                // parsing.
                insertAccessDeviation(ItemId(id), accessCode, type, createdAt)
            }
        }
    }

    /**
     * The event is stored as its persisted enum type, and asObletiaEvent converts it back when read.
     */
    suspend fun insertAccessEvent(
        id: String,
        accessCode: String?,
        dateTime: String,
        obletiaEvent: ObletiaEvent,
    ) {
        withContext(Dispatchers.IO) {
            database.obletiaAccessEventQueries.apply {
                // The event is mapped before the insert, so an Unlock event is written as
                // PersistedObletiaAccessEventType.Unlock.
                insertAccessEvent(ItemId(id), accessCode, dateTime, obletiaEvent.asPersistedObletiaAccessEventType())
            }
        }
    }
}
