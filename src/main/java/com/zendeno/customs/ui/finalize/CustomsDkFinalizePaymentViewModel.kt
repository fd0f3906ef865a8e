/*
 * Finalizes a customs payment once, when the view model is created, and exposes the outcome as
 * screen state. A coroutine reads the invoice and email from the shared state holder and asks the
 * repository to finalize the payment. On success it logs analytics, records the shipment and
 * starts an email receipt on the application scope. The state then moves from loading to either an
 * error state or a completed state built from the email and whether the item was already on the
 * device.
 */
package com.zendeno.customs.ui.finalize

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.CustomsAnalytics
import com.zendeno.common.analytics.log
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.customs.network.CustomsPaymentError
import com.zendeno.customs.network.FindCustomsInvoiceRequest
import com.zendeno.customs.repositories.CustomsInvoice
import com.zendeno.customs.repositories.CustomsRepository
import com.zendeno.customs.repositories.CustomsDkStateHolder
import com.zendeno.customs.repositories.fullPrice
import com.zendeno.dagger.ApplicationScope

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.temporal.ChronoUnit

import timber.log.Timber

@HiltViewModel
internal class CustomsDkFinalizePaymentViewModel @Inject constructor(
    @ApplicationScope private val applicationScope: CoroutineScope,
    @ApplicationContext private val context: Context,
    private val stateHolder: CustomsDkStateHolder,
    private val customsRepository: CustomsRepository,
) : ViewModel() {

    /**
     * Only this class writes the state; the UI reads it through stateFlow as a read-only view.
     */
    private val mutableState = MutableStateFlow(CustomsDkFinalizePaymentState())
    val stateFlow: StateFlow<CustomsDkFinalizePaymentState> = mutableState

    init {
        // Runs on viewModelScope, so finalization is cancelled if the view model is cleared before
        // it finishes.
        viewModelScope.launch {
            finalizeCustomsPayment()
        }
    }

    /**
     * Errors from the repository pass through unchanged, while success adds analytics, shipment
     * bookkeeping and the persisted-on-device flag.
     */
    private suspend fun finalizeInvoice(invoice: CustomsInvoice): Either<CustomsPaymentError, FinalizePaymentResult> {
        val itemId = invoice.itemId
        return when (val result = customsRepository.finalizePayment(invoice)) {
            is Either.Error -> result
            is Either.Success -> {
                // Days counts whole days from the posting date to today in the device time zone;
                // for example, posted on the 1st and paid on the 4th gives 3.
                CustomsAnalytics.logCustomsAndVatPaid(
                    days = ChronoUnit.DAYS.between(invoice.postingDate, LocalDate.now(ZoneId.systemDefault())).toInt(),
                    value = invoice.fullPrice,
                    currency = invoice.customs.currency,
                    itemId = itemId.id,
                )
                // This is read before addOrUpdateShipment, so the flag describes the device before
                // this payment rather than after the shipment was just added.
                val itemPersistedOnDevice = customsRepository.isItemPersistedOnDevice(itemId)
                customsRepository.addOrUpdateShipment(itemId)
                Either.Success(FinalizePaymentResult(itemPersistedOnDevice))
            }
        }
    }

    private suspend fun finalizeCustomsPayment() {
        mutableState.update { it.copy(loadingState = loadingScreenLoadingState) }
        log(AnalyticsScreenView.CustomsInvoiceAcceptLoading)

        // Takes one snapshot of the shared state, so later changes to the holder do not affect
        // this run.
        val dkState = stateHolder.stateFlow.value
        // Both !! throw if no invoice or email has been stored yet, so this screen must open only
        // after both are set.
        val invoice = dkState.invoice!!
        val email = dkState.email!!

        when (val finalizePaymentResult = finalizeInvoice(invoice)) {
            is Either.Error -> {
                val error = finalizePaymentResult.value
                log(error, "Failed to finalize customs payment")
                error.logError()
                mutableState.update { it.copy(loadingState = loadingScreenForError(error)) }
            }
            is Either.Success -> {
                // sendEmailReceipt only launches work and returns at once, so the completed state
                // is shown without waiting for the email result.
                sendEmailReceipt(invoice)
                log(AnalyticsScreenView.CustomsInvoiceAcceptPaid)
                mutableState.update {
                    it.copy(
                        loadingState = paymentCompletedLoadingState(
                            context = context,
                            isItemPersistedOnDevice = finalizePaymentResult.value.isItemPersistedOnDevice,
                            email = email,
                        ),
                    )
                }
            }
        }
    }

    // Runs on the application scope so the receipt is still sent if the screen is closed
    private suspend fun sendEmailReceipt(invoice: CustomsInvoice) {
        applicationScope.launch {
            val request = FindCustomsInvoiceRequest(
                invoiceNumber = invoice.itemReference,
                pinCode = invoice.postCode,
            )
            // The email outcome is only logged, and a failure here leaves the screen state
            // unchanged, which already reports the payment as done.
            when (val result = customsRepository.sendEmailReceipt(request)) {
                is Either.Error -> log(result.value, "Failed to send customs email receipt")
                is Either.Success -> Timber.d("Successfully sent email")
            }
        }
    }
}
