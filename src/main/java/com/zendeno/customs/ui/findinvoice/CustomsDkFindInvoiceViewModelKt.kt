/*
 * Builds the loading and error screen states and the analytics logging that the find-invoice view
 * model uses. Error screens and analytics events are each chosen from the `CustomsError` kind.
 */
package com.zendeno.customs.ui.findinvoice

import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.translations.R
import com.zendeno.customs.network.CustomsError
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState
import com.zendeno.ui.compose.loadingscreen.loadingScreenCloseButton
import com.zendeno.ui.compose.loadingscreen.loadingScreenGenericError
import com.zendeno.ui.compose.loadingscreen.loadingScreenNetworkError
import com.zendeno.ui.compose.loadingscreen.loadingScreenRetryButton
import kotlin.collections.listOfNotNull

/**
 * Shown while the invoice request is in flight; it has a progress indicator and a title, but no
 * buttons.
 */
internal fun loadingScreenState() = LoadingScreenViewState(
    screenType = LoadingScreenViewState.ScreenType.Loading(state = ProgressBarState.Loading),
    title = LoadingScreenViewState.Title.Plain(R.string.vat_loadingInvoice_title)
)

/**
 * Maps each error to one analytics screen view; error kinds not listed here log nothing.
 */
internal fun logError(error: CustomsError) {
    when (error) {
        CustomsError.InvoiceNotFound -> {
            log(AnalyticsScreenView.CustomsInvoiceVerifyErrorNoInvoice)
        }
        CustomsError.InvoiceExpired, CustomsError.InvalidCustomsData -> {
            log(AnalyticsScreenView.ErrorGeneric)
        }
        is CustomsError.CustomsApiError -> {
            // API errors are split so that connectivity failures are counted apart from other API
            // failures.
            if (error.apiError.isNetworkError) {
                log(AnalyticsScreenView.ErrorNoInternetConnection)
            } else {
                log(AnalyticsScreenView.ErrorGeneric)
            }
        }
        else -> {}
    }
}

/**
 * The first matching branch wins. For example, `InvoiceNotFound` gets a cross icon, a not-found
 * title and text, and a close button, plus a retry button first when `showRetry` is true.
 */
internal fun errorScreenState(error: CustomsError, showRetry: Boolean) =
    when {
        error == CustomsError.InvoiceNotFound -> LoadingScreenViewState(
            screenType = LoadingScreenViewState.ScreenType.Loading(
                state = ProgressBarState.Cross
            ),
            title = LoadingScreenViewState.Title.Plain(R.string.vat_invoiceNotFound_title),
            description = LoadingScreenViewState.Description.Plain(R.string.vat_invoiceNotFoundInfo_text),
            buttons = listOfNotNull(
                if (showRetry) loadingScreenRetryButton() else null,
                loadingScreenCloseButton(),
            )
        )
        // Network API errors reuse the shared network error screen, while other API errors fall
        // through to the generic error.
        error is CustomsError.CustomsApiError && error.apiError.isNetworkError -> {
            loadingScreenNetworkError()
        }
        // An expired invoice only ever gets a close button, whatever the value of `showRetry`.
        error is CustomsError.InvoiceExpired -> LoadingScreenViewState(
            screenType = LoadingScreenViewState.ScreenType.Loading(
                state = ProgressBarState.Cross
            ),
            title = LoadingScreenViewState.Title.Plain(R.string.vat_invoiceExpired_title),
            description = LoadingScreenViewState.Description.Plain(R.string.vat_invoiceExpiredInfo_text),
            buttons = listOfNotNull(loadingScreenCloseButton())
        )
        else -> loadingScreenGenericError()
    }
