/*
 * Adds checks for a finished Check or Cross spinner, factories for common buttons and error
 * states, and a composable that turns each Description form into an AnnotatedString. The error
 * states pair a Cross spinner with preset texts and buttons, whose ButtonId values let a screen
 * tell the presses apart.
 */
package app.loadingscreen2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.loadingscreen2.LoadingScreenViewState.Button
import app.loadingscreen2.LoadingScreenViewState.Description
import app.loadingscreen2.LoadingScreenViewState.ScreenType
import app.loadingscreen2.LoadingScreenViewState.Title
import app.resources2.StringIds
import app.ui.compose.SpinnerState
import app.ui.compose.modalHighlightAnnotatedString
import com.zendeno.common.views.DrawableIds

/**
 * True only for a Loading screen whose state is the very SpinnerState.Check instance, since ===
 * compares identity rather than equality.
 */
val LoadingScreenViewState.isCheck: Boolean
    get() = screenType is ScreenType.Loading && screenType.state === SpinnerState.Check

val LoadingScreenViewState.isCross: Boolean
    get() = screenType is ScreenType.Loading && screenType.state === SpinnerState.Cross

/**
 * Lets a caller tell a finished screen from one that is still spinning.
 */
val LoadingScreenViewState.isCheckOrCross: Boolean
    get() = isCheck || isCross

fun cancelButton(): Button = Button(ButtonId.Cancel, null, StringIds.cancel)

fun closeButton(): Button = Button(ButtonId.Close, null, StringIds.close)

fun doneButton(): Button = Button(ButtonId.Done, null, StringIds.done)

/**
 * Offers only a Close button, so the failure can be dismissed but not retried from this screen.
 */
fun somethingWentWrongState() = LoadingScreenViewState(
        screenType = ScreenType.Loading(state = SpinnerState.Cross),
        title = Title.Plain(StringIds.general_somethingWentWrong_label),
        description = Description.Plain(StringIds.general_somethingWentWrong_text),
        buttons = listOf(closeButton())
)

/**
 * Try again comes before Close in the list and is the only one of the two with an icon.
 */
fun noConnectionState() = LoadingScreenViewState(
        screenType = ScreenType.Loading(state = SpinnerState.Cross),
        title = Title.Plain(StringIds.general_noConnection_label),
        description = Description.Plain(StringIds.general_noConnection_text),
        buttons = listOf(tryAgainButton(), closeButton())
)

fun okButton() = Button(id = ButtonId.OK, iconRes = null, text = StringIds.info_dialog_ok)

fun tryAgainButton(): Button = Button(
        ButtonId.TryAgain,
        DrawableIds.ic_redo,
        StringIds.try_again
)

/**
 * Must run inside composition, because stringResource reads resources there; the when covers every
 * Description form, so a new one must be added here.
 */
@Composable
fun Description.toAnnotatedString(): AnnotatedString = when (this) {
    is Description.Highlighted -> modalHighlightAnnotatedString(fullText, highlightText)
    is Description.HighlightedArg -> modalHighlightAnnotatedString(
            stringResource(template, arg), stringResource(highlightTemplate, arg)
    )
    is Description.Plain -> AnnotatedString(stringResource(text))
    is Description.FormatString -> AnnotatedString(stringResource(template, arg))
    is Description.RawString -> AnnotatedString(text)
}
