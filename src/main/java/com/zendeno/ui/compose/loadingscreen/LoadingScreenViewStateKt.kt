/*
 * Turns a loading screen's description into styled text, derives progress flags from its screen
 * type, and builds ready-made error states and buttons. Descriptions are resolved inside
 * composition, since every branch except Highlighted reads string resources there. The flags look
 * at the progress bar state only when the screen type is Loading. The error factories build their
 * button lists from the button factories below, so changing a button's label or id changes both
 * error screens.
 */
package com.zendeno.ui.compose.loadingscreen

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString

import com.zendeno.common.translations.R
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.getModalHighlightAnnotatedString
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState.ScreenType
import com.zendeno.common.views.R as ViewsR

/**
 * HighlightedArg formats both templates with the same arg, so the highlight and the full text
 * share one formatted value.
 */
@Composable
fun LoadingScreenViewState.Description.toAnnotatedString(): AnnotatedString = when (this) {
    is LoadingScreenViewState.Description.Highlighted -> getModalHighlightAnnotatedString(fullText, highlightText)
    is LoadingScreenViewState.Description.Plain -> AnnotatedString(stringResource(text))
    is LoadingScreenViewState.Description.FormatString -> AnnotatedString(stringResource(template, arg))
    is LoadingScreenViewState.Description.HighlightedArg -> getModalHighlightAnnotatedString(
        stringResource(template, arg),
        stringResource(highlightTemplate, arg)
    )
}

/**
 * The safe cast gives null for any screen type other than Loading, and null never equals a
 * ProgressBarState, so such a screen reports false here and in the two flags below.
 */
val LoadingScreenViewState.isLoading: Boolean
    get() = (screenType as? ScreenType.Loading)?.state == ProgressBarState.Loading

val LoadingScreenViewState.isCheck: Boolean
    get() = (screenType as? ScreenType.Loading)?.state == ProgressBarState.Check

val LoadingScreenViewState.isCross: Boolean
    get() = (screenType as? ScreenType.Loading)?.state == ProgressBarState.Cross

/**
 * True only for the Check and Cross states; a Loading screen in the Loading state, or any other
 * screen type, gives false.
 */
val LoadingScreenViewState.isTerminalAnimation: Boolean
    get() = isCheck || isCross

fun loadingScreenGenericError(): LoadingScreenViewState {
    // Shows the cross state with a single close button, so the generic error offers no retry.
    return LoadingScreenViewState(
        screenType = ScreenType.Loading(state = ProgressBarState.Cross),
        title = LoadingScreenViewState.Title.Plain(R.string.general_somethingWentWrong_label),
        description = LoadingScreenViewState.Description.Plain(R.string.general_somethingWentWrong_text),
        buttons = listOf(loadingScreenCloseButton())
    )
}

fun loadingScreenCancelButton(): LoadingScreenViewState.Button {
    return LoadingScreenViewState.Button(
        id = ButtonId.Cancel,
        iconRes = null,
        text = R.string.cancel
    )
}

fun loadingScreenCloseButton(): LoadingScreenViewState.Button {
    return LoadingScreenViewState.Button(
        id = ButtonId.Close,
        iconRes = null,
        text = R.string.close
    )
}

fun loadingScreenDoneButton(): LoadingScreenViewState.Button {
    return LoadingScreenViewState.Button(
        id = ButtonId.Done,
        iconRes = null,
        text = R.string.done
    )
}

/**
 * Unlike the generic error, this state offers retry ahead of close.
 */
fun loadingScreenNetworkError(): LoadingScreenViewState = LoadingScreenViewState(
    screenType = ScreenType.Loading(state = ProgressBarState.Cross),
    title = LoadingScreenViewState.Title.Plain(R.string.general_noConnection_label),
    description = LoadingScreenViewState.Description.Plain(R.string.general_noConnection_text),
    buttons = listOfNotNull(loadingScreenRetryButton(), loadingScreenCloseButton())
)

fun loadingScreenRetryButton(): LoadingScreenViewState.Button {
    // This is the only button built here that carries an icon.
    return LoadingScreenViewState.Button(
        id = ButtonId.TryAgain,
        iconRes = ViewsR.drawable.ic_redo,
        text = R.string.try_again
    )
}
