/*
 * Reads and writes customs rows in the tracking database, running every query on the IO
 * dispatcher. Reads return null or false when no row exists. replaceCustomsData applies a sync
 * batch in one transaction, inserting rows for items with a customs state and deleting rows for
 * items without one.
 */
package com.zendeno.customs.repositories

import com.zendeno.common.errorreporting.log
import com.zendeno.data.ItemId
import com.zendeno.persistence.TrackingDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeParseException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class CustomsDbManager @Inject constructor(
    private val database: TrackingDatabase,
) {

    /**
     * Builds a CustomsItem from the sync row with its second argument null; if there is no row,
     * the result is null.
     */
    suspend fun getCustomsData(itemId: ItemId): CustomsItem? = withContext(Dispatchers.IO) {
        database.customsDataQueries.selectCustomsSyncDataForItemId(itemId)
            .executeAsOneOrNull()
            ?.let { CustomsItem(it.itemId, null, it.countryCode, it.customsState) }
    }

    /**
     * True when a shipment item row exists, whether or not the item has customs data.
     */
    suspend fun isItemPersistedOnDevice(itemId: ItemId): Boolean = withContext(Dispatchers.IO) {
        database.shipmentItemQueries.selectItemForItemId(itemId).executeAsOneOrNull() != null
    }

    suspend fun replaceCustomsData(syncData: List<CustomsSyncData>) {
        withContext(Dispatchers.IO) {
            // One transaction keeps the batch's inserts and deletes together; an empty list writes
            // nothing.
            database.transaction {
                syncData.forEach {
                    if(it.customsState!=null) {
                        database.customsDataQueries.insertCustomsData(
                            itemId = it.itemId,
                            customsState = it.customsState,
                            invoicePostingDate = it.invoicePostingDate.localDateToInstant(),
                            paymentExpiryDate = it.paymentExpiryDate.localDateToInstant(),
                            currency = it.currency,
                            totalCost = it.totalCost,
                            handlingFee = it.handlingFee,
                            customsCost = it.customsCost,
                        )
                    } else {
                        // Remove previous customs data if the item is no longer a customs item
                        database.customsDataQueries.deleteCustomsData(it.itemId)
                    }

                }
            }
        }
    }

    companion object {
        /**
         * A null date gives null; otherwise the date is pinned to 00:00 at UTC, giving the instant
         * that starts that day in UTC.
         */
        fun LocalDate?.localDateToInstant(): Instant? {
            return try {
                this
                    ?.atTime(LocalTime.of(0, 0))
                    ?.toInstant(ZoneOffset.UTC)
            } catch (t: DateTimeParseException) {
                log(t, "Failed to parse timestamp from NTT: $this")
                null
            }
        }
    }
}
