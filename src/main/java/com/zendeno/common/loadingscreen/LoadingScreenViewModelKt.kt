/*
 * Builds the stock buttons and end-state screens a loading screen shows, reading every label from
 * the given Context's string resources. The four button factories differ only in label and, for
 * retry, an icon. The two error factories combine them into a Terminal with icon, title, subtitle
 * and an ordered button list. Click callbacks are stored unchanged as onClickCallback, so the
 * caller decides what each press does. The JvmName annotation makes Java see these functions as
 * static methods of LoadingScreenViewModelKt.
 */
@file:JvmName("LoadingScreenViewModelKt")

package com.zendeno.common.loadingscreen

import android.content.Context

const val AnimateTerminalStateDuration: Long = 1400L

/**
 * Passing a null iconRes gives a text-only button; the cancel and done factories below do the
 * same.
 */
fun loadingScreenCloseButton(context: Context, onCloseClicked: () -> Unit): LoadingScreenViewModel.Button {
    return LoadingScreenViewModel.Button(
        iconRes = null,
        text = context.getString(com.zendeno.common.translations.R.string.close),
        onClickCallback = onCloseClicked
    )
}

/**
 * This is the only button factory here that sets an icon, drawn from the views module's resources.
 */
fun loadingScreenRetryButton(context: Context, onRetryClicked: () -> Unit): LoadingScreenViewModel.Button {
    return LoadingScreenViewModel.Button(
        iconRes = com.zendeno.common.views.R.drawable.ic_redo,
        text = context.getString(com.zendeno.common.translations.R.string.try_again),
        onClickCallback = onRetryClicked
    )
}

fun loadingScreenDoneButton(context: Context, onDoneClicked: () -> Unit): LoadingScreenViewModel.Button {
    return LoadingScreenViewModel.Button(
        iconRes = null,
        text = context.getString(com.zendeno.common.translations.R.string.done),
        onClickCallback = onDoneClicked
    )
}

fun loadingScreenCancelButton(context: Context, onCancelClicked: () -> Unit): LoadingScreenViewModel.Button {
    return LoadingScreenViewModel.Button(
        iconRes = null,
        text = context.getString(com.zendeno.common.translations.R.string.cancel),
        onClickCallback = onCancelClicked
    )
}

fun loadingScreenNetworkError(
    context: Context,
    onRetryClicked: () -> Unit,
    onCloseClicked: () -> Unit
): LoadingScreenViewModel.Terminal {
    // Buttons are listed retry first, then close. Neither factory returns null, so the list always
    // holds both. The icon resolves against this package's own R, unlike the other icons here.
    return LoadingScreenViewModel.Terminal(
        iconRes = R.drawable.ic_large_wifi_off,
        title = context.getString(com.zendeno.common.translations.R.string.general_noConnection_label),
        subtitle = context.getString(com.zendeno.common.translations.R.string.general_noConnection_text),
        buttons = listOfNotNull(
            loadingScreenRetryButton(context, onRetryClicked),
            loadingScreenCloseButton(context, onCloseClicked)
        )
    )
}

/**
 * This screen offers only a close button, with no retry path, unlike the network error.
 */
fun loadingScreenGenericError(context: Context, onCloseClicked: () -> Unit): LoadingScreenViewModel.Terminal {
    return LoadingScreenViewModel.Terminal(
        iconRes = com.zendeno.common.views.R.drawable.ic_large_sad,
        title = context.getString(com.zendeno.common.translations.R.string.general_somethingWentWrong_label),
        subtitle = context.getString(com.zendeno.common.translations.R.string.general_somethingWentWrong_text),
        buttons = listOf(loadingScreenCloseButton(context, onCloseClicked))
    )
}
