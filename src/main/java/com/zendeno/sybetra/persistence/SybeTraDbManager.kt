/*
 * Writes and reads SybeTra data in TrackingDatabase through its generated query groups, and each
 * call first switches to the injected IO dispatcher. Multi-row writes run inside one transaction,
 * so each batch lands whole or not at all. Some of them replace a table outright, while others
 * prune by age or add rows. Key status writes also remove the SydaTix credentials and challenges
 * that a status has made stale, and the two delete methods clear data across several tables at
 * once. Nothing is cached in memory, so every read goes back to the database.
 */
package com.zendeno.sybetra.persistence

import com.zendeno.dagger.IoDispatcher
import com.zendeno.data.ItemId
import com.zendeno.persistence.BoxAccessCodeData
import com.zendeno.persistence.CleveronStatus
import com.zendeno.persistence.PersistedStepUpBoxType
import com.zendeno.persistence.SelectLockerUidAndAccessId
import com.zendeno.persistence.SelectWithChallengesForItemId
import com.zendeno.persistence.ServicePointAccessData
import com.zendeno.persistence.SydaTixAccessKeyStatus
import com.zendeno.persistence.SydaTixCredentialsWithChallenges
import com.zendeno.persistence.SydaTixKeyStatus
import com.zendeno.persistence.TrackingDatabase
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

/**
 * Stores the recipient instructions (SybeTra) on the shared TrackingDatabase: parcel box codes,
 * SydaTix locker credentials with their challenges, key statuses, Cleveron statuses and access
 * codes. All database work is moved onto the IO dispatcher.
 */
