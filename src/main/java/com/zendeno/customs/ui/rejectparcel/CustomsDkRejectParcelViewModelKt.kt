/*
 * Builds the three loading-screen states that the reject-parcel view model switches between: in
 * progress, failed and rejected. All three use the Loading screen type and differ by progress bar
 * state (Loading, Cross, Check), texts and buttons.
 */
@file:JvmName("CustomsDkRejectParcelViewModelKt")

package com.zendeno.customs.ui.rejectparcel

import android.content.Context
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState
import com.zendeno.ui.compose.loadingscreen.loadingScreenCloseButton
import com.zendeno.ui.compose.loadingscreen.loadingScreenDoneButton

/**
 * A single shared value with only a title, so no buttons show while the request runs.
 */
internal val loadingState = LoadingScreenViewState(
    LoadingScreenViewState.ScreenType.Loading(
        ProgressBarState.Loading
    ),
    LoadingScreenViewState.Title.Plain(R.string.loading_screen_loading_title),
)

/**
 * The flag chooses both title and description together: true gives the no-connection pair, false
 * the something-went-wrong pair; only a done button is offered.
 */
internal fun errorState(
    isNetworkError: Boolean
) = LoadingScreenViewState(
    LoadingScreenViewState.ScreenType.Loading(
        ProgressBarState.Cross
    ),
    LoadingScreenViewState.Title.Plain(
        if (isNetworkError) R.string.general_noConnection_label
        else R.string.general_somethingWentWrong_label
    ),
    LoadingScreenViewState.Description.Plain(
        if (isNetworkError) R.string.general_noConnection_text
        else R.string.general_somethingWentWrong_text
    ),
    buttons = listOf(loadingScreenDoneButton())
)

/**
 * The email is formatted into the text and also passed on its own, so that part of the description
 * is highlighted.
 */
internal fun rejectedState(
    context: Context,
    email: String
) = LoadingScreenViewState(
    LoadingScreenViewState.ScreenType.Loading(
        ProgressBarState.Check
    ),
    LoadingScreenViewState.Title.Plain(R.string.vat_parcelRejected_title),
    LoadingScreenViewState.Description.Highlighted(
        context.getString(R.string.vat_parcelRejected_text, email),
        email
    ),
    buttons = listOf(loadingScreenCloseButton())
)
