/*
 * Shows the outcome of a box reservation on a loading screen and reports a result code through
 * onClose. The screen starts as a spinner with a cancel button. Once the view model's reservation
 * state is a success or a failure, the spinner turns into a check or a cross, and after
 * WAIT_FOR_CHECK_DELAY the final title, description and done button are swapped in. Each step runs
 * through reduceState, which also fires one analytics event per outcome, split by whether a return
 * code or a printed label was used.
 */
package jallevan.reservation.screens

import android.app.Activity
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsTracker
import app.loadingscreen2.ButtonId
import app.loadingscreen2.LoadingScreen
import app.loadingscreen2.LoadingScreenViewState
import loadingscreen.cancelButton
import loadingscreen.doneButton
import app.jallevan.scan.JalleVanReservationViewModel
import app.jallevan.scan.JalleVanReservationViewModel.ReservationState
import app.resources2.StringIds
import ui.AppScaffold
import app.ui.compose.SpinnerState
import kotlinx.coroutines.delay

@Composable
fun ReservationResultScreen(
 reservationState: JalleVanReservationViewModel.ReservationState,
 isReturnCode: Boolean,
 onClose: (resultCode: Int) -> Unit,
) {
 var state by remember { mutableStateOf(initialState()) }
 // The key is a Boolean, so the effect restarts only when the state crosses between pending and
 // finished. It still runs on first composition with a pending state, but reduceState leaves the
 // view state unchanged for anything other than success or failure.
 LaunchedEffect(reservationState is ReservationState.ReservationSuccess || reservationState is ReservationState.ReservationFailure) {
  state = state.reduceState(reservationState, isReturnCode, isFinal = false)
  delay(WAIT_FOR_CHECK_DELAY)
  // The final reduce is applied to the interim result, so the check or cross set a moment earlier
  // stays while the title, description and buttons change. For a success, the check shows first,
  // then after 2500 ms the success text with the minutes argument and a done button.
  state = state.reduceState(reservationState, isReturnCode, isFinal = true)
 }
 AppScaffold(topBar = null, content = {
  LoadingScreen(
   modifier = Modifier.systemBarsPadding(),
   data = state,
   showCloseButton = true,
   onClick = { id ->
    when (id) {
     ButtonId.Cancel -> {
      // Cancel does nothing after a success, so a reserved box can only be left through Done with
      // RESULT_OK.
      if (reservationState is ReservationState.ReservationFailure || reservationState == ReservationState.Reserving) {
       onClose(Activity.RESULT_CANCELED)
      }
     }

     ButtonId.Done -> {
      if (reservationState is ReservationState.ReservationSuccess) onClose(Activity.RESULT_OK)
      else if (reservationState is ReservationState.ReservationFailure) onClose(Activity.RESULT_CANCELED)
     }

     else -> {}
    }
   },
  )
 })
}

fun initialState() = LoadingScreenViewState(
 screenType = LoadingScreenViewState.ScreenType.Loading(SpinnerState.Loading),
 title = LoadingScreenViewState.Title.Plain(StringIds.parcel_box_return_reservation_progress_title),
 buttons = listOf(cancelButton()),
)

fun LoadingScreenViewState.reduceState(
 reservationState: JalleVanReservationViewModel.ReservationState,
 isReturnCode: Boolean,
 isFinal: Boolean,
): LoadingScreenViewState {
 return when (reservationState) {
  is ReservationState.ReservationFailure -> {
   // Analytics fire only on the interim reduce, so each finished reservation records its
   // event once.
   if (!isFinal && isReturnCode) AnalyticsTracker.trackEvent(AnalyticsEvent.BoxReservedReturnCodeFailure)
   else if (!isFinal) AnalyticsTracker.trackEvent(AnalyticsEvent.BoxReservedPrintedLabelFailure)
   if (isFinal)
    copy(
     title = LoadingScreenViewState.Title.Plain(StringIds.parcel_box_return_reservation_failure_title),
     description = LoadingScreenViewState.Description.Plain(StringIds.parcel_box_return_reservation_failure_text),
     buttons = listOf(doneButton()),
    )
    else copy(screenType = LoadingScreenViewState.ScreenType.Loading(spinnerState = SpinnerState.Cross))
   }

  is ReservationState.ReservationSuccess -> {
   if (!isFinal && isReturnCode) AnalyticsTracker.trackEvent(AnalyticsEvent.BoxReservedReturnCode)
   else if (!isFinal) AnalyticsTracker.trackEvent(AnalyticsEvent.BoxReservedPrintedLabel)
   if (isFinal)
    copy(
     title = LoadingScreenViewState.Title.Plain(StringIds.parcel_box_return_reservation_success_title),
     description = LoadingScreenViewState.Description.HighlightedArg(
      StringIds.parcel_box_return_reservation_success_text,
      id = StringIds.parcel_box_reserve_minutes,
      arg = reservationState.minutes
     ),
     buttons = listOf(doneButton()),
    )
    else copy(screenType = LoadingScreenViewState.ScreenType.Loading(spinnerState = SpinnerState.Check))
   }

  else -> this
 }
}

private const val WAIT_FOR_CHECK_DELAY = 2500L
