/*
 * Runs a payment step for a delivery to an optional service point. It first requests service point
 * options and then a payment link, and exposes a stripped terminal URI. Once a payment result
 * exists, it reads the latest payment and turns the outcome into a confirmation or error loading
 * screen. The payment result is saved in SavedStateHandle and decides which path
 * loadPaymentIfNeeded takes, so a recreated view model finalizes rather than starting again. All
 * screen output goes through one MutableStateFlow, changed only through updateState.
 */
package app.flags3

import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import apiservice.DeliveryToOptionalServicePointOptionsBody
import apiservice.RemoteSelectionPaymentRequestResponse
import apiservice.SelectionPaymentRequestBody
import com.zendeno.common.either.ApiError
import com.zendeno.flex.analytics.FlexAnalyticsStateHolder
import com.zendeno.flex.apidata.FlexStateHolder
import com.zendeno.flex.network.DeliveryInstruction.DeliveryToRecipient
import com.zendeno.flex.network.DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint
import com.zendeno.flex.network.DeliveryInstruction.DistributionPointDelivery.DeliveryToServicePoint
import com.zendeno.flex.network.DeliveryInstruction.DistributionPointDelivery.PickupAtDistributionPoint
import com.zendeno.flex.network.nodes.SelectionLink
import com.zendeno.flex.payment.SelectionPaymentResult
import com.zendeno.flex.repositories.PendingPaymentError
import com.zendeno.flex.repositories.PendingPaymentPoller
import com.zendeno.location.ServicePointType
import app.ui.compose.SpinnerState
import delivery.ServicePointLookup
import app.dispatch.ApiResult
import errorreporting.reportError
import flex.pendingPaymentErrorToState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.loadingscreen2.LoadingScreenViewState
import loadingscreen.doneButton
import app.location.PickupLocationRepository
import app.errors.MessageChannel
import remote.toRemoteName
import app.resources2.StringIds
import app.delivery.instruction.FlexShipmentRepository
import app.tracking2.FlexAnalytics
import app.tracking2.PaymentProvider

class FlexPaymentViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val context: Context,
    private val flexStateHolder: FlexStateHolder,
    private val flexShipmentInfoRepository: ServicePointLookup,
    private val flexAnalyticsStateHolder: FlexAnalyticsStateHolder,
    private val locationRepository: PickupLocationRepository,
    private val flexRepository: FlexShipmentRepository,
) : ViewModel() {
    companion object {
        /**
         * SavedStateHandle only keeps values a Bundle can hold, so SelectionPaymentResult must be
         * storable that way to survive process recreation.
         */
        private const val key_selection_payment_result = "selection_payment_result"
    }

    /**
     * Lets first() return a typed instruction; if the state holder emits any other instruction
     * type, collecting this throws.
     */
    private val instructionFlow = InstructionFlowWrapper(flexStateHolder.instructionFlow)
    private val mutableState: MutableStateFlow<FlexPaymentViewState> = MutableStateFlow(FlexPaymentViewState())
    val state: StateFlow<FlexPaymentViewState> = mutableState

    init {
        // Runs on every creation, including recreation, and only when a product is selected.
        flexAnalyticsStateHolder.selectedProduct?.let {
            FlexAnalytics.trackPurchase(
                paymentProvider = PaymentProvider.Swish, product = it
            )
        }
        // Restores the saved result, which is null on a fresh start; this must happen before
        // loadPaymentIfNeeded reads state.value below.
        updateState {
            it.copy(selectionPaymentResult = savedStateHandle.get(key_selection_payment_result))
        }
        loadPaymentIfNeeded()
    }

    /**
     * Uses the same decision again: after initializePayment has succeeded the result is set, so a
     * reload finalizes instead of requesting a new link.
     */
    fun reload() {
        loadPaymentIfNeeded()
    }

    private fun loadPaymentIfNeeded() {
        viewModelScope.launch {
            // With no result yet, a new payment is requested; with a restored or just-created
            // result, that payment is checked.
            if (state.value.selectionPaymentResult == null) {
                initializePayment()
            } else {
                finalizePayment()
            }
        }
    }

    private suspend fun finalizePayment() {
        // Non-null by precondition; retryFinalizePayment reaches this without the check in
        // loadPaymentIfNeeded.
        val result = state.value.selectionPaymentResult!!
        val finalFlow =
            PendingPaymentPoller(latestPaymentHref = result.latestPaymentHref, repository = flexRepository)
        // Only the first emitted result is used; collection stops after it.
        finalFlow.pendingPaymentFlow().first().let {
            when (it) {
                is ApiResult.Success -> {
                    val shipmentNumber = flexStateHolder.shipmentNumber
                    flexAnalyticsStateHolder.selectedProduct?.let { product ->
                        FlexPaymentTracking.reportSwishPayment(
                            shipmentNumber = shipmentNumber,
                            paymentId = result.paymentId,
                            hasIncludedProduct = flexStateHolder.flexObjectFlow.first().latestSelection == null,
                            instruction = flexStateHolder.instructionFlow.first(),
                            product = product
                        )
                    }
                    flexShipmentInfoRepository.findServicePoints(flexStateHolder.shipmentNumber)
                    // The confirmed pickup location comes from the current instruction, whose
                    // locationId must be set.
                    val instruction = instructionFlow.first()
                    val location = locationRepository.fetchLocation(
                        servicePointId = instruction.locationId!!, countryCode = instruction.countryCode,
                        pickupLocationType = ServicePointType.ServicePoint
                    )
                    // Falls back to a generic string when the location cannot be fetched or has no
                    // name.
                    val locationName =
                        location?.name ?: context.getString(StringIds.zendeno)
                    // Predictable delivery time picks a different confirmation text; both insert
                    // the location name.
                    val subtitle = if (instruction.isPredictableDeliveryTime) {
                        LoadingScreenViewState.Description.FormatString(
                            StringIds.flex_confirmation_predictable_subtitle, locationName
                        )
                    } else {
                        LoadingScreenViewState.Description.FormatString(
                            StringIds.flexChange_confirmation_text, locationName
                        )
                    }
                    // Success screen: a check spinner, the confirmed title, the chosen subtitle
                    // and a single done button.
                    updateState {
                        it.copy(
                            loadingScreenViewState = LoadingScreenViewState(
                                first = LoadingScreenViewState.ScreenType.Loading(SpinnerState.Check),
                                second = LoadingScreenViewState.Title.Plain(StringIds.flex_confirmation_pickup_confirmed),
                                description = subtitle,
                                buttons = listOf(doneButton())
                            )
                        )
                    }
                }
                is ApiResult.Failure -> {
                    // The poller's error is tracked, reported and mapped to an error screen,
                    // leaving selectionPaymentResult in place so retryFinalizePayment can poll
                    // again.
                    val pendingPaymentError = it.error
                    trackPaymentError(pendingPaymentError)
                    pendingPaymentError.reportError("Failed to finalize payment")
                    updateState {
                        it.copy(loadingScreenViewState = pendingPaymentErrorToState(pendingPaymentError))
                    }
                }
            }
        }
    }

    private suspend fun initializePayment() {
        // Takes only the current email from the flow; the options request needs it.
        val contactEmail = flexStateHolder.invoiceEmailFlow.first().email
        val result = fetchServicePointDetails(contactEmail)
        // If the options request fails, that failure is passed on and no payment link is
        // requested; its success value is not used beyond gating.
        val result2 = if (result is ApiResult.Failure) result else requestPaymentLink()
        when (result2) {
            is ApiResult.Success -> {
                // Assumes a successful payment link request carries this response type; the cast
                // throws otherwise.
                val response = result2.value as RemoteSelectionPaymentRequestResponse
                val unparsedUri = response.links.terminal.href
                val uri = Uri.parse(unparsedUri)
                val builder = uri.buildUpon()
                // Drops every query parameter and puts back only token, so "...?token=abc&x=1"
                // becomes "...?token=abc".
                builder.clearQuery()
                val strippedUri = builder.appendQueryParameter("token", uri.getQueryParameter("token"))
                    .build()
                val selectionPaymentResult = SelectionPaymentResult(
                    paymentId = response.paymentId,
                    latestPaymentHref = response.links.latestPayment.href,
                    cancelPaymentHref = response.links.cancelPayment.href
                )
                // Stored so that a recreated view model finalizes this payment instead of starting a new one
                savedStateHandle[key_selection_payment_result] = selectionPaymentResult
                // terminalUri is what the screen opens for payment; setting selectionPaymentResult
                // here makes the next load finalize this payment.
                updateState {
                    it.copy(
                        terminalUri = strippedUri, selectionPaymentResult = selectionPaymentResult
                    )
                }
            }

            is ApiResult.Failure -> {
                // Either failure, options or payment link, is expected to carry an ApiError and is
                // wrapped the same way.
                val pendingPaymentError = PendingPaymentError.FlexApiError(result2.error as ApiError)
                trackPaymentError(pendingPaymentError)
                pendingPaymentError.reportError("Failed to initialize payment")
                updateState {
                    it.copy(loadingScreenViewState = pendingPaymentErrorToState(pendingPaymentError))
                }
            }
        }
    }

    private fun trackPaymentError(pendingPaymentError: PendingPaymentError) {
        // Reads the current snapshot rather than the flows; both values must be non-null when an
        // error is tracked.
        val hasIncludedProduct = flexStateHolder.flexObject!!.latestSelection == null
        val paymentInstruction = flexStateHolder.selectedInstruction!!
        FlexPaymentTracking.reportPaymentError(
            pendingPaymentError,
            hasIncludedProduct = hasIncludedProduct,
            instruction = paymentInstruction
        )
    }

    private suspend fun requestPaymentLink(): ApiResult<*> {
        val deliveryInstruction = flexStateHolder.selectedInstruction!!
        // The selected instruction's selection must be a payment link, or the cast throws.
        val paymentLink = deliveryInstruction.selection as SelectionLink.Payment
        // The request body carries only the message channel id.
        val body = SelectionPaymentRequestBody(MessageChannel.Mcommerce.id)
        return flexRepository.requestDeliveryUpdate(paymentLink.link, body)
    }

    private suspend fun fetchServicePointDetails(contactEmail: String): ApiResult<*> {
        // Must be non-null; only an optional service point instruction gets past the check below.
        val instruction = flexStateHolder.selectedInstruction!!
        // Only a delivery to an optional service point has service point options to request
        val servicePoint = when (instruction) {
            is DeliveryToRecipient, is DeliveryToServicePoint, is PickupAtDistributionPoint ->
                throw IllegalStateException("Unsupported instruction ${instruction.modeOfDelivery}")
            is DeliveryToOptionalServicePoint -> instruction
        }
        // locationId and locationType must be set; the type is sent in its remote naming.
        val body = DeliveryToOptionalServicePointOptionsBody(
            contactEmail = contactEmail,
            countryCode = servicePoint.countryCode,
            locationId = servicePoint.locationId!!,
            locationType = servicePoint.locationType!!.toRemoteName()
        )
        // Posts to the instruction's options link; the raw result is returned so initializePayment
        // can stop on failure.
        val servicePointDetails = flexRepository.requestDeliveryOptions(
            servicePoint.optionalServicePointOptions!!,
            body
        )
        return servicePointDetails
    }

    /**
     * Only sets the opened flag in the state; no request is made.
     */
    fun showLoaded() {
        updateState { it.copy(hasOpenedSwish = true) }
    }

    /**
     * Polls again for the existing result; callers must only use this after a payment result has
     * been stored.
     */
    fun retryFinalizePayment() {
        viewModelScope.launch {
            finalizePayment()
        }
    }

    /**
     * Replaces the state with the transform applied to the current value; all callers run on
     * viewModelScope.
     */
    private fun updateState(transform: (FlexPaymentViewState) -> FlexPaymentViewState) {
        mutableState.value = transform(mutableState.value)
    }

    // Casts every emitted instruction to a delivery to an optional service point
    private class InstructionFlowWrapper(private val flow: Flow<Any?>) :
        Flow<DeliveryToOptionalServicePoint> {
        /**
         * Each upstream value is cast before being passed on; a value of another type, or null,
         * throws and ends the collection.
         */
        override suspend fun collect(collector: FlowCollector<DeliveryToOptionalServicePoint>) {
            flow.collect { value ->
                value as DeliveryToOptionalServicePoint
                collector.emit(value)
            }
        }
    }
}
