/*
 * Runs a selection payment for a delivery to an optional service point. It opens an error or
 * confirmation screen through one view-state flow. On creation it either starts the payment or, if
 * a payment result was saved earlier, finishes it. Starting sends the service point options,
 * requests the payment, stores the result in the SavedStateHandle and exposes the terminal URI.
 * Finishing polls the payment state, logs analytics, syncs the shipment data and builds the
 * confirmation screen. The saved result is the switch between the two paths, so starting must
 * succeed before finishing can run.
 */
package com.zendeno.flex.payment

import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.common.translations.R
import com.zendeno.flex.analytics.AnalyticsPaymentType
import com.zendeno.flex.analytics.FlexAnalytics
import com.zendeno.flex.analytics.FlexAnalyticsStateHolder
import com.zendeno.flex.apidata.FlexStateHolder
import com.zendeno.flex.data.FlexShipmentInfoRepository
import com.zendeno.flex.network.DeliveryInstruction
import com.zendeno.flex.network.PaymentMethod
import apiservice.DeliveryToOptionalServicePointOptionsBody
import apiservice.RemoteSelectionPaymentRequestResponse
import apiservice.SelectionPaymentRequestBody
import com.zendeno.flex.network.nodes.SelectionLink
import com.zendeno.flex.network.toApiValue
import com.zendeno.flex.repositories.FlexPaymentStatePoller
import com.zendeno.flex.repositories.FlexRepository
import com.zendeno.flex.repositories.PendingPaymentError
import com.zendeno.flex.ui.toLoadingScreenViewState
import com.zendeno.location.DistributionPointType
import com.zendeno.location.LocationRepository
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState
import com.zendeno.ui.compose.loadingscreen.loadingScreenDoneButton
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * View state lives in one MutableStateFlow. The selection payment result is also kept in the
 * SavedStateHandle, so a recreated instance resumes at finalization instead of requesting a new
 * payment.
 */
