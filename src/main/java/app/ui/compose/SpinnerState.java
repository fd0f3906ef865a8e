package app.ui.compose;

/**
 * The three states a spinner shows: loading, check or cross.
 */
public enum SpinnerState {
    Loading,
    Check,
    Cross
}
