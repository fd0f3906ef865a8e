/*
 * Fetches customs invoice data from the API for items and turns it into CustomsSyncData results,
 * either in parallel for a list or for one stored item whose result is then written back through
 * the db manager. Both paths go through fetchSyncData, which picks, per item, between skipping, an
 * all-null record and an API lookup. Some customs errors become an all-null record, while a
 * wrapped API error is returned as a failure.
 */
package com.zendeno.customs.repositories

import com.zendeno.common.analytics.CustomsAnalytics
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.customs.network.CustomsApiService
import com.zendeno.customs.network.CustomsError
import com.zendeno.data.ItemId
import com.zendeno.persistence.PersistedCustomsState
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CustomsSyncerRepository @Inject internal constructor(
    private val dbManager: CustomsDbManager,
    private val apiService: CustomsApiService
) {
    suspend fun getCustomsSyncData(
        customsItems: List<CustomsItem>
    ): List<Either<ApiError, CustomsSyncData?>> {
        // coroutineScope plus awaitAll keeps results in input order, and an exception thrown by
        // one fetch cancels the rest and is rethrown here.
        return coroutineScope {
            customsItems.map { customsItem ->
                async { fetchSyncData(customsItem) }
            }.awaitAll()
        }
    }

    private suspend fun fetchSyncData(customsItem: CustomsItem): Either<ApiError, CustomsSyncData?> {
        val itemId = customsItem.itemId
        // Null counts as ready, so only an explicit false skips the API.
        return if (shouldSyncWithApi(customsItem.readyForPayment)) {
            val alreadySyncedCustomsData =
                customsItem.customsState != null && customsItem.customsState != PersistedCustomsState.Pending
            // Success(null) tells syncCustomsData to write nothing, since listOfNotNull drops it,
            // so a Paid or Rejected state is never re-fetched.
            if (alreadySyncedCustomsData) {
                Either.Success(null)
            } else {
                when (val result = apiService.findByItemId(itemId.id)) {
                    is Either.Error -> {
                        when (val syncError = result.value) {
                            // These errors yield an all-null record instead of a failure, so
                            // replaceCustomsData stores empty data for the item.
                            CustomsError.InvalidCustomsData,
                            CustomsError.InvoiceNotFound,
                            CustomsError.InvoiceExpired -> {
                                if (syncError == CustomsError.InvoiceExpired) {
                                    CustomsAnalytics.logCustomsAndVatExpired()
                                }
                                emptySyncData(itemId)
                            }
                            is CustomsError.CustomsApiError -> Either.Error(syncError.apiError)
                        }
                    }
                    is Either.Success -> {
                        // A missing or unconvertible invoice leaves currency and all three costs
                        // null while the state and dates are still set.
                        val invoice = result.value.item.asCustomsInvoice()
                            ?.toData()
                            ?.costDetails
                        // Any status other than the two listed, such as an unknown one, maps to
                        // Pending, so the item is fetched again on the next sync.
                        val state = when (result.value.item.status) {
                            "DONE" -> PersistedCustomsState.Paid
                            "RETURNED" -> PersistedCustomsState.Rejected
                            else -> PersistedCustomsState.Pending
                        }
                        Either.Success(
                            CustomsSyncData(
                                itemId = itemId,
                                customsState = state,
                                invoicePostingDate = result.value.item.postingDate,
                                paymentExpiryDate = result.value.item.paymentExpiryDate,
                                currency = invoice?.currency,
                                totalCost = invoice?.totalCost,
                                customsCost = invoice?.customsCost,
                                handlingFee = invoice?.handlingFee
                            )
                        )
                    }
                }
            }
        } else {
            emptySyncData(itemId)
        }
    }

    private fun emptySyncData(itemId: ItemId) = Either.Success(
        CustomsSyncData(
            itemId = itemId,
            customsState = null,
            invoicePostingDate = null,
            paymentExpiryDate = null,
            currency = null,
            totalCost = null,
            customsCost = null,
            handlingFee = null
        )
    )

    suspend fun syncCustomsData(itemId: ItemId): Either<ApiError, Unit> {
        // An item with no stored customs data counts as success and nothing is written.
        val customsItem = dbManager.getCustomsData(itemId) ?: return Either.Success(Unit)
        return when (val result = fetchSyncData(customsItem)) {
            is Either.Error -> Either.Error(result.value)
            is Either.Success -> {
                dbManager.replaceCustomsData(
                    listOfNotNull(result.value)
                )
                return Either.Success(Unit)
            }
        }
    }

    companion object {
        /**
         * For example, null and true both return true, and only false returns false.
         */
        fun shouldSyncWithApi(readyForPayment: Boolean?) = readyForPayment != false
    }
}
