/*
 * Submits the parcel rejection as soon as the view model is created and exposes the outcome as
 * screen state. submitRejection resets to loading and reads the invoice and email from the shared
 * CustomsDkStateStore. It then calls the repository through rejectInvoice, logs analytics and sets
 * the error or rejected state. onRejectClicked runs the same sequence again.
 */
package app.util3

import ab0.e_2
import ab0.p_2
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
import app.errorreporting.ErrorUtils
import com.zendeno.common.either.isNetworkError
import com.zendeno.customs.repositories.CustomsInvoice
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.threeten.bp.temporal.ChronoUnit

class CustomsDkRejectParcelViewModel(
    private val context: Context,
    private val customsRepository: CustomsSyncService,
    private val stateHolder: CustomsDkStateStore,
) : ViewModel() {

    /**
     * The default constructor starts on the loading state, so a spinner shows before the launched
     * submission finishes.
     */
    private val _state = MutableStateFlow(CustomsDkRejectParcelState())
    val state: StateFlow<CustomsDkRejectParcelState> = _state

    init {
        viewModelScope.launch {
            submitRejection()
        }
    }

    fun onRejectClicked() {
        viewModelScope.launch {
            submitRejection()
        }
    }

    /**
     * Returns the repository result unchanged. The rejection analytics event is logged only on
     * success, so failures are never counted as rejections.
     */
    private suspend fun rejectInvoice(
        customsInvoice: CustomsInvoice,
        email: String,
    ): ApiResult<Unit> {
        return when (val result = customsRepository.registerMobilePay(
            email = email,
            itemId = customsInvoice.itemId,
            itemReference = customsInvoice.itemReference,
        )) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                // ChronoUnit counts complete days from postingDate to the value of
                // e_2.g0(p_2.x()). The result is negative if that value is earlier, and the Long
                // is narrowed to Int.
                val daysSinceArrival = ChronoUnit.DAYS.between(
                    customsInvoice.postingDate,
                    e_2.g0(p_2.x()),
                ).toInt()
                CustomsAndVatAnalytics.logRejected(
                    daysSinceArrival = daysSinceArrival,
                    amountInCent = customsInvoice.getTotalFee(),
                    customsCode = customsInvoice.customs.code,
                    itemId = customsInvoice.itemId,
                )
                result
            }
        }
    }

    private suspend fun submitRejection() {
        // State is reset to loading first, so a retry after an error shows the spinner again
        // instead of the old error.
        _state.update { it.copy(loadingState = CustomsDkRejectParcelStates.loadingState) }

        logScreenOrigin(AnalyticsScreen.CustomsInvoiceRejectLoading)

        // The shared store must hold both values before this runs. A null invoice, or a null or
        // empty email, throws IllegalArgumentException inside the launched coroutine.
        val invoice = stateHolder.state.value.invoice
        val email = stateHolder.state.value.email

        if (invoice == null) {
            throw IllegalArgumentException("Invoice missing")
        }
        if (email.isNullOrEmpty()) {
            throw IllegalArgumentException("Email missing")
        }

        when (val result = rejectInvoice(invoice, email)) {
            is ApiResult.Failure -> {
                ErrorUtils.reportError(result.error, "Failed to get invoice")
                // The same network check sets the analytics screen name and the error texts
                // errorState picks, so the two agree.
                if (result.error.isNetworkError()) {
                    logScreenOrigin(AnalyticsScreen.ErrorNoInternetConnection)
                } else {
                    logScreenOrigin(AnalyticsScreen.ErrorGeneric)
                }
                _state.update { it.copy(loadingState = CustomsDkRejectParcelStates.errorState(result.error.isNetworkError())) }
            }

            is ApiResult.Success -> {
                logScreenOrigin(AnalyticsScreen.CustomsInvoiceRejectRejected)
                _state.update {
                    it.copy(
                        loadingState = CustomsDkRejectParcelStates.rejectedState(context, email),
                    )
                }
            }
        }
    }
}
