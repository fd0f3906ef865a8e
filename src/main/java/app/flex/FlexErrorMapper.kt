/*
 * Turns API, flex and pending-payment errors into loading-screen states. A flex parcel-state error
 * shows the server's localized title and description when one matches the current language, and
 * falls back to the generic error state otherwise. Payment errors that wrap a flex error reuse
 * that mapping.
 */
package app.flex

import app.core.Language
import app.loadingscreen2.LoadingScreenViewState
import app.loadingscreen2.closeButton
import app.loadingscreen2.noConnectionState
import app.loadingscreen2.okButton
import app.loadingscreen2.somethingWentWrongState
import app.loadingscreen2.tryAgainButton
import app.resources2.StringIds
import app.ui.compose.SpinnerState
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import com.zendeno.flex.network.apiservice.FlexApiError
import apiservice.ParcelLockerErrorState
import com.zendeno.flex.repositories.PendingPaymentError

/**
 * Matches the current locale's language code against each localized message and returns the first
 * match as (title, description), or null when no message is in that language.
 */
fun parcelLockerErrorStateToConfigEntry(parcelLockerState: ParcelLockerErrorState): Pair<String, String>? {
    val currentLanguageCode = Language.currentLocale().language
    val languageCodeVersion2 = parcelLockerState.localizedMessages.firstOrNull { it.languageCode == currentLanguageCode }
        ?: return null
    return languageCodeVersion2.let { codeVersion2 ->
        codeVersion2.title to codeVersion2.description
    }
}

fun ApiError.toLoadingState(): LoadingScreenViewState {
    return when {
        isNetworkError(this) -> noConnectionState()
        // Server errors 500 to 599 and conflict 409 get the shared error state. Any other error,
        // such as an HTTP 404, falls to the state below with try-again and close buttons.
        this is ApiError.HttpError && (this.errorCode in 500..599 || this.errorCode == 409) -> somethingWentWrongState()
        else -> LoadingScreenViewState(
            screenType = LoadingScreenViewState.ScreenType.Loading(spinnerState = SpinnerState.Cross),
            title = LoadingScreenViewState.Title.Resource(StringIds.general_somethingWentWrong_label),
            description = LoadingScreenViewState.Description.Resource(StringIds.general_somethingWentWrong_text),
            buttons = listOf(tryAgainButton(), closeButton()),
        )
    }
}

fun FlexApiError.toLoadingState(): LoadingScreenViewState {
    return when (this) {
        is FlexApiError.LatestParcelStateError -> {
            // A missing translation yields null, which falls back to somethingWentWrongState.
            parcelLockerErrorStateToConfigEntry(parcelLockerErrorState)?.let { configEntry ->
                LoadingScreenViewState(
                    screenType = LoadingScreenViewState.ScreenType.Loading(spinnerState = SpinnerState.Cross),
                    title = LoadingScreenViewState.Title.RawString(rawString = configEntry.first),
                    description = LoadingScreenViewState.Description.RawString(rawString = configEntry.second),
                    buttons = listOf(okButton()),
                )
            } ?: somethingWentWrongState()
        }

        else -> somethingWentWrongState()
    }
}

fun PendingPaymentError.toLoadingState(): LoadingScreenViewState {
    return when (this) {
        PendingPaymentError.FailedToVerify,
        PendingPaymentError.PollingTimeout -> somethingWentWrongState()

        is PendingPaymentError.FlexApiError -> this.error.toLoadingState()
    }
}
