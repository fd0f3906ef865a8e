package com.zendeno.ost.alnovio.option

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bo.GooglePayAnalytics
import com.zendeno.ost.alnovio.OstSePrintingStateHolder
import com.zendeno.ost.alnovio.PrintingOption
import go.OrdersRepository
import gp.ErrorState
import gp.OrderPrintability
import gp.PrintOptionUi
import gp.PrintOptionViewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import mo.Orders
import qg.ApiErrorMapper
import qg.Either
import qn.NotificationType
import rg.Logger
import sp.WaybillUris

class OstSePrintingOptionViewModel(
    private val ostApiEnvironment: NotificationType,
    private val ordersRepository: OrdersRepository<Orders>,
    private val stateHolder: OstSePrintingStateHolder,
) : ViewModel() {

    private val loading = MutableStateFlow(false)
    private val errorState = MutableStateFlow<ErrorState?>(null)
    private val googlePayUri = MutableStateFlow<Uri?>(null)
    private val printOption = MutableStateFlow<PrintOptionUi?>(null)

    /**
     * printingOption is read from stateHolder at emission time, not combined as a flow, so a
     * change there shows only on the next emission of one of these four flows.
     */
    private val stateFlow = combine(
        printOption,
        loading,
        errorState,
        googlePayUri,
    ) { printOption, isLoading, error, googlePayUri ->
        PrintOptionViewState(
            printingOption = getPrintOption(),
            printOption = printOption,
            loading = isLoading,
            errorState = error,
            googlePayUri = googlePayUri,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = PrintOptionViewState(
            printingOption = null,
            printOption = null,
            loading = false,
            errorState = null,
            googlePayUri = null,
        ),
    )

    init {
        viewModelScope.launch {
            // Waits for the first value of the shared printing state; the order is fetched once,
            // with the option chosen at that moment.
            val state = stateHolder.state.first()
            val cartId = getCartId()
            initOrder(cartId, state.printingOption)
        }
    }

    fun getWaybillDocumentUri(): Uri {
        return WaybillUris.getWaybillDocumentUri(ostApiEnvironment, getCartId())
    }

    /**
     * Throws if no cart id has been set; callers rely on the printing state already holding one.
     */
    private fun getCartId() = stateHolder.state.value.cartId!!
    private fun getPrintOption() = stateHolder.state.value.printingOption

    fun getStateFlow(): StateFlow<PrintOptionViewState> = stateFlow

    private suspend fun initOrder(cartId: String, printingOption: PrintingOption) {
        when (val result = ordersRepository.getOrder(cartId = cartId)) {
            is Either.Failure -> {
                Logger.d(error = result.error, message = "Failed to get order")
                val errorMessage = ApiErrorMapper.map(result.error)
                // On failure printOption stays null, so the view has no option to show, only the
                // error.
                errorState.value = ErrorState(errorMessage)
            }
            is Either.Success -> {
                val order = result.value
                // Print at home needs nothing from the order; only the service point option
                // depends on its printability.
                printOption.value = when (printingOption) {
                    PrintingOption.PrintAtHome -> PrintOptionUi.PrintAtHome
                    PrintingOption.PrintAtServicePoint -> {
                        val showAddToGooglePlayPrintingOption = OrderPrintability.isPrintAtServicePoint(order)
                        PrintOptionUi.PrintAtServicePoint(
                            cartId = cartId,
                            isPrintAtServicePointSupported = showAddToGooglePlayPrintingOption,
                        )
                    }
                }
            }
        }
    }

    fun onAddToGooglePayClicked() {
        viewModelScope.launch {
            // Loading is reset after either branch, so a failure never leaves the view stuck
            // loading.
            loading.value = true
            val cartId = getCartId()
            when (val result = ordersRepository.addToGooglePay(cartId)) {
                is Either.Failure -> {
                    Logger.d(error = result.error, message = "Add to google play failed")
                    val errorMessage = ApiErrorMapper.map(result.error)
                    errorState.value = ErrorState(errorMessage)
                }
                is Either.Success -> {
                    val googlePayUri = result.value
                    GooglePayAnalytics.track()
                    // The Uri stays set until clearGooglePayUri is called, letting the view
                    // consume it once and then reset it.
                    this@OstSePrintingOptionViewModel.googlePayUri.value = googlePayUri
                }
            }
            loading.value = false
        }
    }

    /**
     * Clears the error after it has been shown so it does not appear again.
     */
    fun clearError() {
        errorState.value = null
    }

    fun clearGooglePayUri() {
        googlePayUri.value = null
    }
}
