/*
 * Immutable screen state: the chosen reason, null when none, and whether the stop-asking dialog is
 * visible.
 */
package app.relocate.reason

data class RelocateParcelSelectReasonViewState(
    val selectedReason: RelocateParcelReason? = null,
    val showStopAskingDialog: Boolean = false
)
