/*
 * Wraps the TrackingDatabase queries for collect codes, QR code flags and ownership keys, and runs
 * each call on Dispatchers.IO so callers may suspend from any thread. Collect-code rows become
 * SysaLor values on read, and statuses become PersistedSysaLorStatus on write. The read of all
 * codes first prunes rows against a 30-day cutoff. The batch insert runs in one transaction.
 */
package com.zendeno.sysalor.db

import com.zendeno.data.ItemId
import com.zendeno.persistence.PersistedSysaLorStatus
import com.zendeno.persistence.QRCodeData
import com.zendeno.persistence.SelectHomeSysaLorData
import com.zendeno.persistence.TrackingDatabase
import com.zendeno.tracking.common.data.SysaLor
import com.zendeno.tracking.common.data.asSysaLor
import com.zendeno.tracking.common.data.asPersistedSysaLorStatus
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

@Singleton
class SysaLorDbManager @Inject constructor(
    private val database: TrackingDatabase
) {

    suspend fun getCollectCodesAndClearOld(): List<SysaLor> = withContext(Dispatchers.IO) {
        // The cutoff is now minus 30 days, and pruning happens before selectAll, so the returned
        // list reflects the state after clearOldCollectCodes.
        database.sysaLorQueries.clearOldCollectCodes(Instant.now().minus(30, ChronoUnit.DAYS))
        database.sysaLorQueries.selectAll().executeAsList().map { it.asSysaLor }
    }

    suspend fun insertCollectCodesWithStatus(collectCodes: List<Pair<ItemId, SysaLor>>) =
        withContext(Dispatchers.IO) {
            // This is the same queries object as database.sysaLorQueries. Lookups and inserts
            // share one transaction, so if an itemId repeats in the batch, the later entry sees
            // the row written by the earlier one.
            val current = database.sysaLorQueries
            database.transaction {
                collectCodes.forEach { (itemId, sysaLor) ->
                    val dbItem = current.selectSysaLorForItemId(itemId).executeAsOneOrNull()
                    // Shared codes and codes that are already stored are left untouched
                    if (dbItem == null || !dbItem.isShared) {
                        // This matches when there is no stored row, or when the stored row's code
                        // is null or empty. For example, an unshared row with a null code gets the
                        // new code, while an unshared row with a non-empty code is skipped.
                        if (dbItem?.sysaLor.isNullOrEmpty()) {
                            database.sysaLorQueries.insertSysaLorWithStatus(
                                itemId = itemId,
                                sysaLor = sysaLor.code,
                                created = Instant.now(),
                                status = sysaLor.status.asPersistedSysaLorStatus
                            )
                        }
                    }
                }
            }
        }

    /**
     * Unlike the batch insert, this does not check for an existing or shared row, and it always
     * stores the status Null.
     */
    suspend fun insertSwedishSysaLor(itemId: ItemId, sysaLor: String) =
        withContext(Dispatchers.IO) {
            database.sysaLorQueries.insertSysaLorWithStatus(
                itemId = itemId,
                sysaLor = sysaLor,
                created = Instant.now(),
                status = PersistedSysaLorStatus.Null,
            )
        }

    suspend fun insertQRCodeData(itemId: ItemId, isQRCodeSeen: Boolean, shared: Boolean = false) =
        withContext(Dispatchers.IO) {
            database.transaction {
                database.qRCodeDataQueries.insertQRCodeData(itemId, isQRCodeSeen, shared)
            }
        }

    suspend fun getQRCodeData(itemId: ItemId): QRCodeData? = withContext(Dispatchers.IO) {
        database.qRCodeDataQueries.selectQRSysaLorForItemId(itemId)
            .executeAsOneOrNull()
    }

    suspend fun markQRCode(itemId: ItemId, value: Boolean) = withContext(Dispatchers.IO) {
        database.qRCodeDataQueries.updateQRCodeDataIsSeen(value, itemId)
    }

    /**
     * Loads every item that has an ownership key and searches the list in memory for the first
     * matching itemId. Returns null if there is no match.
     */
    suspend fun getGetParcelsKeyForItemId(itemId: ItemId): String? = withContext(Dispatchers.IO) {
        database.shipmentItemQueries.selectItemIdsWithOwnershipKey()
            .executeAsList().find { itemId == it.itemId }?.subscriptionKey
    }

    suspend fun getSysaLorForItemId(itemId: ItemId): SysaLor? =
        withContext(Dispatchers.IO) {
            // Returns null when the item has no stored collect code.
            return@withContext database.sysaLorQueries.selectSysaLorForItemId(itemId)
                .executeAsOneOrNull()?.asSysaLor
        }

    suspend fun getSysaLorTypeData(itemId: ItemId): SelectHomeSysaLorData? =
        withContext(Dispatchers.IO) {
            return@withContext database.sysaLorQueries.selectHomeSysaLorData(itemId)
                .executeAsOneOrNull()
        }

    suspend fun deleteSysaLorForItemIds(itemId: ItemId) = withContext(Dispatchers.IO) {
        database.sysaLorQueries.deleteCollectCodesForItemId(itemId)
    }
}
