/*
 * Shows the progress screen for reserving a parcel box return and turns it into a success or
 * failure result. ReservationResultScreen keeps a LoadingScreenViewState that starts from
 * defaultLoadingScreenViewState. Whenever the reservation crosses into or out of a final state, an
 * effect passes that view state through stateChange twice: first to show the check or cross and
 * log analytics, then after 2.5 seconds to show the result text and a Done button. Button taps map
 * the current reservation state to an Activity result code that is passed to onClose.
 */
package com.zendeno.tracking.parcelboxsendreturn.reservation.screens

import android.app.Activity
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.translations.R as PRnTranslations
import com.zendeno.tracking.parcelboxsendreturn.reservation.ReservationViewModel
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.loadingscreen.ButtonId
import com.zendeno.ui.compose.loadingscreen.LoadingScreen
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState
import com.zendeno.ui.compose.loadingscreen.loadingScreenCancelButton
import com.zendeno.ui.compose.loadingscreen.loadingScreenDoneButton
import kotlinx.coroutines.delay

@Composable
fun ReservationResultScreen(
    reservationState: ReservationViewModel.ReservationState,
    labellessReturn: Boolean,
    onClose: (resultCode: Int) -> Unit,
) {
    // Only the effect below replaces this remembered state, so the loading layout stays on screen
    // until the effect runs.
    var screenState by remember { mutableStateOf(defaultLoadingScreenViewState()) }

    // This Boolean is the effect key, so the effect restarts only when the state moves between
    // reserving and final. A switch from success straight to failure keeps the key true and does
    // not restart it.
    val reservationResultReached = reservationState is ReservationViewModel.ReservationState.ReservationSuccess ||
        reservationState is ReservationViewModel.ReservationState.ReservationFailure
    // Show the check/cross first, then switch to the result text once the animation has played
    LaunchedEffect(reservationResultReached) {
        screenState = screenState.stateChange(reservationState, labellessReturn, animationFinished = false)
        // Only the first stateChange call logs an analytics event once a result is reached, so
        // each result is logged once. Both also run once on entry while still reserving, where
        // nothing changes.
        delay(timeMillis = 2_500)
        // If the key changes during the delay, the coroutine is cancelled and this call never
        // runs. The restarted effect then builds on whatever screenState the first call already
        // set.
        screenState = screenState.stateChange(reservationState, labellessReturn, animationFinished = true)
    }

    ZendeNoScaffold(topBar = null, content = {
        LoadingScreen(
            modifier = Modifier.navigationBarsPadding(),
            viewState = screenState,
            onButtonClick = {
                when (it) {
                    // Cancel closes with RESULT_CANCELED while reserving or after a failure; after
                    // a success the tap is ignored.
                    ButtonId.Cancel -> if (reservationState.shouldAllowClosing) onClose(Activity.RESULT_CANCELED)
                    // stateChange only adds the Done button after the animation. Done closes with
                    // RESULT_OK on success and RESULT_CANCELED on failure, and does nothing for
                    // any other state.
                    ButtonId.Done -> when (reservationState) {
                        is ReservationViewModel.ReservationState.ReservationSuccess -> onClose(Activity.RESULT_OK)
                        is ReservationViewModel.ReservationState.ReservationFailure -> onClose(Activity.RESULT_CANCELED)
                        else -> Unit
                    }
                    else -> Unit
                }
            },
        )
    })
}

private val ReservationViewModel.ReservationState.shouldAllowClosing: Boolean
    get() = when (this) {
        is ReservationViewModel.ReservationState.ReservationFailure -> true
        // Reserving is matched by equality rather than by type; success and every other state
        // return false.
        ReservationViewModel.ReservationState.Reserving -> true
        else -> false
    }

/**
 * The starting state has an indeterminate progress bar, the progress title and only a Cancel
 * button.
 */
fun defaultLoadingScreenViewState(): LoadingScreenViewState {
    return LoadingScreenViewState(
        screenType = LoadingScreenViewState.ScreenType.Loading(ProgressBarState.Loading),
        title = LoadingScreenViewState.Title.Plain(PRnTranslations.string.parcel_box_return_reservation_progress_title),
        buttons = listOf(loadingScreenCancelButton()),
    )
}

/**
 * Derives the next state from the receiver with copy, so any field not set here carries over from
 * the previous call. Example: for a success with animationFinished false, screenType becomes
 * Loading(Check) and BoxReservedReturnCode or BoxReservedPrintedLabel is logged depending on
 * labellessReturn. With true, the title, description and buttons are replaced and nothing is
 * logged. Any other state returns the receiver unchanged.
 */
fun LoadingScreenViewState.stateChange(
    reservationState: ReservationViewModel.ReservationState,
    labellessReturn: Boolean,
    animationFinished: Boolean,
): LoadingScreenViewState {
    var screenState = this
    when (reservationState) {
        is ReservationViewModel.ReservationState.ReservationFailure -> {
            if (!animationFinished && labellessReturn) {
                ZendeNoAnalytics.log(AnalyticsEvent.BoxReservedReturnCodeFailure)
            } else if (!animationFinished) {
                ZendeNoAnalytics.log(AnalyticsEvent.BoxReservedPrintedLabelFailure)
            }
            // The second pass leaves screenType alone, so the cross set by the first pass stays
            // under the failure text.
            screenState = if (animationFinished) {
                screenState.copy(
                    title = LoadingScreenViewState.Title.Plain(
                        text = PRnTranslations.string.parcel_box_return_reservation_failure_title,
                    ),
                    description = LoadingScreenViewState.Description.Plain(
                        text = PRnTranslations.string.parcel_box_return_reservation_failure_text,
                    ),
                    buttons = listOf(loadingScreenDoneButton()),
                )
            } else {
                screenState.copy(
                    screenType = LoadingScreenViewState.ScreenType.Loading(state = ProgressBarState.Cross),
                )
            }
        }
        else -> Unit
    }
    // The two when blocks match disjoint types, so at most one of them changes screenState in a
    // call.
    when (reservationState) {
        is ReservationViewModel.ReservationState.ReservationSuccess -> {
            if (!animationFinished && labellessReturn) {
                ZendeNoAnalytics.log(AnalyticsEvent.BoxReservedReturnCode)
            } else if (!animationFinished) {
                ZendeNoAnalytics.log(AnalyticsEvent.BoxReservedPrintedLabel)
            }
            screenState = if (animationFinished) {
                screenState.copy(
                    title = LoadingScreenViewState.Title.Plain(
                        text = PRnTranslations.string.parcel_box_return_reservation_success_title,
                    ),
                    description = LoadingScreenViewState.Description.HighlightedArg(
                        template = PRnTranslations.string.parcel_box_return_reservation_success_text,
                        highlightTemplate = PRnTranslations.string.parcel_box_reserve_minutes,
                        arg = reservationState.minutesToLocalExpirationAfterReservation,
                    ),
                    buttons = listOf(loadingScreenDoneButton()),
                )
            } else {
                screenState.copy(
                    screenType = LoadingScreenViewState.ScreenType.Loading(state = ProgressBarState.Check),
                )
            }
        }
        else -> Unit
    }
    return screenState
}
