/*
 * Loads the cart's order once after creation and turns it into dialog content: a document or a QR
 * code, chosen by the current printing method, flagged when any item has a customs declaration.
 * Four private flows are combined into one state flow that the UI observes, so each assignment to
 * them emits a new state. The wallet action fetches a pay URI and holds it until the UI clears it.
 * Failures from either request are reported and shown as an error dialog that the UI must clear.
 */
package app.dialog

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.CheckoutTracker
import app.cart.mapping.OstOrdersRepository
import dispatch.ApiResult
import app.errorreporting.ErrorUtils
import app.network.ApiEnvironment
import com.zendeno.common.either.isNetworkError
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.alnovio.OstSePrintingState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import helpers.getWaybillDocumentUri
import alnovio.PrintMethod
import alnovio.PrintingStateHolder

class AlnoVioViewModel(
    private val ostApiEnvironment: ApiEnvironment,
    private val ordersRepository: OstOrdersRepository,
    private val stateHolder: PrintingStateHolder,
) : ViewModel() {

    /**
     * Read from the shared printing state on every access, so it follows the holder's current
     * value rather than one taken at construction.
     */
    private val printingType
        get() = (stateHolder.state.value as OstSePrintingState).printingType
    private val cartId
        get() = (stateHolder.state.value as OstSePrintingState).cartId!!

    /**
     * Builds the waybill document address from the API environment and the current cart id.
     */
    fun getWaybillDocumentUri2(): Uri = getWaybillDocumentUri(
        ostApiEnvironment,
        cartId = cartId
    )

    private val isLoading = MutableStateFlow(false)
    private val errorDialog = MutableStateFlow<ErrorDialogData?>(null)
    private val saveToGooglePlayUri = MutableStateFlow<Uri?>(null)
    private val alnoVioData = MutableStateFlow<AlnoVioData?>(null)
    /**
     * Started eagerly in the view model scope; subscribers see the default state until the first
     * combined value, and printingType is read again on each emission.
     */
    val state: StateFlow<OstSeAlnoVioState> = combine(
        alnoVioData,
        isLoading,
        errorDialog,
        saveToGooglePlayUri
    ) { data, loading, error, gpUri ->
        OstSeAlnoVioState(type = printingType, data, loading, error, gpUri)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, OstSeAlnoVioState())

    init {
        viewModelScope.launch {
            // Suspends until the holder yields its first printing state, so the order fetch runs
            // once per view model.
            val printingState = stateHolder.state.first() as OstSePrintingState
            updatePrintingData(cartId, printingState.printingType)
        }
    }

    private suspend fun updatePrintingData(cartId: String, printingType: PrintMethod) {
        when (val result = ordersRepository.getOrder(cartId)) {
            is ApiResult.Failure -> {
                ErrorUtils.reportError(result.error, "Failed to get order")
                errorDialog.value = ErrorDialogData(isNetworkError = result.error.isNetworkError())
            }

            is ApiResult.Success -> {
                // True when at least one item is an address order with a customs declaration; an
                // order with no items gives false.
                val customsInfoPresent = result.value.items.any {
                    (it.cartItem as? OstCartItem.AddressOrder)?.customsDeclaration != null
                }

                val data = when (printingType) {
                    PrintMethod.PrintAtHome -> AlnoVioData.Document(
                        hasCustomsInformation = customsInfoPresent
                    )
                    PrintMethod.PrintAtServicePoint -> AlnoVioData.QrCode(
                        cartId = cartId,
                        hasCustomsInformation = customsInfoPresent
                    )
                }

                alnoVioData.value = data
            }
        }
    }

    fun addToGooglePlay() {
        viewModelScope.launch {
            // The loading flag brackets the request and is reset after either outcome.
            isLoading.value = true
            when (val result = ordersRepository.getAndroidPayUri(cartId)) {
                is ApiResult.Failure -> {
                    ErrorUtils.reportError(result.error, "Add to google play failed")
                    errorDialog.value = ErrorDialogData(isNetworkError = result.error.isNetworkError())
                }

                is ApiResult.Success -> {
                    val uri = result.value
                    CheckoutTracker.trackAddToWallet()
                    // Stays set until clearSaveToGooglePlayUri is called, so the UI can act on it
                    // once and then reset it.
                    saveToGooglePlayUri.value = uri
                }
            }
            isLoading.value = false
        }
    }

    fun clearErrorDialog() {
        errorDialog.value = null
    }

    fun clearSaveToGooglePlayUri() {
        saveToGooglePlayUri.value = null
    }
}
