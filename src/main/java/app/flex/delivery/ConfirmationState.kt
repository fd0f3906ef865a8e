/*
 * Closed set of three data-less states, so a when over them can be exhaustive without an else
 * branch.
 */
package app.flex.delivery

sealed class ConfirmationState {
    object Hidden : ConfirmationState()
    object Collapsed : ConfirmationState()
    object Expanded : ConfirmationState()
}
