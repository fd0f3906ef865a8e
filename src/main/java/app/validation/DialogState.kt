/*
 * Closed set of dialog states; only Error carries data, a flag marking network failures.
 */
package app.validation

sealed class DialogState {
    data class Error(val isNetworkError: Boolean) : DialogState()
    object DismissedDialogState : DialogState()
    object ConfirmedDialogState : DialogState()
    object LoadingDialogState : DialogState()
    object SuccessDialogState : DialogState()
    object CancelledDialogState : DialogState()
}
