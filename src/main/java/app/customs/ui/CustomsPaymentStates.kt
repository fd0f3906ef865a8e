/*
 * Builds the LoadingScreenViewState values for the customs payment flow: one shared loading state,
 * error states chosen by error type, and a paid confirmation. Error analytics are logged
 * separately through trackPaymentError, which uses the same error cases as the mapping to screen
 * states.
 */
package app.customs.ui

import android.content.Context
import app.analytics2.AnalyticsScreen
import app.analytics2.logScreenOrigin
import app.loadingscreen2.LoadingScreenViewState
import app.loadingscreen2.doneButton
import app.loadingscreen2.noConnectionState
import app.loadingscreen2.somethingWentWrongState
import app.resources2.StringIds
import app.ui.compose.SpinnerState
import com.zendeno.common.either.isNetworkError
import com.zendeno.customs.network.CustomsPaymentError

object CustomsPaymentStates {

    /**
     * A single instance, so every call to loadingState returns the same object.
     */
    private val LOADING_STATE = LoadingScreenViewState(
        screenType = LoadingScreenViewState.ScreenType.Loading(SpinnerState.Loading),
        title = LoadingScreenViewState.Title.Plain(StringIds.loading_screen_loading_title),
    )

    fun errorToState(error: CustomsPaymentError): LoadingScreenViewState {
        return mapErrorToState(error)
    }

    fun loadingState(): LoadingScreenViewState = LOADING_STATE

    fun trackPaymentError(error: CustomsPaymentError) {
        trackError(error)
    }

    fun paidState(
        context: Context,
        trackable: Boolean,
        email: String,
    ): LoadingScreenViewState {
        return buildPaidState(context, trackable, email)
    }

    /**
     * API errors split on isNetworkError: a network error gives the no-connection screen, and any
     * other API error gives the generic error screen. PaymentFailed gives the generic screen and
     * PollingTimeout gives no-connection. The when has no else, so a new error type must be
     * handled here before this compiles.
     */
    private fun mapErrorToState(error: CustomsPaymentError): LoadingScreenViewState {
        return when (error) {
            is CustomsPaymentError.CustomsApiError -> {
                if (error.apiError.isNetworkError()) {
                    noConnectionState()
                } else {
                    somethingWentWrongState()
                }
            }
            CustomsPaymentError.PaymentFailed -> {
                somethingWentWrongState()
            }
            CustomsPaymentError.PollingTimeout -> {
                noConnectionState()
            }
        }
    }

    /**
     * PaymentFailed and PollingTimeout both log the generic error screen; API errors log the
     * no-internet screen only when isNetworkError is true.
     */
    private fun trackError(error: CustomsPaymentError) {
        when (error) {
            CustomsPaymentError.PaymentFailed,
            CustomsPaymentError.PollingTimeout -> {
                logScreenOrigin(AnalyticsScreen.ErrorGeneric)
            }
            is CustomsPaymentError.CustomsApiError -> {
                if (error.apiError.isNetworkError()) {
                    logScreenOrigin(AnalyticsScreen.ErrorNoInternetConnection)
                } else {
                    logScreenOrigin(AnalyticsScreen.ErrorGeneric)
                }
            }
        }
    }

    /**
     * Both branches put the email into the text and emphasize it. Trackable invoices use the track
     * text and all others use the info text. The spinner shows a check mark and the only button is
     * Done.
     */
    private fun buildPaidState(
        context: Context,
        trackable: Boolean,
        email: String,
    ): LoadingScreenViewState {
        return LoadingScreenViewState(
            screenType = LoadingScreenViewState.ScreenType.Loading(SpinnerState.Check),
            title = LoadingScreenViewState.Title.Plain(StringIds.vat_invoicePaid_title),
            description = if (trackable) {
                LoadingScreenViewState.Description.Highlighted(
                    text = context.getString(StringIds.vat_invoicePaidTrack_text, email),
                    emphasize = email,
                )
            } else {
                LoadingScreenViewState.Description.Highlighted(
                    text = context.getString(StringIds.vat_invoicePaidInfo_text, email),
                    emphasize = email,
                )
            },
            buttons = listOf(doneButton())
        )
    }
}
