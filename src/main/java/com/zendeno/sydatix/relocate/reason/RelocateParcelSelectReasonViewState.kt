/*
 * Immutable screen state holding the optional chosen reason and whether the stop-asking dialog
 * shows.
 */
package com.zendeno.sydatix.relocate.reason

data class RelocateParcelSelectReasonViewState(
    val selectedReason: RelocationReason? = null,
    val showStopAskingDialog: Boolean = false,
)
