/*
 * Reads and writes per-parcel customs records in AppDatabase and runs each query on
 * Dispatchers.IO. findItem builds a CustomsItem from the customs sync row. saveItems inserts or
 * deletes those rows from sync data in one transaction, turning dates into instants through
 * parseTimestamp.
 */
package app.customs

import app.delivery2.AppDatabase
import app.errorreporting.ErrorUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeParseException

/**
 * A repository class for accessing customs data attached to parcels
 */
class CustomsRepository(private val database: AppDatabase) {

    /** Looks up a customs item based on its item id */
    suspend fun findItem(itemId: String): CustomsItem? {
        return withContext(Dispatchers.IO) {
            val parcelSync = database.parcelVerificationView().findCustomsSync(itemId).executeAsOneOrNull()
            // readyForPayment is always null here; only itemId, countryCode and customsState come
            // from the row, and a missing row gives null.
            parcelSync?.let { CustomsItem(it.itemId, readyForPayment = null, countryCode = it.countryCode, customsState = it.customsState) }
        }
    }

    suspend fun hasItem(itemId: String): Boolean {
        // Queries customsItemDao, not the parcelVerificationView that findItem reads.
        return withContext(Dispatchers.IO) {
            (database.customsItemDao().findCustomsItem(itemId).executeAsOneOrNull() != null)
        }
    }

    suspend fun saveItems(items: List<CustomsSyncData>) = withContext(Dispatchers.IO) {
        // Wraps the whole list in one transaction rather than one per item.
        database.transaction {
            items.forEach { syncData ->
                if (syncData.customsState != null) {
                    database.parcelVerificationView().insertCustomsSync(
                        itemId = syncData.itemId,
                        customsState = syncData.customsState,
                        monthlyInvoicePostingDate = parseTimestamp(syncData.invoicePostingDate),
                        paymentExpiryDate = parseTimestamp(syncData.paymentExpiryDate),
                        currency = syncData.currency,
                        paymentAmount = syncData.totalCost,
                        customsFee = syncData.customsCost,
                        serviceFee = syncData.handlingFee,
                    )
                } else {
                    database.parcelVerificationView().deleteCustomsSync(syncData.itemId)
                }
            }
        }
    }

    companion object {
        /**
         * Gives the instant at 00:00 UTC on the given day, and null for a null date.
         */
        fun parseTimestamp(date: LocalDate?): Instant? {
            if (date == null) return null
            return try {
                date.atTime(LocalTime.of(0, 0))?.toInstant(ZoneOffset.UTC)
            } catch (e: DateTimeParseException) {
                ErrorUtils.reportError(e, "Failed to parse timestamp from NTT: $date")
                null
            }
        }
    }
}
