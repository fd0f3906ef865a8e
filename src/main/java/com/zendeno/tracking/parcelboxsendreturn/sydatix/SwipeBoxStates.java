package com.zendeno.tracking.parcelboxsendreturn.sydatix;

@SuppressWarnings("unused")
public abstract class SwipeBoxStates {

    private static final CancelReservationViewModel.State loadingState;
    private static final CancelReservationViewModel.State idleState;
    private static final CancelReservationViewModel.State cancelledState;
    static {
        // Each State is built from its title, progress bar and button visibility, in that order.
        loadingState = new CancelReservationViewModel.State(
            CancelReservationViewModel.State.TitleState.CancellingReservation,
            CancelReservationViewModel.State.ProgressBarState.Loading,
            CancelReservationViewModel.State.ButtonVisibility.Hidden
        );
        // Note that this state pairs the cancelled title with the check, while the state
        // named loading pairs the cancelling title with the loading bar.
        cancelledState = new CancelReservationViewModel.State(
            CancelReservationViewModel.State.TitleState.ReservationCancelled,
            CancelReservationViewModel.State.ProgressBarState.Check,
            CancelReservationViewModel.State.ButtonVisibility.Shown
        );
        // This state also shows the button with the cancelled title.
        idleState = new CancelReservationViewModel.State(
            CancelReservationViewModel.State.TitleState.ReservationCancelled,
            CancelReservationViewModel.State.ProgressBarState.Check,
            CancelReservationViewModel.State.ButtonVisibility.Shown
        );
    }

    public static final CancelReservationViewModel.State getLoadingState() {
        return loadingState;
    }

    public static final CancelReservationViewModel.State getIdleState() {
        return idleState;
    }

    public static final CancelReservationViewModel.State getCancelledState() {
        return cancelledState;
    }

}
