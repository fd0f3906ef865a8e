/*
 * Stores delivery, locker and credential data through AppDatabase DAOs, and runs all database work
 * on the injected ioDispatcher, so callers may use it from any coroutine context. Most bulk
 * writers clear a table and then insert inside database.transaction, so a batch fully replaces
 * that table's previous contents; insertRecords appends instead. replaceRecords and syncItems keep
 * key statuses, challenges and parcel registrations consistent with each other. A newer
 * instruction or a revocation drops an item's stored challenges and registration, and a sync
 * replaces each item's challenges. deleteItem removes one item across several tables, and clearAll
 * empties them all.
 */
package app.storage

import app.database2.AppDatabase
import app.delivery2.AuthorizationState
import app.delivery2.BoxAccessCodeData
import app.delivery2.LockerStatus
import app.delivery2.JalleVanType
import app.delivery2.ServicePointAccessData
import app.delivery2.SydaTixCredentialsWithChallenges
import app.delivery2.SydaTixKeyStatus
import com.zendeno.data.ItemId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

class ItemStorage(
    private val database: AppDatabase,
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Clears the locker status table and inserts the given list in one transaction, so an empty
     * list leaves the table empty rather than unchanged.
     */
    suspend fun saveBatch(lockers: List<LockerStatus>) {
        withContext(ioDispatcher) {
            database.transaction {
                database.lockerStatusDao().clear()
                lockers.forEach { locker ->
                    database.lockerStatusDao().insert(
                        itemId = locker.itemId,
                        pinCode = locker.pinCode,
                        identification = locker.identification
                    )
                }
            }
        }
    }

    /**
     * Writes BoxAccessCodeData into the locker access code table and replaces its whole contents.
     * replaceAccessCodes does the same for the box access code table.
     */
    suspend fun replaceBatch(records: List<BoxAccessCodeData>) {
        withContext(ioDispatcher) {
            database.transaction {
                database.lockerAccessCodeDao().clear()
                records.forEach { locker ->
                    database.lockerAccessCodeDao().insert(
                        itemId = locker.itemId,
                        code = locker.code,
                        lockType = locker.lockType,
                    )
                }
            }
        }
    }

    suspend fun replaceAccessCodes(records: List<BoxAccessCodeData>) {
        withContext(ioDispatcher) {
            database.transaction {
                database.boxAccessCodeDao().clear()
                records.forEach { record ->
                    database.boxAccessCodeDao().insert(
                        itemId = record.itemId,
                        code = record.code,
                        lockType = record.lockType,
                    )
                }
            }
        }
    }

    /**
     * Uses an expression body, so the function returns whatever database.transaction yields for
     * this single insert. insertRecords writes a list instead.
     */
    suspend fun insertRecord(record: ServicePointAccessData) =
        withContext(ioDispatcher) {
            database.transaction {
                database.servicePointAccessDao().insert(
                    itemId = record.itemId,
                    accessKey = record.accessKey,
                    accessMethod = record.accessMethod,
                )
            }
        }

    /**
     * Runs a single DAO update without opening a transaction.
     */
    suspend fun updateStatus(itemId: String, boxType: JalleVanType, lockerName: String, code: String) {
        withContext(ioDispatcher) {
            database.jalleVanDao().updateStatus(itemId, lockerName, boxType, code)
        }
    }

    suspend fun replaceRecords(statuses: List<SydaTixKeyStatus>) {
        // An empty list returns before switching dispatchers or opening a transaction.
        if (statuses.isEmpty()) return
        withContext(ioDispatcher) {
            database.transaction {
                // The stored generation time must be read before updateStatus overwrites it.
                // Otherwise the comparison below would compare the incoming time with itself.
                statuses.forEach { data ->
                    val currentGenerationTime = database.sydaTixKeyStatusDao()
                        .findInstructionGenerationTime(data.itemId).executeAsOneOrNull()

                    database.sydaTixKeyStatusDao()
                        .updateStatus(data.itemId, data.status, data.instructionGenerationTime)

                    // Stored credentials are stale once access is revoked or newer instructions exist
                    val invalidate = data.status == AuthorizationState.Revoked ||
                            currentGenerationTime?.let { data.instructionGenerationTime > it } ?: false

                    // Example: with a stored time of 100, an incoming 120 invalidates whatever the
                    // status is. An incoming 90, or an item with no stored row (null), invalidates
                    // only when the status is Revoked. Invalidation deletes that item's challenges
                    // and parcel registration, while its key status row keeps the update just
                    // made.
                    if (invalidate) {
                        database.sydaTixChallengesDao().deleteByItemIds(listOf(ItemId(data.itemId)))
                        database.parcelRegistrationDao().deleteByIds(listOf(ItemId(data.itemId)))
                    }
                }
            }
        }
    }

    suspend fun clearAll() {
        withContext(ioDispatcher) {
            database.transaction {
                // Sender rows are removed by age against the current instant rather than with
                // clear. The other eight tables are cleared outright, all in the same transaction.
                database.parcelSenderDao()
                    .deleteOlderThan(Instant.now())

                database.parcelRegistrationDao()
                    .clear()

                database.sydaTixChallengesDao()
                    .clear()

                database.sydaTixKeyStatusDao()
                    .clear()

                database.jalleVanDao()
                    .clear()

                database.boxAccessCodeDao()
                    .clear()

                database.servicePointAccessDao()
                    .clear()

                database.lockerStatusDao()
                    .clear()

                database.lockerAccessCodeDao()
                    .clear()
            }
        }
    }

    // Removes the item's sender, registration, challenges, key status and parcel box records
    suspend fun deleteItem(itemId: String) {
        // Service point, box access code and locker tables are not touched, so those rows for the
        // item remain. itemDao rows are removed separately by deleteEntry.
        withContext(ioDispatcher) {
            database.transaction {
                database.parcelSenderDao().deleteByItemId(itemId)
                database.parcelRegistrationDao().deleteByIds(listOf(ItemId(itemId)))
                database.sydaTixChallengesDao().deleteByItemIds(listOf(ItemId(itemId)))
                database.sydaTixKeyStatusDao().deleteByItemIds(setOf(ItemId(itemId)))
                database.jalleVanDao().deleteByItemIds(setOf(ItemId(itemId)))
            }
        }
    }

    /**
     * Appends every record in one transaction without clearing first, so earlier rows stay in
     * place.
     */
    suspend fun insertRecords(records: List<ServicePointAccessData>) {
        withContext(ioDispatcher) {
            database.transaction {
                records.forEach { record ->
                    database.servicePointAccessDao().insert(
                        itemId = record.itemId,
                        accessKey = record.accessKey,
                        accessMethod = record.accessMethod,
                    )
                }
            }
        }
    }

    suspend fun storeTimestamps(timestamps: Map<ItemId, String>) {
        withContext(ioDispatcher) {
            database.transaction {
                // Prunes sender rows older than 60 days before inserting, so the table is trimmed
                // on each call. Every new row is stamped with the current time, and the map value
                // is stored as senderId.
                database.parcelSenderDao()
                    .deleteOlderThan(Instant.now().minus(60, ChronoUnit.DAYS))

                timestamps.forEach { (itemId, sender) ->
                    database.parcelSenderDao().insert(
                        itemId = itemId.id,
                        senderId = sender,
                        createdAt = Instant.now()
                    )
                }
            }
        }
    }

    suspend fun deleteEntry(itemId: String) {
        withContext(ioDispatcher) {
            database.itemDao().deleteEntry(itemId)
        }
    }

    /**
     * Returns null when no registration summary row matches the id.
     */
    suspend fun getItemSummary(itemId: String): RegisteredParcelSummary? {
        return withContext(ioDispatcher) {
            database.parcelRegistrationDao().findSummary(itemId).executeAsOneOrNull()
        }
    }

    /**
     * Returns every registration row for the id as a list, empty when none match.
     */
    suspend fun getItem(itemId: String): List<Item> {
        return withContext(ioDispatcher) {
            database.parcelRegistrationDao().findById(itemId).executeAsList()
        }
    }

    suspend fun loadAllItems(): List<Item> {
        return withContext(ioDispatcher) {
            // Reads all rows from itemDao, not from the registration table that getItem queries.
            database.itemDao().selectAll().executeAsList().toList()
        }
    }

    suspend fun syncItems(instructions: Map<ItemId, SydaTixCredentialsWithChallenges>) {
        // Empty input returns early, so the pruning of old registrations below is skipped too.
        if (instructions.isEmpty()) return
        withContext(ioDispatcher) {
            database.transaction {
                // Registrations older than 60 days and their challenges are deleted first. Then
                // each incoming item's existing challenges are removed, so its new challenge list
                // replaces the old one rather than adding to it.
                val oldItems = database.parcelRegistrationDao()
                    .selectOlderThan(Instant.now().minus(60, ChronoUnit.DAYS)).executeAsList()

                database.parcelRegistrationDao().deleteByIds(oldItems)
                database.sydaTixChallengesDao().deleteByItemIds(oldItems)
                database.sydaTixChallengesDao().deleteByItemIds(instructions.keys)

                instructions.forEach { (itemId, data) ->
                    database.parcelRegistrationDao().insert(
                        itemId = itemId.id,
                        lockername = data.credentials.lockerName,
                        lockerUid = data.credentials.lockerUid,
                        accessKey = data.credentials.obletiaAccessId,
                        authToken = data.credentials.parcelToken,
                        boxNumber = data.credentials.compartmentId,
                        boxPickUpLink = data.credentials.location,
                        senderPrivateKey = "",
                        validUntil = data.credentials.createdAt,
                        lockerModel = data.credentials.lockerModel,
                        compartmentCount = data.credentials.compartmentCount,
                        courierSupported = data.credentials.isCourierAllowed,
                    )
                    // Each challenge is stored under the item id, with its challenge value as
                    // challengeId and its response as encodedChallenge.
                    data.challenges.forEach { challenge ->
                        database.sydaTixChallengesDao().insert(
                            itemId = itemId.id,
                            challengeId = challenge.challenge,
                            encodedChallenge = challenge.response,
                        )
                    }
                }
            }
        }
    }
}
