/*
 * Sends the parcel rejection as soon as the view model is created and shows its progress as a
 * loading-screen state. It reads the invoice and email from the shared CustomsDkStateHolder and
 * calls repository.rejectShipment. It then switches the state to a rejected or error screen, built
 * by the helpers in the companion file. Retry runs the same sequence again from the loading state.
 */
package com.zendeno.customs.ui.rejectparcel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.CustomsAnalytics
import com.zendeno.common.analytics.log
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.errorreporting.log
import com.zendeno.customs.repositories.CustomsDkStateHolder
import com.zendeno.customs.repositories.CustomsInvoice
import com.zendeno.customs.repositories.CustomsRepository
import com.zendeno.customs.repositories.fullPrice
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.temporal.ChronoUnit

@HiltViewModel
class CustomsDkRejectParcelViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repository: CustomsRepository,
    private val stateHolder: CustomsDkStateHolder
) : ViewModel() {

    /**
     * Only this class writes the state; the screen collects the read-only stateFlow view of it.
     */
    private val mutableState = MutableStateFlow(CustomsDkRejectParcelState())
    internal val stateFlow: StateFlow<CustomsDkRejectParcelState> = mutableState

    init {
        viewModelScope.launch {
            loadInvoice()
        }
    }

    /**
     * Returns the repository result unchanged; on success it logs an analytics event with the
     * whole days between posting and today in the device zone, e.g. posted three calendar days ago
     * gives 3.
     */
    private suspend fun rejectInvoice(invoice: CustomsInvoice, email: String): Either<ApiError, Unit> {
        return repository.rejectShipment(
            email,
            invoice.itemId,
            invoice.itemReference
        ).also {
            if (it is Either.Success) {
                CustomsAnalytics.logCustomsAndVatRejected(
                    ChronoUnit.DAYS.between(
                        invoice.postingDate,
                        LocalDate.now(ZoneId.systemDefault())
                    ).toInt(),
                    invoice.fullPrice,
                    invoice.customs.currency,
                    invoice.itemId.id
                )
            }
        }
    }

    private suspend fun loadInvoice() {
        // The loading state is set first, so a retry from the error screen shows progress again
        // before anything else happens.
        mutableState.update { it.copy(loadingState) }
        log(AnalyticsScreenView.CustomsInvoiceRejectLoading)
        // Both values are read fresh on each call, so a retry sees whatever the state holder holds
        // at that moment.
        val invoice = stateHolder.stateFlow.value.invoice
        val email = stateHolder.stateFlow.value.email
        // The invoice and a non-empty email must already be in the state holder; otherwise require
        // throws before any network call is made.
        requireNotNull(invoice) { "Invoice missing" }
        require(!email.isNullOrEmpty()) { "Email missing" }
        when (val result = rejectInvoice(invoice, email)) {
            is Either.Success -> {
                log(AnalyticsScreenView.CustomsInvoiceRejectRejected)
                mutableState.update { it.copy(rejectedState(context, email)) }
            }
            is Either.Error -> {
                log(result.value, "Failed to get invoice")
                // One network-error check picks both the analytics screen event and the error
                // wording passed to errorState.
                if (result.value.isNetworkError) {
                    log(AnalyticsScreenView.ErrorNoInternetConnection)
                } else {
                    log(AnalyticsScreenView.ErrorGeneric)
                }
                mutableState.update { it.copy(errorState(result.value.isNetworkError)) }
            }
        }
    }

    fun onRetryClicked() {
        viewModelScope.launch {
            loadInvoice()
        }
    }
}
