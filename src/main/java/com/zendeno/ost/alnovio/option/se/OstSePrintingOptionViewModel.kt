/*
 * Drives the printing-option screen for a cart. At start it loads the cart's order and turns the
 * chosen printing option into document or QR-code data, flagging whether any address order carries
 * a customs declaration. Four private mutable flows (option data, loading, error, wallet URI) are
 * combined into one eagerly shared state, while the option type and cart ID are read from the
 * shared printing state holder. The UI then calls the handlers to fetch a wallet URI, close the
 * error dialog or drop the URI once saved. Loading the order, building the PDF URI and fetching
 * the wallet URI all need the holder to have a cart ID.
 */
package com.zendeno.ost.alnovio.option.se

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.errorreporting.log
import com.zendeno.ost.alnovio.OstSePrintingStateHolder
import com.zendeno.ost.alnovio.PrintingOptionType
import com.zendeno.ost.alnovio.option.dk.ErrorDialogData
import com.zendeno.ost.api.OstApiEnvironment
import com.zendeno.ost.common.analytics.OstFlurryUtils
import com.zendeno.ost.common.repositories.OstOrdersRepository
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstSeOrderItem
import com.zendeno.ost.utils.getWaybillDocumentUri
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class OstSePrintingOptionViewModel @Inject constructor(
    private val ostApiEnvironment: OstApiEnvironment,
    private val ordersRepository: OstOrdersRepository<OstSeOrderItem>,
    private val stateHolder: OstSePrintingStateHolder,
) : ViewModel() {

    private val loading = MutableStateFlow(false)
    private val errorState = MutableStateFlow<ErrorDialogData?>(null)
    private val googlePayUri = MutableStateFlow<Uri?>(null)
    private val printOption = MutableStateFlow<PrintingOptionTypeData?>(null)

    /**
     * The option type is read from the holder's current value on each emission rather than being a
     * combined input, so a change to it alone produces no new state; until the first combination
     * the default state is exposed.
     */
    val stateFlow: StateFlow<OstSeAlnoVioState> = combine(
        printOption,
        loading,
        errorState,
        googlePayUri,
    ) { printOption, isLoading, error, googlePayUri ->
        OstSeAlnoVioState(
            type = getPrintOption(),
            data = printOption,
            isLoading = isLoading,
            errorDialog = error,
            saveToGooglePlayUri = googlePayUri,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = OstSeAlnoVioState(),
    )

    init {
        viewModelScope.launch {
            // Suspends until the holder emits once, taking the option type from that emission
            // while the cart ID is read separately from the holder's current value.
            val state = stateHolder.stateFlow.first()
            val cartId = getCartId()
            initOrder(cartId, state.printingOptionType)
        }
    }

    fun documentsPdfUri(): Uri {
        return getWaybillDocumentUri(ostApiEnvironment, getCartId())
    }

    /**
     * Throws a NullPointerException if the holder has no cart ID yet.
     */
    private fun getCartId() = stateHolder.stateFlow.value.cartId!!
    private fun getPrintOption() = stateHolder.stateFlow.value.printingOptionType

    private suspend fun initOrder(cartId: String, printingOption: PrintingOptionType) {
        when (val result = ordersRepository.getOrder(cartId)) {
            is Either.Error -> {
                log(result.value, "Failed to get order")
                errorState.value = ErrorDialogData(isNetworkError = result.value.isNetworkError)
            }
            is Either.Success -> {
                val order = result.value
                // True if at least one address order has a customs declaration.
                val hasCustomsInformation = order.items.any {
                    (it.cartItem as? OstCartItem.AddressOrder<*>)?.customsDeclaration != null
                }
                // For example, PrintAtServicePoint with one customs-declared item yields
                // QrCode(cartId, true), while PrintAtHome yields a Document that carries only the
                // flag.
                printOption.value = when (printingOption) {
                    PrintingOptionType.PrintAtHome -> PrintingOptionTypeData.Document(hasCustomsInformation)
                    PrintingOptionType.PrintAtServicePoint -> PrintingOptionTypeData.QrCode(
                        cartId = cartId,
                        hasCustomsInformation = hasCustomsInformation,
                    )
                }
            }
        }
    }

    fun onAddToGooglePayClicked() {
        viewModelScope.launch {
            // Set before the request and reset after either outcome, so the loading state covers
            // the whole call.
            loading.value = true
            val cartId = getCartId()
            when (val result = ordersRepository.getGooglePayUri(cartId)) {
                is Either.Error -> {
                    log(result.value, "Add to google play failed")
                    errorState.value = ErrorDialogData(isNetworkError = result.value.isNetworkError)
                }
                is Either.Success -> {
                    val googlePayUri = result.value
                    OstFlurryUtils.logAddToWallet()
                    // Qualified with the class name because the local val of the same name shadows
                    // the field.
                    this@OstSePrintingOptionViewModel.googlePayUri.value = googlePayUri
                }
            }
            loading.value = false
        }
    }

    fun onDismissClicked() {
        errorState.value = null
    }

    /**
     * Clears the URI once it is saved, so the state no longer offers it.
     */
    fun onSavedToGooglePlay() {
        googlePayUri.value = null
    }
}
