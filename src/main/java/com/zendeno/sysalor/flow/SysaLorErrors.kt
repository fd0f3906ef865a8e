/*
 * Turns a SysaLorError into the LoadingScreenViewState shown when the collect code flow fails.
 * Each private builder returns a screen with a cross progress bar, a title, a description and one
 * close button. Some builders choose the description by SysaLorType, with Home getting its own
 * text and the three delivery point types sharing one. The public extension
 * toLoadingScreenViewState is the only entry point and picks a builder by error subtype.
 */
package com.zendeno.sysalor.flow

import com.zendeno.sysalor.api.SysaLorError
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState
import com.zendeno.ui.compose.loadingscreen.loadingScreenCloseButton
import com.zendeno.ui.compose.loadingscreen.loadingScreenNetworkError

/**
 * Used for both ItemDelivered and NoMatchItem, and its text does not depend on SysaLorType.
 */
private fun cannotFindPackageScreen() = LoadingScreenViewState(
    screenType = LoadingScreenViewState.ScreenType.Loading(ProgressBarState.Cross),
    title = LoadingScreenViewState.Title.Plain(R.string.collect_code_cannot_find_package_title),
    description = LoadingScreenViewState.Description.Plain(R.string.collect_code_cannot_find_package_desc),
    buttons = listOf(loadingScreenCloseButton()),
)

/**
 * Reached through the else branch in toLoadingScreenViewState, so it covers every error subtype
 * that has no screen of its own.
 */
private fun genericErrorScreen(sysaLorType: SysaLorType): LoadingScreenViewState = LoadingScreenViewState(
    screenType = LoadingScreenViewState.ScreenType.Loading(ProgressBarState.Cross),
    title = LoadingScreenViewState.Title.Plain(R.string.collect_code_generic_error_title),
    description = LoadingScreenViewState.Description.Plain(
        when (sysaLorType) {
            // The when has no else branch, so adding a SysaLorType fails to compile until it
            // is given a text here.
            SysaLorType.DeliveryPoint, SysaLorType.ParcelCabinet, SysaLorType.BigBox -> R.string.collect_code_generic_error_desc
            SysaLorType.Home -> R.string.home_collect_code_generic_error_desc
        }
    ),
    buttons = listOf(loadingScreenCloseButton()),
)

/**
 * Uses the same title as the generic screen and differs only in its description text.
 */
private fun serverErrorScreen(sysaLorType: SysaLorType): LoadingScreenViewState = LoadingScreenViewState(
    screenType = LoadingScreenViewState.ScreenType.Loading(ProgressBarState.Cross),
    title = LoadingScreenViewState.Title.Plain(R.string.collect_code_generic_error_title),
    description = LoadingScreenViewState.Description.Plain(
        when (sysaLorType) {
            SysaLorType.ParcelCabinet,
            SysaLorType.DeliveryPoint,
            SysaLorType.BigBox -> R.string.collect_code_server_error_desc
            SysaLorType.Home -> R.string.home_collect_code_server_error_desc
        }
    ),
    buttons = listOf(loadingScreenCloseButton()),
)

private fun needsPhotoIdScreen() = LoadingScreenViewState(
    screenType = LoadingScreenViewState.ScreenType.Loading(ProgressBarState.Cross),
    title = LoadingScreenViewState.Title.Plain(R.string.collect_code_needs_photo_id_title),
    description = LoadingScreenViewState.Description.Plain(R.string.collect_code_needs_photo_id_desc),
    buttons = listOf(loadingScreenCloseButton()),
)

/**
 * Only the description changes: it includes the name from the error when one is present and
 * otherwise uses a fallback text without a name.
 */
private fun infoNotMatchScreen(
    error: SysaLorError.InfoNotMatch,
    sysaLorType: SysaLorType,
) = LoadingScreenViewState(
    screenType = LoadingScreenViewState.ScreenType.Loading(ProgressBarState.Cross),
    title = LoadingScreenViewState.Title.Plain(R.string.collect_code_info_not_match_title),
    description =
    when (sysaLorType) {
        SysaLorType.ParcelCabinet,
        SysaLorType.DeliveryPoint,
        SysaLorType.BigBox -> {
            // Copying the name into a local lets the null check narrow it to non-null, so it can
            // be passed as the format argument.
            val name = error.name
            if (name != null) {
                // The name becomes the argument of the format string, so the message shows the
                // name from the error.
                LoadingScreenViewState.Description.FormatString(
                    R.string.collect_code_info_not_match_desc,
                    name
                )
            } else {
                LoadingScreenViewState.Description.Plain(R.string.collect_code_info_not_match_unknown_name_desc)
            }
        }
        SysaLorType.Home -> {
            val name = error.name
            if (name != null) {
                LoadingScreenViewState.Description.FormatString(
                    R.string.home_collect_code_info_not_match_desc,
                    name
                )
            } else {
                LoadingScreenViewState.Description.Plain(R.string.home_collect_code_info_not_match_unknown_name_desc)
            }
        }
    },
    buttons = listOf(loadingScreenCloseButton()),
)

/**
 * Subtypes are matched in order, and anything not listed, including ServerError's siblings that
 * have no case, falls to the generic screen. For example, ItemDelivered gives the cannot find
 * package screen whatever sysaLorType is.
 */
fun SysaLorError.toLoadingScreenViewState(sysaLorType: SysaLorType): LoadingScreenViewState {
    return when (this) {
        is SysaLorError.ItemDelivered, is SysaLorError.NoMatchItem -> cannotFindPackageScreen()
        is SysaLorError.DigitalIdNotAllowed -> needsPhotoIdScreen()
        is SysaLorError.InfoNotMatch -> infoNotMatchScreen(this, sysaLorType)
        is SysaLorError.ServerError -> serverErrorScreen(sysaLorType)
        is SysaLorError.NetworkError -> loadingScreenNetworkError()
        else -> genericErrorScreen(sysaLorType)
    }
}
