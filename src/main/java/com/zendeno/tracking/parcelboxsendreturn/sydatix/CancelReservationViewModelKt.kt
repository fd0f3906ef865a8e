/*
 * Holds three preset CancelReservationViewModel.State values, visible only within this module,
 * each pairing a title, a progress-bar mode and a button visibility.
 */
package com.zendeno.tracking.parcelboxsendreturn.sydatix

internal val cancellingState = CancelReservationViewModel.State(
    titleState = CancelReservationViewModel.State.TitleState.CancellingReservation,
    progressBarState = CancelReservationViewModel.State.ProgressBarState.Check,
    buttonVisibilityState = CancelReservationViewModel.State.ButtonVisibility.Hidden
)

/**
 * Same title and hidden button as cancellingState; only the progress bar differs, Loading instead
 * of Check.
 */
internal val loadingState = CancelReservationViewModel.State(
    titleState = CancelReservationViewModel.State.TitleState.CancellingReservation,
    progressBarState = CancelReservationViewModel.State.ProgressBarState.Loading,
    buttonVisibilityState = CancelReservationViewModel.State.ButtonVisibility.Hidden
)

/**
 * The only preset that uses the ReservationCancelled title and shows the button.
 */
internal val cancelledState = CancelReservationViewModel.State(
    titleState = CancelReservationViewModel.State.TitleState.ReservationCancelled,
    progressBarState = CancelReservationViewModel.State.ProgressBarState.Check,
    buttonVisibilityState = CancelReservationViewModel.State.ButtonVisibility.Shown
)
