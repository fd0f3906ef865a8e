/*
 * Builds the screen state by merging this view model's own UI fields with the store's printing
 * data, and runs the wallet-URI request. addToGooglePay moves the loading, error-dialog and URI
 * fields. dismissError and clearSaveToGooglePlayUri reset them again once the screen has handled
 * them.
 */
package dialogs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.CheckoutTracker
import app.cart.mapping.OstOrdersRepository
import app.dispatch.ApiResult
import app.errorreporting.reportError
import com.zendeno.common.either.isNetworkError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import alnovio.AlnoVioStore

class OstDkAlnoVioViewModel(
    stateHolder: AlnoVioStore,
    private val ordersRepository: OstOrdersRepository,
) : ViewModel() {
    /**
     * Printing data owned by the store; this class only reads it.
     */
    private val stateFlow = stateHolder.data

    private val mutableState = MutableStateFlow(OstDkAlnoVioViewData())
    /**
     * combine emits only after both sources have emitted once; until then, Eagerly sharing exposes
     * the empty default state.
     */
    val state: StateFlow<OstDkAlnoVioState> = combine(
        mutableState,
        stateFlow,
    ) { viewData, data ->
        OstDkAlnoVioState(
            data = data,
            isLoading = viewData.isLoading,
            errorDialog = viewData.errorDialog,
            saveToGooglePlayUri = viewData.saveToGooglePlayUri,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, OstDkAlnoVioState())

    fun addToGooglePay() {
        viewModelScope.launch {
            // Loading is raised before suspending on the store, so the overlay shows at once.
            mutableState.update { it.copy(isLoading = true) }
            val state = stateFlow.first()
            // Precondition: the current printing data must carry a cart id.
            when (val result = ordersRepository.getAndroidPayUri(state.cartId!!)) {
                is ApiResult.Failure -> {
                    val error = result.value
                    error.reportError("Add to google play failed")
                    // Failure clears loading and records whether it was a network error, which
                    // picks the dialog variant.
                    mutableState.update { it.copy(isLoading = false, errorDialog = ErrorDialogData(error.isNetworkError())) }
                }
                is ApiResult.Success -> {
                    val uri = result.value
                    CheckoutTracker.trackAddToWallet()
                    // The URI stays set until clearSaveToGooglePlayUri resets it to null.
                    mutableState.update { it.copy(isLoading = false, saveToGooglePlayUri = uri) }
                }
            }
        }
    }

    fun dismissError() {
        mutableState.update { it.copy(errorDialog = null) }
    }

    fun clearSaveToGooglePlayUri() {
        mutableState.update { it.copy(saveToGooglePlayUri = null) }
    }
}
