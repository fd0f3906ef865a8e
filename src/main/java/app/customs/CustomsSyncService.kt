/*
 * Wraps a customs payment API client and passes each call's ApiResult through, while keeping a
 * shared invoice in a state store. The two invoice fetches convert the response and store the
 * invoice. The card, Google Pay and MobilePay starts then copy that stored invoice with the cart
 * id the server returns, so one of the fetches must have stored an invoice first, or the non-null
 * assertion throws. Payment methods are filtered to three known kinds, with Google Pay shown only
 * when the consent check passes. A successful item rejection is followed by a sync of the tracking
 * record.
 */
package app.customs

import app.di.Direction
import app.dispatch.ApiResult
import app.res.ids.ShipmentRemoteSource
import com.zendeno.customs.data.CustomsPaymentMethod
import com.zendeno.customs.network.CustomsError
import com.zendeno.customs.network.CustomsPaymentRepository
import com.zendeno.customs.repositories.CustomsInvoice
import com.zendeno.customs.repositories.CustomsMobilePayTransactionInformation
import customs.network.CustomsInitializeGooglePayResponse
import customs.network.CustomsInitializeGooglePayRequest
import customs.network.CustomsInitializePaymentRequest
import customs.network.CustomsFinalizePaymentRequest
import customs.network.CustomsThreeDSPaymentRequest
import customs.network.FindCustomsInvoiceRequest
import customs.network.RejectCustomsItemBody
import app.config3.ConsentManager