@HiltViewModel
class FlexPaymentViewModel @Inject internal constructor(
    private val savedStateHandle: SavedStateHandle,
    @ApplicationContext private val context: Context,
    private val flexStateHolder: FlexStateHolder,
    private val flexShipmentInfoRepository: FlexShipmentInfoRepository,
    private val flexAnalyticsStateHolder: FlexAnalyticsStateHolder,
    private val locationRepository: LocationRepository,
    private val flexRepository: FlexRepository,
) : ViewModel() {

    /**
     * Casts each selected instruction to DeliveryToOptionalServicePoint, so any other emitted
     * value makes the collecting call throw. It is collected only in finalizePayment.
     */
    private val selectedServicePointFlow = flexStateHolder.selectedDeliveryInstructionFlow.map {
        it as DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint
    }

    /**
     * Only changed through updateViewState; the UI reads the read-only viewStateFlow.
     */
    private val mutableViewState = MutableStateFlow(FlexPaymentViewState())
    val viewStateFlow: StateFlow<FlexPaymentViewState> = mutableViewState

    /**
     * The saved result must be restored before startPaymentFlow runs, because that call chooses
     * its branch from it.
     */
    init {
        flexAnalyticsStateHolder.selectedProduct?.let { selectedProduct ->
            FlexAnalytics.logBeginCheckout(
                AnalyticsPaymentType.Swish,
                selectedProduct,
            )
        }
        // The handle holds no value on first creation, so the result stays null and the flow
        // starts with initializePayment.
        updateViewState {
            copy(selectionPaymentResult = savedStateHandle[SAVED_SELECTION_PAYMENT_RESULT])
        }
        startPaymentFlow()
    }

    /**
     * Needs a stored selectionPaymentResult; without one, finalizePayment throws on its non-null
     * assertion.
     */
    fun onReturnedFromSwish() {
        viewModelScope.launch {
            finalizePayment()
        }
    }

    fun onSwishOpened() {
        updateViewState { copy(hasOpenedSwish = true) }
    }

    /**
     * Picks the branch again from the current state. After a failed initialization it starts over;
     * once a result is stored it only finalizes.
     */
    fun retry() {
        startPaymentFlow()
    }

    /**
     * A null result means no payment request has succeeded yet.
     */
    private fun startPaymentFlow() {
        viewModelScope.launch {
            if (viewStateFlow.value.selectionPaymentResult == null) {
                initializePayment()
            } else {
                finalizePayment()
            }
        }
    }

    private suspend fun initializePayment() {

        // Takes only the current email from the flow and does not wait for later changes.
        val email = flexStateHolder.invoiceEmailFlow.first().email

        // The options must be stored before the payment is requested. On failure the error is
        // logged, the error screen is shown and no payment request is made.
        val putServiceOptionsResult = putServicePointOptions(email)
        if (putServiceOptionsResult is Either.Error) {
            val error = PendingPaymentError.FlexApiError(putServiceOptionsResult.value)
            handlePaymentError(error)
            error.log("Failed to initialize payment")
            updateViewState {
                copy(loadingScreenViewState = error.toLoadingScreenViewState())
            }
            return
        }

        // Same error handling as the options step, with the ApiError wrapped into a
        // PendingPaymentError.
        val selectionPaymentResult = requestSelectionPayment()
        if (selectionPaymentResult is Either.Error) {
            val error = PendingPaymentError.FlexApiError(selectionPaymentResult.value)
            handlePaymentError(error)
            error.log("Failed to initialize payment")
            updateViewState {
                copy(loadingScreenViewState = error.toLoadingScreenViewState())
            }
            return
        }

        // Both error branches return, so this only smart-casts the result to Success.
        require(selectionPaymentResult is Either.Success)

        // Only the token query parameter of the terminal URL is kept.
        val terminalUri = Uri.parse(selectionPaymentResult.value._links.terminalUrl.href).run {
            buildUpon()
                .clearQuery()
                .appendQueryParameter("token", getQueryParameter("token"))
                .build()
        }

        // paymentId is later used as the analytics transaction id, and latestPaymentHref is the
        // URL the poller reads.
        val paymentResult = SelectionPaymentResult(
            paymentId = selectionPaymentResult.value.paymentId,
            latestPaymentHref = selectionPaymentResult.value._links.self.href,
            cancelPaymentHref = selectionPaymentResult.value._links.paymentCancellation.href,
        )

        // Saved before the view state changes, so a recreated ViewModel finds the result and goes
        // straight to finalizePayment.
        savedStateHandle[SAVED_SELECTION_PAYMENT_RESULT] = paymentResult

        // Setting selectionPaymentResult here also makes a later retry call finalize rather than
        // start a second payment.
        updateViewState {
            copy(
                terminalUri = terminalUri,
                selectionPaymentResult = paymentResult,
            )
        }
    }

    private suspend fun finalizePayment() {

        // Throws if no payment was initialized. The callers reach here only after a result exists
        // or was restored.
        val selectionPaymentResult = mutableViewState.value.selectionPaymentResult!!

        // A new poller is built on each call, and only its first emitted result is used.
        val result = FlexPaymentStatePoller(
            latestPaymentHref = selectionPaymentResult.latestPaymentHref,
            repository = flexRepository,
        ).poll().first()

        // Poller errors are already PendingPaymentError, so unlike initialization no wrapping is
        // needed.
        if (result is Either.Error) {
            val error = result.value
            handlePaymentError(error)
            error.log("Failed to finalize payment")
            updateViewState {
                copy(loadingScreenViewState = error.toLoadingScreenViewState())
            }
            return
        }

        // Purchase analytics are logged only when a product was recorded. The flow counts as
        // dynamic when the flex object has no latestSelection.
        flexAnalyticsStateHolder.selectedProduct?.let { analyticsProduct ->
            logPurchase(
                shipmentId = flexStateHolder.shipmentId,
                transactionId = selectionPaymentResult.paymentId,
                isDynamicFlow = flexStateHolder.flexObjectFlow.first().latestSelection == null,
                selectedInstruction = flexStateHolder.selectedDeliveryInstructionFlow.first()!!,
                analyticsProduct = analyticsProduct,
            )
        }

        // Refreshes the stored flex data for the shipment before the confirmation is shown.
        flexShipmentInfoRepository.syncFlexData(flexStateHolder.shipmentId)

        // Uses the cast flow, so the selected instruction must still be an optional service point
        // with a non-null locationId.
        val flexServicePoint = selectedServicePointFlow.first()
        val servicePoint = locationRepository.getServicePointFromDb(
            flexServicePoint.locationId!!,
            flexServicePoint.countryCode,
            DistributionPointType.ServicePoint,
        )

        // Falls back to a generic string resource when the service point is not found in the local
        // database.
        val name = servicePoint?.name ?: context.getString(R.string.zendeno)

        // Success screen with a check progress state and one done button.
        updateViewState {
            copy(
                loadingScreenViewState = LoadingScreenViewState(
                    screenType = LoadingScreenViewState.ScreenType.Loading(ProgressBarState.Check),
                    title = LoadingScreenViewState.Title.Plain(R.string.flex_confirmation_pickup_confirmed),
                    description = if (flexServicePoint.predictableDeliveryTime) {
                        // Used when the service point has predictableDeliveryTime; otherwise the
                        // generic change confirmation text gets the same name.
                        LoadingScreenViewState.Description.FormatString(
                            R.string.flex_confirmation_predictable_subtitle,
                            name,
                        )
                    } else {
                        LoadingScreenViewState.Description.FormatString(
                            R.string.flexChange_confirmation_text,
                            name,
                        )
                    },
                    buttons = listOf(
                        loadingScreenDoneButton(),
                    ),
                ),
            )
        }
    }

    /**
     * Reads snapshot values without suspending, and throws if the flex object or the selected
     * instruction is missing.
     */
    private fun handlePaymentError(error: PendingPaymentError) {
        logFailedFlexSelection(
            error = error,
            isDynamicFlow = flexStateHolder.flexObject()!!.latestSelection == null,
            selectedInstruction = flexStateHolder.selectedDeliveryInstruction()!!,
        )
    }

    /**
     * The selected instruction's selection must be a SelectionLink.Payment, or the cast throws.
     * The payment method id is fixed to the Mcommerce method.
     */
    private suspend fun requestSelectionPayment(): Either<ApiError, RemoteSelectionPaymentRequestResponse> {
        val selectionPaymentLink = flexStateHolder.selectedDeliveryInstruction()!!.let { deliveryInstruction ->
            (deliveryInstruction.selection as SelectionLink.Payment).link
        }
        return flexRepository.postSelectionPaymentRequest(
            selection = selectionPaymentLink,
            body = SelectionPaymentRequestBody(paymentMethodId = PaymentMethod.Mcommerce.id),
        )
    }

    /**
     * Only DeliveryToOptionalServicePoint is handled. Other instruction types throw
     * IllegalStateException from error(), which propagates out of the coroutine instead of
     * becoming an Either.Error.
     */
    private suspend fun putServicePointOptions(emailAddress: String): Either<ApiError, Unit> {
        val deliveryInstruction = flexStateHolder.selectedDeliveryInstruction()!!
        return when (deliveryInstruction) {
            is DeliveryInstruction.DeliveryToRecipient,
            is DeliveryInstruction.DistributionPointDelivery.DeliveryToServicePoint,
            is DeliveryInstruction.DistributionPointDelivery.PickupAtDistributionPoint,
            -> error("Unsupported instruction ${deliveryInstruction.modeOfDelivery}")
            is DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint -> {
                // locationId, locationType and the options link must all be non-null, or the
                // assertions throw before the request is sent.
                flexRepository.putDeliveryToOptionalServicePointOptions(
                    link = deliveryInstruction.optionalServicePointOptions!!,
                    body = DeliveryToOptionalServicePointOptionsBody(
                        contactEmail = emailAddress,
                        countryCode = deliveryInstruction.countryCode,
                        locationId = deliveryInstruction.locationId!!,
                        locationType = deliveryInstruction.locationType!!.toApiValue(),
                    ),
                )
            }
        }
    }

    /**
     * Applies the mapper to the current value and publishes the result. Callers pass a copy so
     * untouched fields keep their values.
     */
    private fun updateViewState(mapper: FlexPaymentViewState.() -> FlexPaymentViewState) {
        mutableViewState.value = viewStateFlow.value.mapper()
    }

    companion object {
        /**
         * SavedStateHandle key under which the SelectionPaymentResult is stored and restored.
         */
        private const val SAVED_SELECTION_PAYMENT_RESULT = "selection_payment_result"
    }
}
