/*
 * Builds the loading-screen view states for the finalize payment flow: a shared in-progress state,
 * an error state picked from a CustomsPaymentError, a matching analytics log for that error, and a
 * completed state that shows the user's email. Both error functions split CustomsApiError on
 * isNetworkError, so network failures get distinct handling from other API errors.
 */
package com.zendeno.customs.ui.finalize

import android.content.Context
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.translations.R
import com.zendeno.customs.network.CustomsPaymentError
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState
import com.zendeno.ui.compose.loadingscreen.loadingScreenDoneButton
import com.zendeno.ui.compose.loadingscreen.loadingScreenGenericError
import com.zendeno.ui.compose.loadingscreen.loadingScreenNetworkError

/**
 * In-progress state with a spinner and a plain loading title. It has no description and no
 * buttons, so the user cannot leave the screen while it shows.
 */
internal val loadingScreenLoadingState = LoadingScreenViewState(
    LoadingScreenViewState.ScreenType.Loading(ProgressBarState.Loading),
    LoadingScreenViewState.Title.Plain(R.string.loading_screen_loading_title),
)

/**
 * The when has no else branch, so it must cover every CustomsPaymentError case, and adding a new
 * case will not compile until it is mapped here. API errors flagged as network errors and polling
 * timeouts get the network-error screen; failed payments and other API errors get the generic one.
 */
internal fun loadingScreenForError(error: CustomsPaymentError): LoadingScreenViewState = when (error) {
    is CustomsPaymentError.CustomsApiError -> if (error.apiError.isNetworkError) {
        loadingScreenNetworkError()
    } else {
        loadingScreenGenericError()
    }
    CustomsPaymentError.PaymentFailed -> loadingScreenGenericError()
    CustomsPaymentError.PollingTimeout -> loadingScreenNetworkError()
}

/**
 * Logs one analytics screen view per error. Unlike loadingScreenForError, a polling timeout is
 * logged as a generic error.
 */
internal fun CustomsPaymentError.logError() {
    when (this) {
        CustomsPaymentError.PaymentFailed,
        CustomsPaymentError.PollingTimeout -> AnalyticsScreenView.ErrorGeneric.log()
        is CustomsPaymentError.CustomsApiError -> if (apiError.isNetworkError) {
            AnalyticsScreenView.ErrorNoInternetConnection.log()
        } else {
            AnalyticsScreenView.ErrorGeneric.log()
        }
    }
}

/**
 * Both branches pass the email into the text and as the highlighted part, so the address is
 * emphasised either way; only the string resource differs. The completed state swaps the spinner
 * for a check and offers a single Done button.
 */
internal fun paymentCompletedLoadingState(
    context: Context,
    isItemPersistedOnDevice: Boolean,
    email: String,
): LoadingScreenViewState {
    // The text differs depending on whether the item can be tracked on this device
    val description = if (isItemPersistedOnDevice) {
        LoadingScreenViewState.Description.Highlighted(
            context.getString(
                R.string.vat_invoicePaidTrack_text,
                email
            ),
            email,
        )
    } else {
        LoadingScreenViewState.Description.Highlighted(
            context.getString(
                R.string.vat_invoicePaidInfo_text,
                email
            ),
            email,
        )
    }
    return LoadingScreenViewState(
        LoadingScreenViewState.ScreenType.Loading(ProgressBarState.Check),
        LoadingScreenViewState.Title.Plain(R.string.vat_invoicePaid_title),
        description,
        buttons = listOf(loadingScreenDoneButton()),
    )
}