@Singleton
class SybeTraDbManager @Inject constructor(
    private val database: TrackingDatabase,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) {

    /**
     * Parcel box codes older than 60 days are dropped first; every stored code gets the same
     * creation time.
     */
    suspend fun insertJalleVanCode(codes: Map<ItemId, String>) {
        withContext(dispatcher) {
            database.sybeTraQueries.transaction {
                // Pruning runs even for an empty map, so a call with no codes still drops old
                // codes; for example, a code stored 61 days before the call is removed.
                database.sybeTraQueries.clearOldInstructions(Instant.now().minus(60, ChronoUnit.DAYS))
                val createdAt = Instant.now()
                codes.forEach { (itemId, code) ->
                    database.sybeTraQueries.insertInstructions(itemId, code, createdAt)
                }
            }
        }
    }

    /**
     * A sync: the table is cleared then refilled, so an empty list leaves it empty.
     */
    suspend fun syncCleveronStatuses(statuses: List<CleveronStatus>) {
        withContext(dispatcher) {
            // If any insert fails, the transaction rolls back and the previous statuses remain.
            database.cleveronStatusQueries.transaction {
                database.cleveronStatusQueries.deleteAll()
                statuses.forEach { status ->
                    database.cleveronStatusQueries.insertCleveronStatus(status.itemId, status.pinCode, status.identification)
                }
            }
        }
    }

    /**
     * Replaces the whole JalleVan access code table with the given list, and an empty list clears
     * it, because the delete and the inserts share one transaction.
     */
    suspend fun insertJalleVanAccessData(accessCodes: List<BoxAccessCodeData>) {
        withContext(dispatcher) {
            database.jalleVanAccessCodeDataQueries.transaction {
                database.jalleVanAccessCodeDataQueries.deleteAll()
                accessCodes.forEach { data ->
                    database.jalleVanAccessCodeDataQueries.insertJalleVanAccessCodeData(data.itemId, data.code, data.lockType)
                }
            }
        }
    }

    /**
     * Uses the same replace-all pattern as the JalleVan access codes, on the box access code
     * table; both take BoxAccessCodeData and store its item, code and lock type.
     */
    suspend fun syncBoxAccessCodeDatas(accessCodes: List<BoxAccessCodeData>) {
        withContext(dispatcher) {
            database.boxAccessCodeDataQueries.transaction {
                database.boxAccessCodeDataQueries.deleteAll()
                accessCodes.forEach { data ->
                    database.boxAccessCodeDataQueries.insertBoxAccessCodeData(data.itemId, data.code, data.lockType)
                }
            }
        }
    }

    /**
     * Credentials older than 60 days are pruned with their challenges on every non-empty batch. The
     * challenges of each incoming item are replaced, not added to.
     */
    suspend fun insertSydaTixCredentials(credentials: Map<ItemId, SydaTixCredentialsWithChallenges>) {
        // An empty map returns before any pruning, so old credentials are only cleaned up when new
        // ones arrive.
        if (credentials.isEmpty()) return
        withContext(dispatcher) {
            database.sydaTixCredentialsQueries.transaction {
                // The old item ids are collected first, so the same ids can be removed from both
                // the credentials table and the challenges table.
                val oldItems = database.sydaTixCredentialsQueries
                    .selectOldSydaTixCredentials(Instant.now().minus(60, ChronoUnit.DAYS)).executeAsList()
                database.sydaTixCredentialsQueries.deleteCredentialsForItemId(oldItems)
                database.sydaTixChallengesQueries.deleteChallengesForItemId(oldItems)
                // Clearing the incoming items' challenges before inserting keeps a re-sent item
                // from ending up with its old and new challenges mixed.
                database.sydaTixChallengesQueries.deleteChallengesForItemId(credentials.keys)

                credentials.forEach { (itemId, data) ->
                    with(data.credentials) {
                        // createdAt is taken from the incoming credentials rather than set to the
                        // current time, unlike the parcel box codes.
                        database.sydaTixCredentialsQueries.insertInstructions(
                            itemId = itemId,
                            lockerName = lockerName,
                            lockerUid = lockerUid,
                            obletiaAccessId = obletiaAccessId,
                            parcelToken = parcelToken,
                            compartmentId = compartmentId,
                            location = location,
                            subscriptionKey = subscriptionKey,
                            createdAt = createdAt,
                            lockerModel = lockerModel,
                            compartmentCount = compartmentCount,
                            isCourierAllowed = isCourierAllowed,
                        )
                    }
                    // Each challenge is stored as its own row under the item, which is why reading
                    // them back returns one row per challenge.
                    data.challenges.forEach { challenge ->
                        database.sydaTixChallengesQueries.insertChallenge(itemId, challenge.challenge, challenge.response)
                    }
                }
            }
        }
    }

    /**
     * Stored credentials are stale once access is revoked or newer instructions exist, so they are
     * deleted with their challenges.
     */
    suspend fun insertSydaTixKeyStatus(statuses: List<SydaTixKeyStatus>) {
        if (statuses.isEmpty()) return
        withContext(dispatcher) {
            database.sydaTixKeyStatusQueries.transaction {
                statuses.forEach { data ->
                    val currentGenerationTime = database.sydaTixKeyStatusQueries
                        .selectKeyStatusInstructionGenerationTime(data.itemId).executeAsOneOrNull()

                    // The stored generation time was read before the new status is written, so the
                    // comparison below uses the previously stored value.
                    database.sydaTixKeyStatusQueries
                        .insertKeyStatus(data.itemId, data.status, data.instructionGenerationTime)

                    // Example: with a stored time of 100, an incoming 120 invalidates while an
                    // incoming 100 or 90 does not. A Revoked status always invalidates, and with
                    // no stored row it is the only case that does.
                    val invalidate = data.status == SydaTixAccessKeyStatus.Revoked ||
                        currentGenerationTime?.let { data.instructionGenerationTime > it } ?: false

                    if (invalidate) {
                        // Challenges and credentials are deleted together, so no challenge rows
                        // are left behind for an item without credentials.
                        database.sydaTixChallengesQueries.deleteChallengesForItemId(listOf(data.itemId))
                        database.sydaTixCredentialsQueries.deleteCredentialsForItemId(listOf(data.itemId))
                    }
                }
            }
        }
    }

    /**
     * Inserts without clearing, so existing service point access rows stay.
     */
    suspend fun insertServicePointAccessData(accessData: List<ServicePointAccessData>) {
        // An empty list commits an empty transaction and changes nothing.
        withContext(dispatcher) {
            database.servicePointAccessDataQueries.transaction {
                accessData.forEach { data ->
                    database.servicePointAccessDataQueries.insertServicePointAccessData(data.itemId, data.accessKey, data.accessMethod)
                }
            }
        }
    }

    /**
     * Writes one row in a single statement, without a transaction; the box type and the access id
     * may be null, but the encrypted key may not.
     */
    suspend fun insertStepUpBasicInfo(
        itemId: ItemId,
        persistedStepUpBoxType: PersistedStepUpBoxType?,
        accessId: String?,
        encryptedKey: String,
    ) {
        withContext(dispatcher) {
            database.stepUpBasicInfoQueries.insertStepUp(itemId, accessId, persistedStepUpBoxType, encryptedKey)
        }
    }

    /**
     * One row per challenge; the locker fields repeat on every row.
     */
    suspend fun getSydaTixCredentials(itemId: ItemId): List<SelectWithChallengesForItemId> {
        // An item with no stored credentials gives an empty list.
        return withContext(dispatcher) {
            database.sydaTixCredentialsQueries.selectWithChallengesForItemId(itemId).executeAsList()
        }
    }

    /**
     * Returns null when the item has no stored credentials.
     */
    suspend fun getLockerUidAndAccessId(itemId: ItemId): SelectLockerUidAndAccessId? {
        return withContext(dispatcher) {
            database.sydaTixCredentialsQueries.selectLockerUidAndAccessId(itemId).executeAsOneOrNull()
        }
    }

    /**
     * Lists the parcel tokens recorded by insertConsumedSydaTixToken; neither delete method in
     * this class clears that table.
     */
    suspend fun getConsumedSydaTixTokens(): List<String> {
        return withContext(dispatcher) {
            database.consumedSydaTixTokenQueries.selectParcelTokens().executeAsList()
        }
    }

    suspend fun insertConsumedSydaTixToken(parcelToken: String) {
        withContext(dispatcher) {
            database.consumedSydaTixTokenQueries.insertParcelToken(parcelToken)
        }
    }

    /**
     * Clears every instruction table in one transaction, so a failure leaves all of them untouched.
     */
    suspend fun deleteAllSybeTra() {
        withContext(dispatcher) {
            // The transaction is opened through sybeTraQueries, but every delete inside the block
            // belongs to it, whichever query group it uses.
            database.sybeTraQueries.transaction {
                database.sybeTraQueries.deleteAll()
                database.sydaTixCredentialsQueries.deleteAll()
                database.sydaTixChallengesQueries.deleteAll()
                database.sydaTixKeyStatusQueries.deleteAll()
                database.stepUpBasicInfoQueries.deleteAll()
                database.boxAccessCodeDataQueries.deleteAll()
                database.servicePointAccessDataQueries.deleteAll()
                database.cleveronStatusQueries.deleteAll()
                database.jalleVanAccessCodeDataQueries.deleteAll()
            }
        }
    }

    /**
     * Removes the item's parcel box code, credentials, challenges, key status and step-up info
     * together, so an item is never left partly removed.
     */
    suspend fun deleteForItemId(itemId: ItemId) {
        withContext(dispatcher) {
            // Cleveron statuses, the access code tables and the service point access rows are not
            // touched here; they change only through their own writes or deleteAllSybeTra.
            database.sybeTraQueries.transaction {
                database.sybeTraQueries.deleteForItemId(itemId)
                database.sydaTixCredentialsQueries.deleteCredentialsForItemId(listOf(itemId))
                database.sydaTixChallengesQueries.deleteChallengesForItemId(listOf(itemId))
                database.sydaTixKeyStatusQueries.deleteKeyStatusForItemId(listOf(itemId))
                database.stepUpBasicInfoQueries.deleteInfoForItemId(listOf(itemId))
            }
        }
    }
}