class CustomsSyncService(
    private val customsDbManager: CustomsRepository,
    private val customsSyncerRepository: CustomsSyncService2,
    private val trackingInserter: ShipmentRemoteSource,
    private val customsApiService: CustomsPaymentRepository,
    private val featureToggleRepository: ConsentManager,
    private val customsStateHolder: CustomsDkStateStore
) {

    /**
     * The sync result is returned to the caller, but registerMobilePay discards it.
     */
    private suspend fun loadSyncerRecord(internationalBarCode: String) =
        customsSyncerRepository.syncItem(internationalBarCode)

    suspend fun insertTracking(internationalBarCode: String) {
        // Fetches events for the incoming direction only, and the returned value is ignored.
        trackingInserter.fetchTrackingEvents(
            internationalBarCode,
            Direction.Incoming
        )
    }

    suspend fun submitInvoice(invoice: CustomsInvoice): ApiResult<String?> {
        // cartId is asserted non-null, so this throws unless the invoice already carries a cart
        // id. The payment-start methods below write one into the stored invoice, and the request's
        // pinCode is filled from the invoice's postCode.
        return customsApiService.pollWithTimeout(
            CustomsFinalizePaymentRequest(
                cartId = invoice.cartId!!,
                itemReference = invoice.itemReference,
                pinCode = invoice.postCode,
            )
        )
    }

    suspend fun requestCustomsData(customsThreeDSPaymentRequest: CustomsThreeDSPaymentRequest): ApiResult<String?> {
        return customsApiService.finalizeThreeDsPayment(customsThreeDSPaymentRequest)
    }

    suspend fun fetchAndCacheInvoice(
        invoiceNumber: String,
        pinCode: String
    ): ApiResult<CustomsInvoice> {
        val result = customsApiService.fetchInvoice(
            FindCustomsInvoiceRequest(
                invoiceNumber, pinCode
            )
        )
        // The store is written only when the call succeeds and the conversion yields an invoice. A
        // null conversion becomes an InvalidCustomsData failure, and the cached invoice is left
        // unchanged.
        when (result) {
            is ApiResult.Failure -> return ApiResult.Failure(result.error)
            is ApiResult.Success -> {
                val invoice = result.value.toCustomsInvoice()
                    ?: return ApiResult.Failure(CustomsError.InvalidCustomsData)
                customsStateHolder.setInvoice(invoice)
                return ApiResult.Success(invoice)
            }
        }
    }

    suspend fun fetchInvoice(invoiceNumber: String): ApiResult<CustomsInvoice> {
        when (val result = customsApiService.fetchItemById(invoiceNumber)) {
            is ApiResult.Failure -> return ApiResult.Failure(result.error)
            is ApiResult.Success -> {
                // Unlike fetchAndCacheInvoice, the invoice is read from the response's nested
                // item, while the failure and caching rules stay the same.
                val invoice = result.value.item.toCustomsInvoice()
                    ?: return ApiResult.Failure(CustomsError.InvalidCustomsData)
                customsStateHolder.setInvoice(invoice)
                return ApiResult.Success(invoice)
            }
        }
    }

    suspend fun loadPaymentMethods(): ApiResult<List<CustomsPaymentMethod>> {
        val result = customsApiService.fetchPaymentMethods()
        when (result) {
            is ApiResult.Failure -> return ApiResult.Failure(result.error)
            is ApiResult.Success -> {
                val methods = result.value

                // mapNotNull keeps the server's order but drops unknown methods and, when consent
                // is off, Google Pay. For example, [CARD, OTHER, GOOGLE-PAY] with the check false
                // yields only [Card].
                val customsPaymentMethods = methods.mapNotNull {
                     when (it.method) {
                        "MOBILE-PAY-APP" -> {
                            CustomsPaymentMethod.MobilePay(it.method, it.subMethods ?: emptyList())
                        }
                        "GOOGLE-PAY" -> {
                            // Google Pay is offered only when this check returns true; otherwise
                            // the entry maps to null and is dropped.
                            if (featureToggleRepository.isTrackingAllowed()) {
                                val googlePayPredicateMethod = selectGooglePayMethod(it)

                                // The four provider configuration fields are asserted non-null, so
                                // a Google Pay entry missing any of them throws instead of
                                // returning a Failure. The selected method and its brands may be
                                // null.
                                CustomsPaymentMethod.GooglePay(
                                    it.method, it.subMethods ?: emptyList(),
                                    CustomsPaymentMethod.AdyenPaymentDetails(
                                        it.paymentProviderConfiguration?.clientKey!!,
                                        it.paymentProviderConfiguration?.environment!!,
                                        it.paymentProviderConfiguration?.merchantIdentifier!!,
                                        it.paymentProviderConfiguration?.merchantCountryCode!!,
                                        googlePayPredicateMethod?.toPaymentMethodConfiguration(),
                                        googlePayPredicateMethod?.brands
                                    )
                                )
                            } else {
                                null
                            }
                        }
                        "CARD" -> {
                            CustomsPaymentMethod.Card(it.method, it.subMethods ?: emptyList())
                        }
                        else -> {
                            null
                        }
                    }
                }

                return ApiResult.Success(customsPaymentMethods)
            }
        }
    }

    suspend fun updateInvoiceFromPayment(
        customsInitializePaymentRequest: CustomsInitializePaymentRequest
    ): ApiResult<String> {
        when (val result = customsApiService.startCardPayment(customsInitializePaymentRequest)) {
            is ApiResult.Failure -> return ApiResult.Failure(result.error)
            is ApiResult.Success -> {
                val response = result.value
                // Reads the invoice currently in the store, which must be non-null for the
                // assertion below to pass.
                val invoiceState = customsStateHolder.state.value.invoice

                val invoice = invoiceState!!.copy(
                    cartId = response.cartId
                )
                // Only cartId changes, so a later submitInvoice on this stored invoice has the
                // cart id it asserts.
                customsStateHolder.setInvoice(invoice)

                return ApiResult.Success(response.terminalUrl)
            }
        }
    }

    suspend fun updateInvoiceFromFee(
        customsInitializeGooglePayRequest: CustomsInitializeGooglePayRequest
    ): ApiResult<CustomsInitializeGooglePayResponse> {
        when (val result =
            customsApiService.startGooglePayPayment(customsInitializeGooglePayRequest)) {
            is ApiResult.Failure -> return result
            is ApiResult.Success -> {
                val response = result.value
                val invoiceState = customsStateHolder.state.value.invoice
                val invoice = invoiceState!!.copy(
                    cartId = response.cartId
                )
                customsStateHolder.setInvoice(invoice)

                // Returns the original success, so the caller receives the full Google Pay
                // response, not just the terminal URL.
                return result
            }
        }
    }

    suspend fun fetchMobilePayInfo(customsInitializePaymentRequest: CustomsInitializePaymentRequest): ApiResult<CustomsMobilePayTransactionInformation> {
        when (val result = customsApiService.startMobilePayPayment(customsInitializePaymentRequest)) {
            is ApiResult.Failure -> return ApiResult.Failure(result.error)
            is ApiResult.Success -> {
                val response = result.value
                val invoiceState = customsStateHolder.state.value.invoice
                // Same cart id update as the card and Google Pay starts; this must happen before
                // the transaction info is built, so the store and the returned info share one
                // cartId.
                val invoice = invoiceState!!.copy(
                    cartId = response.cartId
                )
                customsStateHolder.setInvoice(invoice)

                // The service order id comes from the response's serviceSpecifiedOrderId field.
                val customsMobilePayTransactionInformation =
                    CustomsMobilePayTransactionInformation(
                        terminalUrl = response.terminalUrl,
                        cartId = response.cartId,
                        serviceOrderId = response.serviceSpecifiedOrderId
                    )

                return ApiResult.Success(customsMobilePayTransactionInformation)
            }
        }
    }

    suspend fun loadCachedInvoice(invoiceNumber: String): ApiResult<Boolean> {
        // Only checks the local repository for the invoice number without any network call, so the
        // result is always a Success.
        return ApiResult.Success(customsDbManager.hasItem(invoiceNumber))
    }

    suspend fun registerMobilePay(
        cartId: String,
        trackingNumber: String,
        invoiceNumber: String
    ): ApiResult<Unit> {
        // The body maps invoiceNumber to tpi and trackingNumber to infoType.
        when (val result = customsApiService.rejectItem(
            RejectCustomsItemBody(
                cartId = cartId,
                tpi = invoiceNumber,
                infoType = trackingNumber
            )
        )) {
            is ApiResult.Failure -> return ApiResult.Failure(result.error)
            is ApiResult.Success -> {
                // The sync runs only after a successful rejection, and its result is ignored. An
                // exception thrown here still escapes, even though the rejection has already
                // succeeded.
                loadSyncerRecord(trackingNumber)
                return ApiResult.Success(Unit)
            }
        }
    }

    /**
     * Forwards the request and returns the client's result unchanged.
     */
    suspend fun queryCustomsStatus(request: FindCustomsInvoiceRequest) =
        customsApiService.sendInvoiceReceipt(request)
}
