/*
 * Drives the customs invoice payment and moves the screen state from loading to either an error
 * state or a paid state. On creation it reads the invoice and email from CustomsDkStateStore,
 * submits the invoice through CustomsSyncService, and on success logs analytics, caches tracking
 * data and starts the receipt request. The state store must already hold both values when this
 * view model starts, or the payment coroutine throws.
 */
package app.customs.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsScreen
import app.analytics2.CustomsAndVatAnalytics
import app.analytics2.logScreenOrigin
import app.customs.CustomsDkStateStore
import app.customs.CustomsSyncService
import app.customs.getTotalFee
import app.dispatch.ApiResult
import app.errorreporting.reportError
import app.logging.ErrorLogger
import com.zendeno.customs.repositories.CustomsInvoice
import customs.network.FindCustomsInvoiceRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.threeten.bp.temporal.ChronoUnit

class CustomsDkFinalizePaymentViewModel(
    private val applicationScope: CoroutineScope,
    private val context: Context,
    private val stateHolder: CustomsDkStateStore,
    private val customsRepository: CustomsSyncService
) : ViewModel() {

    /**
     * Private mutable state, exposed read-only through state; every write goes through a
     * compareAndSet retry loop.
     */
    private val _state: MutableStateFlow<CustomsDkFinalizePaymentState> = MutableStateFlow(
        CustomsDkFinalizePaymentState()
    )
    val state: StateFlow<CustomsDkFinalizePaymentState> = _state

    init {
        // The payment starts once, as soon as the view model is created, and is cancelled with
        // viewModelScope.
        viewModelScope.launch {
            processPayment()
        }
    }

    /**
     * Returns the submit failure unchanged; on success it logs the payment, reloads the cached
     * invoice and adds tracking before wrapping the cached invoice in CleveronData.
     */
    private suspend fun doFinalizeInvoice(invoice: CustomsInvoice): ApiResult<CleveronData> {
        val itemId = invoice.itemId
        return when (val submitResult = customsRepository.submitInvoice(invoice)) {
            is ApiResult.Failure -> {
                submitResult
            }
            is ApiResult.Success -> {
                CustomsAndVatAnalytics.logPaid(
                    postingDateToDueDateDays = ChronoUnit.DAYS.between(invoice.postingDate, ab0.e_2.g0(ab0.p_2.x())).toInt(),
                    totalFee = getTotalFee(invoice),
                    fromCache = invoice.customs.fromCache,
                    itemId = itemId,
                )
                // The cached invoice is read before insertTracking runs, so it reflects the cache
                // as it was at that point.
                val cleveronData = customsRepository.loadCachedInvoice(itemId)
                customsRepository.insertTracking(itemId)
                ApiResult.Success(CleveronData(cleveronData))
            }
        }
    }

    private suspend fun sendReceiptEmail(invoice: CustomsInvoice) {
        // Launched on the application scope, so the request is not cancelled when this view model
        // is cleared. The caller does not wait for its result.
        applicationScope.launch {
            val request = FindCustomsInvoiceRequest(
                itemReference = invoice.itemReference,
                postCode = invoice.postCode,
            )
            // Queries customs status by item reference and post code; a failure is reported but
            // never reaches the screen state.
            when (val statusResult = customsRepository.queryCustomsStatus(request)) {
                is ApiResult.Failure -> {
                    reportError(
                        statusResult.error,
                        "Failed to send customs email receipt"
                    )
                }
                is ApiResult.Success -> {
                    ErrorLogger.log("Successfully sent email")
                }
            }
        }
    }

    private suspend fun processPayment() {
        // Retry loop: if another writer changed the value between the read and compareAndSet, it
        // rereads and tries again.
        while (true) {
            val prev = _state.value
            if (_state.compareAndSet(prev, prev.copy(loadingState = CustomsPaymentStates.loadingState()))) {
                break
            } else {
                continue
            }
        }
        logScreenOrigin(AnalyticsScreen.CustomsInvoiceAcceptLoading)
        val customsState = stateHolder.state.value
        // Both values are force-unwrapped, so a missing invoice or email throws
        // NullPointerException and no state change follows.
        val invoice = customsState.invoice!!
        val email = customsState.email!!
        when (val finalizeResult = doFinalizeInvoice(invoice)) {
            is ApiResult.Failure -> {
                val error = finalizeResult.error
                reportError(error, "Failed to finalize customs payment")
                CustomsPaymentStates.trackPaymentError(error)
                while (true) {
                    val prev = _state.value
                    if (_state.compareAndSet(prev, prev.copy(loadingState = CustomsPaymentStates.errorToState(error)))) {
                        break
                    } else {
                        continue
                    }
                }
            }
            is ApiResult.Success -> {
                val data = finalizeResult.value
                // The receipt request starts before the paid state is published, and the screen
                // does not wait for it.
                sendReceiptEmail(invoice)
                logScreenOrigin(AnalyticsScreen.CustomsInvoiceAcceptPaid)
                while (true) {
                    val prev = _state.value
                    if (_state.compareAndSet(
                            prev,
                            prev.copy(
                                loadingState = CustomsPaymentStates.paidState(
                                    context = context,
                                    trackable = data.trackable,
                                    email = email,
                                )
                            )
                        )
                    ) {
                        break
                    } else {
                        continue
                    }
                }
            }
        }
    }
}
