/*
 * Handles customs work for a tracked item through CustomsApiService: rejecting shipments, looking
 * up invoices, listing payment methods, and starting and finishing payments, with results returned
 * as Either. A successful invoice lookup stores the invoice in CustomsDkStateHolder. Each payment
 * initialization then copies the returned cartId onto that stored invoice, so a lookup must come
 * first or the non-null assertion on the stored invoice throws. finalizePayment reads cartId from
 * the invoice it is given, so it needs an invoice updated by one of the initialize calls.
 */
package com.zendeno.customs.repositories

import com.zendeno.TrackingDirection
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.customs.data.CustomsPaymentMethod
import com.zendeno.customs.network.CustomsApiService
import com.zendeno.customs.network.CustomsError
import com.zendeno.customs.network.CustomsInitializeGooglePayResponse
import com.zendeno.customs.network.CustomsInitializeGooglePaymentRequest
import com.zendeno.customs.network.CustomsInitializePaymentRequest
import com.zendeno.customs.network.CustomsPaymentError
import com.zendeno.customs.network.CustomsThreeDSPaymentRequest
import com.zendeno.customs.network.FindCustomsInvoiceRequest
import com.zendeno.customs.network.RejectCustomsItemBody
import com.zendeno.data.ItemId
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.tracking.TrackingInserter
import customs.network.CustomsFinalizePaymentRequest
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CustomsRepository @Inject internal constructor(
    private val customsDbManager: CustomsDbManager,
    private val customsSyncerRepository: CustomsSyncerRepository,
    private val trackingInserter: TrackingInserter,
    private val customsApiService: CustomsApiService,
    private val featureToggleRepository: FeatureToggleRepository,
    private val customsStateHolder: CustomsDkStateHolder,
) {
    /**
     * Called only after a successful reject, to refresh the local customs data for that item.
     */
    private suspend fun syncCustomsData(itemId: ItemId) = customsSyncerRepository.syncCustomsData(itemId)

    suspend fun isItemPersistedOnDevice(itemId: ItemId): Boolean = customsDbManager.isItemPersistedOnDevice(itemId)

    suspend fun addOrUpdateShipment(itemId: ItemId) {
        // The shipment is always registered with the Incoming direction, using the raw id string.
        trackingInserter.addOrUpdateShipment(itemId.id, TrackingDirection.Incoming)
    }

    /**
     * An API error is returned unchanged and nothing is resynced. On success the item's customs
     * data is resynced before Success(Unit) is returned, and the sync result is discarded.
     */
    suspend fun rejectShipment(email: String, itemId: ItemId, itemReference: String): Either<ApiError, Unit> =
        when (val result = customsApiService.rejectItem(RejectCustomsItemBody(email, itemReference, itemId.id))) {
            is Either.Error -> result
            is Either.Success -> {
                syncCustomsData(itemId)
                Either.Success(Unit)
            }
        }

    // customs payments

    internal suspend fun getCustomsInvoice(
        invoiceNumber: String,
        pinCode: String,
    ): Either<CustomsError, CustomsInvoice> =
        when (val result = customsApiService.findInvoice(FindCustomsInvoiceRequest(invoiceNumber, pinCode))) {
            is Either.Error -> result
            is Either.Success -> result.value.asCustomsInvoice()?.let { Either.Success(it) }
                ?: Either.Error(CustomsError.InvalidCustomsData)
        }.also {
            // Only a successful result replaces the stored invoice, so a failed lookup leaves any
            // earlier invoice in the state holder.
            if (it is Either.Success) customsStateHolder.updateInvoice(it.value)
        }

    /**
     * Works like the invoice-number lookup, but maps the response's item field. A null mapping
     * becomes InvalidCustomsData instead of a success.
     */
    internal suspend fun getCustomsInvoice(itemId: ItemId): Either<CustomsError, CustomsInvoice> =
        when (val result = customsApiService.findByItemId(itemId.id)) {
            is Either.Error -> result
            is Either.Success -> result.value.item.asCustomsInvoice()?.let { Either.Success(it) }
                ?: Either.Error(CustomsError.InvalidCustomsData)
        }.also {
            if (it is Either.Success) customsStateHolder.updateInvoice(it.value)
        }

    /**
     * Maps each entry to a known payment method and drops any it cannot map, keeping the response
     * order. For example, entries CARD, UNKNOWN and GOOGLE-PAY with the toggle off give a list
     * holding only Card.
     */
    suspend fun getPaymentMethods(): Either<ApiError, List<CustomsPaymentMethod>> {
        return when (val result = customsApiService.paymentMethods()) {
            is Either.Error -> result
            is Either.Success -> Either.Success(
                buildList {
                    result.value.forEach {
                        val method = when (it.method) {
                            "CARD" -> CustomsPaymentMethod.Card(id = it.method, subIds = it.subMethods ?: listOf())
                            "MOBILE-PAY-APP" -> CustomsPaymentMethod.MobilePay(id = it.method, subIds = it.subMethods ?: listOf())
                            "GOOGLE-PAY" -> when (featureToggleRepository.customsGooglePayDKEnabled()) {
                                // With the toggle on, the four provider configuration fields are
                                // asserted non-null, so an entry missing any of them throws.
                                true -> {
                                    // If no Google Pay method is found, configuration and brands
                                    // are left null.
                                    val paymentMethod = it.findGooglePayMethod()
                                    CustomsPaymentMethod.GooglePay(
                                        id = it.method,
                                        subIds = it.subMethods ?: listOf(),
                                        adyenPaymentDetails = CustomsPaymentMethod.AdyenPaymentDetails(
                                            clientKey = it.paymentProviderConfiguration?.clientKey!!,
                                            environment = it.paymentProviderConfiguration?.environment!!,
                                            merchantAccount = it.paymentProviderConfiguration?.merchantAccount!!,
                                            merchantCountryCode = it.paymentProviderConfiguration?.merchantCountryCode!!,
                                            configuration = paymentMethod?.toCustomsConfiguration(),
                                            brands = paymentMethod?.brands,
                                        )
                                    )
                                }
                                // With the toggle off, Google Pay is treated like an unknown
                                // method and skipped.
                                false -> null
                            }

                            else -> null
                        }

                        // A null here means the method is unsupported or disabled, so nothing is
                        // added.
                        method?.let(::add)
                    }
                }
            )
        }
    }

    suspend fun initializeCardPayment(request: CustomsInitializePaymentRequest): Either<ApiError, String> =
        when (val result = customsApiService.initializeCardPayment(request)) {
            is Either.Error -> result
            is Either.Success -> {
                val cartId = result.value.cartId
                // Reads the invoice stored by an earlier getCustomsInvoice call. The terminal URL
                // returned to the caller is separate from the cartId, which is kept only in state.
                val invoice = customsStateHolder.stateFlow.value.invoice
                // Replaces the stored invoice with a copy that carries the new cartId, which
                // finalizePayment later needs.
                customsStateHolder.updateInvoice(invoice!!.copy(cartId = cartId))
                Either.Success(result.value.terminalUrl)
            }
        }

    suspend fun initializeGooglePay(
        request: CustomsInitializeGooglePaymentRequest
    ): Either<ApiError, CustomsInitializeGooglePayResponse> {
        val result = customsApiService.initializeGooglePayPayment(request)
        // Unlike the card flow, the full response is returned as is, and the stored invoice
        // changes only on success.
        if (result is Either.Success) {
            val cartId = result.value.cartId
            val invoice = customsStateHolder.stateFlow.value.invoice
            customsStateHolder.updateInvoice(invoice!!.copy(cartId = cartId))
        }
        return result
    }

    suspend fun initializeMobilePayPayment(request: CustomsInitializePaymentRequest): Either<ApiError, CustomsMobilePayTransactionInformation> =
        when (val result = customsApiService.initializeMobilePayPayment(request)) {
            is Either.Error -> result
            is Either.Success -> {
                val cartId = result.value.cartId
                val invoice = customsStateHolder.stateFlow.value.invoice
                customsStateHolder.updateInvoice(invoice!!.copy(cartId = cartId))
                // The cartId is stored in state and also returned. The service's
                // serviceSpecifiedOrderId is exposed as paymentOrderId.
                Either.Success(
                    CustomsMobilePayTransactionInformation(
                        terminalUrl = result.value.terminalUrl,
                        cartId = result.value.cartId,
                        paymentOrderId = result.value.serviceSpecifiedOrderId,
                    )
                )
            }
        }

    /**
     * Uses the invoice passed in, not the state holder's. cartId is asserted non-null, so the
     * invoice must carry the cartId set by an initialize call.
     */
    internal suspend fun finalizePayment(invoice: CustomsInvoice): Either<CustomsPaymentError, Unit> =
        customsApiService.finalizePayment(CustomsFinalizePaymentRequest(invoice.cartId!!, invoice.itemReference, invoice.postCode))

    suspend fun sendEmailReceipt(request: FindCustomsInvoiceRequest): Either<ApiError, Void> = customsApiService.sendEmailReceipt(request)

    /**
     * Passes the request straight to the service, and its return type is inferred from that call.
     */
    suspend fun finalizeThreeDSAuthentication(request: CustomsThreeDSPaymentRequest) = customsApiService.finalizeThreeDSVerification(request)

}
