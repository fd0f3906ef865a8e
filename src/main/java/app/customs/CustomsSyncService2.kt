/*
 * Refreshes customs invoice data for items. Each item is first checked locally, then fetched
 * remotely, and the response is mapped through toCustomsInvoice and toInvoiceSummary into
 * CustomsSyncData. syncInvoices runs these concurrently and returns results in input order.
 * syncItem syncs one stored item and saves its result.
 */
package app.customs

import app.analytics2.CustomsAndVatAnalytics
import app.delivery2.PaymentStatus
import app.dispatch.ApiResult
import com.zendeno.customs.network.CustomsError
import com.zendeno.customs.network.CustomsPaymentRepository
import com.zendeno.customs.repositories.CustomsInvoice
import com.zendeno.data.ItemId
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class CustomsSyncService2(
    private val customsDbManager: CustomsRepository,
    private val customsApiService: CustomsPaymentRepository,
) {
    /**
     * An exception from any one sync, such as a require failure in toCustomsInvoice, cancels the
     * others and propagates out of coroutineScope.
     */
    suspend fun syncInvoices(items: List<CustomsItem>): List<ApiResult<CustomsSyncData?>> = coroutineScope {
        items.map { item ->
            async { syncInvoice(item) }
        }.awaitAll()
    }

    suspend fun syncItem(itemId: String): ApiResult<Unit> {
        // An unknown id counts as success, and nothing is fetched or saved.
        val item = customsDbManager.findItem(itemId) ?: return ApiResult.Success(Unit)
        return when (val syncResult = syncInvoice(item)) {
            is ApiResult.Failure -> syncResult
            is ApiResult.Success -> {
                // A null value, meaning the item is already settled, is dropped by listOfNotNull,
                // so nothing is saved.
                customsDbManager.saveItems(listOfNotNull(syncResult.value))
                ApiResult.Success(Unit)
            }
        }
    }

    private fun emptyResult(itemId: ItemId) =
        ApiResult.Success(CustomsSyncData(itemId, null, null, null, null, null, null, null))

    private suspend fun syncInvoice(item: CustomsItem): ApiResult<CustomsSyncData?> {
        val itemId: ItemId = item.itemId
        // Only an explicit false skips the fetch. A null readiness is treated as ready.
        if (!isNotFalse(item.readyForPayment)) return emptyResult(itemId)
        // Paid or rejected items are not fetched again and give a null result instead of empty
        // data.
        if (item.customsState != null && item.customsState != PaymentStatus.Pending) {
            return ApiResult.Success(null)
        }
        val response = customsApiService.fetchItemById(itemId)
        return when (response) {
            is ApiResult.Failure -> when (val error = response.error) {
                // Only CustomsApiError becomes a failure. Not-found, invalid and expired invoices
                // give empty data inside a success.
                CustomsError.InvoiceNotFound,
                CustomsError.InvalidCustomsData -> emptyResult(itemId)
                is CustomsError.CustomsApiError -> ApiResult.Failure(error.apiError)
                CustomsError.InvoiceExpired -> {
                    CustomsAndVatAnalytics.logOutcomeExpired()
                    emptyResult(itemId)
                }
            }

            is ApiResult.Success -> {
                // From here, item is the remote record and shadows the parameter. If its fees fail
                // the check, invoice and costs are null, but the state and dates are still filled.
                val item = response.value.item
                val invoice: CustomsInvoice? = item.toCustomsInvoice()
                val costs = invoice?.toInvoiceSummary()?.costs

                val state: PaymentStatus = when (item.status) {
                    "DONE" -> PaymentStatus.Paid
                    "RETURNED" -> PaymentStatus.Rejected
                    else -> PaymentStatus.Pending
                }
                ApiResult.Success(
                    CustomsSyncData(
                        itemId = itemId,
                        customsState = state,
                        invoicePostingDate = item.postingDate,
                        paymentExpiryDate = item.paymentExpiryDate,
                        currency = costs?.currency,
                        totalCost = costs?.totalCost,
                        customsCost = costs?.customsCost,
                        handlingFee = costs?.handlingFee,
                    ),
                )
            }
        }
    }

    companion object {
        fun isNotFalse(value: Boolean?): Boolean = value != false
    }
}
