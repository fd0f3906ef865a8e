/*
 * Loads a customs invoice once, when the view model is created, and either shows an error screen
 * here or hands navigation to the shared `CustomsDkStateHolder`. It reads a single snapshot of the
 * holder's state. If that snapshot has an item id, it looks the invoice up by that id; otherwise
 * it uses the invoice number and PIN. Both lookups first publish a loading screen into the local
 * state flow. On failure they replace it with an error screen; on success they request the next
 * step on the holder. Retry hands control back to the number entry step.
 */
package com.zendeno.customs.ui.findinvoice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.analytics.CustomsAnalytics
import com.zendeno.common.either.Either
import com.zendeno.customs.analytics.CustomsAnalyticsStateHolder
import com.zendeno.customs.repositories.CustomsDkStateHolder
import com.zendeno.data.ItemId
import com.zendeno.customs.repositories.CustomsInvoiceState
import com.zendeno.customs.repositories.CustomsRepository
import com.zendeno.customs.repositories.Step
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
internal class CustomsDkFindInvoiceViewModel @Inject constructor(
    private val stateHolder: CustomsDkStateHolder,
    private val customsRepository: CustomsRepository,
    private val customsAnalyticsStateHolder: CustomsAnalyticsStateHolder,
) : ViewModel() {

    /**
     * Only this class writes the screen state; the UI collects the read-only view below.
     */
    private val mutableStateFlow = MutableStateFlow(CustomsDkFindInvoiceState())
    internal val stateFlow = mutableStateFlow as StateFlow<CustomsDkFindInvoiceState>

    init {
        viewModelScope.launch {
            // `first()` takes one snapshot, so later changes to the holder are not observed by
            // this load.
            val state = stateHolder.stateFlow.first()
            val itemId = state.itemId
            // An item id takes precedence, so the number and PIN are only used when no item id is
            // set.
            if (itemId != null) {
                loadInvoiceFromTracking(itemId)
            } else {
                with(stateHolder.stateFlow.first()) {
                    val pinCode = pinCode!!
                    // A failing `require` throws inside the coroutine before any request is made;
                    // for example, a 9-character invoice number stops the load here.
                    require(invoiceNumber.length == 10) { "Invoice number should be of length 10" }
                    require(pinCode.length == 4) { "PIN should be of length 4" }
                    loadInvoice(invoiceNumber, pinCode)
                }
            }
        }
    }

    private suspend fun loadInvoice(invoiceNumber: String, pinCode: String) {
        // The loading screen is set before the suspending request, so the UI has a state to show
        // while it waits.
        mutableStateFlow.update { it.copy(loadingState = loadingScreenState()) }

        val invoiceEither = customsRepository.getCustomsInvoice(invoiceNumber, pinCode)
        when (invoiceEither) {
            is Either.Error -> {
                val error = invoiceEither.value
                Timber.e(error, "get invoice error")
                // The retry button only appears when `isFromListOrDetails()` returns true, because
                // its result is passed as `showRetry`.
                mutableStateFlow.update { it.copy(loadingState = errorScreenState(error, isFromListOrDetails())) }
            }
            is Either.Success -> {
                val invoice = invoiceEither.value

                // Rejected invoices go to the rejected step, while Pending and Paid invoices go to
                // the overview. Any other state leaves the loading screen in place.
                when (invoice.state) {
                    CustomsInvoiceState.Rejected -> {
                        stateHolder.updateShouldGoToStep(Step.RejectedInvoice)
                    }
                    CustomsInvoiceState.Pending, CustomsInvoiceState.Paid -> {
                        if (invoice.state == CustomsInvoiceState.Pending) {
                            // The invoice-loaded analytics event fires only for Pending invoices,
                            // not for Paid ones.
                            customsAnalyticsStateHolder.logCustomsAndVatInvoiceLoaded(invoice.itemId)
                        }
                        stateHolder.updateShouldGoToStep(Step.InvoiceOverview)
                    }
                    else -> {}
                }
            }
        }
    }

    private suspend fun loadInvoiceFromTracking(itemId: ItemId) {
        mutableStateFlow.update { it.copy(loadingState = loadingScreenState()) }

        val invoiceEither = customsRepository.getCustomsInvoice(itemId)
        when (invoiceEither) {
            is Either.Error -> {
                val error = invoiceEither.value
                Timber.e(error, "get invoice error")
                // Only the tracking path sends the error to screen analytics; the number-and-PIN
                // path logs it only through Timber.
                logError(error)
                mutableStateFlow.update { it.copy(loadingState = errorScreenState(error, isFromListOrDetails())) }
            }
            is Either.Success -> {
                val invoice = invoiceEither.value
                // Every successful lookup by item id goes to the overview, whatever the invoice
                // state is.
                stateHolder.updateShouldGoToStep(Step.InvoiceOverview)
            }
        }
    }

    // True only when an origin is set and it is neither List nor Details.
    private suspend fun isFromListOrDetails(): Boolean {
        val origin = stateHolder.stateFlow.first().flowOrigin
        return origin != null && listOf(
            CustomsAnalytics.Origin.List,
            CustomsAnalytics.Origin.Details
        ).none { it == origin }
    }

    fun onRetryClicked() {
        // Nothing is reloaded here; the holder is sent back to number entry, and a new lookup
        // starts from there.
        stateHolder.updateShouldGoToStep(Step.EnterNumber)
    }
}
