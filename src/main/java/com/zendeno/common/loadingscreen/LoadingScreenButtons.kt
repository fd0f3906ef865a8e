/*
 * Builds the standard loading-screen buttons and the no-connection terminal state. Each factory
 * reads its label from the given Context when it is called, and stores the callback without
 * calling it. The four button factories differ only in label, callback and first argument. Only
 * retryButton passes an icon there, and the others pass null. noConnectionState puts a retry
 * button and a close button into one Terminal.
 */
package com.zendeno.common.loadingscreen

import android.content.Context
import com.zendeno.common.views.DrawableIds
import app.loadingscreen.DrawableIds as LoadingScreenDrawableIds
import app.resources2.StringIds

/**
 * The only factory here that supplies a drawable. Its arguments are positional, so they must stay
 * in the order of Button's constructor.
 */
fun retryButton(context: Context, onRetryClicked: () -> Unit): LoadingScreenViewModel.Button =
    LoadingScreenViewModel.Button(
            DrawableIds.ic_redo,
            context.getString(StringIds.try_again),
            onRetryClicked
    )

/**
 * Passes null as the first argument, the slot where retryButton puts its icon. The label and
 * callback are named.
 */
fun closeButton(context: Context, onCloseClicked: () -> Unit): LoadingScreenViewModel.Button =
    LoadingScreenViewModel.Button(
            null,
            text = context.getString(StringIds.close),
            onClick = onCloseClicked
    )

fun cancelButton(context: Context, onCancelClicked: () -> Unit): LoadingScreenViewModel.Button =
    LoadingScreenViewModel.Button(
            null,
            text = context.getString(StringIds.cancel),
            onClick = onCancelClicked
    )

fun doneButton(context: Context, onDoneClicked: () -> Unit): LoadingScreenViewModel.Button =
    LoadingScreenViewModel.Button(
            null,
            text = context.getString(StringIds.done),
            onClick = onDoneClicked
    )

/**
 * The icon comes from the loading-screen module's DrawableIds alias, not the common views one. The
 * buttons are listed retry first, then close.
 */
fun noConnectionState(
        context: Context,
        onRetryClicked: () -> Unit,
        onCloseClicked: () -> Unit): LoadingScreenViewModel.Terminal =
    LoadingScreenViewModel.Terminal.create(
            icon = LoadingScreenDrawableIds.ic_large_wifi_off,
            title = context.getString(StringIds.general_noConnection_label),
            subtitle = context.getString(StringIds.general_noConnection_text),
            buttons = listOf(
                    retryButton(context, onRetryClicked),
                    closeButton(context, onCloseClicked)
            )
    )
