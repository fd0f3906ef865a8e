/*
 * Turns failures from the API and from pending payments into loading-screen view states.
 * Pending-payment errors that wrap an API error are passed to the ApiError mapping. That mapping
 * gives network errors and server or conflict responses ready-made screens, and builds a
 * cross-marked screen with retry and close buttons for anything else.
 */
package com.zendeno.flex.ui

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.translations.R
import com.zendeno.flex.repositories.PendingPaymentError
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState
import com.zendeno.ui.compose.loadingscreen.loadingScreenCloseButton
import com.zendeno.ui.compose.loadingscreen.loadingScreenGenericError
import com.zendeno.ui.compose.loadingscreen.loadingScreenNetworkError
import com.zendeno.ui.compose.loadingscreen.loadingScreenRetryButton

/**
 * Maps an [ApiError] to a [LoadingScreenViewState].
 */
public fun ApiError.toLoadingScreenViewState(): LoadingScreenViewState =
    when {
        // The network check is tested first, so it takes priority over the HTTP status branch
        // below.
        isNetworkError -> loadingScreenNetworkError()
        // The range is inclusive, so 500 through 599 match, as does 409; a 404, for example, falls
        // through to the retry screen.
        this is ApiError.HttpError && (errorCode in 500..599 || errorCode == 409) ->
            loadingScreenGenericError()

        else -> LoadingScreenViewState(
            screenType =
                LoadingScreenViewState.ScreenType.Loading(
                    state = ProgressBarState.Cross,
                ),
            title = LoadingScreenViewState.Title.Plain(R.string.general_somethingWentWrong_label),
            description =
                LoadingScreenViewState.Description.Plain(
                    text = R.string.general_somethingWentWrong_text,
                ),
            buttons = listOfNotNull(loadingScreenRetryButton(), loadingScreenCloseButton()),
        )
    }

/**
 * Pending-payment failures are mapped to the same screens used for API errors.
 */
public fun PendingPaymentError.toLoadingScreenViewState(): LoadingScreenViewState =
    when (this) {
        // A verification failure and a polling timeout both show the generic error screen.
        PendingPaymentError.FailedToVerify,
        PendingPaymentError.PollingTimeout ->
            loadingScreenGenericError()

        is PendingPaymentError.FlexApiError ->
            error.toLoadingScreenViewState()
    }
