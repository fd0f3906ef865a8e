/*
 * Builds LoadingScreenViewState values for the invoice lookup and logs an analytics screen for a
 * CustomsError. createLoadingState gives the spinner shown while a request runs. createErrorState
 * turns an error into a screen, and showErrorMessage logs the matching screen. The view model's
 * item-id lookup calls both on failure, and its number-and-PIN path calls only createErrorState.
 */
package common

import app.analytics2.AnalyticsScreen
import app.analytics2.logScreenOrigin
import app.loadingscreen2.LoadingScreenViewState
import app.loadingscreen2.closeButton
import app.loadingscreen2.noConnectionState
import app.loadingscreen2.somethingWentWrongState
import app.loadingscreen2.tryAgainButton
import app.resources2.StringIds
import app.ui.compose.SpinnerState
import com.zendeno.common.either.isNetworkError
import com.zendeno.customs.network.CustomsError

internal fun createLoadingState(): LoadingScreenViewState {
    return LoadingScreenViewState(
        screenType = LoadingScreenViewState.ScreenType.Loading(spinnerState = SpinnerState.Loading),
        title = LoadingScreenViewState.Title.Plain(StringIds.vat_loadingInvoice_title),
    )
}

/**
 * Not-found invoices get their own analytics screen, expired and invalid data log the generic
 * error, and API errors are split by isNetworkError on the wrapped apiError.
 */
internal fun showErrorMessage(it: CustomsError) {
    when (it) {
        CustomsError.InvoiceNotFound -> logScreenOrigin(AnalyticsScreen.CustomsInvoiceVerifyErrorNoInvoice)
        CustomsError.InvoiceExpired,
        CustomsError.InvalidCustomsData, -> {
            logScreenOrigin(AnalyticsScreen.ErrorGeneric)
        }
        is CustomsError.CustomsApiError -> {
            if (isNetworkError(it.apiError)) {
                logScreenOrigin(AnalyticsScreen.ErrorNoInternetConnection)
            } else {
                logScreenOrigin(AnalyticsScreen.ErrorGeneric)
            }
        }
    }
}

internal fun createErrorState(it: CustomsError, allowTryAgain: Boolean): LoadingScreenViewState {
    // The branches are checked in order. Network failures map to the no-connection screen, and
    // InvalidCustomsData or non-network API errors fall through to somethingWentWrongState.
    return when {
        // allowTryAgain only matters here. True gives the buttons try again and close, and false
        // gives only close, because listOfNotNull drops the null.
        it == CustomsError.InvoiceNotFound -> LoadingScreenViewState(
            screenType = LoadingScreenViewState.ScreenType.Loading(spinnerState = SpinnerState.Cross),
            title = LoadingScreenViewState.Title.Plain(StringIds.vat_invoiceNotFound_title),
            description = LoadingScreenViewState.Description.Plain(StringIds.vat_invoiceNotFoundInfo_text),
            buttons = listOfNotNull(
                if (allowTryAgain) tryAgainButton() else null,
                closeButton()
            )
        )
        it is CustomsError.CustomsApiError && isNetworkError(it.apiError) -> {
            noConnectionState()
        }
        // Expired invoices never offer a retry, whatever allowTryAgain says.
        it is CustomsError.InvoiceExpired -> LoadingScreenViewState(
            screenType = LoadingScreenViewState.ScreenType.Loading(spinnerState = SpinnerState.Cross),
            title = LoadingScreenViewState.Title.Plain(StringIds.vat_invoiceExpired_title),
            description = LoadingScreenViewState.Description.Plain(StringIds.vat_invoiceExpiredInfo_text),
            buttons = listOf(closeButton()),
        )
        else -> {
            somethingWentWrongState()
        }
    }
}
