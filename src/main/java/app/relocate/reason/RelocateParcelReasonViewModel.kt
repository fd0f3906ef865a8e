/*
 * Drives the relocation reason screen. The selected reason lives in the shared
 * RelocateParcelStore, the stop-asking dialog flag is held locally, and state merges the two into
 * one view state. submitReason reports the chosen reason, or its absence, to analytics and updates
 * the persisted prompt count. shouldShowStopAskingDialog later reads that count to decide whether
 * to offer opting out.
 */
package app.relocate.reason

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.FeedbackReason
import app.analytics2.RelocationAnalytics
import app.preferences.RelocatePreferences
import app.relocate.reason.RelocateParcelReason.NeverJalleVan
import app.relocate.reason.RelocateParcelReason.OtherReason
import app.relocate.reason.RelocateParcelReason.JalleVanLocation
import app.relocate.reason.RelocateParcelReason.ServicePointPreference
import app.relocate.reason.RelocateParcelReason.TechnicalIssue
import app.tracking.RelocateParcelStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

internal class RelocateParcelReasonViewModel(
    private val stateHolder: RelocateParcelStore,
    private val relocatePreferences: RelocatePreferences
) : ViewModel() {
    /**
     * Starts false for each instance; only showStopAskingDialog and dismissStopAskingDialog change
     * it.
     */
    private val stopAskingDialogVisible = MutableStateFlow(false)

    /**
     * Re-emits whenever the store state or the dialog flag changes. Eagerly starts collecting at
     * creation, so value stays current with no collectors, and the default state (no reason,
     * dialog hidden) holds until the first combined emission.
     */
    val state: StateFlow<RelocateParcelSelectReasonViewState> = stateHolder.state
        .combine(stopAskingDialogVisible) { relocateState, stopAskingDialogVisible ->
            RelocateParcelSelectReasonViewState(relocateState.selectedReason, stopAskingDialogVisible)
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, RelocateParcelSelectReasonViewState())

    fun dismissStopAskingDialog() {
        stopAskingDialogVisible.value = false
    }

    fun selectReason(reason: RelocateParcelReason) {
        stateHolder.updateReason(id = reason)
    }

    /**
     * True only when nothing is selected and promptCount is at least one. For example, count 1
     * with no selection gives true, and any selection gives false whatever the count.
     */
    fun shouldShowStopAskingDialog(): Boolean {
        val selectedReason = stateHolder.state.value.selectedReason
        val promptCount = relocatePreferences.promptCount
        return (selectedReason == null && promptCount >= 1)
    }

    fun showStopAskingDialog() {
        stopAskingDialogVisible.value = true
    }

    fun setNeverAskAgain() {
        relocatePreferences.neverAskAgain = true
    }

    fun submitReason() {
        val reason = stateHolder.state.value.selectedReason
        val itemId = stateHolder.getItemId()
        val parcelType = stateHolder.parcelType
        // A null selection is still reported, as NoReason, rather than skipped.
        val feedbackReason = when (reason) {
            ServicePointPreference -> FeedbackReason.ServicePointPreference
            NeverJalleVan -> FeedbackReason.NeverJalleVan
            JalleVanLocation -> FeedbackReason.JalleVanLocation
            TechnicalIssue -> FeedbackReason.TechnicalIssue
            OtherReason -> FeedbackReason.OtherReason
            null -> FeedbackReason.NoReason
        }
        RelocationAnalytics.trackRelocateParcel(
            itemId = itemId,
            type = parcelType,
            feedbackReason = feedbackReason
        )
        // promptCount counts consecutive submits without a reason: each reasonless submit adds one
        // (0 to 1, 1 to 2), and any chosen reason resets it to 0.
        if (reason == null) {
            relocatePreferences.promptCount = relocatePreferences.promptCount + 1
        } else {
            relocatePreferences.promptCount = 0
        }
    }
}
