/*
 * Builds the three screen states the reject flow moves through: a loading spinner, an error with a
 * cross, and a result with a check. All three use the Loading screen type and differ in spinner,
 * text and buttons.
 */
package app.util3

import android.content.Context
import app.loadingscreen2.LoadingScreenViewState
import app.loadingscreen2.closeButton
import app.loadingscreen2.doneButton
import app.resources2.StringIds
import app.ui.compose.SpinnerState

object CustomsDkRejectParcelStates {
    val loadingState = LoadingScreenViewState(
        screenType = LoadingScreenViewState.ScreenType.Loading(spinnerState = SpinnerState.Loading),
        title = LoadingScreenViewState.Title.Plain(StringIds.loading_screen_loading_title),
    )

    /**
     * One flag chooses both the title and the description, so network and generic wording never
     * mix. In both cases Done is the only button, and the screen maps it to close.
     */
    fun errorState(isNetworkIssue: Boolean) = LoadingScreenViewState(
        screenType = LoadingScreenViewState.ScreenType.Loading(spinnerState = SpinnerState.Cross),
        title = if (isNetworkIssue) {
            LoadingScreenViewState.Title.Plain(StringIds.general_noConnection_label)
        } else {
            LoadingScreenViewState.Title.Plain(StringIds.general_somethingWentWrong_label)
        },
        description = if (isNetworkIssue) {
            LoadingScreenViewState.Description.Plain(StringIds.general_noConnection_text)
        } else {
            LoadingScreenViewState.Description.Plain(StringIds.general_somethingWentWrong_text)
        },
        buttons = listOf(doneButton()),
    )

    /**
     * The email is formatted into the rejection text and also passed as highlightedText so that
     * substring is emphasised. The text is resolved here, so a Context is needed.
     */
    fun rejectedState(context: Context, email: String) = LoadingScreenViewState(
        screenType = LoadingScreenViewState.ScreenType.Loading(spinnerState = SpinnerState.Check),
        title = LoadingScreenViewState.Title.Plain(StringIds.vat_parcelRejected_title),
        description = LoadingScreenViewState.Description.Highlighted(
            fullText = context.getString(StringIds.vat_parcelRejected_text, email),
            highlightedText = email,
        ),
        buttons = listOf(closeButton()),
    )
}
