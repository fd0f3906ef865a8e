/*
 * Drives the relocation-reason screen. It combines the shared parcel state from stateHolder with a
 * local dialog-visibility flag into one view state, and because sharing starts eagerly the state
 * is ready before the UI collects it. Selections go to the state holder. incrementSkipCount logs
 * the current reason, or none, to analytics and updates a persisted count of consecutive skips.
 * shouldShowStopAskingDialog reads that count.
 */
package com.zendeno.sydatix.relocate.reason

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.analytics.AnalyticsRelocateReason
import com.zendeno.common.analytics.RelocateParcelAnalytics
import com.zendeno.common.preferences.relocate.RelocatePreferences
import com.zendeno.sydatix.relocate.repository.RelocateParcelStateHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class RelocateParcelSelectReasonViewModel @Inject constructor(
    private val stateHolder: RelocateParcelStateHolder,
    private val relocatePreferences: RelocatePreferences,
) : ViewModel() {

    private val stopAskingDialogVisible = MutableStateFlow(false)

    /**
     * The holder's reason is converted by enum name, so each of its names must exist in
     * RelocationReason; otherwise valueOf throws IllegalArgumentException inside the combine.
     */
    val viewStateFlow: StateFlow<RelocateParcelSelectReasonViewState> = stateHolder.stateFlow
        .combine(stopAskingDialogVisible) { parcelState, showStopAskingDialog ->
            RelocateParcelSelectReasonViewState(
                selectedReason = parcelState.selectedReason?.let { RelocationReason.valueOf(it.name) },
                showStopAskingDialog = showStopAskingDialog,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = RelocateParcelSelectReasonViewState()
        )

    fun selectReason(reason: RelocationReason) {
        stateHolder.selectReason(reason)
    }

    /**
     * True only when nothing is selected now and at least one earlier skip is stored: a count of 1
     * with no selection gives true, while a count of 0 gives false.
     */
    fun shouldShowStopAskingDialog(): Boolean = stateHolder.stateFlow.value.selectedReason == null
            && relocatePreferences.consecutiveRelocationReasonSkips >= 1

    fun showStopAskingDialog() {
        stopAskingDialogVisible.value = true
    }

    fun dismissStopAskingDialog() {
        stopAskingDialogVisible.value = false
    }

    /**
     * Logs the current choice and also updates the skip counter, so it runs for both skips and
     * real selections.
     */
    fun incrementSkipCount() {
        val reason = stateHolder.stateFlow.value.selectedReason?.let { RelocationReason.valueOf(it.name) }
        RelocateParcelAnalytics.logRelocateParcel(
            stateHolder.itemId.id,
            stateHolder.getAnalyticsDistributionPointType(),
            when (reason) {
                null -> AnalyticsRelocateReason.NoReason
                RelocationReason.ServicePointPreference -> AnalyticsRelocateReason.ServicePointPreference
                RelocationReason.NeverJalleVan -> AnalyticsRelocateReason.NeverJalleVan
                RelocationReason.JalleVanLocation -> AnalyticsRelocateReason.JalleVanLocation
                RelocationReason.TechnicalIssue -> AnalyticsRelocateReason.TechnicalIssue
                RelocationReason.OtherReason -> AnalyticsRelocateReason.OtherReason
            }
        )
        // A skip moves the counter from 1 to 2, and any real reason resets it to 0, so only
        // unbroken runs of skips count.
        if (reason == null) {
            relocatePreferences.consecutiveRelocationReasonSkips =
                relocatePreferences.consecutiveRelocationReasonSkips + 1
        } else {
            relocatePreferences.consecutiveRelocationReasonSkips = 0
        }
    }

    fun skipRelocationReasonStepForever() {
        relocatePreferences.shouldSkipRelocationReasonStep = true
    }
}
