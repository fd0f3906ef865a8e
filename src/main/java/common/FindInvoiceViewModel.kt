/*
 * Runs the invoice lookup screen. On creation it reads the shared flow state once and either
 * fetches an invoice by item id or verifies an invoice number and PIN. Both paths first show the
 * loading state. On success they give the state store the next flow step, and on failure they
 * replace the screen state with an error state built from the CustomsError. The retry choice on
 * that error screen comes from the flow origin in the same store.
 */
package common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.CustomsAndVatAnalytics
import app.customs.CustomsDkStateStore
import app.customs.CustomsSyncService
import app.customs.InvoiceFlowStep
import app.customs.InvoicePaymentStatus
import app.dispatch.ApiResult
import invoice.InvoiceItemTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// customs and vat
class FindInvoiceViewModel internal constructor(
    private val stateHolder: CustomsDkStateStore,
    private val customsRepository: CustomsSyncService,

    private val customsAnalyticsStateHolder: InvoiceItemTracker,
) : ViewModel() {
    private val mutableState = MutableStateFlow(CustomsDkFindInvoiceState())
    /**
     * Callers get a read-only view, and only this class updates mutableState.
     */
    val state = mutableState as StateFlow<CustomsDkFindInvoiceState>

    init {
        viewModelScope.launch {
            // The store is read once through first(), so later changes to it do not restart the
            // lookup. An item id takes precedence over the number and PIN.
            val itemId = stateHolder.state.first().itemId
            if (itemId != null) {
                lookupInvoiceInternal(itemId)
            } else {
                stateHolder.state.first().run {
                    val invoiceNumber = invoiceNumber
                    // Without an item id a PIN is required: pinCode!! throws if it is null. Each
                    // require throws IllegalArgumentException unless the number has 10 characters
                    // and the PIN has 4, so the coroutine ends before any request.
                    val pin = pinCode!!
                    require(invoiceNumber.length == 10) {
                        "Invoice number should be of length 10"
                    }
                    require(pin.length == 4) {
                        "PIN should be of length 4"
                    }
                    verifyInvoiceInternal(invoiceNumber, pin)
                }
            }
        }
    }

    /**
     * Only the store's requested step changes; this view model's screen state stays as it is.
     */
    fun resetToEnterNumber() {
        stateHolder.setShouldGoToStep(InvoiceFlowStep.EnterNumber)
    }

    private suspend fun verifyInvoiceInternal(invoiceNumber: String, pinCode: String) {
        mutableState.update {
            it.copy(loadingState = createLoadingState())
        }
        when (val result = customsRepository.fetchAndCacheInvoice(invoiceNumber, pinCode)) {
            is ApiResult.Success -> {
                val customsInvoiceV2 = result.value
                // Rejected goes to its own step, and Paid and Pending go to the overview. Any
                // other status leaves the loading spinner on screen.
                when (customsInvoiceV2.state) {
                    InvoicePaymentStatus.Rejected -> stateHolder.setShouldGoToStep(InvoiceFlowStep.RejectedInvoice)
                    InvoicePaymentStatus.Paid,
                    InvoicePaymentStatus.Pending,
                    -> {
                        // Only Pending invoices are reported to the item tracker before moving on.
                        if (customsInvoiceV2.state == InvoicePaymentStatus.Pending) customsAnalyticsStateHolder.onItemSelected(customsInvoiceV2.itemId)
                        stateHolder.setShouldGoToStep(InvoiceFlowStep.InvoiceOverview)
                    }
                    else -> Unit
                }
            }
            is ApiResult.Failure -> {
                ib0.a_2.a.d(result.error, "get invoice error")
                mutableState.update {
                    it.copy(
                        loadingState = createErrorState(
                            result.error,
                            checkListOrDetails(),
                        )
                    )
                }
            }
        }
    }

    private suspend fun lookupInvoiceInternal(itemId: String) {
        mutableState.update {
            it.copy(loadingState = createLoadingState())
        }
        when (val result = customsRepository.fetchInvoice(itemId)) {
            is ApiResult.Success -> {
                val invoice = result.value
                // Every successful fetch goes to the overview, whatever the invoice's payment
                // status.
                stateHolder.setShouldGoToStep(InvoiceFlowStep.InvoiceOverview)
            }
            is ApiResult.Failure -> {
                ib0.a_2.a.d(result.error, "get invoice error")
                // Logs the analytics screen for the error before the error state replaces the
                // spinner.
                showErrorMessage(result.error)
                mutableState.update {
                    it.copy(
                        loadingState = createErrorState(
                            result.error,
                            checkListOrDetails(),
                        )
                    )
                }
            }
        }
    }

    /**
     * Returns true only when flowOrigin is set and is neither List nor Details. For example,
     * origin List gives false, so a not-found screen shows only the close button.
     */
    private suspend fun checkListOrDetails(): Boolean {
        return when (stateHolder.state.first().flowOrigin) {
            CustomsAndVatAnalytics.ViewSource.List -> false
            CustomsAndVatAnalytics.ViewSource.Details -> false
            null -> false
            else -> true
        }
    }
}
